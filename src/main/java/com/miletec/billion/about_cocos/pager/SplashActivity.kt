/*
 * Drives the launch screen: it picks a startup path, collects agreement and permissions, may show
 * a splash ad, and then hands off to login, the Cocos AppActivity or an activity named by class,
 * finishing itself on each of these handoffs. initData chooses the path: when
 * LockPolicy.isUnsafe() is true, the isTimeOver callback picks either the first-open agreement
 * dialog or startConfig; otherwise startConfig runs at once. startConfig builds a ConfigContext on
 * this activity's lifecycle and attaches the activity as its InitView. The InitView overrides then
 * call back into that ConfigContext through start, initialize and route, while companion helpers
 * receive the activity as a parameter and update its fields.
 */
package com.miletec.billion.about_cocos.pager

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import ads.loader.SplashAdLoader
import analytics.EventTracker
import ad.callback.AdStateListener
import codec.StringDecoder
import com.android.base.helper.CounterHelper
import com.android.base.helper.LoadingHelper
import com.android.base.helper.LogUtil
import com.android.base.helper.Pref
import com.android.base.helper.ToastUtil
import com.miletec.billion.R
import com.miletec.billion.about_cocos.base.BaseAdaptActivity
import com.miletec.billion.about_cocos.pager.initialize.ConfigContext
import com.miletec.billion.about_cocos.pager.initialize.InitView
import com.miletec.billion.about_cocos.pager.login.LoginActivity
import com.miletec.billion.about_cocos.pop.NDialog
import com.miletec.billion.application.App
import com.miletec.billion.check.LockPolicy
import com.miletec.billion.check.doProcessB
import com.miletec.billion.check.isTimeOver
import com.miletec.billion.proxy.PrivacySentryHelper
import com.miletec.billion.support_tech.browser.BrowserActivity
import config.ConfigSwitch
import app.locate.ConfigFlags
import app.locate.EventBusHelper
import app.locate.PermissionRequester
import app.locate.PlatformInfo
import org.cocos2dx.javascript.AppActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionHelper
import ad.remote.AdConfig
import app.analytics.AnalyticsInitializer
import util.UrlBuilder

/**
 * 启动页。
 */
class SplashActivity : BaseAdaptActivity(), InitView {

    companion object {
        private val logTag = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        /**
         * Window in milliseconds within which a second back press closes the screen; see
         * exitOnDoubleBack.
         */
        const val DOUBLE_BACK_PERIOD = 1000L

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SplashActivity::class.java))
        }

        /**
         * Initializes analytics and turns on ConfigSwitch only when ConfigFlags.isRembEnabled() is
         * true, so both run before AppActivity starts. The splash is then finished, which keeps it
         * from staying on the back stack beneath the game.
         */
        private fun startAppActivity(activity: SplashActivity) {
            LogUtil.log(logTag, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (ConfigFlags.isRembEnabled()) {
                AnalyticsInitializer.init()
                ConfigSwitch.enable()
            }
            AppActivity.start(activity)
            activity.finish()
        }

        /**
         * The first press compares against lastBackPressTime of 0, so it always shows the toast.
         * Example: presses at 10,000 and 10,800 ms differ by 800, which is within 1000, so the
         * activity finishes. The time is stored after either branch, so each press starts a new
         * window.
         */
        private fun exitOnDoubleBack(activity: SplashActivity) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - activity.lastBackPressTime <= DOUBLE_BACK_PERIOD) {
                activity.finish()
            } else {
                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            activity.lastBackPressTime = currentTime
        }

        private fun handlePermissionDecision(
            api: Int,
            activity: SplashActivity,
            rxPermissions: PermissionHelper,
            granted: Boolean?
        ) {
            LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            // A null result counts as a denial. Storing the current counter value makes
            // applyForPermission wait until the counter has risen by more than 2 before it asks
            // again.
            if (granted != true) {
                Pref.edit().putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), api).apply()
            }
            // Startup continues whether or not the request was granted.
            activity.configContext?.start(true)
            UrlBuilder.handlePermissions(rxPermissions)
        }

        /**
         * Stores false under the first-open key, so checkAgreement goes straight to goPlant on
         * later launches.
         */
        private fun onAgreementAccepted(activity: SplashActivity, sp: SharedPreferences) {
            activity.goPlant()
            sp.edit().putBoolean(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                false
            ).apply()
        }

        /**
         * Does nothing when startConfig has not yet created a ConfigContext. Otherwise it calls
         * PrivacySentryHelper.ensureHooks() before configContext.initialize().
         */
        private fun proceedWithoutPermission(activity: SplashActivity) {
            val configContext = activity.configContext
            if (null != configContext) {
                LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                PrivacySentryHelper.ensureHooks()
                configContext.initialize()
            }
        }

        /**
         * Used as the splash ad's fail callback. It routes exactly as a finished ad does, so
         * startup goes on when no ad can be shown.
         */
        private fun notifySplashResult(activity: SplashActivity, isLogin: Boolean, cocosLog: String?) {
            activity.configContext?.route(0, isLogin)
        }
    }

    private var splashContainer: FrameLayout? = null
    private var contentContainer: ViewGroup? = null
    /**
     * Stays null until startConfig runs. That happens only when initData takes the startConfig
     * path, so every use goes through ?. or a null check.
     */
    var configContext: ConfigContext? = null
    private var helper: LoadingHelper.Impl? = null
    /**
     * Private, but the companion's exitOnDoubleBack can still read and write it because it sits
     * inside this class.
     */
    private var lastBackPressTime = 0L

    override fun getSizeInDp() = 360f
    override fun isBaseOnWidth() = true
    override fun isLogEnabled(): Boolean {
        return false
    }

    override fun shouldFinishDuplicateTask() = false
    override fun getLayoutId(): Int = R.layout.activity_launch

    /**
     * ConfigContext is tied to the activity lifecycle and must be attached before any callback
     * that uses configContext can reach it.
     */
    private fun startConfig() {
        configContext = ConfigContext(lifecycle)
        configContext?.attach(this)
    }

    override fun goLogin(flag: Boolean) {
        LogUtil.log(logTag, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        LoginActivity.start(this, flag)
        finish()
    }

    /**
     * When LockPolicy.isSafe() is false, doProcessB gets the lifecycle scope and two show and
     * dismiss lambdas for the loading helper. It is also given startAppActivity as the step that
     * runs last.
     */
    override fun goMainGame() {
        LogUtil.log(
            logTag,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + LockPolicy.isSafe()
        )
        if (LockPolicy.isSafe()) {
            startAppActivity(this)
        } else {
            doProcessB(
                this,
                lifecycleScope,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                { getHelper()?.show() },
                { getHelper()?.dismiss() },
                { startAppActivity(this) },
            )
        }
    }

    /**
     * The target class is found by name: packageName plus a decoded suffix, passed to
     * setClassName.
     */
    override fun goPlant() {
        val intent = Intent()
        intent.setClassName(this, packageName + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        startActivity(intent)
        finish()
    }

    override fun initData() {
        EventBusHelper.registerIfNeeded(this)
        splashContainer = findViewById(R.id.splash_container)
        contentContainer = findView(R.id.content_container)
        findViewById<TextView>(R.id.tv_app_version)?.let {
            it.text = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (App.userId() ?: "")
        }
        // The isTimeOver result picks the path: true shows the agreement check, false starts
        // config as the other branch does.
        if (LockPolicy.isUnsafe()) {
            isTimeOver { isTimeAuthorized ->
                if (isTimeAuthorized) {
                    checkAgreement()
                } else {
                    startConfig()
                }
            }
        } else {
            startConfig()
        }
    }

    /**
     * The flag defaults to true, so the dialog appears until onAgreementAccepted writes false.
     */
    private fun checkAgreement() {
        // 读取本地缓存
        val sp = getSharedPreferences(StringDecoder.decode(byteArrayOf(), byteArrayOf()), Context.MODE_PRIVATE)
        val isFirst = sp.getBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
        if (isFirst) {
            val url = PlatformInfo.getName()
            val url2 = PlatformInfo.getDefaultName()
            NDialog.showFirstOpenHint(
                this,
                object : NDialog.LinkClickListener {
                    // The second link opens url, the value from PlatformInfo.getName(), and the
                    // first link opens url2, the value from getDefaultName(). Each click also
                    // tracks an event.
                    override fun onSecondLinkClick() {
                        BrowserActivity.launch(this@SplashActivity, url, url)
                        EventTracker.trackStringPair(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }

                    override fun onFirstLinkClick() {
                        BrowserActivity.launch(this@SplashActivity, url2, url2)
                        EventTracker.trackStringPair(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                }
            ) { onAgreementAccepted(this, sp) }
        } else {
            goPlant()
        }
    }

    /**
     * Created on first call from whatever contentContainer holds at that moment, then reused. It
     * should therefore first be called after initData has looked up the container.
     */
    private fun getHelper(): LoadingHelper? {
        if (helper == null) {
            helper = LoadingHelper.create(contentContainer)
        }
        return helper
    }

    @SuppressLint("CheckResult")
    override fun applyForPermission() {
        // The counter value serves as a reference point. Example: if the stored value is 5, a
        // count of 8 gives 3 and requests again, while 7 gives 2 and skips the request.
        val api = CounterHelper.getInstance().getCount()
        val rxPermissions = PermissionHelper(this)
        val isRePermission1 = rxPermissions.isGranted(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val isRePermission2 = rxPermissions.isGranted(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val isRePermission3 = rxPermissions.isGranted(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // Each branch ends in configContext?.start(true); in the request branch that happens once
        // the subscription delivers a result.
        when {
            isRePermission1 && isRePermission2 && isRePermission3 -> {
                afterPermissionGranted()
            }
            // 与上次拒绝时记录的计数相差超过 2 才再次申请
            (api - Pref.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf())) > 2) -> {
                LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                rxPermissions.request(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                    .subscribe { granted ->
                        handlePermissionDecision(api, this, rxPermissions, granted)
                    }
            }
            else -> {
                configContext?.start(true)
            }
        }

        // Tracked on every call, whichever permission branch ran.
        val isNewbie = if (App.user().isNewUser()) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        EventTracker.trackEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), isNewbie)
    }

    fun afterPermissionGranted() {
        LogUtil.log(logTag, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        configContext?.start(true)
    }

    /**
     * Shows the same dialog and links as checkAgreement. Accepting here writes no preference and
     * goes through proceedWithoutPermission instead of goPlant.
     */
    override fun showPermissionHit() {
        val linkJumpUrl = PlatformInfo.getName()
        val linkJumpUrl2 = PlatformInfo.getDefaultName()
        NDialog.showFirstOpenHint(
            this,
            object : NDialog.LinkClickListener {
                override fun onSecondLinkClick() {
                    BrowserActivity.launch(this@SplashActivity, linkJumpUrl, linkJumpUrl)
                    EventTracker.trackStringPair(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }

                override fun onFirstLinkClick() {
                    BrowserActivity.launch(this@SplashActivity, linkJumpUrl2, linkJumpUrl2)
                    EventTracker.trackStringPair(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
        ) { proceedWithoutPermission(this) }
    }

    override fun showSplash(isLogin: Boolean) {
        LogUtil.log(logTag, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        SplashAdLoader.create(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0, splashContainer, AdConfig.primaryId,
            object : AdStateListener {
                override fun onStart() {
                }

                // Route 0 with the login state, the same call the fail callback makes through
                // notifySplashResult.
                override fun onFinish() {
                    configContext?.route(0, isLogin)
                }
            })
            .setFailCallback { notifySplashResult(this, isLogin, it) }
            .loadAd()
    }

    override fun onBackPressed() {
        exitOnDoubleBack(this)
    }

    /**
     * Pairs with registerIfNeeded in initData, so the activity stops receiving events once
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregisterIfNeeded(this)
    }

    private var eventHandled = false

    /**
     * Delivered on the main thread. A matching string sets eventHandled only once, and repeats
     * return early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventArrive(any: String) {
        if (any == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            if (eventHandled) return
            eventHandled = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded after super so that PermissionRequester handles the ones it
        // started. The same holds for onRequestPermissionsResult below.
        PermissionRequester.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequester.onRequestPermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
    }
}
