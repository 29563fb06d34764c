package com.miletec.billion.notification

/** Why the permanent notification is started or built again. */
enum class RefreshOpportunity {
    Init
}
