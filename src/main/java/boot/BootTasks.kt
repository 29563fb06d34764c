package boot

import com.miletec.billion.proxy.PrivacySentryHelper

/** What runs first when the app starts: the privacy guard, before anything asks the system for data. */
object BootTasks {
    @JvmStatic
    fun run() {
        PrivacySentryHelper.ensureSentryStarted()
        PrivacySentryHelper.startHooks()
    }
}
