/*
 * Receives WeChat's callback intents, hands each request or response to every registered handler,
 * and finishes at once without setting any layout. Handlers sit in one static copy-on-write list
 * that all instances share, and each stays registered until it is removed.
 */
package com.xy.wechat.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.android.base.helper.WeChatHelper
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import java.util.concurrent.CopyOnWriteArrayList

/** WeChat's way back into the app: hands WeChat's answers to the handlers waiting for them. */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatHelper.api().handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent makes getIntent return the one being handled.
        setIntent(intent)
        WeChatHelper.api().handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
        handlers.forEach { it.onReq(req) }
    }

    override fun onResp(resp: BaseResp) {
        handlers.forEach { it.onResp(resp) }
    }

    companion object {
        private val handlers = CopyOnWriteArrayList<IWXAPIEventHandler>()

        @JvmStatic
        fun add(handler: IWXAPIEventHandler) {
            // Adding the same handler twice keeps a single entry, so it is called once per event.
            handlers.addIfAbsent(handler)
        }

        @JvmStatic
        fun remove(handler: IWXAPIEventHandler) {
            handlers.remove(handler)
        }
    }
}
