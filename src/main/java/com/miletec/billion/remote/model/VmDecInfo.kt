/*
 * Pairs a Long decCount total with a nullable list of VmCreditInfo records.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmDecInfo : BaseVm() {
    /**
     * 总数
     */
    private var decCount: Long = 0

    /**
     * array	积分列表
     */
    private var decList: List<VmCreditInfo>? = null
}
