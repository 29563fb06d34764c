/*
 * Requests an interstitial ad sized from the screen width and shows it full screen as soon as it
 * loads. create stores the request parameters, the chainable setters attach success, failure,
 * close and dislike callbacks, and loadAd builds the config and registers the load listener. On
 * load, the ad gets an event listener that turns its close event into closeCallback.back(true),
 * plus a dislike listener that forwards to the one set here. The nested listeners read the
 * loader's fields when events arrive, so a callback set after its event has fired is never called.
 */
package ads.loader

import android.app.Activity
import android.view.View
import com.android.base.helper.DimenUtil
import com.coohua.adsdkgroup.config.BaseAdRequestConfig
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.coohua.adsdkgroup.model.CAdData
import callback.Callback
import java.lang.ref.WeakReference
import listener.AdLoadListener
import listener.AdEventListener
import listener.DislikeListener

class InsertAdLoader {
    private var activity: Activity? = null
    private var adPage: String? = null
    private var position: Int = 0
    private var posId: Int = 0
    private var adType: Int = 0
    private var adStyle: Int = 0
    private var failCallback: Callback<String>? = null
    private var successCallback: Callback<CAdData<*>>? = null
    private var adData: CAdData<*>? = null
    private var dislikeListener: DislikeListener? = null
    private var closeCallback: Callback<Boolean>? = null

    /**
     * Only the close event is acted on, reporting true to the close callback if one is set; every
     * other ad event is ignored.
     */
    class InsertAdEventListener(private val loader: InsertAdLoader) : AdEventListener {
        override fun onAdClose() {
            loader.closeCallback?.back(true)
        }

        override fun onADStatusChanged() {
        }

        override fun onAdClick(view: View?) {
        }

        override fun onAdComplete() {
        }

        override fun onAdShow() {
        }

        override fun onRenderFail() {
        }

        override fun onAdSkip() {
        }
    }

    /**
     * Forwards a dislike choice unchanged; unlike the banner loader it hides no view, and cancel
     * is ignored.
     */
    class InsertDislikeListener(private val loader: InsertAdLoader) : DislikeListener {
        override fun onSelected(position: Int, value: String) {
            loader.dislikeListener?.onSelected(position, value)
        }

        override fun onCancel() {
        }
    }

    fun loadAd(): InsertAdLoader {
        // 插屏尺寸：屏宽减60，高为宽的1.5倍
        val adWidth = DimenUtil.px2dp(DimenUtil.getScreenWidth()) - 60
        // Multiplying before dividing keeps more precision: a width of 301 gives 903 / 2 = 451,
        // whereas 301 / 2 * 3 would give 450; a width of 300 gives 450.
        val adHeight = adWidth * 3 / 2

        val config = BaseAdRequestConfig.Builder()
            .setRequestPosId(posId)
            .setGoldPostion(false)
            .setAdPage(adPage)
            .setAdWidth(adWidth)
            .setAdHeight(adHeight)
            .setPosition(position)
            .build()

        SdkAdLoader.loadInsertAd(activity, config, object : AdLoadListener<CAdData<*>> {
            override fun onAdLoad(ad: CAdData<*>?) {
                // A null result is ignored entirely: no callback runs and adData keeps its
                // previous value.
                if (ad == null) {
                    return
                }
                if (successCallback != null) {
                    successCallback!!.back(ad)
                }
                adData = ad

                // The event listener is attached before renderScreen, so events raised once the
                // screen is shown, such as close, can reach closeCallback; the dislike listener is
                // attached only after rendering.
                ad.setAdEventListener(InsertAdEventListener(this@InsertAdLoader))
                ad.renderScreen(activity)
                ad.setDislikeListener(InsertDislikeListener(this@InsertAdLoader))
            }

            // A failure only notifies failCallback; no view is hidden and closeCallback is not
            // called.
            override fun onAdFail(message: String) {
                if (failCallback != null) {
                    failCallback!!.back(message)
                }
            }
        })
        return this
    }

    fun setFailCallback(callback: Callback<String>): InsertAdLoader {
        failCallback = callback
        return this
    }

    fun setDislikeListener(listener: DislikeListener): InsertAdLoader {
        dislikeListener = listener
        return this
    }

    fun setCloseCallback(callback: Callback<Boolean>): InsertAdLoader {
        closeCallback = callback
        return this
    }

    fun setSuccessCallback(callback: Callback<CAdData<*>>): InsertAdLoader {
        successCallback = callback
        return this
    }

    companion object {
        fun create(
            activity: Activity,
            adPage: String?,
            position: Int,
            posId: Int,
            adType: Int,
            adStyle: Int
        ): InsertAdLoader {
            return InsertAdLoader().apply {
                this.activity = WeakReference(activity).get()
                this.adPage = adPage
                this.position = position
                this.posId = posId
                this.adType = adType
                this.adStyle = adStyle
            }
        }
    }
}
