/*
 * Reports a push-card outcome: a nullable message and a success flag, false by default.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmPushCardResult : BaseVm() {
    var message: String? = null
    var success: Boolean = false
}
