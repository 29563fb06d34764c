/*
 * Builds a URL by appending query parameters one call at a time. Each add method mutates url and
 * returns the same builder so calls can chain, and getUrl returns the result. The device, version
 * and user parameters take their values from AppConfig and App.
 */
package app.locate

import com.miletec.billion.application.App
import config.AppConfig
import codec.StringDecoder

/**
 * Instances come only from create; url is changed in place by each add call.
 */
class UrlBuilder private constructor(private var url: String) {
    fun addIntParam(key: String, value: Int): UrlBuilder {
        return addParam(key, value.toString())
    }

    // Appends key=value unless that pair is already part of the url
    fun addParam(key: String, value: String?): UrlBuilder {
        // A null value leaves the url unchanged.
        if (value == null) {
            return this
        }
        // The duplicate check is a plain substring match: with url "x?aa=12", adding a=1 finds
        // "a=1" inside "aa=12" and skips it. The separator depends on whether url already contains
        // the decoded marker.
        if (!url.contains("$key=$value")) {
            url = if (url.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                "$url&$key=$value"
            } else {
                "$url?$key=$value"
            }
        }
        return this
    }

    fun addDeviceParam(): UrlBuilder {
        return addParam(StringDecoder.decode(byteArrayOf(), byteArrayOf()), AppConfig.getInstance().deviceId())
    }

    fun addPlatformParam(): UrlBuilder {
        return addParam(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
    }

    fun addVersionParam(): UrlBuilder {
        return addIntParam(StringDecoder.decode(byteArrayOf(), byteArrayOf()), AppConfig.getInstance().getVersionCode())
    }

    fun addUserId(): UrlBuilder {
        return addParam(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.userId())
    }

    fun getUrl(): String {
        return this.url
    }

    companion object {
        fun create(source: String): UrlBuilder {
            return UrlBuilder(source)
        }
    }
}
