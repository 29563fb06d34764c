/*
 * Carries one splash ad: image and click URLs, an ad id, a showJump flag and a countdown length.
 */
package com.miletec.billion.remote.model.ad

import com.miletec.billion.model.BaseVm

class VmAdSplash : BaseVm() {
    var imgUrl: String? = null
    var clkUrl: String? = null
    var showJump: Boolean = false
    var adId: String? = null
    var countdownTime: Long = 0L

}
