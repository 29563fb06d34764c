/*
 * Matches each broadcast against two decoded action strings and takes the package name from the
 * intent data's scheme-specific part. It then looks that name up in a list shared through the
 * companion, which callers fill with register(). On a match, the entry's onInstalled() runs and
 * the entry removes itself with unregister(), so later broadcasts for that package find nothing.
 */
package com.miletec.billion.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import codec.StringDecoder
import com.android.base.helper.LogUtil
import install.InstalledApp
import util.ListUtils
import util.MembershipChecker

class AppInstallReceiver : BroadcastReceiver() {

	override fun onReceive(context: Context, intent: Intent) {
		val action = intent.action
		if (action == StringDecoder.decode(byteArrayOf(), byteArrayOf()) ||
					action == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
			val packageName = intent.data?.schemeSpecificPart
			if (packageName != null) {
				LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), packageName, " ", this)
				val app = findByPackage(packageName)
				LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), app, " ", installedApps.size)
				if (app != null) {
					LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), packageName)
					app.onInstalled()
					app.unregister()
				}
			}
		}
	}
	
	/**
	 * Returns the first registered app whose packageName() passes MembershipChecker.isSame against
	 * the name. It returns null when the list is empty or nothing matches.
	 */
	private fun findByPackage(packageName: String): InstalledApp? {
		val installedApps = installedApps
		if (ListUtils.isEmpty(installedApps)) return null
		for (app in installedApps) {
			if (MembershipChecker.isSame(app.packageName(), packageName)) {
				return app
			}
		}
		return null
	}

	companion object InstallRegistry {
		/**
		 * Duplicates are allowed, and unregister removes only the first equal entry, so an app
		 * registered twice can fire twice.
		 */
		private val installedApps = mutableListOf<InstalledApp>()

		fun InstalledApp.register() {
			installedApps.add(this)
		}

		fun InstalledApp.unregister(): Boolean {
			val removed = installedApps.remove(this)
			LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), this, " ", installedApps.size)
			return removed
		}
		
		@JvmStatic
		fun reset() {
			installedApps.clear()
		}
	}
}
