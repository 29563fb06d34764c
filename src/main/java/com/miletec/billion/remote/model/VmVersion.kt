/*
 * Holds the details of an app update and drives the prompt and download for it. The fields are
 * filled through the setters or createDefault, and isUpdatable decides whether any prompt is
 * shown. checkUpdate takes one of two paths: a flag of 1 gives the mandatory dialog, and any other
 * non-negative flag posts the optional dialog after a delay. Confirming either dialog stores the
 * returned popup in popupWithProgressBar before starting DownloadManager with the shared callback.
 * The callback then reads that popup to show and advance the progress bar, and dismisses it when
 * the download ends.
 */
package com.miletec.billion.remote.model

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import analytics.EventTracker
import com.android.base.helper.ToastUtil
import com.android.base.helper.DimenUtil
import com.miletec.billion.about_cocos.pop.NDialog
import com.miletec.billion.about_cocos.pop.PopupViews
import com.miletec.billion.model.BaseVm
import java.io.File
import download.DownloadManager
import download.FileDownloader
import codec.StringDecoder

class VmVersion : BaseVm() {
    private var desc: String? = null
    private var version: String? = null
    private var versionDot: String? = null
    private var updateFlag = 0
    var url: String? = null

    fun getVersion(): String? {
        return version
    }

    fun setDesc(desc: String?) {
        this.desc = desc
    }

    fun setVersion(version: String?) {
        this.version = version
    }

    fun setVersionDot(versionDot: String?) {
        this.versionDot = versionDot
    }

    fun setUpdateFlag(updateFlag: Int) {
        this.updateFlag = updateFlag
    }

    val isUpdatable: Boolean
        get() = version != null && !TextUtils.equals("", version) && version!!.toInt() > 113 && updateFlag >= 0

    /**
     * These UI references are marked transient, so serializers that honor the JVM modifier skip
     * them.
     */
    @Transient
    private var popupWithProgressBar: PopupViews? = null

    @Transient
    private var activity: Activity? = null

    @Transient
    private var handler: Handler? = null

    private val callback: FileDownloader.Callback = object : FileDownloader.Callback {
        override fun onStart(total: Long) {
            // The activity is only set by checkUpdate or showUpdateDialog, and the popup only
            // after a dialog is confirmed.
            if (activity == null || popupWithProgressBar == null) return

            val progressBar = popupWithProgressBar?.progressBar
            if (progressBar != null) {
                progressBar.visibility = View.VISIBLE
            }

            val view = popupWithProgressBar?.view
            if (view != null) {
                val layoutParams = view.layoutParams
                (layoutParams as RelativeLayout.LayoutParams).topMargin = DimenUtil.dpToPx(18)
            }
        }

        override fun onProgress(current: Long, total: Long) {
            if (popupWithProgressBar == null) {
                return
            }
            // Skipping a zero total avoids division by zero when the size is unknown.
            if (total == 0L) {
                return
            }
            // pause one second before each progress update
            runCatching {
                Thread.sleep(1000)
            }
            // The product is computed as a Long before toInt, so it cannot overflow Int. For
            // example, 512 of 2048 gives 25.
            val progress = (100 * current / total).toInt()
            val progressBar = popupWithProgressBar?.progressBar
            progressBar?.progress = progress
        }

        override fun onFailure(error: String) {
            // Success and failure both just close the popup; the downloaded File is not used here.
            popupWithProgressBar?.popup?.dismiss()
        }

        override fun onSuccess(file: File) {
            popupWithProgressBar?.popup?.dismiss()
        }
    }

    fun showUpdateDialog(activity: Activity) {
        this.activity = activity
        NDialog.updateNormal(activity, desc, versionDot, {
                // 开始下载
                popupWithProgressBar = it
                DownloadManager.getInstance().download(url, version, callback)

                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                EventTracker.trackStringPair(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            },
            {
                // 取消
            }
        )
    }

    fun checkUpdate(activity: Activity?) {
        // The activity is stored before the null check, so a null argument clears the previous
        // reference.
        this@VmVersion.activity = activity
        activity ?: return

        if (!isUpdatable) return

        if (updateFlag == 1) {
            NDialog.updateMust(
                activity, desc, versionDot,
                { // 确定
                    // 开始下载
                    popupWithProgressBar = it
                    DownloadManager.getInstance().download(url, version, callback)

                    ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    EventTracker.trackStringPair(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                },
                { // 取消
                    // 退出程序
                    EventTracker.trackStringPair(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    // Declining a mandatory update closes the activity.
                    activity.finish()
                }
            )
        } else {
            if (handler == null) {
                // The no-argument Handler binds to the calling thread's Looper, so this must run
                // on a thread that has one; the Handler is then reused.
                handler = Handler()
            }

            handler?.postDelayed({showUpdateDialog(activity)}, 2000)
        }
    }

    companion object {
        fun createDefault(): VmVersion {
            val vmVersion = VmVersion()
            vmVersion.desc = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            vmVersion.version = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            vmVersion.versionDot = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            // A flag of 1 sends this default down the mandatory-update path in checkUpdate.
            vmVersion.updateFlag = 1
            vmVersion.url = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            return vmVersion
        }
    }

}
