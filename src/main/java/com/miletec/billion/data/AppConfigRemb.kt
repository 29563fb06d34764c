/*
 * Holds app identity, device, location, channel and session values in one object that Pref stores
 * and restores under the class name as its key. Most fields are private and reached through
 * getters and chained setters; each setter returns the same instance, so calls can be strung
 * together before remember() hands the whole object to Pref. loadSaved and getInstance ask Pref
 * for the stored copy on every call and fall back to a new object with default values when nothing
 * is returned.
 */
package com.miletec.billion.data

import com.android.base.application.BaseApp
import com.android.base.helper.Pref
import codec.StringDecoder
import java.util.UUID

/**
 * App 配置，通过 Pref 持久化
 */
class AppConfigRemb : Pref.Rememberable {
    /**
     * Defaults until set or restored: coordinates 0.0, empty strings, false flags and deviceType
     * 0.
     */
    private var lat = 0.0
    private var lon = 0.0
    private var deviceId = ""
    private var channel = ""
    private var oldChannel = ""
    private var androidId = ""
    private var blackBox = ""
    private var mac = ""
    private var isTfCheck = false
    private var isLocked = false
    private var ssid = ""
    private var appKey = ""
    private var appSecret = ""
    private var productId = ""
    private var switchOn = false
    private var sessionToken = ""
    private var authToken = ""
    private var deviceType = 0
    /**
     * Each new object draws a fresh random UUID, so while nothing is stored, every loadSaved
     * fallback returns a different installId.
     */
    var installId: String = UUID.randomUUID().toString()
    var gameSource = ""
    var province = ""
    var city = ""
    var marketName = ""
    var rembId = ""
    var rembVersion = ""
    var rembToken = ""
    var rembScore = 0
    var rembRate = 0.0
    var rembRatio = 0.0

    /**
     * getAppKey, appKey and rembKey all return the same appKey field.
     */
    fun getAppKey(): String = appKey
    fun appKey(): String = appKey
    /** The app's key in the server's switch table (BaseInit.parseSwitch). */
    fun rembKey(): String = appKey
    fun appSecret(): String = appSecret
    fun productId(): String = productId
    /**
     * The label is looked up through the package manager on every call, not cached.
     */
    fun getAppName(): String = BaseApp.instance().applicationInfo.loadLabel(BaseApp.instance().packageManager).toString()
    fun packageName(): String = BaseApp.instance().packageName
    /**
     * The region is the province; city is not included.
     */
    fun getRegion(): String = province
    fun getSessionToken(): String = sessionToken
    fun getAuthToken(): String = authToken
    fun getDeviceType(): Int = deviceType
    fun deviceType(): Int = deviceType
    /**
     * value returns the device ID.
     */
    fun value(): String = deviceId

    /**
     * setKeyA, setKeyB and setKeyD write appKey, appSecret and productId respectively.
     */
    fun setKeyA(appKey: String): AppConfigRemb {
        this.appKey = appKey
        return this
    }

    fun setKeyB(appSecret: String): AppConfigRemb {
        this.appSecret = appSecret
        return this
    }

    fun setKeyD(productId: String): AppConfigRemb {
        this.productId = productId
        return this
    }

    /** The server's switch for this app (parsed by BaseInit.parseSwitch): on, the splash ad is skipped. */
    fun isSwitchOn(): Boolean = switchOn

    fun setSwitch(switchOn: Boolean): AppConfigRemb {
        this.switchOn = switchOn
        return this
    }

    fun getLat(): Double {
        return lat
    }

    fun getLon(): Double {
        return lon
    }

    fun getChannel(): String {
        return channel
    }

    fun getBlackBox(): String {
        return blackBox
    }

    fun isLocked(): Boolean {
        return isLocked
    }

    fun setLat(lat: Double): AppConfigRemb {
        this.lat = lat
        return this
    }

    /**
     * For example, lat 31.2 and lon 121.5 give "31.2,121.5"; the defaults give "0.0,0.0".
     */
    fun getLatLonString(): String {
        return "$lat,$lon"
    }

    fun setLon(lon: Double): AppConfigRemb {
        this.lon = lon
        return this
    }

    fun getDeviceId(): String {
        return deviceId
    }

    fun setDeviceId(deviceId: String): AppConfigRemb {
        this.deviceId = deviceId
        return this
    }

    fun setChannel(channel: String): AppConfigRemb {
        this.channel = channel
        return this
    }


    fun setAndroidId(androidId: String): AppConfigRemb {
        this.androidId = androidId
        return this
    }

    fun getAndroidId(): String {
        return androidId
    }

    fun getOldChannel(): String {
        return oldChannel
    }

    /**
     * The old channel is held separately from channel, so setting one never changes the other.
     */
    fun setOldChannel(old_channel: String): AppConfigRemb {
        this.oldChannel = old_channel
        return this
    }

    fun setLocked(isLocked: Boolean): AppConfigRemb {
        this.isLocked = isLocked
        return this
    }


    fun getMac(): String {
        return mac
    }

    fun setMac(mac: String): AppConfigRemb {
        this.mac = mac
        return this
    }


    fun isTfCheck(): Boolean {
        return isTfCheck
    }

    fun setTfCheck(tfCheck: Boolean): AppConfigRemb {
        this.isTfCheck = tfCheck
        return this
    }

    fun getSsid(): String {
        return ssid
    }

    fun setSsid(ssid: String): AppConfigRemb {
        this.ssid = ssid
        return this
    }


    /**
     * The key is the fully qualified class name, so moving or renaming the class changes the key,
     * and data stored under the old key is no longer found by it.
     */
    override fun key(): String {
        return AppConfigRemb::class.java.name
    }


    override fun remember(): Pref.Rememberable {
        return Pref.remember(this)
    }

    /**
     * The output joins decoded labels with the fields from lat through ssid and closes with "}".
     * Keys, tokens and all public fields are left out.
     */
    override fun toString(): String {
        return StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        ) + lat + StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        ) + lon + StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        ) + deviceId + StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        ) + channel + StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        ) + oldChannel + StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        ) + androidId + StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        ) + blackBox + StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        ) + mac + StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        ) + isTfCheck + StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        ) + isLocked + StringDecoder.decode(
            byteArrayOf(), byteArrayOf()
        ) + ssid + "}"
    }

    companion object {

        /**
         * Nothing is cached here; every call goes back to Pref.restore.
         */
        fun loadSaved(): AppConfigRemb {
            val remb = Pref.restore(AppConfigRemb::class.java)
            if (remb != null) return remb
            return AppConfigRemb()
        }

        /**
         * JvmStatic exposes getInstance as a static method to Java callers.
         */
        @JvmStatic
        fun getInstance(): AppConfigRemb {
            return loadSaved()
        }
    }
}
