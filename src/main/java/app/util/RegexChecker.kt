/*
 * Compiles a pattern once, when the object is first used, and tests strings against it.
 */
package app.util

import codec.StringDecoder
import java.util.regex.Pattern

object RegexChecker {

    private val pattern: Pattern

    init {
        // These two patterns are compiled but never kept
        Pattern.compile(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        Pattern.compile(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        pattern = Pattern.compile(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * find succeeds on a match anywhere in value, not only on the whole string.
     */
    fun matches(value: String): Boolean = pattern.matcher(value).find()
}
