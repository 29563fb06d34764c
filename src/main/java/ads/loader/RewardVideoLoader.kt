package ads.loader

import android.app.Activity
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.util.AppUtil
import com.android.base.helper.LogUtil
import com.android.base.helper.ToastUtil
import com.coohua.adsdkgroup.config.BaseAdRequestConfig
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.coohua.adsdkgroup.model.video.CAdVideoData
import com.heytap.msp.mobad.api.R
import com.miletec.billion.remote.base.SilentObserver
import com.miletec.billion.remote.loader.UserRequestLoader
import com.miletec.billion.remote.model.VmConf
import ad.callback.VideoCallback
import app.tracking.EventLogger
import app.idprovider.UserManager
import codec.StringDecoder
import listener.AdLoadListener
import listener.RewardAdListener
import callback.Callback
import callback.VoidCallback
import java.lang.ref.WeakReference

class RewardVideoLoader {
    private var requestPosId: Int = 0
    private var position: Int = 0
    private var adPage: String? = null
    private var adListener: VideoCallback? = null
    private var ecpmCallback: Callback<Int>? = null
    private var failCallback: Callback<String>? = null
    private var successCallback: Callback<CAdVideoData<*>>? = null
    private var skipCallback: VoidCallback? = null
    private var showCallback: VoidCallback? = null
    private var loadingDialog: AlertDialog? = null
    var timedOut = false
    var loadDone = false
    private var hasReward = false
    val handler = Handler(Looper.getMainLooper())
    val timeoutTask = Runnable { onTimeout() }

    private var activity: Activity? = null

    private fun onTimeout() {
        LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (!loadDone) {
            timedOut = true
            dismissLoadingDialog()
            getSkipCallback()?.call()
        }
    }

    private fun reportShow(hid: String) {
        try {
            UserRequestLoader.loadList(EventLogger.getEventId(), 4, hid to 5)
                .subscribe(SilentObserver())
        } catch (_: Throwable) {
        }
    }

    private fun reportReward(hid: String) {
        try {
            UserRequestLoader.loadList(EventLogger.getEventId(), 4, hid to 6)
                .subscribe(SilentObserver())
        } catch (_: Throwable) {
        }
    }

    private fun isBlocked(): Boolean {
        if (!UserManager.getInstance().isLogin()) {
            failCallback?.back(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return true
        }
        return false
    }

    private fun loadAd(group: ViewGroup?): RewardVideoLoader? {
        activity?.let { showLoadingDialog(it) }
        val config = BaseAdRequestConfig.Builder().setRequestPosId(requestPosId).setGoldPostion(false).setAdPage(adPage).setPosition(position).build()
        val activity = this.activity
        SdkAdLoader.loadVideo(activity, config, object : AdLoadListener<CAdVideoData<*>?> {
            override fun onAdLoad(adData: CAdVideoData<*>?) {
                loadDone = true
                handler.removeCallbacks(timeoutTask)
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (!timedOut) onVideoLoaded(adData)
                } else {
                    if (!timedOut) onVideoLoaded(adData)
                }
            }

            override fun onAdFail(error: String) {
                loadDone = true
                handler.removeCallbacks(timeoutTask)
                dismissLoadingDialog()
                failCallback?.back(error)
            }
        })
        LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + VmConf.loadConf().adTimeout)
        handler.postDelayed(timeoutTask, VmConf.loadConf().adTimeout * 1000L)
        return this
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun showLoadingDialog(activity: Activity) {
        this.dismissLoadingDialog()
        var dialog: AlertDialog? = null
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        dialog = builder.create()
        try {
            dialog!!.getWindow()?.setBackgroundDrawable(ColorDrawable())
            dialog.setCancelable(false)
            dialog.show()
            dialog.setContentView(R.layout.loading_alert)
            dialog.setCanceledOnTouchOutside(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loadingDialog = dialog
    }

    fun dismissLoadingDialog() {
        if (loadingDialog != null) {
            try {
                loadingDialog!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        loadingDialog = null
    }

    fun getSkipCallback(): VoidCallback? = skipCallback

    fun onVideoLoaded(adData: CAdVideoData<*>?) {
        LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        dismissLoadingDialog()
        if (adData == null) {
            failCallback?.back(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        } else {
            hasReward = false
            successCallback?.back(adData)
            LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            if (adData.getRenderType() == 1) {
                adData.showAd(activity)
                adData.setRewardAdListener(object : RewardAdListener {
                    override fun onVideoComplete() {
                    }

                    override fun onReward() {
                        hasReward = true
                    }

                    override fun onDownloadFinished() {
                    }

                    override fun onInstalled() {
                    }

                    override fun onAdShow() {
                        reportShow(adData.getConfig().hid ?: "")
                        showCallback?.call()
                    }

                    override fun onAdClick(view: View?) {
                    }

                    override fun onAdClose() {
                        if (hasReward) {
                            if (adListener != null) {
                                adListener!!.videoComplete(
                                    adData.getECPM().toInt(),
                                    adData.getConfig().adid,
                                    UserManager.getInstance().getUserId(),
                                    adData.getConfig().hid ?: ""
                                )
                            }
                            lastAdTime = System.currentTimeMillis()
                            reportReward(adData.getConfig().hid ?: "")
                        } else {
                            ecpmCallback?.back(adData.getECPM()?.toInt() ?: 0)
                        }
                    }

                    override fun onDownloadStart() {
                    }

                    override fun onDownloadPause() {
                    }

                    override fun onDownloadProgress(current: Long, total: Long) {
                    }
                })
            } else if (adData.getRenderType() == 2) {
                failCallback?.back(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    fun setFailCallback(failCallback: Callback<String>?): RewardVideoLoader? {
        this.failCallback = failCallback
        return this
    }

    fun setEcpmCallback(ecpmCallback: Callback<Int>?): RewardVideoLoader? {
        this.ecpmCallback = ecpmCallback
        return this
    }

    fun show(hid: String?): RewardVideoLoader? {
        if (isBlocked()) return this
        val now = System.currentTimeMillis()
        if (lastAdTime != 0L && now - lastAdTime <= VmConf.loadConf().scanVideoLimit * 1000) {
            val remainSeconds = VmConf.loadConf().scanVideoLimit - (now - lastAdTime) / 1000
            ToastUtil.show(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + remainSeconds + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            skipCallback?.call()
            return this
        }
        return loadAd(null)
    }

    fun showWithCallback(hid: String?, showCallback: VoidCallback?): RewardVideoLoader? {
        if (isBlocked()) return this
        val now = System.currentTimeMillis()
        if (lastAdTime != 0L && now - lastAdTime <= VmConf.loadConf().scanVideoLimit * 1000) {
            val remainSeconds = VmConf.loadConf().scanVideoLimit - (now - lastAdTime) / 1000
            ToastUtil.show(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + remainSeconds + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            skipCallback?.call()
            return this
        }
        hid?.let { AppUtil.record(it) }
        showCallback?.call()
        return loadAd(null)
    }

    fun setSkipCallback(callback: VoidCallback?): RewardVideoLoader? {
        this.skipCallback = callback
        return this
    }

    fun setShowCallback(callback: VoidCallback?): RewardVideoLoader? {
        this.showCallback = callback
        return this
    }

    companion object {
        private var lastAdTime: Long = 0

        fun setLastAdTime(t: Long) {
            lastAdTime = t
        }

        fun create(activity: Activity, adPage: String?, position: Int, adListener: VideoCallback?, requestPosId: Int): RewardVideoLoader {
            val rewardVideoLoader = RewardVideoLoader()
            rewardVideoLoader.activity = WeakReference<Activity>(activity).get()
            rewardVideoLoader.adPage = adPage
            rewardVideoLoader.position = position
            rewardVideoLoader.adListener = adListener
            rewardVideoLoader.requestPosId = requestPosId
            return rewardVideoLoader
        }
    }
}
