/*
 * Runs one channel's startup chain: a lock check, app setup, two network loads, then a routing
 * decision. goOn or checkPermission reaches checkManager, whose lock callback calls doInit.
 * setupApp ends in loadUserData, which fetches an access key only if none is stored and then loads
 * the remote config. Both success and failure of that config load call startLaunch, which shows
 * the splash or calls delayedStart to send the attached view to the plant, login or main-game
 * screen.
 */
package com.miletec.billion.about_cocos.pager.initialize

import android.os.Handler
import android.os.Looper
import analytics.EventTracker
import app.analytics.AnalyticsInitializer
import app.locate.ConfigFlags
import app.locate.LocationTracker
import app.oaid.OaidHelper
import app.util.BooleanPrefs
import app.util.ErrorReporter
import com.android.base.application.BaseApp
import com.android.base.helper.BuildHelper
import com.android.base.helper.LogUtil
import com.android.base.helper.Pref
import com.android.base.net.exception.ApiException
import com.miletec.billion.application.App
import com.miletec.billion.check.InitCheck
import com.miletec.billion.check.LockPolicy
import com.miletec.billion.component.service.InitializeService
import com.miletec.billion.remote.base.BaseObserver
import com.miletec.billion.remote.loader.AppApiLoader
import com.miletec.billion.remote.loader.VmConfLoader
import com.miletec.billion.remote.model.VmAccessKey
import com.miletec.billion.remote.model.VmConf
import codec.StringDecoder
import util.MembershipChecker
import config.ConfigSwitch

internal class ChannelInit : BaseInit() {

    /**
     * Reads a launch counter (0 when unset) and stores it incremented only after the choice, so
     * the first run compares 0. With isPlant false and both flags off, a counter of 1 against an
     * isShowAd of 3 routes after 800 ms, while a counter of 3 shows the splash.
     */
    private fun startLaunch(isPlant: Boolean) {
        val min = Pref.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
        LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), isPlant, min, VmConf.load().isShowAd, App.configRemb().isSwitchOn())

        if (!isPlant) {
            val configEnabled = ConfigFlags.isRembEnabled()
            // The splash is shown only once the open count has reached the remote threshold
            if (configEnabled || (min < VmConf.load().isShowAd || App.configRemb().isSwitchOn())) {
                delayedStart(800, isPlant)
            } else {
                showSplashScreen(isPlant)
            }
        } else {
            delayedStart(800, isPlant)
        }
        Pref.edit().putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), min + 1).apply()
        EventTracker.trackSingle(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Main services start only while remb is off, after routing has already been posted or the
        // splash shown.
        if (!ConfigFlags.isRembEnabled()) {
            val appInstance = BaseApp.instance()
            (appInstance as App).startMainServices()

        }
    }

    private fun startPermissionCheck() {
        OaidHelper.initOaid()
        applyRembConfig(false)
        checkManager(true)
    }

    /**
     * The non-null assertion throws if no view is attached.
     */
    private fun showSplashScreen(isPlant: Boolean) {
        view!!.showSplash(isPlant)
    }

    /**
     * Tracking, OAID, the 3000 ms delayed service start and location tracking run only when
     * consent is not pending; loadUserData runs either way.
     */
    private fun setupApp() {
        AnalyticsInitializer.init()
        System.currentTimeMillis()
        val min = Pref.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        Pref.edit().putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), min + 1).apply()
        App.setShowLog(Pref.getBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false))
        if (!ConfigFlags.isConsentPending()) {
            EventTracker.trackConfig()
            EventTracker.trackEvent(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                if (BuildHelper.isDebug()) StringDecoder.decode(byteArrayOf(), byteArrayOf())
                else StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )

            OaidHelper.initOaid()
            Handler(Looper.getMainLooper()).postDelayed({ startInitializeService() }, 3000L)
            LocationTracker.start()
        }
        loadUserData()
    }
    private fun checkManager(isPlant: Boolean) {
        // A locked result runs doInit; otherwise the view, if attached, is asked to request
        // permission.
        InitCheck.checkLock { shenhe ->
            if (LockPolicy.isLocked(shenhe)) {
                doInit(isPlant)
            } else {
                view?.applyForPermission()

            }
        }
    }

    /**
     * On success the key is saved only when present, yet loadVmConfig(true) runs either way, so
     * routing later takes the login path unless the lock is enabled.
     */
    private fun loadAccessKey(retryCount: Int) {
        val observable = AppApiLoader.fetchDefaultAccessKey()
        observable.subscribe(object : BaseObserver<VmAccessKey>(disposables) {
            override fun onSuccess(t: VmAccessKey?) {
                t?.accessKey?.let { App.user().setAccessKey(it).save() }
                if (t?.accessKey == null) {
                    reportInitError()
                }
                LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + App.user().getAccessKey()+
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + t?.accessKey)
                loadVmConfig(true)
            }
            override fun onFailure(e: ApiException) {
                // Retry once before giving up
                if (retryCount == 0) {
                    loadAccessKey(1)
                } else {
                    reportInitError()
                    super.onFailure(e)
                }
                // Runs after both branches, so each failed attempt is reported with its retry
                // count.
                ErrorReporter.report(Exception(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + retryCount + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + e.displayMessage))
            }
        })
    }

    /**
     * Only the posting is synchronized; the check itself runs later on the main thread. An enabled
     * lock wins, then isPlant, a missing token or an anonymous user go to login; with no view
     * attached when it fires, nothing happens.
     */
    @Synchronized
    override fun delayedStart(delayMillis: Long, isPlant: Boolean) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (InitCheck.isLockEnabled()) {
                view?.goPlant()
            } else if (isPlant || MembershipChecker.isMissing(App.user().userToken()) || App.isAnonymous()) {
                view?.goLogin(false)
            } else {
                view?.goMainGame()
            }
        }, delayMillis)
    }

    /**
     * Failure skips storing the switch, so startLaunch reads the config and switch remembered
     * earlier.
     */
    private fun loadVmConfig(isPlant: Boolean) {
        val observable = VmConfLoader.loadVmConf()
        observable.subscribe(object : BaseObserver<VmConf>(disposables) {
            override fun onSuccess(t: VmConf?) {
                t?.asRememberable()
                val defaultSwitch = parseSwitch(t?.shenHe)
                LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + defaultSwitch)
                App.configRemb().setSwitch(defaultSwitch).remember()
                ConfigSwitch.refresh()
                startLaunch(isPlant)
            }

            override fun onFailure(e: ApiException) {
                ConfigSwitch.refresh()
                startLaunch(isPlant)
            }
        })
    }

    private fun loadUserData() {
        if (MembershipChecker.isMissing(App.user().getAccessKey())) {
            loadAccessKey(0)
        } else {
            loadVmConfig(false)
        }
    }


    /**
     * With the preference enabled the view shows a hint, and the chain continues when goOn is
     * called.
     */
    override fun checkPermission() {
        if (BooleanPrefs.isEnabled()) {
            view!!.showPermissionHit()
        } else {
            startPermissionCheck()
        }
    }

    /**
     * applyRembConfig is skipped when remb is already enabled; setupApp always runs.
     */
    override fun doInit(isPlant: Boolean) {
        if (!(ConfigFlags.isRembEnabled())) {
            applyRembConfig(isPlant)
        }
        setupApp()
    }

    override fun goOn() {
        startPermissionCheck()
    }

    /**
     * Only location callbacks are cleared; ConfigContext clears the disposables right after this
     * call.
     */
    override fun cancelPending() {
        LocationTracker.clearCallbacks()
    }

    companion object {
        private fun startInitializeService() {
            val app = BaseApp.instance()
            return InitializeService.start(app)
        }
    }
}
