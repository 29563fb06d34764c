package session

import com.android.base.application.BaseApp
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

/** Ties the analytics of this sign-in session to the app's install. */
object SessionTracker {
    @JvmStatic
    fun track(installId: String) {
        SensorsDataAPI.sharedInstance(BaseApp.instance()).login(installId)
    }
}
