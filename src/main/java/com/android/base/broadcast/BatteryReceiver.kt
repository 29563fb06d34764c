/*
 * onReceive keeps only battery-changed intents, in a volatile field, so the static getters on
 * other threads see the newest one. Until one arrives, each read registers a null receiver to
 * fetch the sticky intent, and that result is not stored in last.
 */
package com.android.base.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.android.base.application.BaseApp

/**
 * The battery's charge (percent) and status (BatteryManager.BATTERY_STATUS_*), from the last battery broadcast
 * it received, else from the system's sticky one; -1 / unknown while the system gives none.
 */
class BatteryReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
            last = intent
        }
    }

    companion object {
        @Volatile
        private var last: Intent? = null

        private fun battery(): Intent? =
            last ?: BaseApp.instance().registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

        @JvmStatic
        val level: Int
            get() {
                val intent = battery() ?: return -1
                val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // Scaled to a percent with integer division: level 45 of scale 50 gives 90. A
                // missing level or a scale of zero or less gives -1.
                return if (level < 0 || scale <= 0) -1 else level * 100 / scale
            }

        @JvmStatic
        val status: Int
            get() = battery()?.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                ?: BatteryManager.BATTERY_STATUS_UNKNOWN
    }
}
