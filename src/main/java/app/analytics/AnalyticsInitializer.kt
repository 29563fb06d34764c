/*
 * Starts analytics once per process: init logs a decoded message, starts the Sensors Data SDK,
 * sends a user and device profile through ProfileReporter, then initializes SdkInitializer with
 * the app key. Two flags stop init and the Sensors start from running twice.
 */
package app.analytics

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import codec.StringDecoder
import com.android.base.application.BaseApp
import com.android.base.helper.LogUtil
import com.android.base.net.NetConfig
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.miletec.billion.application.App
import com.miletec.billion.proxy.PrivacyProxyCall
import com.android.base.net.NetHelper
import config.AppConfig
import app.oaid.OaidManager
import profile.ProfileReporter
import sdk.SdkInitializer

object AnalyticsInitializer {
    /**
     * Set before any work in init, so a step that throws is not retried by a later call.
     */
    private var initialized = false
    /**
     * Kept apart from initialized because initSensorsData is public and can be called without
     * init.
     */
    private var sensorsInitialized = false

    @JvmStatic
    fun init() {
        if (initialized) return
        initialized = true
        LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        initSensorsData()
        reportUserProfile()
        SdkInitializer.init(BaseApp.instance(), AppConfig.getInstance().appKey)
    }

    /**
     * Sends ids (user id, or an empty string when there is no user, plus install, OAID, Android
     * and device ids) with OS level, app version, manufacturer and channel. Any exception is
     * printed and swallowed, so init goes on to SdkInitializer.
     */
    private fun reportUserProfile() {
        try {
            ProfileReporter.getInstance().reportProfile(
                App.user?.userId ?: "",
                App.configRemb().installId,
                App.user().userName,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                Build.VERSION.SDK_INT.toString(),
                AppConfig.getInstance().versionName,
                OaidManager.getOaid(),
                App.configRemb().getAndroidId(),
                Build.MANUFACTURER,
                NetHelper.getDeviceId(),
                AppConfig.getInstance().channel,
                BaseApp.instance()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun initSensorsData() {
        if (!sensorsInitialized) {
            val config = SAConfigOptions(NetConfig.getSensorsServerUrl())
            config.enableLog(false)
            SensorsDataAPI.startWithConfigOptions(BaseApp.instance(), config)
            // Set only after startWithConfigOptions returns, so if that call throws, the next call
            // tries again.
            sensorsInitialized = true
        }
    }

    /**
     * Matches this process's pid against the running app processes listed through
     * PrivacyProxyCall. Returns an empty string if no entry matches or the lookup throws.
     */
    fun getCurrentProcessName(context: Context): String {
        val pid = Process.myPid()
        val am = context.getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as ActivityManager
        try {
            for (process in PrivacyProxyCall.Proxy.getRunningAppProcesses(am)) {
                if (process.pid == pid) return process.processName
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
