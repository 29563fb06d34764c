/*
 * Derives a place name, gender label, birth date and age from an ID number, entirely in the
 * constructor. IdCardValidator checks the number first, and a 15-character number is upgraded so
 * later steps read fixed positions of the 18-character form. Results are reachable only through
 * age1 and toString; an invalid number leaves them null or zero.
 */
package com.miletec.billion.utils.idcard

import codec.StringDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * 身份证信息提取工具
 *
 */
class IDCardInfoExtractor {

    private lateinit var idNumber: String
    private val cityCodeMap: Map<String, String>
    private var cityName: String? = null
    private var gender: String? = null
    private var birthDate: Date? = null
    private var age: Int = 0
    private var birthYear: Int = 0

    private var validator: IdCardValidator? = null

    constructor(idNumber: String) {
        this.idNumber = idNumber
        cityCodeMap = CityCodeMap()
        try {
            validator = IdCardValidator()

            if (validator?.isValidAny(idNumber) == true) {
                if (idNumber.length == 15) {
                    this.idNumber = validator?.upgradeTo18(idNumber).toString()
                }

                // 地区
                val provinceCode = this.idNumber.substring(0, 2)
                // Same result as cityCodeMap[provinceCode]; no matching key leaves cityName null.
                for (key in cityCodeMap.keys) {
                    if (key == provinceCode) {
                        cityName = cityCodeMap[key]
                        break
                    }
                }

                // 性别
                val genderCode = this.idNumber.substring(16, 17)
                // An odd seventeenth digit picks the first label and an even one the second; a
                // non-digit throws before the birthday steps.
                if (genderCode.toInt() % 2 != 0) {
                    gender = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                } else {
                    gender = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }

                // 生日
                val birthday = this.idNumber.substring(6, 14)
                val df = SimpleDateFormat(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                birthDate = df.parse(birthday)

                val cal = GregorianCalendar()
                cal.setTime(birthDate)
                birthYear = cal.get(Calendar.YEAR)
                val birthMonth = cal.get(Calendar.MONTH)
                val birthDay = cal.get(Calendar.DAY_OF_MONTH)
                val yearNow = SimpleDateFormat(StringDecoder.decode(byteArrayOf(), byteArrayOf())).format(Date())
                age = yearNow.toInt() - birthYear
                val today = GregorianCalendar()
                // The year difference drops by one while this year's birthday is still ahead, e.g.
                // 34 becomes 33; both MONTH values are zero-based.
                if (today.get(Calendar.MONTH) < birthMonth || today.get(Calendar.MONTH) == birthMonth && today.get(Calendar.DAY_OF_MONTH) < birthDay) {
                    age--
                }
            }
        } catch (e : Exception) {
            // Fields set before a failure keep their values, so cityName may be filled while age
            // stays 0.
            e.printStackTrace()
        }
    }

    val age1: Int
        get() = age

    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + cityName +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + gender +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + birthDate
    }
}
