package settings

import com.android.base.application.BaseApp

/** The settings of this build, as the application hands them in (BaseApp.getItem). */
object Settings {
    @Volatile
    private var current: AppSettings? = null

    @JvmStatic
    fun get(): AppSettings = current ?: BaseApp.instance().getSettings().also { current = it }

    object Initializer {
        @JvmStatic
        fun run() {
            current = BaseApp.instance().getSettings()
        }
    }
}
