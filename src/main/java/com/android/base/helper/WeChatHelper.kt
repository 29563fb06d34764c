package com.android.base.helper

import com.android.base.application.BaseApp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.xy.wechat.wxapi.WXEntryActivity
import settings.Settings
import wechat.WeChatApp

/** The app's link to WeChat, registered with the app's WeChat id. */
object WeChatHelper {
    private val api: IWXAPI by lazy {
        WeChatApp(BaseApp.instance(), WXEntryActivity::class.java.name).also { it.registerApp(Settings.get().getWxAppId()) }
    }

    @JvmStatic
    fun api(): IWXAPI = api

    /** Whether WeChat is there to sign in with. */
    @JvmStatic
    fun isAvailable(): Boolean = api.isWXAppInstalled
}
