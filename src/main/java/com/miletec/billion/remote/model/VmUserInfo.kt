/*
 * Holds user profile fields. @JvmField exposes five of them as plain public Java fields without
 * getters, while isAnonymous stays private.
 */
package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class VmUserInfo : BaseVm() {
    @JvmField
    var mobile: String? = null
    @JvmField
    var nickName: String? = null
    @JvmField
    var photoUrl: String? = null

    /**
     * 创建时间
     */
    @JvmField
    var createTime: Long = 0

    private var isAnonymous = false
    @JvmField
    var isRestricted = false
}
