/*
 * Registers one low-importance, non-vibrating notification channel on Android 8.0 and later and
 * returns its id for building notifications. The notification manager is fetched once, when the
 * object is first used. ensureChannel can be called before every notification, since createChannel
 * skips an id that is already registered.
 */
package com.miletec.billion.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import com.android.base.application.BaseApp
import codec.StringDecoder

object NotificationChannels {

    private val notificationManager =
        BaseApp.instance().getSystemService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as NotificationManager

    private fun createChannel(channelId: String, channelName: String, notificationImportance: Int, enableVibration: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // An id that is already registered is left as it is, so repeated calls do nothing.
        if (notificationManager.getNotificationChannel(channelId)!=null) return

        val notificationChannel = NotificationChannel(channelId, channelName, notificationImportance).apply {
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            enableVibration(enableVibration)
        }
        notificationManager.createNotificationChannel(notificationChannel)
    }

    private val CHANNEL_ID = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    fun ensureChannel(): String {
        // Channels exist only from API 26, so older devices get the id without any registration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return CHANNEL_ID
        }
        val channelId = CHANNEL_ID
        createChannel(channelId, StringDecoder.decode(byteArrayOf(), byteArrayOf()), NotificationManager.IMPORTANCE_LOW, false)
        return channelId
    }

}
