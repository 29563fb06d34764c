package app.codec

/** Text to the bytes a [ByteDecoder] reads. */
object ByteStringUtil {
    @JvmStatic
    fun transform(text: String): ByteArray = text.toByteArray(Charsets.US_ASCII)
}
