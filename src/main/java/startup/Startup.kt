/*
 * Starts process-wide services from the Application. EventLogger is initialized first. Then two
 * receivers are registered on the application context, each flagged not exported: one for package
 * installs and replacements, and one for the system-dialog-close broadcast.
 */
package startup

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.tracking.EventLogger
import com.miletec.billion.component.broadcast.AppInstallReceiver
import com.miletec.billion.component.broadcast.ReceiverHomeWatcher

/** Starts the app's parts that run for its whole life: the event log and the broadcast receivers. */
object Startup {
    @JvmStatic
    fun init(app: Application) {
        EventLogger.init(app)
        val packages = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REPLACED)
            // Package broadcasts carry a package: data URI, so without this scheme the filter
            // would match none of them.
            addDataScheme("package")
        }
        ContextCompat.registerReceiver(app, AppInstallReceiver(), packages, ContextCompat.RECEIVER_NOT_EXPORTED)
        @Suppress("DEPRECATION")
        val home = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        ContextCompat.registerReceiver(app, ReceiverHomeWatcher(), home, ContextCompat.RECEIVER_NOT_EXPORTED)
    }
}
