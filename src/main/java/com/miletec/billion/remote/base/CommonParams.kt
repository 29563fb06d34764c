/*
 * Builds the common request parameter maps. buildBaseParams fills one cached ArrayMap under a lock
 * and returns a HashMap copy, and buildAuthParams and buildFullParams copy that result and add
 * their own fields. Most cached entries are written only when their key is absent, so the first
 * value stored is kept for the life of the process. The app key, session token, device type, user
 * id and device id are refreshed on every call. Callers may change the returned maps without
 * touching the cache.
 */
package com.miletec.billion.remote.base

import androidx.collection.ArrayMap
import codec.StringDecoder
import com.miletec.billion.application.App
import com.miletec.billion.data.AppConfigRemb
import config.AppConfig
import util.MembershipChecker
import app.oaid.OaidManager
import com.android.base.net.NetHelper

/**
 * 公共请求参数。
 */
object CommonParams {

    /** 共享的公共参数 Map，每次构建时在其上补齐或覆盖字段；每个请求拿到的是它的拷贝。 */
    private val cache: MutableMap<String, Any> = ArrayMap()

    /** 基础参数（公共头信息）：每个请求都会带的基础字段。 */
    @JvmStatic
    @Synchronized
    fun buildBaseParams(): MutableMap<String, Any> {
        // map is the cache itself, not a copy, so every write below persists across calls.
        // @Synchronized keeps concurrent builds from interleaving on the ArrayMap.
        val map = cache

        // Written unconditionally, so a changed app key takes effect on the next call.
        map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = App.configRemb().getAppKey()
        if (!map.containsKey(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = android.os.Build.MANUFACTURER
        }
        if (!map.containsKey(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        if (!map.containsKey(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        if (!map.containsKey(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            // This value is stored as an Int while most others are Strings, so the map's values
            // are of mixed types.
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = 113
        }
        if (!map.containsKey(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = AppConfigRemb.getInstance().getRegion()
        }
        if (!map.containsKey(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        // Written every call, even when the put-if-absent fields around it are already cached.
        map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = App.configRemb().getSessionToken()
        if (!map.containsKey(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        if (!map.containsKey(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = android.os.Build.VERSION.RELEASE
        }
        if (!map.containsKey(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        if (!map.containsKey(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = android.os.Build.MODEL
        }
        if (!map.containsKey(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = AppConfig.get().getAppName()
        }
        if (!map.containsKey(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = AppConfig.get().getPackageName()
        }

        // 缺失或为空白时才重新获取 OAID
        if (!map.containsKey(StringDecoder.decode(byteArrayOf(), byteArrayOf())) || map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] == null || (map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] as String).isBlank()) {
            val id = OaidManager.getOaid()
            if (MembershipChecker.isValid(id)) {
                map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = id
            }
        }

        // Device type is overwritten on each call.
        map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = App.configRemb().getDeviceType()

        // A null or invalid user id removes the key, so the cache does not keep an earlier user's
        // id.
        val userId = App.user()?.getUserId()
        if (MembershipChecker.isValid(userId)) {
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = userId!!
        } else {
            map.remove(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        // The same device id goes under two keys. When getDeviceId returns null, both keep
        // whatever an earlier call stored.
        val did = NetHelper.getDeviceId()
        if (did != null) {
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = did
            map[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = did
        }

        // Returning a copy keeps callers' additions out of the cache.
        return HashMap(map)
    }

    /** 基础参数的拷贝，额外带上 getAuthToken 的值。 */
    @JvmStatic
    fun buildAuthParams(): MutableMap<String, Any> {
        // The auth token is added only to this copy, so it never enters the cache.
        val params = HashMap<String, Any>(buildBaseParams())
        params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = App.configRemb().getAuthToken()
        return params
    }

    /** 基础参数的拷贝，额外带上应用、设备与构建相关字段。 */
    @JvmStatic
    fun buildFullParams(): MutableMap<String, Any> {
        // These writes replace any base entry under the same key. The OAID here is fetched without
        // the validity check buildBaseParams applies.
        val params = HashMap<String, Any>(buildBaseParams())
        params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = App.configRemb().getAppKey()
        params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = OaidManager.getOaid()
        params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = App.configRemb().getAppName()
        params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = App.configRemb().getRegion()
        params[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = AppConfig.get().getBuildType()
        return params
    }
}
