package com.android.base.net

/** Which server environment the app talks to. */
object NetworkUtil {

    /** The server address in use (set from the saved environment at start-up), or null when none is set. */
    @JvmStatic
    fun networkType(): String? = NetConfig.getBaseUrl().takeIf { it.isNotEmpty() }
}
