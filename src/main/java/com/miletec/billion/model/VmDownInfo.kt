/*
 * Describes a downloadable app parsed from JSON (package, name, logo, download link, task id) and
 * reacts when it is installed. onInstalled sends the task id through FriendInfoLoader. On success
 * it logs the package name and calls the UI listener if one is set.
 */
package com.miletec.billion.model

import com.android.base.helper.LogUtil
import com.google.gson.annotations.SerializedName
import com.miletec.billion.remote.base.BaseObserver
import com.miletec.billion.remote.loader.FriendInfoLoader
import com.miletec.billion.remote.model.StabilityMarker
import codec.StringDecoder
import install.InstalledApp
import listener.UiChangeListener
import util.MembershipChecker

class VmDownInfo : BaseVm(), InstalledApp {
    /**
     * JSON key productBagName fills this field, which packageName() returns.
     */
    @SerializedName("productBagName")
    @JvmField
    var pkgName: String? = null
    @JvmField
    var productName: String? = null
    @JvmField
    var logoPic: String? = null
    @JvmField
    var download: String? = null

    @JvmField
    var taskId: String? = null

    override fun packageName(): String? {
        return pkgName
    }

    // Reports the installed task, then notifies the UI listener
    override fun onInstalled() {
        // Nothing is sent unless MembershipChecker accepts the task id; a non-numeric id makes
        // toInt throw, and the catch below prints the trace.
        if (MembershipChecker.isValid(taskId)) {
            try {
                FriendInfoLoader.fetchInfo(taskId!!.toInt())
                    .subscribe(object : BaseObserver<StabilityMarker>(null) {
                        override fun onSuccess(result: StabilityMarker?) {
                            LogUtil.log(
                                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                                packageName()
                            )
                            // The listener is transient, so after deserialization it is null and
                            // success only logs.
                            if (uiChangeListener != null) {
                                uiChangeListener!!.onChange()
                            }
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    @kotlin.jvm.Transient
    private var uiChangeListener: UiChangeListener? = null
}
