/*
 * Shows a splash ad inside a container view and closes the activity when the ad starts, finishes
 * or fails, or when a countdown runs out. initData finds the container, starts the ad load and the
 * countdown, logs an event and adjusts the background image margin. A successful load cancels the
 * countdown, so from then on only the ad callbacks close the screen. The activity and its inner
 * timer class share the skipTimer field, which is cleared on cancel, when the timer finishes and
 * in onDestroy.
 */
package com.miletec.billion.controller.ad

import ad.callback.AdStateListener
import ad.remote.AdConfig
import ads.loader.SplashAdLoader
import analytics.EventTracker
import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import config.ConfigSwitch
import com.miletec.billion.about_cocos.base.BaseActivity
import com.android.base.helper.Pref
import com.coohua.adsdkgroup.model.splash.CAdSplashData
import com.miletec.billion.R
import com.miletec.billion.remote.model.VmConf
import codec.StringDecoder

class SplashHotActivity : BaseActivity() {
    private var splashContainer: FrameLayout? = null
    private var skipTimer: SkipTimer? = null

    /**
     * ConfigSwitch is refreshed before the loader is built. Success and failure go through the
     * companion helpers, which get this activity passed in.
     */
    private fun loadSplashAd() {
        ConfigSwitch.refresh()
        SplashAdLoader.create(
            this@SplashHotActivity,
            getAdSlotId(),
            0,
            splashContainer,
            AdConfig.primaryId,
            object : AdStateListener {
                override fun onStart() {
                    finishSafely()
                }

                override fun onFinish() {
                    finishSafely()
                }
            }
        )
            .setSuccessCallback { splashData: CAdSplashData<*>? -> onSplashLoaded(this, splashData) }
            .setFailCallback { message: String? -> onSplashFailed(this, message) }
            .loadAd()

        // When the remote flag is set, a stored counter is read with a default of 0 and written
        // back plus one, so the first run stores 1.
        if (VmConf.load().splashHotAddCount) {
            val count = Pref.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
            Pref.edit().putInt(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()), count + 1
            ).apply()
        }
    }

    /**
     * Both conversions round to the nearest integer; for example, 16 dp at density 2.75 gives 44
     * px.
     */
    private fun dpToPx(dp: Int): Int {
        return Math.round(resources.displayMetrics.density * dp)
    }

    private fun pxToDp(px: Int): Int {
        return Math.round(px / resources.displayMetrics.density)
    }

    private fun adjustImageMargin(view: ImageView) {
        // Screens shorter than 667 dp get the extra margin; for example, 1920 px at density 3 is
        // 640 dp, so the margin is applied.
        val needMargin = pxToDp(screenHeight) < 667
        if (needMargin) {
            // The cast requires the image's parent to give it MarginLayoutParams; any other type
            // throws ClassCastException.
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = dpToPx(16)
            view.layoutParams = layoutParams
        }
    }

    private fun getAdSlotId(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    private val screenHeight: Int
        get() {
            val dm = resources.displayMetrics
            return dm.heightPixels
        }

    private fun startSkipTimer() {
        try {
            // The null check makes repeated calls do nothing while a timer is alive.
            if (skipTimer == null) {
                // The remote timeout is the total countdown in milliseconds, ticking every 1000
                // ms. Any exception here is printed and swallowed, which leaves the screen with no
                // timeout.
                val timeOut = VmConf.load().splashAdTimeOut
                skipTimer = SkipTimer(timeOut, 1000L)
                skipTimer?.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    private fun cancelSkipTimer() {
        // Nulling the field lets a later startSkipTimer create a fresh timer.
        skipTimer?.cancel()
        skipTimer = null
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_splash_2
    }

    override fun initData() {
        splashContainer = findViewById(R.id.splash_view)
        loadSplashAd()
        startSkipTimer()
        EventTracker.trackSingle(getAdSlotId())
        val imageSplashBg = findViewById<ImageView>(R.id.image_splash_bg)
        adjustImageMargin(imageSplashBg)
    }


    /**
     * Ad callbacks and the timer can fire after destruction; the guard stops finish being called
     * on a destroyed activity.
     */
    private fun finishSafely() {
        if (!isDestroyed) {
            finish()
        }
    }

    override fun onDestroy() {
        // The timer is cancelled before super.onDestroy so it cannot fire into a torn-down
        // activity.
        cancelSkipTimer()
        super.onDestroy()
    }

    inner class SkipTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Ticks are ignored; only the end of the countdown matters.
         */
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            finishSafely()
            skipTimer = null
        }
    }
    companion object {
        fun launch(activity: Activity?) {
            // A null caller is silently ignored, and invoke lets Kotlin code write
            // SplashHotActivity(activity) to start the screen.
            if (activity == null) return
            activity.startActivity(Intent(activity, SplashHotActivity::class.java))
        }

        @JvmStatic
        operator fun invoke(activity: Activity?) = launch(activity)

        /**
         * The splash data is not used; loading only stops the countdown.
         */
        private fun onSplashLoaded(activity: SplashHotActivity, data: CAdSplashData<*>?) {
            activity.cancelSkipTimer()
        }

        private fun onSplashFailed(activity: SplashHotActivity, message: String?) {
            activity.finishSafely()
        }

    }
}
