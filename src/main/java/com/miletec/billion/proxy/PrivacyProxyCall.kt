package com.miletec.billion.proxy

import android.app.ActivityManager

/** The privacy-sensitive system queries the app makes, in one place. */
object PrivacyProxyCall {

    /** The ActivityManager queries; an empty list where the system answers none. */
    object Proxy {
        @JvmStatic
        fun getRunningAppProcesses(manager: ActivityManager): List<ActivityManager.RunningAppProcessInfo> =
            manager.runningAppProcesses ?: emptyList()

        @Suppress("DEPRECATION")
        @JvmStatic
        fun getRunningTasks(manager: ActivityManager, maxNum: Int): List<ActivityManager.RunningTaskInfo> =
            manager.getRunningTasks(maxNum) ?: emptyList()
    }
}
