package com.android.base.net

/**
 * The server address that every request goes to. App.configure sets it at start-up from the
 * saved setting, else from the built-in address.
 */
object NetConfig {
    @Volatile
    private var baseUrl = ""

    @JvmStatic
    fun setBaseUrl(url: String) {
        baseUrl = url
        ApiManager.getInstance().reset()
    }

    @JvmStatic
    fun getBaseUrl(): String = baseUrl

    /** The analytics events go to the app's own server. */
    @JvmStatic
    fun getSensorsServerUrl(): String = baseUrl
}
