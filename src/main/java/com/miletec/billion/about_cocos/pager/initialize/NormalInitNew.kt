/*
 * Drives the app's startup sequence. It obtains a device identifier, waits for a lock check, then
 * either asks for a permission or runs the initialization proper. Initialization bumps a persisted
 * counter and, when the lock is off, starts tracking, a delayed service start and location
 * tracking. It then fetches an access key if none is stored, followed by the remote config. Once
 * the config call finishes, successfully or not, completeInit chooses between a short delayed
 * navigation and the splash screen. Each step calls the next from its callback, so the order is
 * fixed by this chain, and every view!! access needs an attached view.
 */
package com.miletec.billion.about_cocos.pager.initialize

import android.os.Handler

import app.analytics.AnalyticsInitializer
import analytics.EventTracker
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

import io.reactivex.Observable

import codec.StringDecoder

import util.MembershipChecker

import config.ConfigSwitch

class NormalInitNew : BaseInit() {

    /**
     * Also reached from handlePermission when the lock check reports locked; the remembered config
     * is applied before startInit only when that flag is off.
     */
    override fun doInit(isNew: Boolean) {
        if (!ConfigFlags.isRembEnabled()) {
            applyRembConfig(isNew)
        }

        startInit()
    }

    override fun goOn() {
        loadAppKey()
    }

    override fun cancelPending() {
        LocationTracker.clearCallbacks()
    }

    private fun loadAppKey() {
        OaidHelper.initOaid()
        // The callback runs once the identifier arrives; it tracks it and then waits on InitCheck,
        // so nothing continues synchronously here.
        OaidHelper.requestOaid { appKey ->
            onAppKeyLoaded(appKey, this@NormalInitNew, appKey)
        }
    }

    private fun showSplash(isNew: Boolean) {
        view!!.showSplash(isNew)
    }

    private fun checkPermission2() {
        handlePermission(LockPolicy.isLocked(InitCheck.isLockEnabled()))
    }


    /**
     * When locked is true, the permission request is skipped and doInit(false) runs directly;
     * otherwise only the view's permission request happens here.
     */
    private fun handlePermission(locked: Boolean) {
        if (locked) {
            doInit(false)
        } else {
            view!!.applyForPermission()
        }
    }

    @Synchronized
    override fun delayedStart(delayMs: Long, isNew: Boolean) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one; after delayMs, navigateNext decides the destination.
        Handler().postDelayed({ continueAfterDelay(this@NormalInitNew, isNew) }, delayMs)
    }

    private fun startInit() {
        AnalyticsInitializer.init()

        val startTime = System.currentTimeMillis()
        // Increments a persisted counter on every call to startInit.
        val initCount = Pref.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())) + 1
        Pref.edit().putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), initCount).apply()

        App.setShowLog(Pref.getBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false))

        if (!InitCheck.isLockEnabled()) {
            EventTracker.trackConfig()
            EventTracker.trackEvent(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                if (BuildHelper.isDebug())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                else
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // Services start 3000 ms later, after the remote fetch below has already been issued.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    startServices()
                }
            }, 3000)
            LocationTracker.start()
            fetchRemoteData()
        } else {
            // With the lock on, tracking, delayed services and location are skipped, but remote
            // data is still fetched.
            fetchRemoteData()
        }
    }

    override fun checkPermission() {
        if (BooleanPrefs.isEnabled()) {
            view!!.showPermissionHit()
        } else {
            loadAppKey()
        }
    }

    private fun fetchRemoteData() {
        // A missing access key starts a fetch at retry 0, and that path later calls
        // fetchConfig(true); an existing key goes straight to fetchConfig(false), so isNew
        // downstream means the key was just obtained.
        if (MembershipChecker.isEmpty(App.user().getAccessKey())) {
            fetchAccessKey(0)
        } else {
            fetchConfig(false)
        }
    }

    companion object {

        private fun startServices() {
            val app = BaseApp.instance()
            InitializeService.start(app)
        }

        private fun onAppKeyLoaded(oaid: String?, nin: NormalInitNew, appKey: String?) {
            EventTracker.trackStringPair(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + oaid
            )
            nin.waitForInitCheck()
        }

        private fun continueAfterDelay(nin: NormalInitNew, isNew: Boolean) {
            nin.navigateNext(isNew)
        }
    }

    private fun fetchAccessKey(retryCount: Int) {
        val observable = AppApiLoader.fetchDefaultAccessKey()
        observable.subscribe(object : BaseObserver<VmAccessKey?>(disposables) {
            override fun onSuccess(response: VmAccessKey?) {
                if (response != null) {
                    val accessKey = response.accessKey
                    if (accessKey != null) {
                        App.user().setAccessKey(accessKey).save()
                    }
                }
                // A null response or null key is reported but not treated as fatal, since
                // fetchConfig(true) below still runs.
                if (response == null || response.accessKey == null) {
                    reportInitError()
                }
                LogUtil.log(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()) + App.user().getAccessKey() +
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                            if (response != null) response.accessKey else null
                )
                fetchConfig(true)
            }

            override fun onFailure(exception: ApiException) {
                // The first failure is retried once before giving up
                if (retryCount == 0) {
                    fetchAccessKey(1)
                } else {
                    // If the retry also fails, the chain stops here: fetchConfig is not called, so
                    // neither completeInit nor navigation follows.
                    reportInitError()
                    super.onFailure(exception)
                }
                // Runs on both the first and the retried failure, and the message carries the
                // retry count, 0 or 1.
                ErrorReporter.report(
                    Exception(
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + retryCount +
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + exception.getDisplayMessage()
                    )
                )
            }
        })
    }

    private fun waitForInitCheck() {
        InitCheck.checkLock {
            LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            checkPermission2()
        }
    }

    private fun fetchConfig(isNew: Boolean) {
        val observable: Observable<VmConf> = VmConfLoader.loadVmConf()
        observable.subscribe(object : BaseObserver<VmConf?>(disposables) {
            override fun onSuccess(response: VmConf?) {
                if (response != null) {
                    response.asRememberable()
                }

                // On a null response the switch is parsed from null; the result is persisted
                // either way.
                val on = parseSwitch(if (response != null) response.shenHe else null)
                LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + on)
                App.configRemb().setSwitch(on).remember()

                if (!ConfigFlags.isRembEnabled()) {
                    ConfigSwitch.refresh()
                }
                completeInit(isNew)
            }

            // A failed config fetch still refreshes the switch and completes init, so startup does
            // not stall on this call.
            override fun onFailure(exception: ApiException) {
                if (!ConfigFlags.isRembEnabled()) {
                    ConfigSwitch.refresh()
                }
                completeInit(isNew)
            }
        })
    }

    private fun navigateNext(isNew: Boolean) {
        // Login is shown for a freshly fetched key, a missing user id or an anonymous user; only a
        // known, non-anonymous user reaches the main game.
        if (isNew || MembershipChecker.isEmpty(App.user().getUserId()) || App.isAnonymous()) {
            view!!.goLogin(false)
        } else {
            view!!.goMainGame()
        }
    }

    private fun completeInit(isNew: Boolean) {
        val count = Pref.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)

        LogUtil.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            isNew,
            count,
            VmConf.load().isShowAd,
            App.configRemb().isSwitchOn()
        )

        // Any of these conditions sends the user on after 800 ms; otherwise the splash is shown.
        // For example, with isShowAd at 3 and both flags off, counts 0, 1 and 2 take the delayed
        // path, and count 3 shows the splash.
        if (isNew || ConfigFlags.isRembEnabled() || count < VmConf.load().isShowAd || App.configRemb()
                .isSwitchOn()
        ) {
            delayedStart(800, isNew)
        } else {
            showSplash(isNew)
        }

        // The write comes after the decision, so the comparison above uses the value before this
        // increment.
        Pref.edit()
            .putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), count + 1)
            .apply()

        EventTracker.trackSingle(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        // Main services start here only when the flag is off, separately from the delayed
        // InitializeService start in startInit.
        if (!ConfigFlags.isRembEnabled()) {
            (BaseApp.instance() as App).startMainServices()
        }
    }
}
