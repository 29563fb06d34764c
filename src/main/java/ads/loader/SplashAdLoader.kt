/*
 * Runs the app-start ad flow: depending on flags it skips ads, shows an interstitial instead, or
 * requests and renders a splash ad into a parent view. The activity is held through a
 * WeakReference and looked up again before each use. The caller learns the flow is over through
 * splashListener.onFinish. That call comes from the skip flag, from the splash skip, time-over and
 * error events, and from the interstitial's close or failure. The interstitial path reuses
 * InsertAdLoader, and the chainable success and failure setters apply only to the splash request.
 */
package ads.loader

import android.app.Activity
import android.os.Handler
import android.view.ViewGroup
import com.android.base.helper.DimenUtil
import com.coohua.adsdkgroup.config.AdConfigData
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.coohua.adsdkgroup.model.CAdData
import com.coohua.adsdkgroup.model.splash.CAdSplashData
import app.locate.ConfigFlags
import ad.callback.AdStateListener
import ad.remote.AdConfig
import codec.StringDecoder
import callback.Callback
import java.lang.ref.WeakReference
import listener.AdLoadListener
import listener.SplashEventListener

class SplashAdLoader {
    private var activityRef: WeakReference<Activity>? = null
    private var adPage: String? = null
    private var adType: Int = 0
    private var parentView: ViewGroup? = null
    private var posId: Int = 0
    private var failCallback: Callback<String>? = null
    private var successCallback: Callback<CAdSplashData<*>>? = null
    private var splashListener: AdStateListener? = null
    private var splashAd: CAdSplashData<*>? = null

    /**
     * A click maps to onStart rather than onFinish; skip, time-over and error all end the flow
     * with onFinish, and show is ignored.
     */
    class SplashAdListener(private val loader: SplashAdLoader) : SplashEventListener {
        override fun onAdClicked() {
            loader.splashListener?.onStart()
        }

        override fun onAdShow() {
        }

        override fun onAdSkip() {
            loader.splashListener?.onFinish()
        }

        override fun onAdTimeOver() {
            loader.splashListener?.onFinish()
        }

        override fun onError(message: String) {
            loader.splashListener?.onFinish()
        }
    }

    fun setFailCallback(callback: Callback<String>): SplashAdLoader {
        failCallback = callback
        return this
    }

    fun loadAd(): SplashAdLoader {
        // When this flag is set, the flow ends at once with onFinish and no ad of either kind is
        // requested.
        if (ConfigFlags.isRembEnabled()) {
            splashListener?.onFinish()
            return this
        }

        // activity为空直接返回
        if (activityRef?.get() == null) {
            // No listener or callback is called on this path.
            return this
        }

        // 插屏流程
        if (AdConfigData.getInstance().getStrategyId() == 3) {
            // Strategy 3 replaces the splash with an interstitial, posted to the activity's main
            // looper so the request starts on the main thread after loadAd has returned.
            Handler(activityRef!!.get()!!.mainLooper).post {
                showInsertAd()
            }
            return this
        }

        // 请求开屏广告
        SdkAdLoader.loadSplash(activityRef?.get(), posId, false, adPage, adType, object : AdLoadListener<CAdSplashData<*>> {
            // The ad is stored and reported before its event listener is set; rendering is skipped
            // if the activity has been collected in the meantime.
            override fun onAdLoad(ad: CAdSplashData<*>) {
                splashAd = ad
                if (successCallback != null) {
                    successCallback!!.back(ad)
                }
                ad.setSplashAdListener(SplashAdListener(this@SplashAdLoader))

                // 渲染开屏广告
                if (activityRef?.get() != null) {
                    ad.renderSplash(activityRef?.get(), parentView)
                }
            }

            // A splash load failure goes only to failCallback; splashListener is not called here.
            override fun onAdFail(message: String) {
                if (failCallback != null) {
                    failCallback!!.back(message)
                }
            }
        })
        return this
    }

    private fun showInsertAd() {
        // Any exception while creating or starting the interstitial, including !! on a cleared
        // activity reference, is printed and swallowed, and onFinish is not called in that case.
        try {
            // Arguments are positional: the computed width and 500 fill InsertAdLoader.create's
            // adType and adStyle parameters, while that loader computes its own ad size.
            InsertAdLoader.create(
                activityRef?.get()!!,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                0,
                AdConfig.variantId,
                DimenUtil.px2dp(DimenUtil.getScreenWidth()) - 60,
                500
            )
                .setSuccessCallback { ad -> onInsertAdLoaded(ad) }
                .setCloseCallback { closed -> onInsertAdClosed(closed) }
                .setFailCallback { message -> onInsertAdFailed(message) }
                .loadAd()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loading alone does nothing here; the flow ends only when the interstitial closes or fails.
     */
    private fun onInsertAdLoaded(loadedData: CAdData<*>) {
    }

    private fun onInsertAdClosed(closed: Boolean) {
        splashListener?.onFinish()
    }

    private fun onInsertAdFailed(message: String) {
        splashListener?.onFinish()
    }

    fun setSuccessCallback(callback: Callback<CAdSplashData<*>>): SplashAdLoader {
        successCallback = callback
        return this
    }

    companion object {
        fun create(
            activity: Activity,
            adPage: String?,
            adType: Int,
            parentView: ViewGroup?,
            posId: Int,
            splashListener: AdStateListener?
        ): SplashAdLoader {
            return SplashAdLoader().apply {
                activityRef = WeakReference(activity)
                this.adPage = adPage
                this.adType = adType
                this.parentView = parentView
                this.posId = posId
                this.splashListener = splashListener
            }
        }
    }
}
