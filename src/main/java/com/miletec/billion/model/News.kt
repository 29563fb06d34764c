/*
 * Declares what a feed item exposes to the app: its text, media and counts, click and exposure
 * hooks, and the last comment time. The companion groups the integer codes these accessors return:
 * layouts for showType, content kinds for contentType and source ids for source.
 */
package com.miletec.billion.model

import java.io.Serializable

interface News : Serializable {

    fun title(): String?
    fun viewTimes(): Int
    fun author(): String?
    fun id(): String?
    fun typeName(): String?
    fun imgUrls(): List<String?>
    fun desc(): String?
    fun contentType(): Int
    fun url(): String?
    fun duration(): Int
    fun source(): Int
    /**
     * A display label, not a timestamp; BaseNews builds it from milliseconds.
     */
    fun pubTime(): String
    fun click(reportName: String?, reportTag: String?)
    fun hasClick(): Boolean
    fun exposure(reportName: String?)
    fun showType(): Int
    fun networkShowType(): Int
    fun getCommentNum(): Int
    fun isPureNews(): Boolean
    fun isTopicPk(): Boolean
    fun playMode(): Int

    fun lastCommentTime(): Long
    fun setLastCommentTime(lastCommentTime: Long)

    companion object {
        // Layout codes returned by showType; IMG_NO means no thumbnail.
        const val IMG = 0 // 默认
        const val IMG_MUL = 1
        const val IMG_LAR = 2
        const val IMG_NO = -1
        const val IMG_GALLERY = 3

        const val CONTENT_DEFAULT = 0
        const val CONTENT_IMG = 1
        const val CONTENT_VIDEO = 2

        const val NEWS_TOPIC = 4

        // Source ids returned by source(); NewsKH can also return a raw priority value outside
        // this list.
        const val SRC_KB = 1
        const val SRC_UC = 2
        const val SRC_TT = 3
        const val SRC_KH = 4
        const val SRC_DF = 5
        const val SRC_HT = 6
        const val SRC_GMW = 7
        const val SRC_ZQ = 14
        const val SRC_BQ = 15
        const val SRC_BD = 50
        const val SRC_HTT = 51
    }
}
