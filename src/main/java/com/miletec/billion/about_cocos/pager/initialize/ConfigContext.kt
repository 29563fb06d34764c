/*
 * Owns one BaseInit chosen while the object is built and forwards start, initialize and route
 * calls to it, while observing a lifecycle to tear it down. Construction registers this object as
 * an observer and creates the disposables that attach hands to the initializer. ON_DESTROY cancels
 * pending work and nulls those disposables, after which attach does nothing.
 */
package com.miletec.billion.about_cocos.pager.initialize

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.locate.ConfigFlags
import app.oaid.OaidHelper
import app.util.BooleanPrefs
import com.android.base.helper.LogUtil
import com.miletec.billion.application.App
import io.reactivex.disposables.CompositeDisposable
import codec.StringDecoder

class ConfigContext(private val lifecycle: Lifecycle) : LifecycleObserver {
    companion object {
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    private var disposables: CompositeDisposable? = null

    // Picks the channel-specific initializer
    private val initializer: BaseInit = run {
        lifecycle.addObserver(this)
        disposables = CompositeDisposable()
        LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + App.configRemb())
        when {
            ConfigFlags.hasSecureConfig() -> OppoInit()
            ConfigFlags.hasEnabledConfig() -> ChannelInit()
            ConfigFlags.hasValidConfig() -> ChannelInit()
            ConfigFlags.hasConfigPrefix() -> ChannelInit()
            ConfigFlags.hasPlainConfig() -> ChannelInit()
            else -> NormalInitNew()
        }
    }

    fun start(isPlant: Boolean) {
        initializer.doInit(isPlant)
    }

    /**
     * OAID init is skipped under the secure config, and its exceptions are only printed. The
     * boolean preference is cleared before goOn, so a later checkPermission in ChannelInit
     * proceeds without showing the hint.
     */
    fun initialize() {
        if (!ConfigFlags.hasSecureConfig()) {
            try {
                OaidHelper.initOaid()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        BooleanPrefs.setEnabled(false)
        LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
        initializer.goOn()
    }

    fun route(delayMillis: Int, isPlant: Boolean) {
        initializer.delayedStart(delayMillis.toLong(), isPlant)
    }

    fun attach(view: InitView?) {
        if (view != null && disposables != null) {
            initializer.attach(view, disposables!!)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destory() {
        initializer.cancelPending()
        disposables?.clear()
        disposables = null
        LogUtil.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }
}
