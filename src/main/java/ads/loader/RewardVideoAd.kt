/*
 * Shows a full-screen reward video behind a cool-down shared by every instance. showAd compares
 * the time since the last rewarded close with the remote scanVideoLimit in seconds. It then either
 * requests a video or shows a wait toast and calls the limit callback. requestAd hands the request
 * to SdkAdLoader with a VideoAdListener, which shows render type 1 videos on the held activity and
 * attaches a reward listener. The reward callback fires only when the ad closes after onReward,
 * and that close restarts the cool-down through the companion's lastShowTime.
 */
package ads.loader

import com.miletec.billion.application.App
import android.app.Activity
import android.view.View
import app.locate.ConfigFlags
import app.tracking.EventLogger
import codec.StringDecoder
import com.android.base.helper.LogUtil
import com.android.base.helper.ToastUtil
import com.coohua.adsdkgroup.config.BaseAdRequestConfig
import com.coohua.adsdkgroup.loader.SdkAdLoader
import com.coohua.adsdkgroup.model.video.CAdVideoData
import com.miletec.billion.remote.model.VmConf
import ad.callback.VideoCallback
import callback.Callback
import util.MembershipChecker
import common.VideoLimitCallback
import listener.AdLoadListener
import listener.RewardAdListener
import java.lang.ref.WeakReference

class RewardVideoAd {
    private var adPage: String? = null
    private var position = 0
    private var posId = 0
    private var rewardCallback: VideoCallback? = null
    private var failCallback: Callback<String?>? = null
    private var loadCallback: Callback<CAdVideoData<*>?>? = null
    private var completeCallback: VideoLimitCallback? = null
    private var activity: Activity? = null

    /**
     * Checked first in showAd; when true, showAd returns without a request, toast or callback.
     */
    private fun isAdDisabled(): Boolean {
        return ConfigFlags.isRembEnabled()
    }

    fun setFailCallback(callback: Callback<String?>?): RewardVideoAd {
        failCallback = callback
        return this
    }


    // tips 提示弹窗
    fun showAd(tips: String?): RewardVideoAd {
        if (isAdDisabled()) {
            return this
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Milliseconds since the last rewarded close, compared below against the limit converted
        // from seconds.
        val elapsed = currentTimeMillis - lastShowTime
        val limitTime =
            VmConf.load().scanVideoLimit
        // lastShowTime is 0 until a rewarded close happens in this process, so the first show is
        // never throttled. Example: with a limit of 30 and a close 20 s ago, 20000 is not above
        // 30000, so the wait branch runs.
        if (lastShowTime == 0L || elapsed > limitTime * 1000) {
            // The tips text is toasted only when MembershipChecker accepts it; the request is made
            // either way.
            if (MembershipChecker.isValid(tips)) {
                ToastUtil.show(tips)
            }
            requestAd()
        } else {
            // Remaining seconds use integer division. Example: limit 30 and 12700 ms elapsed gives
            // 30 - 12 = 18.
            ToastUtil.show(
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + (limitTime - (elapsed / 1000)) +
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            // onLimit is the caller's signal that no video was requested because of the cool-down.
            if (completeCallback != null) {
                completeCallback?.onLimit()
            }
        }
        return this
    }

    private fun requestAd(): RewardVideoAd {
        val config =
            BaseAdRequestConfig.Builder().setRequestPosId(posId).setGoldPostion(false)
                .setAdPage(adPage).setPosition(position).build()
        LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        SdkAdLoader.loadFullScreenVideo(
            activity, config,
            VideoAdListener()
        )
        return this
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun getActivity(): Activity? {
        return activity
    }

    fun setCompleteCallback(callback: VideoLimitCallback?): RewardVideoAd {
        completeCallback = callback
        return this
    }

    internal inner class VideoAdListener : AdLoadListener<CAdVideoData<*>?> {
        override fun onAdLoad(data: CAdVideoData<*>?) {
            // A null result is reported through the fail callback with a fixed message, and the
            // load callback is skipped.
            if (data == null) {
                if (failCallback != null) {
                    failCallback!!.back(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                return
            } else {
                if (loadCallback != null) {
                    loadCallback!!.back(data)
                }
                LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                // Render type 1 is shown at once on the stored activity and then given a reward
                // listener. Type 2 is reported as a failure. Any other type is neither shown nor
                // reported.
                if (data.renderType == 1) {
                    data.showAd(getActivity())
                    data.setRewardAdListener(object : RewardAdListener {
                        // Per-show flag set by onReward and read at close, so the reward is paid
                        // only if the SDK granted it before the ad closed.
                        private var rewarded = false
                        override fun onVideoComplete() {}
                        override fun onAdShow() {
                            EventLogger.reportEvent(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                4,
                                5
                            )
                        }

                        override fun onAdClick(view: View?) {}
                        override fun onAdClose() {
                            // Closing without a reward, or without a reward callback, leaves
                            // lastShowTime unchanged, so a skipped video does not start the
                            // cool-down.
                            if (rewarded && rewardCallback != null) {
                                // The ad's eCPM is passed as the reward value, followed by 0, the
                                // current user id and an empty string.
                                val reward: Int = data.getECPM()
                                rewardCallback!!.videoComplete(
                                    reward,
                                    0,
                                    App.userId(),
                                    ""
                                )
                                // lastShowTime lives in the companion, so this restarts the
                                // cool-down for every RewardVideoAd, not just this one.
                                setLastShowTime(System.currentTimeMillis())
                                EventLogger.reportEvent(
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                    4,
                                    6
                                )
                            }
                        }

                        override fun onReward() {
                            rewarded = true
                        }

                        override fun onDownloadFinished() {}
                        override fun onInstalled() {}
                        override fun onAdSkip() {}
                        override fun onDownloadStart() {}
                        override fun onDownloadProgress(current: Long, total: Long) {}
                    })
                } else if (data.renderType == 2) {
                    if (failCallback != null) {
                        failCallback!!.back(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                }
            }
        }

        override fun onAdFail(message: String) {
            // The SDK's failure message is logged and then forwarded unchanged to the fail
            // callback.
            LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + message)
            if (failCallback != null) {
                failCallback!!.back(message)
            }
        }
    }

    companion object {
        /**
         * Time in epoch milliseconds of the last rewarded close; 0 means none yet.
         */
        private var lastShowTime: Long = 0
        fun create(
            activity: Activity,
            adPage: String?,
            position: Int,
            rewardCallback: VideoCallback?,
            posId: Int
        ): RewardVideoAd {
            val ad = RewardVideoAd()
            ad.setActivity(WeakReference(activity).get())
            ad.adPage = adPage
            ad.position = position
            ad.rewardCallback = rewardCallback
            ad.posId = posId
            return ad
        }

        fun setLastShowTime(time: Long) {
            lastShowTime = time
        }
    }
}
