/*
 * Checks identity numbers of 15 or 18 characters by recomputing the final check character from a
 * weighted sum of the first 17 digits. isValidAny routes 15-character input through upgradeTo18,
 * which widens the birth year and appends a computed check character, then hands every result to
 * isValid18. Both paths run the same chain: matchesPattern, then toDigitArray, then weightedSum,
 * then getCheckCode. The only state the methods share is the immutable weights array, so one
 * instance can serve repeated calls.
 */
package com.miletec.billion.utils.idcard

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import codec.StringDecoder

/**
 * 中国大陆身份证号验证工具类
 */
class IdCardValidator {

    init {
        // 解密结果未被使用
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * One weight per position of the 17-digit body; weightedSum returns 0 unless its input has
     * exactly this many (17) entries. With every digit 1, the sum is the total of these weights,
     * 100, and 100 rem 11 is 1.
     */
    private val weights: IntArray = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)

    init {
        // 解密结果未被使用
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * 验证身份证号是否合法(包括15位和18位)
     */
    fun isValidAny(idCard: String?): Boolean {
        // The !! means null input throws NullPointerException instead of returning false. A
        // 15-character number that upgradeTo18 rejects (null) returns false at once. Any other
        // length goes straight to isValid18, which rejects everything except 18 characters.
        return isValid18(if (idCard!!.length == 15) upgradeTo18(idCard) ?: return false else idCard)
    }

    /**
     * 验证18位身份证号是否合法
     */
    fun isValid18(idCard: String?): Boolean {
        // The length check must come first, because substring(17, 18) below would throw on shorter
        // input. The !! also makes null input throw here.
        if (idCard!!.length != 18) {
            return false
        }

        val idCard17 = idCard.substring(0, 17) // 获取前17位
        val idCard18Code = idCard.substring(17, 18) // 获取第18位
        // The regex sees only the 17-character body, so the last character is checked solely by
        // comparison with the computed code and can be a non-digit.
        if (matchesPattern(idCard17)) {
            val chars = idCard17.toCharArray()
            if (chars != null) {
                val digits = IntArray(idCard17.length)
                // toDigitArray can throw NumberFormatException if the pattern lets a non-digit
                // through, and that exception is not caught here. A null check code makes the
                // number invalid.
                val code = getCheckCode(weightedSum(toDigitArray(chars))) ?: return false
                // The comparison ignores case, so the final character matches the computed code in
                // either upper or lower case.
                if (!idCard18Code.equals(code, ignoreCase = true)) {
                    return false
                }
            }
        } else {
            return false
        }
        return true
    }

    /**
     * Converts each character on its own, so position i of the result is the numeric value of
     * chars[i]; an empty array gives an empty result. Any character that is not a digit throws the
     * declared NumberFormatException.
     */
    @Throws(NumberFormatException::class)
    fun toDigitArray(chars: CharArray): IntArray {
        val digitArray = IntArray(chars.size)
        var i = 0
        for (c in chars) {
            digitArray[i++] = c.toString().toInt()
        }
        return digitArray
    }

    /**
     * 根据15位身份证号升级为18位
     */
    fun upgradeTo18(idCard15: String?): String? {
        // Only exactly 15 characters are upgraded; other lengths yield null, and null input throws
        // because of !!.
        if (idCard15!!.length != 15) {
            return null
        }

        if (matchesPattern(idCard15)) {
            // Characters at indices 6 through 11, six in all, are parsed as the birth date, using
            // the format pattern that StringDecoder.decode returns.
            val birthday = idCard15.substring(6, 12)
            var birthDate: Date? = null
            try {
                // A new formatter is built on each call. A ParseException is only printed, which
                // leaves birthDate null.
                birthDate = SimpleDateFormat(StringDecoder.decode(byteArrayOf(), byteArrayOf())).parse(birthday)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            val cal = Calendar.getInstance()
            cal.time = birthDate
            // The year comes from the parsed date, not from the raw digits, so the century is
            // whatever the date parser assigns.
            val birthYear = cal.get(Calendar.YEAR).toString()
            // substring(8) drops the two digits at indices 6 and 7 and keeps the remaining seven,
            // so the result is 6 + 4 + 7 = 17 characters when the year has four digits. For
            // example, with year 1985 the prefix is followed by "1985" and then indices 8 to 14.
            var idCard17 = idCard15.substring(0, 6) + birthYear + idCard15.substring(8)
            val chars = idCard17.toCharArray()
            if (chars != null) {
                val digits = IntArray(idCard17.length)
                // The widened 17-character body is run through the same digit, sum and check chain
                // that isValid18 uses. Because of that, an upgraded number passes isValid18's
                // check-code comparison by construction.
                val code = getCheckCode(weightedSum(toDigitArray(chars))) ?: return null
                idCard17 += code
            }
            return idCard17
        }
        return null
    }

    /**
     * 根据身份证的号码算出加权求和值
     */
    fun weightedSum(intArray: IntArray): Int {
        // A length mismatch yields 0 rather than an error. getCheckCode(0) still returns a code,
        // so a caller cannot tell this case apart from a real sum that is a multiple of 11.
        if (weights.size != intArray.size) {
            return 0
        }
        var sum = 0
        val pSize = intArray.size - 1
        // The inner loop adds a product only when i equals p, so each digit is multiplied by the
        // weight at the same index. For example, digits 1,2,0,… contribute 1*7 + 2*9 + 0*10 + … to
        // the sum.
        for (i in 0..pSize) {
            for (p in 0..weights.size - 1) {
                if (i == p) sum += intArray[i] * weights[p]
            }
        }
        return sum
    }

    /**
     * 根据身份证的号码算出校验码值
     */
    fun getCheckCode(weightedSum: Int): String? {
        // For any non-negative sum the remainder is between 0 and 10, so exactly one branch
        // applies. Only a negative argument, where Kotlin's rem stays negative, reaches the else
        // branch and returns null.
        val code = when (weightedSum.rem(11)) {
            10 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            9 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            8 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            7 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            6 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            5 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            4 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            3 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            2 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            1 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            0 -> {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            else -> null
        }
        return code
    }

    /**
     * 用正则表达式校验号码格式
     */
    fun matchesPattern(idCard: String?): Boolean {
        // Null and empty input are rejected before the pattern is decoded or compiled.
        if (idCard == null || "" == idCard) {
            return false
        }
        val regularExpression: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        // The Regex is rebuilt on every call. Regex.matches requires the whole string to match.
        // The same pattern is applied to 17-character bodies from isValid18 and to whole
        // 15-character numbers from upgradeTo18.
        return Regex(regularExpression).matches(idCard)
    }
}
