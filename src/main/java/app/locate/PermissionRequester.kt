/*
 * Drives runtime permission requests for a splash activity and routes the platform's results back
 * to the callers. requestPermissions asks for any missing permissions under request code 3000.
 * onRequestPermissionsResult then continues through afterPermissionGranted, asks again, or opens
 * the app settings screen, and reports the outcome through the single pendingCallback. Codes 3001
 * to 3004 are single-permission flows: openAppSettings stores a PermissionCallback under its
 * request code, and either result method removes it with takeCallback before notifying it. All of
 * this state lives in one singleton, so every activity that calls in shares it.
 */
package app.locate

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.SparseArray
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.util.ErrorReporter
import com.android.base.helper.ToastUtil
import com.miletec.billion.about_cocos.base.BaseAdaptActivity
import com.miletec.billion.about_cocos.pager.SplashActivity
import codec.StringDecoder
import listener.PermissionCallback
import callback.Callback
import util.MembershipChecker
import java.util.ArrayList

object PermissionRequester {

    /**
     * Receives a decoded status string from the 3000 flow; it is set to null on the paths that
     * finish the flow.
     */
    private var pendingCallback: Callback<String>? = null
    /**
     * Entries are added only by openAppSettings with a non-null callback, and removed when a
     * result for that code arrives or clearCallbacks runs.
     */
    private val callbacks = SparseArray<PermissionCallback>()
    /**
     * Counts empty result arrays for code 3000; nothing here resets it, so the count carries over
     * from one flow to the next.
     */
    private var retryCount = 0

    /**
     * Get-and-remove means each stored callback fires at most once; a second result for the same
     * code finds null and notifies no one.
     */
    private fun takeCallback(requestCode: Int): PermissionCallback? {
        val cb = callbacks.get(requestCode)
        callbacks.delete(requestCode)
        return cb
    }

    /**
     * Handles the return from the settings screen, where no grant array is delivered, so it checks
     * the permission again directly; passing true as the second onDenied argument marks this
     * settings-return path.
     */
    private fun onSinglePermissionResult(activity: BaseAdaptActivity, requestCode: Int, permission: String) {
        val cb = takeCallback(requestCode)
        cb?.let {
            if (hasPermissions(activity, permission)) {
                it.onGranted()
            } else {
                val retry = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                it.onDenied(retry, true)
            }
        }
    }

    /**
     * Reads only the first grant result, so it fits single-permission requests; an empty array
     * counts as a denial, and false marks the dialog path as opposed to the settings path.
     */
    private fun handleResult(requestCode: Int, grantResults: IntArray, shouldRationale: Boolean) {
        val cb = takeCallback(requestCode)
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cb?.onGranted()
        } else {
            cb?.onDenied(shouldRationale, false)
        }
    }

    /**
     * Returning from settings with code 3000 rechecks the whole set with fromNotification true, so
     * pendingCallback is notified even when everything is now granted; codes not listed are
     * ignored.
     */
    fun onActivityResult(activity: SplashActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            3000 -> {
                requestPermissions(activity, true)
            }
            3001 -> {
                onSinglePermissionResult(activity, requestCode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            3002 -> {
                onSinglePermissionResult(activity, requestCode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            3003 -> {
                onSinglePermissionResult(activity, requestCode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            3004 -> {
                onSinglePermissionResult(activity, requestCode, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }
    }

    /**
     * For 3000 the loop stops at the first denied entry. Example: grants [GRANTED, DENIED] stops
     * at i=1 and checks permissions[1]. If the system would still show a rationale, it asks again;
     * otherwise it opens settings with code 3000, whose return reaches onActivityResult.
     */
    fun onRequestPermissionsResult(activity: SplashActivity, requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        when (requestCode) {
            3000 -> {
                if (grantResults.isNotEmpty()) {
                    var allGranted = true
                    for (i in grantResults.indices) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            allGranted = false
                            val perm = permissions[i].orEmpty()
                            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                                requestPermissions(activity)
                            } else {
                                PermissionRequester.openAppSettings(activity, requestCode)
                                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                pendingCallback?.back(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                pendingCallback = null
                            }
                            break
                        }
                    }

                    // When not all are granted, pendingCallback is notified but kept, unless the
                    // settings branch already cleared it, so a later re-request can still report
                    // to it.
                    if (allGranted) {
                        pendingCallback?.back(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        pendingCallback = null
                        activity.afterPermissionGranted()
                    } else {
                        pendingCallback?.back(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                } else {
                    // Empty results: ask again, after more than three attempts send the user to the app settings
                    retryCount++
                    if (retryCount > 3) {
                        // retryCount is compared after incrementing, so empty results 1 to 3
                        // request again and the fourth and later ones open settings.
                        PermissionRequester.openAppSettings(activity, 3000)
                        ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        ErrorReporter.report(Exception(StringDecoder.decode(byteArrayOf(), byteArrayOf())))
                    } else {
                        requestPermissions(activity)
                    }
                }
            }
            // The rationale flag is read now, after the dialog closes, and passed with the grant
            // array to handleResult.
            3001 -> {
                handleResult(requestCode, grantResults, ActivityCompat.shouldShowRequestPermissionRationale(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            }
            3002 -> {
                handleResult(requestCode, grantResults, ActivityCompat.shouldShowRequestPermissionRationale(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            }
            3003 -> {
                handleResult(requestCode, grantResults, ActivityCompat.shouldShowRequestPermissionRationale(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            }
            3004 -> {
                handleResult(requestCode, grantResults, ActivityCompat.shouldShowRequestPermissionRationale(activity, StringDecoder.decode(byteArrayOf(), byteArrayOf())))
            }
        }
    }

    /**
     * Collects the permissions not yet held. If none remain, it notifies pendingCallback only when
     * fromNotification is true, clears it, and continues through afterPermissionGranted. Otherwise
     * it requests just the missing ones. Before Android M, permissions are granted at install
     * time, so it continues directly.
     */
    fun requestPermissions(activity: SplashActivity, fromNotification: Boolean = false) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissions = arrayOf<String>()
            val needRequest = ArrayList<String>()
            for (it in permissions) {
                if (!PermissionRequester.hasPermissions(activity, it)) {
                    needRequest.add(it)
                }
            }
            if (needRequest.isEmpty()) {
                if (fromNotification) {
                    pendingCallback?.back(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                pendingCallback = null
                activity.afterPermissionGranted()
            } else {
                // The answer arrives in onRequestPermissionsResult under code 3000.
                ActivityCompat.requestPermissions(activity, needRequest.toTypedArray(), 3000)
            }
        } else {
            activity.afterPermissionGranted()
            pendingCallback = null
        }
    }

    /**
     * Check whether the given permissions have been granted
     *
     * @param context activity used for the check; `null` yields `false`
     * @param permissions permission names; those rejected by [MembershipChecker] are skipped
     * @return `true` if all permissions are granted.
     */
    fun hasPermissions(context: BaseAdaptActivity?, vararg permissions: String): Boolean {
        context ?: return false
        // Returns false at the first ungranted permission; with no permissions, or all of them
        // skipped, the result is true.
        for (permission in permissions) {
            if (!MembershipChecker.shouldCheck(permission)) {
                continue
            }
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun clearCallbacks() {
        callbacks.clear()
    }

    /**
     * A null context returns before anything is stored. The callback is stored first so that
     * onActivityResult can route the result for requestCode back to it, and then an activity is
     * started for that result.
     */
    fun openAppSettings(context: BaseAdaptActivity?, requestCode: Int, callback: PermissionCallback? = null) {
        context ?: return
        if (callback != null) {
            callbacks.put(requestCode, callback)
        }
        val intent = Intent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        // fromParts with a null fragment builds an opaque URI whose scheme-specific part is this
        // app's package name.
        val uri = Uri.fromParts(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            context.packageName,
            null
        )
        intent.data = uri
        context.startActivityForResult(intent, requestCode)
    }

}
