/*
 * Supplies shared default behaviour for News items. Most interface methods return fixed zero,
 * false or null values, and both click overloads only set a transient clicked flag that hasClick()
 * reports. The last comment time sits in a transient field behind its getter and setter.
 * Subclasses override the methods that have real data and call getPubTime to turn a publish
 * timestamp into a relative age label, while toString serialises the object with the shared Gson
 * instance.
 */
package com.miletec.billion.model

import com.android.base.helper.UrlBuilder
import com.android.base.proguard.Keep
import codec.StringDecoder

abstract class BaseNews : News, Keep {

    /**
     * Marked transient at JVM level, so Java serialization of the Serializable News skips it.
     */
    @kotlin.jvm.Transient
    protected var isExposure = false

    /**
     * Only NewsKH items carry a request id; a null id and every other subtype give an empty
     * string.
     */
    private fun getRequestId(): String = when (this) {
        is VmNews.NewsKH -> requestId ?: ""
        else -> ""
    }

    @kotlin.jvm.Transient
    private var lastCommentTime: Long = 0

    @kotlin.jvm.Transient
    protected var hasClick: Boolean = false

    override fun click(reportName: String?, reportTag: String?) {
        hasClick = true
    }

    open fun click(reportName: String?, reportTag: String?, index: Int, enabled: Boolean, extra: Int) {
        hasClick = true
    }

    // Relative label for how long ago the item was published
    protected fun getPubTime(pubTime: Long): String {
        // Elapsed seconds since pubTime in milliseconds, e.g. 7200000 ms ago gives 7200 s, which
        // is 0 days and then 2 hours.
        val sec = ((System.currentTimeMillis() - pubTime) / 1000).toFloat()
        val day = (sec / (24 * 3600)).toInt()
        if (day > 0) {
            return "$day${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
        }
        // Day is always 0 here, so pp equals sec.
        val pp = sec - day * 3600 * 24
        val hour = pp.toInt() / 3600
        if (hour > 0) {
            return "$hour${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
        }
        val minute: Int = ((pp - hour * 3600) / 60).toInt()
        // Under a minute, e.g. 40 s, shows 1 rather than 0; a future pubTime also reaches this
        // branch, since day and hour truncate to 0 or less.
        return "${if (0 == minute) 1 else minute}${StringDecoder.decode(byteArrayOf(), byteArrayOf())}"
    }

    override fun hasClick(): Boolean {
        return hasClick
    }

    override fun duration(): Int {
        return 0
    }

    override fun exposure(reportName: String?) {
    }

    override fun isPureNews(): Boolean {
        return false
    }

    override fun isTopicPk(): Boolean {
        return false
    }

    override fun lastCommentTime(): Long {
        return lastCommentTime
    }

    override fun setLastCommentTime(lastCommentTime: Long) {
        this.lastCommentTime = lastCommentTime
    }

    override fun viewTimes(): Int {
        return 0
    }

    override fun typeName(): String? {
        return null
    }

    override fun networkShowType(): Int {
        return 0
    }

    override fun toString(): String {
        return UrlBuilder.gson().toJson(this)
    }

    companion object {
        @JvmField
        val ZERO = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
