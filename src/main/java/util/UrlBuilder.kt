package util

import android.Manifest
import app.locate.LocationTracker
import permission.PermissionHelper

/** Acts on the user's permission answer at start-up. */
object UrlBuilder {

    /** With the location permission granted, the device's location is looked up for the server. */
    @JvmStatic
    fun handlePermissions(permissions: PermissionHelper) {
        if (permissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) LocationTracker.start()
    }
}
