/*
 * Holds a list of NewsKH feed items, each a News built from JSON fields, with ThumbUrl wrapping
 * one thumbnail link and Side one entry of a topic item list. NewsKH derives its interface values
 * from raw fields. Priority chooses the source code and the isThirdNews, isGMNews and isYoukuVideo
 * flags, isVideo and gallery choose the content kind, and thumbMode and gallery choose the layout.
 * url() picks a link form by the same flags.
 */
package com.miletec.billion.model

import codec.StringDecoder
import util.ListUtils
import util.MembershipChecker

class VmNews : BaseVm() {
    private var result: List<NewsKH>? = null

    class NewsKH : BaseNews() {
        var id: String? = null
        var title: String? = null
        var typeId: String? = null
        var thumbArr: List<ThumbUrl>? = null
        var thumbImage: String? = null

        var views: Int = 0
        /**
         * Not read by viewTimes(), which returns views instead.
         */
        var viewTimes: Int = 0
        var pubTime: Long = 0
        var typeName: String? = null
        @JvmField
        var uperName: String? = null
        var uperAvatar: String? = null
        var isVideo: Int = 0
        var thumbMode: Int = 0
        var url: String? = null

        /**
         * Seconds as text; duration() turns "30" into 30000 ms.
         */
        var duration: String? = null

        var playMode: Int = 0

        var commentNum1: Int = 0

        /**
         * True only when isVideo is 1 and playMode is 2.
         */
        val isThirdVideo: Boolean
            get() = isVideo == 1 && playMode == 2

        override fun isPureNews(): Boolean {
            // Checks tags against a fixed marker through MembershipChecker.
            return MembershipChecker.contains(tags, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        val isThirdNews: Boolean
            get() = priority > SOURCE_DF && priority <= 99

        val isGMNews: Boolean
            get() = priority == SOURCE_GM

        override fun isTopicPk(): Boolean {
            // An item counts as a topic PK when its items list has entries.
            return ListUtils.hasItems(items)
        }

        var isCached: Boolean = false

        var priority: Int = 0
        var gallery: Boolean = false
        var hasSelected: Boolean = false
        var imgSize: Int = 0
        var tags: String? = null
        var items: List<Side>? = null
        var reportUrl: String? = null
        var flag: String? = null
        var lockPic: String? = null
        var lockDesc: String? = null
        @Transient
        var avatars: List<Int> = ArrayList()

        var exposureTime: Long = 0

        var wHScale = -1.0

        var requestId: String? = null

        var upvoteNum: Int = 0

        var hasUpvoted: Boolean = false

        val isYoukuVideo: Boolean
            get() = SOURCE_YOUKU_VIDEO == priority

        override fun duration(): Int {
            var millis = 0
            try {
                // A null or non-numeric duration throws here and leaves 0.
                millis = duration!!.toInt() * 1000
            } catch (ignored: Exception) {

            }

            return millis
        }

        override fun source(): Int {
            // Named priorities map first, e.g. SOURCE_GM 12 to SRC_GMW 7, so 14 and 15 never reach
            // isThirdNews. Other third-news priorities come back unchanged, e.g. 30 gives 30, and
            // anything else, e.g. 0, gives SRC_KH.
            return when (priority) {
                SOURCE_GM -> News.SRC_GMW
                SOURCE_DF -> News.SRC_DF
                SOURCE_BQ -> News.SRC_BQ
                SOURCE_ZQ -> News.SRC_ZQ
                SOURCE_TT_VIDEO -> News.SRC_TT
                SOURCE_HT_VIDEO -> News.SRC_HT
                else -> when {
                    isThirdNews -> priority
                    else -> News.SRC_KH
                }
            }
        }

        override fun contentType(): Int {
            // Compares the constant 1 with isVideo, so a video wins over gallery; otherwise
            // gallery gives CONTENT_IMG.
            return when (1) {
                isVideo -> News.CONTENT_VIDEO
                else -> when {
                    gallery -> News.CONTENT_IMG
                    else -> News.CONTENT_DEFAULT
                }
            }
        }

        override fun showType(): Int {
            // Gallery overrides thumbMode; thumbMode 1 or any unlisted value gives the default
            // IMG.
            return if (!gallery) {
                when (thumbMode) {
                    0 -> News.IMG_NO
                    2 -> News.IMG_LAR
                    3 -> News.IMG_MUL
                    else -> News.IMG
                }
            } else News.IMG_GALLERY
        }

        override fun author(): String? {
            return uperName
        }

        override fun pubTime(): String {
            return getPubTime(pubTime)
        }

        /**
         * Behaves like the base overload: only the clicked flag changes.
         */
        override fun click(reportName: String?, reportTag: String?, index: Int, enabled: Boolean, extra: Int) {
            hasClick = true
        }

        override fun imgUrls(): List<String?> {
            return imgUrls(thumbArr)
        }

        /**
         * A null list yields an empty list; each thumbnail adds its url, which may be null.
         */
        private fun imgUrls(list: List<ThumbUrl>?): List<String?> {
            val r = ArrayList<String?>()
            if (list == null) {
                return r
            }
            for (i in list) {
                r.add(i.getUrl())
            }
            return r
        }

        override fun desc(): String? {
            return null
        }

        override fun url(): String? {
            return when {
                // Branch order matters: a video or topic item keeps its raw url even when
                // isThirdNews is true. Third news appends fixed parts and the id, and the
                // remaining items fill a format template, gallery first.
                1 == isVideo || isTopicPk() -> url
                isThirdNews -> url + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + id + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                gallery -> String.format(API_NEWS_URL_GALLERY, *arrayOfNulls<Any>(3))
                else -> String.format(API_NEWS_URL, *arrayOfNulls<Any>(3))
            }
        }

        override fun getCommentNum(): Int {
            return commentNum1
        }

        override fun playMode(): Int {
            return playMode
        }

        override fun id(): String? {
            return id
        }

        override fun title(): String? {
            return title
        }

        override fun typeName(): String? {
            return typeName
        }

        override fun viewTimes(): Int {
            return views
        }

        /**
         * One choice of a topic item; its private fields have no accessors here but still appear
         * in toString's JSON.
         */
        class Side : BaseVm() {
            private var name: String? = null
            private var id: Long = 0
            private var num: Int = 0
            private var selected: Boolean = false
        }

        companion object {

            private val API_NEWS_URL = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            private val API_NEWS_URL_GALLERY = StringDecoder.decode(byteArrayOf(), byteArrayOf())

            const val TYPE_ARTICLE = 0
            const val TYPE_VIDEO = 1
            /**
             * Feed priority values that source() translates into News source codes.
             */
            const val SOURCE_GM = 12
            const val SOURCE_DF = 13
            const val SOURCE_ZQ = 14
            const val SOURCE_BQ = 15
            const val SOURCE_HT_VIDEO = 21
            const val SOURCE_TT_VIDEO = 20

            const val SOURCE_YOUKU_VIDEO = 26
        }

    }

    /**
     * Wraps one thumbnail link, read by imgUrls through getUrl.
     */
    class ThumbUrl : BaseVm() {
        private var url: String? = null

        fun getUrl(): String? {
            return url
        }
    }
}
