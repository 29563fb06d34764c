package com.miletec.billion.remote.model

import com.miletec.billion.model.BaseVm

class ShareInfo : BaseVm() {
    private var userId: String? = null
    private var nickName: String? = null
    private var userHeadImg: String? = null
    private var shareQrCode: String? = null
    private var shareH5: String? = null
    private var bgimage: String? = null

    override fun toString(): String {
        return l3.a_2.a(byteArrayOf(), byteArrayOf()) + userId +
                l3.a_2.a(byteArrayOf(), byteArrayOf()) + nickName +
                l3.a_2.a(byteArrayOf(), byteArrayOf()) + userHeadImg +
                l3.a_2.a(byteArrayOf(), byteArrayOf()) + shareQrCode +
                l3.a_2.a(byteArrayOf(), byteArrayOf()) + shareH5 +
                l3.a_2.a(byteArrayOf(), byteArrayOf()) + bgimage +
                l3.a_2.a(byteArrayOf(), byteArrayOf())
    }
}
