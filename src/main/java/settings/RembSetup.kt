package settings

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings.Secure
import com.miletec.billion.application.App

/**
 * Sets up the remembered app config (AppConfigRemb): the build's keys and channel, and the device's
 * Android id.
 */
object RembSetup {
    var appKey = ""
        private set
    var appSecret = ""
        private set
    var productId = ""
        private set

    /** Takes the keys of this build. */
    @JvmStatic
    fun setup(context: Context, isNewUser: Boolean) {
        val settings = Settings.get()
        appKey = settings.getAppKey()
        appSecret = settings.getAppSecret()
        productId = settings.getProductId()
    }

    /** Notes the device's Android id in the app config. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun prepare(context: Context) {
        App.configRemb().setAndroidId(Secure.getString(context.contentResolver, Secure.ANDROID_ID) ?: "")
    }

    @JvmStatic
    fun channel(context: Context): String = Settings.get().getChannel()
}
