/*
 * Signs request data by joining the user id, the current time, the channel and any data with
 * decoded separators. It encrypts the joined text with key and returns it as Base64.
 */
package app.util

import android.util.Base64
import codec.StringDecoder
import config.AppConfig
import app.crypto.Cipher
import com.miletec.billion.application.App

object RequestSigner {
    @JvmField
    val key: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    init {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    fun sign(data: String): String {
        // The millisecond time at the moment of the call becomes part of the signed text.
        val timestamp = System.currentTimeMillis().toString()
        val plainText = StringBuilder().apply {
            append(App.user().userId)
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            append(timestamp)
            append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            append(AppConfig.get().channel)
            // Blank data is left out, and so is its separator.
            if (data.isNotBlank()) {
                append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                append(data)
            }
        }.toString()
        return try {
            val encrypted = Cipher.encrypt(plainText.toByteArray(), key)
            // URL-safe alphabet without line breaks
            Base64.encodeToString(encrypted, Base64.URL_SAFE or Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any encryption failure prints the stack trace and returns a decoded fallback string
            // instead of throwing.
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }
}
