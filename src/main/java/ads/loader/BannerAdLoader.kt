/*
 * Requests a banner-style image ad through SdkAdLoader for one page position and, when asked,
 * renders it into a parent view. The companion create stores the request parameters, and the
 * chainable setters attach success, failure and dislike handlers that the load listener reads when
 * results arrive. loadAd builds the request config and handles the result. The loaded ad is kept
 * in adData so destroyAd can release it later. A load failure or a dislike choice hides the parent
 * view.
 */
package ads.loader

import android.app.Activity
import android.view.ViewGroup
import app.tracking.ConfigSwitch
import com.android.base.helper.DimenUtil
import com.coohua.adsdkgroup.config.BaseAdRequestConfig
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.coohua.adsdkgroup.model.CAdData
import callback.Callback
import java.lang.ref.WeakReference
import listener.AdLoadListener
import listener.DislikeListener

class BannerAdLoader {
    private var activity: Activity? = null
    private var adPage: String? = null
    private var position: Int = 0
    private var parentView: ViewGroup? = null
    private var posId: Int = 0
    private var adWidth: Int = 0
    private var adHeight: Int = 0
    private var failCallback: Callback<String>? = null
    private var successCallback: Callback<CAdData<Any>>? = null
    private var adData: CAdData<*>? = null
    private var dislikeListener: DislikeListener? = null

    /**
     * Handles the ad's dislike choice by hiding the banner container first, then passing position
     * and value to the listener given to setDislikeListener, if any; a cancel does nothing.
     */
    class BannerDislikeListener(private val loader: BannerAdLoader) : DislikeListener {
        override fun onSelected(position: Int, value: String) {
            DimenUtil.hideView(loader.parentView)
            loader.dislikeListener?.onSelected(position, value)
        }

        override fun onCancel() {
        }
    }

    /**
     * Does nothing before any ad has loaded, and calls destroy only while the stored ad still
     * returns a non-null ad entity.
     */
    fun destroyAd() {
        adData?.let { ad ->
            if (ad.getAdEntity() != null) {
                ad.destroy()
            }
        }
    }

    fun setFailCallback(callback: Callback<String>): BannerAdLoader {
        failCallback = callback
        return this
    }

    /**
     * enable decides whether the loaded ad gets the dislike listener and is rendered; with false
     * the ad is only reported and stored. Without an activity no request is made and the loader is
     * returned as is.
     */
    fun loadAd(enable: Boolean): BannerAdLoader {
        if (activity != null) {
            val config = BaseAdRequestConfig.Builder()
                .setRequestPosId(posId)
                .setGoldPostion(false)
                .setAdPage(adPage)
                .setAdWidth(adWidth)
                .setAdHeight(adHeight)
                .setPosition(position)
                .setParentView(parentView)
                .build()

            SdkAdLoader.loadImgAd(activity, config, object : AdLoadListener<CAdData<Any>> {
                override fun onAdLoad(ad: CAdData<Any>?) {
                    // The success callback runs before the type check below, so ads that are not
                    // rendered are still reported.
                    if (successCallback != null && ad != null) {
                        successCallback!!.back(ad)
                    }
                    adData = ad

                    // A null result or an ad of type 1017 stops here, after adData has already
                    // been overwritten with it.
                    if (ad == null || ad.getAdType() == 1017) {
                        return
                    }

                    if (enable) {
                        ad.setDislikeListener(BannerDislikeListener(this@BannerAdLoader))

                        if (parentView != null && activity != null) {
                            // The renderer is chosen by the ad's render type; if ConfigSwitch
                            // returns none for it, nothing is drawn and no failure is reported.
                            ConfigSwitch.getRenderer(ad.getRenderType())?.render(ad, activity!!, parentView!!)
                        }
                    }
                }

                override fun onAdFail(message: String) {
                    DimenUtil.hideView(parentView)
                    failCallback?.back(message)
                }
            })
        }
        return this
    }

    fun setDislikeListener(listener: DislikeListener): BannerAdLoader {
        dislikeListener = listener
        return this
    }

    fun setSuccessCallback(callback: Callback<CAdData<Any>>): BannerAdLoader {
        successCallback = callback
        return this
    }

    companion object {
        fun create(
            activity: Activity,
            adPage: String?,
            position: Int,
            parentView: ViewGroup?,
            posId: Int,
            adWidth: Int,
            adHeight: Int
        ): BannerAdLoader {
            return BannerAdLoader().apply {
                this.activity = WeakReference(activity).get()
                this.adPage = adPage
                this.position = position
                this.parentView = parentView
                this.posId = posId
                this.adWidth = adWidth
                this.adHeight = adHeight
            }
        }
    }
}
