/*
 * Wraps one ad record: identifiers, integer type codes and its ADExt details, which stay null when
 * absent.
 */
package com.miletec.billion.remote.model.ad

import com.miletec.billion.model.BaseVm

class ADInfo : BaseVm() {
    var id: String? = null
    var type: Int = 0
    var adId: String? = null
    var apiType: Int = 0
    var ext: ADExt? = null

    companion object {
        const val API = 6
        const val API_CPC = 1
        const val API_CPD = 2
    }
}
