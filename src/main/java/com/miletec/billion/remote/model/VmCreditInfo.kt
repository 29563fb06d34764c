/*
 * Holds one entry of VmDecInfo's decList: a private userId, a Long amount, a Long createTime and a
 * description.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmCreditInfo : BaseVm() {
    private var userId //用户id
            : String? = null

    /**
     * long   积分
     */
    private var amount: Long = 0

    /**
     * long	创建时间
     */
    private var createTime: Long = 0

    /**
     * 收益描述
     */
    private var description: String? = null

    companion object
}
