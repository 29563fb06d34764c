package profile

import android.content.Context
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/** Sends the user's profile (who, which install, which device and build) to SensorsData as profile properties. */
class ProfileReporter private constructor() {

    companion object {
        private val instance = ProfileReporter()

        @JvmStatic
        fun getInstance(): ProfileReporter = instance
    }

    /** Sets the profile of the user [userId] (the anonymous profile while it is empty); a null value is left out. */
    fun reportProfile(
        userId: String?,
        installId: String?,
        userName: String?,
        os: String?,
        osVersion: String?,
        versionName: String?,
        oaid: String?,
        androidId: String?,
        manufacturer: String?,
        deviceId: String?,
        channel: String?,
        context: Context,
    ) {
        val sensors = SensorsDataAPI.sharedInstance(context) ?: return
        if (!userId.isNullOrEmpty()) {
            sensors.login(userId)
        }
        sensors.profileSet(
            JSONObject()
                .put("user_id", userId)
                .put("install_id", installId)
                .put("user_name", userName)
                .put("os", os)
                .put("os_version", osVersion)
                .put("app_version", versionName)
                .put("oaid", oaid)
                .put("android_id", androidId)
                .put("manufacturer", manufacturer)
                .put("device_id", deviceId)
                .put("channel", channel)
        )
    }
}
