package listener

/** The answer to a permission request (PermissionRequester). */
interface PermissionCallback {
    fun onGranted()

    /** [shouldRationale]: the system would show its reason dialog; [fromSettings]: the answer came from the app's settings page. */
    fun onDenied(shouldRationale: Boolean, fromSettings: Boolean)
}
