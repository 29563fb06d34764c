/*
 * Describes one ad placement by private type, channel and posName, plus a public posId. The
 * companion holds integer CHANNEL_ codes that follow the numbering in the channel field's comment
 * and add 4 for API. Every PN_ name is computed by StringDecoder.decode when the class is
 * initialized.
 */
package com.miletec.billion.remote.model

import codec.StringDecoder

import com.miletec.billion.model.BaseVm

class VmAdInfo : BaseVm() {
    private var type //类型1 开屏 2固定 3插页 4兑换 5任务 6 推荐首页信息流广告
            = 0
    /**
     * The values 1 to 3 match CHANNEL_TT, CHANNEL_GDT and CHANNEL_BAIDU below.
     */
    private var channel //渠道 1穿山甲 2广点通 3百度
            = 0
    private var posName //广告名字
            : String? = null
    /**
     * posId is the only public field of an instance; type, channel and posName are private.
     */
    var posId //广告id
            : String? = null

    companion object {
        /**
         * 渠道 - 穿山甲
         */
        const val CHANNEL_TT = 1

        /**
         * 渠道 - 广点通
         */
        const val CHANNEL_GDT = 2

        /**
         * 渠道 - 百度
         */
        const val CHANNEL_BAIDU = 3

        /**
         * 渠道 - API
         */
        const val CHANNEL_API = 4

        /**
         * 广告代码
         */
        val PN_SPLASH = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        /**
         * Like every PN_ value, this is a plain val rather than const, because const accepts only
         * compile-time constants and this value comes from a function call.
         */
        val PN_FIXED = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        val PN_POPUP = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        val PN_DOUBLE = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        val PN_EXCHANGE = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        val PN_VIDEO_TASK = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        val PN_VIDEO_LUCKY = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        val PN_VIDEO_LUCKY2 = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        val PN_DEFAULT_VIDEO =
                StringDecoder.decode(byteArrayOf(), byteArrayOf())

        val PN_DEFAULT_SPLASH =
                StringDecoder.decode(byteArrayOf(), byteArrayOf())

        val PN_DEFAULT_IMAGE =
                StringDecoder.decode(byteArrayOf(), byteArrayOf())

        val PN_DEFAULT_SPLASH2 =
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
}
