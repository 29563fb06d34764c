/*
 * Carries two nullable share URLs; only shareUrl is public, and shareUrl2 is private.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmShareUrl : BaseVm() {
    var shareUrl: String? = null
    private var shareUrl2: String? = null
}
