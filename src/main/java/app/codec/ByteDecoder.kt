package app.codec

import android.util.Base64

/** Decodes Base64 text (given as its bytes) into the bytes it holds; the URL-safe alphabet when [urlSafe]. */
object ByteDecoder {
    /** Throws IllegalArgumentException when the text is not Base64. */
    @JvmStatic
    fun decode(input: ByteArray, urlSafe: Boolean): ByteArray =
        Base64.decode(input, if (urlSafe) Base64.URL_SAFE or Base64.NO_WRAP else Base64.DEFAULT)
}
