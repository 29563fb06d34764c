/*
 * Decides whether the app's lock state is on by first fetching a remote InitConfig and, when that
 * config does not settle it, reporting device identifiers to the server and reading back a
 * LockState. fetchConfig goes through SdkClient.fetch and ResultCallback. fetchToken makes sure an
 * OAID is available, requesting one through OaidSdk with one retry. reportInit then builds and
 * sends an InitRequest whose reply CheckResultCallback forwards to a CheckListener such as
 * LockCallback, which stores the outcome. lockEnabled and updateEnabled are shared object state
 * that start as true.
 */
package com.miletec.billion.check

import android.os.Build
import android.util.Log

import app.oaid.OaidManager
import com.android.base.net.NetHelper

import com.android.base.application.BaseApp
import com.android.base.helper.LogUtil
import com.miletec.billion.application.App

import analytics.EventBuilder

import app.locate.ConfigFlags

import oaidsdk.OaidListener
import oaidsdk.OaidSdk

import config.AppConfig

import client.ClientConfig

import codec.StringDecoder

import sdk.PrivacyAgreement
import sdk.SdkClient

import sdk.Callback

import request.InitRequest

import model.InitConfig
import model.LockState

object InitCheck {

    /**
     * Shared by every InitRetryCallback, so all pending OAID requests draw on one retry budget; it
     * goes to 1 on a first error and back to 0 on the next error.
     */
    var retryCount: Int = 0
    /**
     * Both flags change only through storeLockState.
     */
    private var lockEnabled: Boolean = true
    private var updateEnabled: Boolean = true

    fun isLockEnabled(): Boolean = lockEnabled

    fun isUpdateEnabled(): Boolean = updateEnabled

    @JvmStatic
    fun checkLock(block: ((Boolean) -> Unit)?) {
        fetchConfig { config ->
            val enabled = config?.code() == 1 && !ConfigFlags.hasSecureConfig()
            if (enabled) {
                storeLockState(enabled, true)
                block?.invoke(enabled)
            } else {
                // A failed config fetch arrives as null, and the report still goes out with a
                // default InitConfig.
                fetchToken(config ?: InitConfig(), LockCallback(block))
            }
        }
    }

    @JvmStatic
    fun checkLockUpdate() {
        // Always takes the report path, whatever the config code; with a null listener the
        // server's reply is dropped and the stored state is left as it was.
        fetchConfig { config ->
            fetchToken(config ?: InitConfig(), null)
        }
    }

    private fun fetchToken(config: InitConfig, listener: CheckListener?) {
        // True when the stored OAID is null, empty or only whitespace.
        val tag = OaidManager.getOaid()?.trim().isNullOrEmpty()
        if (tag) {
            OaidSdk.requestOaid(BaseApp.instance(), InitRetryCallback(config, listener))
        } else {
            reportInit(OaidManager.getOaid(), config, listener)
        }
    }

    private fun reportInit(oaid: String, config: InitConfig, listener: CheckListener?) {
        val flag = config.flag()
        val tags = config.tags()
        val ctx = BaseApp.instance()
        val agreed = PrivacyAgreement.isAgreed(ctx)
        val channel = AppConfig.getConfig().getChannel()
        val url = AppConfig.getConfig().getServerUrl()
        val deviceId = NetHelper.getDeviceId()
        val packageName = ClientConfig.appId
        val appId = ClientConfig.appSecret
        val ui = App.userId()
        val appChannel = ClientConfig.appChannel
        val extra = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val platform = Build.MODEL
        val country = 0
        val req = InitRequest(
            url,
            deviceId,
            oaid,
            packageName,
            appId,
            ui,
            appChannel,
            extra,
            channel,
            platform,
            country,
            agreed
        )
        Log.d(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + oaid
        )
        // The config's flag is set on the request after construction rather than passed in.
        req.setFlag(flag)
        // The reply reaches CheckResultCallback, which turns any failure into onFailed(null), so
        // the reason is lost.
        SdkClient.send(ctx, req, tags, "", CheckResultCallback(listener))
    }

    private fun storeLockState(lockEnabled: Boolean, updateEnabled: Boolean) {
        this.lockEnabled = lockEnabled
        this.updateEnabled = updateEnabled
        // Only the lock flag is persisted; updateEnabled stays in memory.
        App.configRemb()
            .setLocked(lockEnabled)
            .remember()
    }

    /**
     * block is called on both outcomes, with null when the fetch fails.
     */
    fun fetchConfig(block: (InitConfig?) -> Unit) {
        val context = BaseApp.instance()
        val key = PrivacyAgreement.agreementKey
        val url = AppConfig.getConfig().getServerUrl()
        val deviceId = NetHelper.getDeviceId()
        val extra = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        SdkClient.fetch(context, key, url, deviceId, extra, ResultCallback(block))
    }

    private class ResultCallback(private val block: ((InitConfig?) -> Unit)) :
        Callback<InitConfig?> {
        override fun onSuccess(result: InitConfig?) {
            LogUtil.info(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}${result?.code()} ${result?.tags()}"
            )
            block.invoke(result)
        }

        override fun onFailed(reason: String?) {
            block.invoke(null)
        }
    }

    private class LockCallback(private val block: ((Boolean) -> Unit)?) : CheckListener {
        override fun onResult(result: LockState?) {
            Log.d(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // A null LockState defaults both flags to true, and so does a null field.
            val lockEnabled: Boolean = result?.enabled() ?: true
            val updateEnabled: Boolean = result?.updateEnabled() ?: true
            storeLockState(lockEnabled, updateEnabled)
            block?.invoke(lockEnabled)
        }

        override fun onFailed(msg: String?) {
            Log.d(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + msg
            )
            // Any failure leaves both flags on.
            storeLockState(true, true)
            block?.invoke(true)
        }

    }

    private class InitRetryCallback(private val config: InitConfig, private val listener: CheckListener?) : OaidListener {
        override fun onSuccess(oaid: String) {
            OaidManager.saveOaid(oaid)
            Log.d(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + oaid
            )
            reportInit(oaid, config, listener)
        }

        override fun onError(ex: Exception) {
            // Example: a first error with retryCount 0 raises it to 1 and requests again; a second
            // error with it at 1 resets it to 0, sends an event and reports with an empty OAID.
            if (retryCount < 1) {
                retryCount++
                fetchToken(config, listener)
            } else {
                retryCount = 0
                Log.d(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + ex
                )
                EventBuilder.create(StringDecoder.decode(byteArrayOf(), byteArrayOf())).sendAsync()
                reportInit("", config, listener)
            }
        }

    }

    private class CheckResultCallback(private val listener: CheckListener?) : Callback<LockState?> {
        override fun onSuccess(result: LockState?) {
            listener?.onResult(result)
        }

        override fun onFailed(reason: String) {
            listener?.onFailed(null)
        }
    }

    /**
     * onFailed receives null when the failure comes through CheckResultCallback.
     */
    interface CheckListener {
        fun onResult(result: LockState?)
        fun onFailed(msg: String?)
    }

}
