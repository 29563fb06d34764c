/*
 * Loads and shows a rewarded video ad through SdkAdLoader, with a blocking loading dialog on
 * screen and a main-thread timeout from VmConf racing the request. A caller builds an instance
 * with create, attaches callbacks through the chainable setters, then calls show or
 * showWithCallback. Both reject anonymous users and enforce a cooldown since the last rewarded
 * close before calling loadAd. The load listener and the timeout share the loadDone and timedOut
 * flags, so whichever finishes first decides whether the ad result or the skip callback reaches
 * the caller.
 */
package ads.loader

import android.app.Activity
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import util.AppUtil
import com.android.base.helper.LogUtil
import com.android.base.helper.ToastUtil
import com.coohua.adsdkgroup.config.BaseAdRequestConfig
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.coohua.adsdkgroup.model.video.CAdVideoData
import com.miletec.billion.R
import com.miletec.billion.remote.base.SilentObserver
import com.miletec.billion.remote.loader.UserRequestLoader
import com.miletec.billion.remote.model.VmConf
import ad.callback.VideoCallback
import app.tracking.EventLogger
import com.miletec.billion.application.App
import codec.StringDecoder
import listener.AdLoadListener
import listener.RewardAdListener
import callback.Callback
import callback.Action
import java.lang.ref.WeakReference

class RewardVideoLoader {
    private var requestPosId: Int = 0
    private var position: Int = 0
    private var adPage: String? = null
    private var adListener: VideoCallback? = null
    private var ecpmCallback: Callback<Int>? = null
    private var failCallback: Callback<String>? = null
    private var successCallback: Callback<CAdVideoData<*>>? = null
    private var skipCallback: Action? = null
    private var showCallback: Action? = null
    private var loadingDialog: AlertDialog? = null
    /**
     * Set only by onTimeout while loadDone is still false; once set, a later onAdLoad still
     * cancels the timer but never reaches onVideoLoaded.
     */
    var timedOut = false
    /**
     * Set by both listener branches so that a timeout firing after the result arrived does
     * nothing.
     */
    var loadDone = false
    /**
     * Reset in onVideoLoaded before each show, set by onReward, and read in onAdClose to choose
     * between the reward path and the eCPM-only path.
     */
    private var hasReward = false
    /**
     * Bound to the main looper, so timeoutTask and the dialog dismissal it triggers run on the UI
     * thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as one field so removeCallbacks in the listener can cancel exactly the instance posted
     * by loadAd.
     */
    val timeoutTask = Runnable { onTimeout() }

    private var activity: Activity? = null

    /**
     * Fires after adTimeout seconds; if no result has arrived, it marks the load as timed out,
     * closes the dialog and runs the skip callback instead of a fail callback.
     */
    private fun onTimeout() {
        LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (!loadDone) {
            timedOut = true
            dismissLoadingDialog()
            getSkipCallback()?.run()
        }
    }

    /**
     * Sends an event pairing the hid with code 5; anything thrown while building the request is
     * swallowed so reporting never interrupts the ad flow.
     */
    private fun reportShow(hid: String) {
        try {
            UserRequestLoader.loadList(EventLogger.getEventId(), 4, hid to 5)
                .subscribe(SilentObserver())
        } catch (_: Throwable) {
        }
    }

    /**
     * Same as reportShow, but it pairs the hid with code 6 and is sent only after a rewarded
     * close.
     */
    private fun reportReward(hid: String) {
        try {
            UserRequestLoader.loadList(EventLogger.getEventId(), 4, hid to 6)
                .subscribe(SilentObserver())
        } catch (_: Throwable) {
        }
    }

    /**
     * For anonymous users it reports failure through failCallback and returns true, and the show
     * methods then return without loading.
     */
    private fun isBlocked(): Boolean {
        if (App.isAnonymous()) {
            failCallback?.back(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return true
        }
        return false
    }

    /**
     * The timer is posted after loadVideo returns, so a result delivered synchronously inside
     * loadVideo leaves the timer pending, and the loadDone check in onTimeout then keeps it from
     * acting.
     */
    private fun loadAd(group: ViewGroup?): RewardVideoLoader? {
        activity?.let { showLoadingDialog(it) }
        val config = BaseAdRequestConfig.Builder().setRequestPosId(requestPosId).setGoldPostion(false).setAdPage(adPage).setPosition(position).build()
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

            // Failure bypasses the timedOut check, so failCallback can still fire after a timeout
            // has already run the skip callback.
            override fun onAdFail(error: String) {
                loadDone = true
                handler.removeCallbacks(timeoutTask)
                dismissLoadingDialog()
                failCallback?.back(error)
            }
        })
        LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + VmConf.load().adTimeout)
        // adTimeout is in seconds; for example, 8 posts the task 8000 ms later.
        handler.postDelayed(timeoutTask, VmConf.load().adTimeout * 1000L)
        return this
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    /**
     * Any earlier dialog is dismissed first so only one is tracked. The content view is set after
     * show(), replacing the layout the dialog installs when shown.
     */
    fun showLoadingDialog(activity: Activity) {
        this.dismissLoadingDialog()
        val dialog = AlertDialog.Builder(activity).create()
        try {
            dialog.getWindow()?.setBackgroundDrawable(ColorDrawable())
            dialog.setCancelable(false)
            dialog.show()
            dialog.setContentView(R.layout.loading_alert)
            dialog.setCanceledOnTouchOutside(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Stored even if setup threw, so dismissLoadingDialog can still try to close it.
        loadingDialog = dialog
    }

    /**
     * The reference is cleared even when dismiss throws, so later calls do not retry a broken
     * dialog.
     */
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

    fun getSkipCallback(): Action? = skipCallback

    /**
     * A null result goes to failCallback. Otherwise successCallback runs before anything is
     * displayed. Render type 1 is shown here, type 2 is reported as a failure, and any other type
     * gets only the success callback.
     */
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
                        showCallback?.run()
                    }

                    override fun onAdClick(view: View?) {
                    }

                    // A rewarded close passes the eCPM, adid, user id and hid to adListener,
                    // starts the cooldown and reports the reward. An unrewarded close only hands
                    // the eCPM to ecpmCallback.
                    override fun onAdClose() {
                        if (hasReward) {
                            if (adListener != null) {
                                adListener!!.videoComplete(
                                    adData.getECPM(),
                                    adData.getConfig().adid,
                                    App.userId(),
                                    adData.getConfig().hid ?: ""
                                )
                            }
                            lastAdTime = System.currentTimeMillis()
                            reportReward(adData.getConfig().hid ?: "")
                        } else {
                            ecpmCallback?.back(adData.getECPM())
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

    /**
     * lastAdTime 0 means no rewarded close yet, so there is no cooldown. Example: with
     * scanVideoLimit 30 and 12.9 s elapsed, 12900 <= 30000, and remainSeconds is 30 - 12 = 18
     * because the division truncates; the toast shows 18 and the skip callback runs.
     */
    fun show(hid: String?): RewardVideoLoader? {
        if (isBlocked()) return this
        val now = System.currentTimeMillis()
        if (lastAdTime != 0L && now - lastAdTime <= VmConf.load().scanVideoLimit * 1000) {
            val remainSeconds = VmConf.load().scanVideoLimit - (now - lastAdTime) / 1000
            ToastUtil.show(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + remainSeconds + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            skipCallback?.run()
            return this
        }
        return loadAd(null)
    }

    /**
     * Same gate as show. On success it also records the hid and runs the passed action immediately
     * before loading. The field set by setShowCallback runs later, from onAdShow.
     */
    fun showWithCallback(hid: String?, showCallback: Action?): RewardVideoLoader? {
        if (isBlocked()) return this
        val now = System.currentTimeMillis()
        if (lastAdTime != 0L && now - lastAdTime <= VmConf.load().scanVideoLimit * 1000) {
            val remainSeconds = VmConf.load().scanVideoLimit - (now - lastAdTime) / 1000
            ToastUtil.show(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + remainSeconds + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            skipCallback?.run()
            return this
        }
        hid?.let { AppUtil.record(it) }
        showCallback?.run()
        return loadAd(null)
    }

    fun setSkipCallback(callback: Action?): RewardVideoLoader? {
        this.skipCallback = callback
        return this
    }

    fun setShowCallback(callback: Action?): RewardVideoLoader? {
        this.showCallback = callback
        return this
    }

    companion object {
        /**
         * Shared by every instance in the process, so one rewarded close starts the cooldown for
         * all loaders.
         */
        private var lastAdTime: Long = 0

        /**
         * Setting 0 turns the cooldown off until the next rewarded close.
         */
        fun setLastAdTime(t: Long) {
            lastAdTime = t
        }

        /**
         * Stores the activity and the request parameters that loadAd copies into its
         * BaseAdRequestConfig. Callbacks are not set here and must be attached before show.
         */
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
