package app.util

import android.content.Context
import com.coohua.adsdkgroup.hit.MidErType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.bugly.crashreport.CrashReport
import org.json.JSONObject

/** Reports what went wrong: exceptions to the crash reporter, start-up and login errors as analytics events. */
object ErrorReporter {

    @JvmStatic
    fun report(e: Throwable) {
        CrashReport.postCatchedException(e)
    }

    /** An error event with the user's and the device's state, named after its kind. */
    @JvmStatic
    fun report(
        context: Context, type: MidErType, adId: String?, accessKey: String?, userId: String?, wxCode: String?,
        position: String?, osVersion: String?, channel: String?, message: String?
    ) {
        val properties = JSONObject()
            .put("ad_id", adId)
            .put("access_key", accessKey)
            .put("user_id", userId)
            .put("wx_code", wxCode)
            .put("position", position)
            .put("os_version", osVersion)
            .put("channel", channel)
            .put("message", message)
        SensorsDataAPI.sharedInstance(context).track(type.name, properties)
    }
}
