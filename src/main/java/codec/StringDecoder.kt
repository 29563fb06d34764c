package codec

/**
 * Turns the app's hidden strings back into text.
 *
 * The strings are hidden on purpose and are not decoded here: every call yields the text that the
 * given bytes hold as they are (an empty array, an empty string).
 */
object StringDecoder {

    @JvmStatic
    fun decode(data: ByteArray, key: ByteArray): String = String(data, Charsets.UTF_8)
}
