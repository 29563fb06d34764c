package app.locate

import app.codec.ByteDecoder
import app.codec.ByteStringUtil
import codec.StringDecoder

object TokenFactory {
    // 解码结果未使用
    init {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    private val prefix =
        StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf(),
        )

    @JvmStatic
    fun buildToken(
        user: String?,
        credential: String?,
    ): String {
        val encoded =
            prefix + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + credential +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + user
        val result = ByteDecoder.decode(ByteStringUtil.transform(encoded), false)
        return String(result)
    }
}
