package util

import android.webkit.CookieManager
import android.webkit.WebStorage
import storage.StorageDirs

/** Removes what the signed-out user leaves beyond the account itself: web logins and saved share cards. */
object UserDataCleaner {

    @JvmStatic
    fun clear() {
        try {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
            WebStorage.getInstance().deleteAllData()
        } catch (e: Exception) {
            // no WebView on this device: no web data to remove
            e.printStackTrace()
        }
        StorageDirs.getBaseDir().listFiles()?.forEach { it.deleteRecursively() }
    }
}
