/*
 * Stores one on/off flag in Pref under a decoded key that both methods share.
 */
package app.util

import codec.StringDecoder
import com.android.base.helper.Pref

object BooleanPrefs {
    @JvmStatic
    fun isEnabled(): Boolean = Pref.getBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)

    fun setEnabled(enabled: Boolean) {
        Pref.edit().putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), enabled).apply()
    }
}
