/*
 * start() launches this service with a decoded action, and onHandleIntent runs initialize() on the
 * IntentService worker thread when the action equals ACTION_INITIALIZE. If startService throws,
 * the error goes to a periodic job on Oreo and later, or straight to ErrorReporter on older
 * devices.
 */
package com.miletec.billion.component.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import codec.StringDecoder
import app.device.DeviceVersion
import app.util.ErrorReporter

class InitializeService : IntentService(StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
	
	override fun onHandleIntent(intent: Intent?) {
		if (intent != null) {
			val action = intent.action
			if (ACTION_INITIALIZE == action) {
				initialize()
			}
		}
	}
	
	private fun initialize() {
	}
	
	companion object {
		private val ACTION_INITIALIZE = StringDecoder.decode(byteArrayOf(), byteArrayOf())
		
		fun start(context: Context) {
			val intent: Intent = Intent(context, InitializeService::class.java)
			try {
				// Setting the action inside the try sends a decode failure down the same fallback
				// path.
				intent.action = StringDecoder.decode(byteArrayOf(), byteArrayOf())
				context.startService(intent)
			} catch (e: Exception) {
				e.printStackTrace()
				if (DeviceVersion.isOreoOrLater()) {
					InitializeJobService.scheduleJob(context, e)
				} else {
					ErrorReporter.report(e)
				}
			}
		}
	}
}
