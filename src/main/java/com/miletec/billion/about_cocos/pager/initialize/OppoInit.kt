/*
 * Startup sequence for one platform, driven from attach. checkPermission either shows the
 * permission hint or calls goON, which asks for the OAID and then the lock check; a set lock leads
 * to doInit(false), otherwise the view is asked to request permissions. doInit may apply Remb
 * config, then prepareAppStart counts starts, starts tracking and delayed services, and calls
 * chooseLoad, which fetches an access key when none is stored before loading VmConf. enterApp then
 * either posts navigate after 800 ms or shows the splash. Delayed work goes through one
 * main-thread handler that cancelPending clears.
 */
package com.miletec.billion.about_cocos.pager.initialize

import android.os.Handler
import android.os.Looper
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
import com.miletec.billion.component.service.InitializeService
import com.miletec.billion.remote.base.BaseObserver
import com.miletec.billion.remote.loader.AppApiLoader
import com.miletec.billion.remote.loader.VmConfLoader
import com.miletec.billion.remote.model.VmAccessKey
import com.miletec.billion.remote.model.VmConf
import codec.StringDecoder
import app.analytics.AnalyticsInitializer
import util.MembershipChecker
import app.locate.ConfigFlags
import app.locate.LocationTracker
import analytics.EventTracker
import config.ConfigSwitch

class OppoInit : BaseInit() {
    /**
     * Bound to the main looper so posted navigation and service starts run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun doInit(isVipUser: Boolean) {
        if (!ConfigFlags.isRembEnabled()) {
            applyRembConfig(isVipUser)
        }
        prepareAppStart()
    }

    override fun goOn() {
        goON()
    }

    override fun cancelPending() {
        LocationTracker.clearCallbacks()
        // Passing null removes every pending runnable on this handler, including the 3000 ms
        // service start and any 800 ms navigation.
        handler.removeCallbacksAndMessages(null)
    }


    @Synchronized
    override fun delayedStart(time: Long, flag: Boolean) {
        handler.postDelayed({ navigate(flag) }, time)
    }

    /**
     * acTime counts attempts: 0 on the first call, 1 on the single retry.
     */
    private fun loadAccessKey(acTime: Int) {
        AppApiLoader.fetchDefaultAccessKey().subscribe(object : BaseObserver<VmAccessKey>(disposables) {
            override fun onSuccess(data: VmAccessKey?) {
                val accessKey = data?.accessKey
                accessKey?.let {
                    App.user().setAccessKey(it).save()
                }
                // A missing key is reported but the flow still goes on to load the config.
                if(accessKey == null){
                    reportInitError()
                }
                LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + App.user().getAccessKey() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + accessKey)
                // Passes true, so enterApp takes the VIP branch and navigate always opens login;
                // e.g. a fresh user with no key ends at goLogin(false) after 800 ms.
                loadConfig(true)
            }

            override fun onFailure(e: ApiException) {
                // The first failure retries once; the second reports and hands the error to the
                // base observer. The ErrorReporter call below runs after each failure.
                if(acTime==0) {
                    loadAccessKey(1)
                }else{
                    reportInitError()
                    super.onFailure(e)
                }
                ErrorReporter.report(Exception(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + acTime + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + e.getDisplayMessage()))
            }
        })
    }

    private fun loadConfig(m: Boolean) {
        VmConfLoader.loadVmConf().subscribe(object : BaseObserver<VmConf>(disposables) {
            // A failed config load still marks the switch ready and enters the app, leaving the
            // stored switch unchanged.
            override fun onFailure(e: ApiException) {
                ConfigSwitch.markReady()
                enterApp(m)
            }

            override fun onSuccess(data: VmConf?) {
                // With null data, parseSwitch gets null and the switch is stored as false.
                data?.asRememberable()
                val d = parseSwitch(data?.shenHe)
                LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + d)
                App.configRemb()
                    .setSwitch(d)
                    .remember()
                ConfigSwitch.markReady()
                enterApp(m)
            }
        })
    }

    private fun chooseLoad() {
        // A stored key skips the fetch and loads config with false.
        if (MembershipChecker.isMissing(App.user().getAccessKey())) {
            loadAccessKey(0)
        } else {
            loadConfig(false)
        }
    }

    private fun enterApp(isVipUser: Boolean) {
        // The count is read before it is incremented below, so the first launch sees 0. E.g. with
        // isShowAd 2, counts 0 and 1 post navigation; from 2 on, an on switch posts navigation and
        // an off switch shows the splash.
        val showCount = Pref.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
        if (isVipUser) {
            delayedStart(800L, isVipUser)
        } else {
            if (ConfigFlags.isRembEnabled() || showCount < VmConf.load().isShowAd) {
                delayedStart(800L, isVipUser)
            } else {
                if (App.configRemb().isSwitchOn()) {
                    delayedStart(800L, isVipUser)
                } else {
                    showSplashView(isVipUser)
                }
            }
        }
        Pref.edit().putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), showCount + 1).apply()
        EventTracker.trackSingle(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Main services start here only while Remb is not enabled.
        if (!ConfigFlags.isRembEnabled()) {
            (BaseApp.instance() as App).startMainServices()
        }
    }

    /**
     * A true flag always opens login; otherwise a missing user id or anonymous user opens login,
     * else the main game.
     */
    private fun navigate(isVipFlag: Boolean) {
        if (!isVipFlag) {
            if (MembershipChecker.isMissing(App.user().getUserId()) || App.isAnonymous()) {
                view!!.goLogin(false)
            } else {
                view!!.goMainGame()
            }
        } else {
            view!!.goLogin(false)
        }
    }

    private fun goON() {
        // The OAID is tracked before the lock check runs.
        OaidHelper.requestOaid { id ->
            EventTracker.trackStringPair(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + id)
            InitCheck.checkLock { lockEnabled ->
                LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                if (lockEnabled) {
                    doInit(false)
                } else {
                    // tryStart ignores its flag and checks the lock again before asking the view
                    // for permission.
                    tryStart(lockEnabled)
                }
            }
        }
    }

    private fun showSplashView(flag: Boolean) {
        view!!.showSplash(flag)
    }

    private fun tryStart(flag: Boolean) {
        requestPermissionOrStart()
    }

    private fun requestPermissionOrStart() {
        if (InitCheck.isLockEnabled()) {
            doInit(false)
        } else {
            view?.applyForPermission()
        }
    }

    override fun checkPermission() {
        // When enabled, the flow stops at the hint and only resumes when goOn is called.
        if (BooleanPrefs.isEnabled()) {
            view!!.showPermissionHit()
            return
        }
        goON()
    }

    private fun prepareAppStart() {
        AnalyticsInitializer.init()
        System.currentTimeMillis()
        // Start counter read and increased by one on each call.
        val startCount = Pref.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        Pref.edit().putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), startCount + 1).apply()
        val showLogBoolean = Pref.getBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
        App.setShowLog(showLogBoolean)
        // Tracking, the 3000 ms delayed InitializeService start and location tracking happen only
        // while the lock is not enabled.
        if (!InitCheck.isLockEnabled()) {
            EventTracker.trackConfig()
            EventTracker.trackEvent(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                if (BuildHelper.isDebug()) StringDecoder.decode(byteArrayOf(), byteArrayOf()) else StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            handler.postDelayed({
                InitializeService.start(BaseApp.instance())
            }, 3000)
            LocationTracker.start()
        }
        // Runs whether or not the lock is enabled.
        chooseLoad()

    }



}
