package com.xy.wechat

import com.android.base.helper.WeChatHelper
import com.tencent.mm.opensdk.modelmsg.SendAuth
import java.util.UUID

/** Asks WeChat to sign the user in; the answer comes back to the entry activity with the same state. */
class AuthManager private constructor() {

    fun sendAuthRequest(): Boolean {
        val req = SendAuth.Req()
        req.scope = SCOPE
        req.state = UUID.randomUUID().toString()
        authState = req.state
        return WeChatHelper.api().sendReq(req)
    }

    companion object {
        private const val SCOPE = "snsapi_userinfo"

        /** The state of the last request: an answer that carries another one is not ours. */
        @JvmStatic
        var authState: String? = null
            private set

        private val instance = AuthManager()

        @JvmStatic
        fun getInstance(): AuthManager = instance
    }
}
