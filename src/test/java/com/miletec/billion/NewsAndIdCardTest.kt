package com.miletec.billion

import com.miletec.billion.model.VmNews
import com.miletec.billion.utils.idcard.IdCardValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules under the news items' age label and the ID-card check. */
class NewsAndIdCardTest {

    @Test
    fun newsAgeCountsDaysThenHoursThenMinutes() {
        fun age(millisAgo: Long) = VmNews.NewsKH().apply { pubTime = System.currentTimeMillis() - millisAgo }.pubTime()
        val minute = 60_000L
        assertTrue(age(3 * 24 * 60 * minute + 5 * minute).startsWith("3"))
        assertTrue(age(80 * minute).startsWith("1"))
        assertTrue(age(25 * minute).startsWith("25"))
    }

    @Test
    fun idCardDigitsAreWeighedByTheStandardsWeights() {
        val validator = IdCardValidator()
        // 11010519491231002X: the remainder 2 stands for the check digit X
        assertEquals(2, validator.weightedSum(validator.toDigitArray("11010519491231002".toCharArray())) % 11)
    }
}
