/*
 * Wraps one banner ad request. create() stores the activity, page, position, container view, slot
 * id and size. load() builds an SDK request config from them and asks SdkAdLoader for a banner,
 * and destroy() releases the loaded ad. Callers chain create, the optional callback setters, then
 * load; the listener reads the callbacks when the SDK answers, not when load is called.
 */
package ads.loader

import android.app.Activity
import android.view.ViewGroup
import app.locate.ConfigFlags
import com.android.base.helper.DimenUtil
import com.android.base.helper.LogUtil
import com.coohua.adsdkgroup.config.BaseAdRequestConfig
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.coohua.adsdkgroup.model.CAdData
import callback.Callback
import listener.AdLoadListener
import java.lang.ref.WeakReference

class BannerAd {
    private var adPage: String? = null
    private var position = 0
    private var parentView: ViewGroup? = null
    private var posId = 0
    private var adWidth = 0
    private var adHeight = 0
    private var failCallback: Callback<String?>? = null
    private var loadCallback: Callback<CAdData<Any?>?>? = null
    /**
     * Set only after a successful load, so destroy() called before any ad arrives does nothing.
     */
    private var ad: CAdData<Any?>? = null
    private var activity: Activity? = null

    fun setLoadCallback(callback: Callback<CAdData<Any?>?>?): BannerAd {
        loadCallback = callback
        return this
    }

    fun setFailCallback(callback: Callback<String?>?): BannerAd {
        failCallback = callback
        return this
    }

    fun load(goldPosition: Boolean): BannerAd {
        // While this config flag is on, load makes no request and neither callback ever fires.
        if (ConfigFlags.isRembEnabled()) {
            return this
        }
        // With no activity nothing is requested and neither callback is invoked, so the caller
        // gets no signal at all.
        if (activity != null) {
            val config =
                BaseAdRequestConfig.Builder().setRequestPosId(posId).setGoldPostion(false)
                    .setAdPage(adPage)
                    .setAdWidth(adWidth).setAdHeight(adHeight).setPosition(position)
                    .setParentView(parentView)
                    .build()
            SdkAdLoader.loadBannerAd(activity, config, object : AdLoadListener<CAdData<Any?>> {
                override fun onAdLoad(data: CAdData<Any?>) {
                    if (loadCallback != null) {
                        loadCallback?.back(data)
                    }
                    LogUtil.log("")
                    ad = data
                }

                override fun onAdFail(message: String) {
                    // On failure the container is hidden before the fail callback runs, so the
                    // callback sees the view already hidden.
                    DimenUtil.hide(parentView)
                    if (failCallback != null) {
                        failCallback?.back(message)
                    }
                }
            })
        }
        return this
    }

    fun destroy() {
        // The ad is destroyed only when it has an ad entity; a loaded ad without one is left as
        // is.
        if (ad != null && ad!!.adEntity != null) {
            ad?.destroy()
        }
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
        ): BannerAd {
            val bannerAd = BannerAd()
            bannerAd.activity = WeakReference(activity).get()
            bannerAd.adPage = adPage
            bannerAd.position = position
            bannerAd.parentView = parentView
            bannerAd.posId = posId
            bannerAd.adWidth = adWidth
            bannerAd.adHeight = adHeight
            return bannerAd
        }
    }
}
