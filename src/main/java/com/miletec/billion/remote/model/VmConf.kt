/*
 * Holds app-wide settings, many with private setters, so outside code can read them but not assign
 * them. Defaults come from literals and StringDecoder.decode calls. The companion's load builds an
 * instance through Pref.get and falls back to a new VmConf when that returns null. It then refills
 * androidAdIds when any id is empty, and resets a negative adTimeout or adV6Timeout to the field
 * defaults of 10 and 3. Only an instance obtained through load gets these repairs; a plain
 * constructor call does not.
 */
package com.miletec.billion.remote.model

import codec.StringDecoder

import com.alibaba.fastjson.JSONObject
import com.android.base.helper.Pref
import com.miletec.billion.model.BaseVmAndRemember

class VmConf : BaseVmAndRemember() {
    // 1 显示广告 0 隐藏广告
    var isShowAd = 1
        /**
         * isShowAd is an Int, not a Boolean: 1 means show and 0 means hide, per the comment above.
         */
        private set

    /**
     * 是否提交实名
     */
    var realNameHint = false

    var qqAndroidKey: String? = null
        private set
    private var ttDrawAdClickChance = false

    /**
     * 手机点亮时长 分钟
     */
    var hotTime = 150
    /**
     * splashHotAddCount and splashAdTimeOut can be read anywhere but assigned only inside VmConf;
     * splashAdTimeOut is a Long with a default of 2200.
     */
    var splashHotAddCount = false
        private set
    var splashAdTimeOut: Long = 2200
        private set
    private var isTick = true

    /**
     * kfUrl starts as an empty String, not null, so readers get a non-null value.
     */
    var kfUrl = ""
        private set

    var qq = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * 速刷限制
     */
    var scanVideoLimit = 2

    var company: String? = null
        private set
    /**
     * shenHe keeps a raw fastjson JSONObject rather than a typed model, so this class fixes none
     * of its keys.
     */
    var shenHe: JSONObject? = null
        private set

    /**
     * 0 本地，1远端
     */
    var remote //0:本地;1:远端
            = false

    /**
     * 徒弟钱
     */
    private var invitePageDescription = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * 师父钱
     */
    private var friendDescription = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * 份
     */
    var kefuGroupId = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * 主
     */
    var kefuMainId = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * 实名认证提示
     */
    private var realNameAuthentication = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * 新兴用户提现 隐藏
     */
    private var newUser = true

    /**
     * 闪屏变视频开关
     */
    private var isShow = false

    /**
     * 限额提示
     */
    var limitAdExposureMsg = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    private var multiAdDistance = 0
    private var earnPageRule = ""

    /**
     * 各广告平台的 appId
     */
    var androidAdIds: VmAdId = VmAdId().apply {
        // apply fills the ids as the object is built, so a fresh VmConf starts with a complete
        // VmAdId; load writes the same three decoded values again when isIncomplete is true.
        ttAppId = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        gdtAppId = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        ksAppId = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }
    /**
     * lockCity starts as an empty ArrayList, exposed through the read-only List type.
     */
    var lockCity: List<String> = ArrayList()
    /**
     * load uses the defaults 10 and 3 again as replacements for negative values, so change both
     * places together.
     */
    var adTimeout = 10
    var adV6Timeout = 3

    companion object {
        /**
         * 读取本地缓存的配置，补全缺失的广告 appId，并修正为负的超时时间
         */
        fun load(): VmConf {
            // When Pref.get returns null, a new VmConf with every field at its default is used.
            val conf = Pref.get(VmConf::class.java) ?: VmConf()
            // All three ids are overwritten even if only one is empty; for example, a set ttAppId
            // with an empty gdtAppId still has ttAppId reset.
            if (conf.androidAdIds.isIncomplete) {
                conf.androidAdIds.ttAppId = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                conf.androidAdIds.gdtAppId = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                conf.androidAdIds.ksAppId = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
            // Only negative values are replaced: adTimeout -5 becomes 10, while 0 is kept.
            // adV6Timeout works the same way, so -1 becomes 3.
            if (conf.adTimeout < 0) {
                conf.adTimeout = 10
            }
            if (conf.adV6Timeout < 0) {
                conf.adV6Timeout = 3
            }
            // The repairs apply to the returned object only; nothing here writes it back through
            // Pref.
            return conf
        }
    }
}
