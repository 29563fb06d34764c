/*
 * Holds a Long rate count with a nullable list of VmCreditInfo entries.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmRateInfo : BaseVm() {
    private var rateCount: Long = 0
    private var rateList: List<VmCreditInfo>? = null
}
