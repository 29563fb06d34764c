/*
 * Runs a foreground service that shows a persistent notification with a custom layout.
 * onStartCommand reads a RefreshOpportunity from the intent. It builds a NotificationConfig on the
 * IO dispatcher, then returns to the main scope to fill the shared RemoteViews, build the
 * notification and call startForeground with a fixed id. Tapping the layout's container fires a
 * prebuilt PendingIntent for the permanent-notification outside event.
 */
package com.miletec.billion.notification

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.android.base.application.BaseApp
import com.android.base.helper.LogUtil
import com.miletec.billion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import codec.StringDecoder

class MainNotificationServices : Service() {

    companion object {

        private val tag = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * The id is fixed, so each startForeground call replaces the same notification instead of
         * adding another one.
         */
        fun getNotificationId(): Int {
            return 20000
        }

        /**
         * Lives in the companion, so this one scope is shared by every instance of the service.
         */
        private val serviceScope: CoroutineScope = MainScope()
    }

    /**
     * Created once per service instance and reused, so every rebuild writes into the same
     * RemoteViews object.
     */
    private val remoteViews by lazy {
        RemoteViews(BaseApp.instance().packageName, R.layout.layout_notification_bar)
    }

    val pendingIntentFlag by lazy {
        // FLAG_IMMUTABLE exists from API 23. On older releases only FLAG_UPDATE_CURRENT is set,
        // which updates the extras of an existing matching PendingIntent.
        if (Build.VERSION.SDK_INT >= 23) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

    /**
     * Built when the service is constructed, with request code 10001. It reads pendingIntentFlag,
     * which is declared above it, so its lazy delegate already exists.
     */
    private val contentIntent = PendingIntent.getActivity(
        BaseApp.instance(),
        10001,
        OutsideEventIntentFactory.createIntent(
            BaseApp.instance(),
            OutsideEvent.PermanentNotificationDefault
        ),
        pendingIntentFlag
    )

    fun buildNotification(config: NotificationConfig): Notification {
        val build =
            NotificationCompat.Builder(BaseApp.instance(), NotificationChannels.ensureChannel())
                .setSmallIcon(R.drawable.ic_status_default)
                .setCustomContentView(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(false)

        // The views are filled in before build() is called, and build() is when the builder uses
        // the content view it was given.
        remoteViews.setTextViewText(R.id.title, config.title)
        remoteViews.setTextViewText(R.id.info, config.content)
        remoteViews.setOnClickPendingIntent(R.id.container, contentIntent)
        return build.build()
    }

    /**
     * Writes the app name and the touch-to-exit string resources into the object returned by
     * NotificationConfig.getInstance().
     */
    fun createNotificationInfo(opportunity: RefreshOpportunity): NotificationConfig {
        val config = NotificationConfig.getInstance()
        config.title = BaseApp.instance().getString(R.string.app_name)
        config.content = BaseApp.instance().getString(R.string.touch_to_exit)
        return config
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.logArgs(
            tag,
            "${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$intent${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$flags${StringDecoder.decode(byteArrayOf(), byteArrayOf())}$startId"
        )

        val opportunity = intent?.getSerializableExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        // A null intent, a missing extra or an extra of another type each fall back to
        // RefreshOpportunity.Init.
        val refreshOpportunity = (opportunity as? RefreshOpportunity) ?: RefreshOpportunity.Init

        serviceScope.launch {
            // Any exception from building the config or notification, or from startForeground, is
            // caught here, and the coroutine then ends without posting a notification.
            runCatching {
                // The config is built off the main thread, and withContext resumes on the main
                // dispatcher for the RemoteViews and startForeground calls.
                val tPermanentNotificationInfo: NotificationConfig = withContext(Dispatchers.IO) {
                    createNotificationInfo(refreshOpportunity)
                }

                val buildNotification = buildNotification(tPermanentNotificationInfo)

                startForeground(getNotificationId(), buildNotification)
            }
        }
        // Runs as soon as launch returns, usually before the coroutine has built the notification.
        LogUtil.log(
            tag,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + refreshOpportunity
        )
        // If the process is killed, the system does not recreate the service until a new start
        // intent arrives.
        return START_NOT_STICKY
    }

    /**
     * Returning null means clients cannot bind, so the service is used only through start
     * commands.
     */
    override fun onBind(intent: Intent?): Binder? {
        return null
    }
}
