/*
 * Wraps a private, nullable list of Share entries named invite.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class InviteMode : BaseVm() {
    private var invite: List<Share>? = null
}
