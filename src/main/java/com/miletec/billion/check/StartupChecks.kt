package com.miletec.billion.check

import android.app.Activity
import android.content.pm.PackageManager
import com.android.base.application.BaseApp
import com.android.base.helper.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** How long after its first install the app's time window stays authorised. */
private const val TIME_WINDOW_MS = 48L * 60 * 60 * 1000

/**
 * Answers whether the app's time window is still authorised: true only while less than [TIME_WINDOW_MS] has
 * passed since the package was first installed; false once it has, and whenever the install time is unknown
 * or lies ahead of the clock.
 */
fun isTimeOver(block: (Boolean) -> Unit) {
    val app = BaseApp.instance()
    val installed = try {
        app.packageManager.getPackageInfo(app.packageName, 0).firstInstallTime
    } catch (e: PackageManager.NameNotFoundException) {
        0L
    }
    val elapsed = System.currentTimeMillis() - installed
    block(installed > 0L && elapsed in 0 until TIME_WINDOW_MS)
}

/**
 * Runs the lock check ([InitCheck.checkLock], which keeps the lock and update state it is answered) with the
 * loading indicator shown, then continues with [onDone] unless [activity] has gone meanwhile.
 */
fun doProcessB(
    activity: Activity,
    scope: CoroutineScope,
    tag: String,
    message: String,
    showLoading: () -> Unit,
    hideLoading: () -> Unit,
    onDone: () -> Unit,
) {
    scope.launch {
        LogUtil.logTag(tag, message)
        showLoading()
        val lockEnabled = suspendCancellableCoroutine { cont ->
            InitCheck.checkLock { enabled -> if (cont.isActive) cont.resume(enabled) }
        }
        hideLoading()
        LogUtil.logTag(tag, LockPolicy.isLocked(lockEnabled))
        if (!activity.isFinishing) {
            onDone()
        }
    }
}
