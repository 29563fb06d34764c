/*
 * Base for platform startup flows, keeping the screen callback and the disposable container that
 * subclasses hand to their network observers. attach stores both and then calls checkPermission at
 * once, so a subclass's whole start sequence may begin inside attach. Subclasses supply
 * navigation, cancellation and init steps. The base adds shared helpers: reading a per-version
 * boolean switch from a JSON config, copying RembSetup keys into App.configRemb(), and sending an
 * init error report.
 */
package com.miletec.billion.about_cocos.pager.initialize

import android.os.Build
import com.alibaba.fastjson.JSONObject
import com.android.base.application.BaseApp
import com.android.base.helper.LogUtil
import com.coohua.adsdkgroup.hit.MidErType
import com.miletec.billion.application.App
import app.util.ErrorReporter
import io.reactivex.disposables.CompositeDisposable
import config.AppConfig
import settings.RembSetup
import codec.StringDecoder
import app.analytics.AnalyticsInitializer

abstract class BaseInit {
    /**
     * Null until attach runs; subclasses dereference it with !! in places, so those paths need
     * attach first.
     */
    protected var view: InitView? = null
    /**
     * Reading this before attach throws UninitializedPropertyAccessException, so any observer
     * built with it must come after attach.
     */
    protected lateinit var disposables: CompositeDisposable

    fun attach(view: InitView, disposables: CompositeDisposable) {
        this.view = view
        this.disposables = disposables
        // Both fields are set before this call because the subclass hook can read them at once.
        checkPermission()
    }

    abstract fun goOn()
    abstract fun cancelPending()
    abstract fun delayedStart(time: Long, flag: Boolean)
    protected abstract fun checkPermission()
    abstract fun doInit(flag: Boolean)

    /** Parse a JSON config switch to decide if a feature should be enabled. */
    fun parseSwitch(config: JSONObject?): Boolean {
        // Stays false unless a boolean is found, so a null config, a missing key or a thrown
        // exception all give false.
        var result = false
        try {
            config?.let {
                LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it)
                val versionCode = AppConfig.get().versionCode()
                // The per-version block is keyed by the version code as text, e.g. versionCode 12
                // looks up key "12".
                if (it.containsKey(versionCode.toString())) {
                    it.getJSONObject(versionCode.toString())?.let { versionConfig ->
                        LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + versionConfig)
                        val sectionKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                        // Two layouts are accepted: a nested section whose boolean sits under
                        // rembKey, or otherwise a boolean stored directly in the version block
                        // under a second decoded key.
                        if (versionConfig.containsKey(sectionKey)) {
                            versionConfig.getJSONObject(sectionKey)?.let { section ->
                                LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + section)
                                val rembKey = App.configRemb().rembKey()
                                if (section.containsKey(rembKey)) {
                                    // If the stored value is null the let block is skipped and
                                    // result keeps false.
                                    section.getBoolean(rembKey)?.let { re ->
                                        LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + re)
                                        result = re
                                    }
                                }
                            }
                        } else {
                            val switchKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                            if (versionConfig.containsKey(switchKey)) {
                                versionConfig.getBoolean(switchKey)?.let { re ->
                                    LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + re)
                                    result = re
                                }
                            }
                        }
                    }
                }
                LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + result)
            }
        } catch (e: Exception) {
            // Exceptions, such as a value that is not a JSON object, are only printed and the
            // method returns the current result.
            e.printStackTrace()
        }
        return result
    }

    /** Apply Remb configuration.  */
    protected fun applyRembConfig(isVipUser: Boolean) {
        // setup and prepare run before the channel is read, so the channel comes from the prepared
        // state.
        RembSetup.setup(BaseApp.instance(), isVipUser)
        RembSetup.prepare(BaseApp.instance())
        val channel = RembSetup.channel(BaseApp.instance())
        // The RembSetup values are copied into the shared config object and remember() is called
        // on it last.
        App.configRemb()
            .setKeyA(RembSetup.appKey)
            .setKeyB(RembSetup.appSecret)
            .setChannel(channel)
            .setKeyD(RembSetup.productId)
            .remember()
    }

    /**
     * Logs, initializes the sensors analytics, then sends an NmError report with the channel, OS
     * release and rembKey; any exception is only printed.
     */
    fun reportInitError(){
        LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        try {
            // The channel is what gets passed as the ad id argument.
            val adId = AppConfig.get().channel()
            AnalyticsInitializer.initSensorsData()
            ErrorReporter.report(BaseApp.instance(),
                    MidErType.NmError,
                    adId,
                    "",
                    "",
                    "",
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    Build.VERSION.RELEASE,
                    App.configRemb().rembKey(),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
