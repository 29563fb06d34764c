package com.miletec.billion.notification

/** What the user tapped outside the app's screens that opens it (OutsideDispatcherActivity). */
enum class OutsideEvent {
    PermanentNotificationDefault
}
