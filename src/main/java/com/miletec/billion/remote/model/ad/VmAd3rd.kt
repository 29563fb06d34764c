/*
 * Holds an ad response: an integer ret code and a possibly null list of ADInfo records.
 */
package com.miletec.billion.remote.model.ad

import com.miletec.billion.model.BaseVm

class VmAd3rd : BaseVm() {
    var ret: Int = 0
    var adInfo: List<ADInfo>? = null
}
