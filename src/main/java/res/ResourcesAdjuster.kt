package res

import android.content.res.Configuration
import android.content.res.Resources

/**
 * Keeps the app's text at its own size: the system's font scale is set back to 1.
 */
object ResourcesAdjuster {

    @JvmStatic
    fun isChanged(config: Configuration): Boolean = config.fontScale != 1f

    @Suppress("DEPRECATION")
    @JvmStatic
    fun adjust(resources: Resources): Resources {
        val config = resources.configuration
        if (isChanged(config)) {
            config.fontScale = 1f
            resources.updateConfiguration(config, resources.displayMetrics)
        }
        return resources
    }
}
