/*
 * Collects properties for one analytics event and hands them to the Sensors Data SDK. A caller
 * gets a builder from create, chains put calls into a JSONObject owned by that builder, then calls
 * sendAsync or dispatch. Dispatch first adds a fixed set of values: user, config, battery, channel
 * and OAID. Those values therefore reflect the moment of sending, not the moment the builder was
 * created.
 */
package analytics

import com.android.base.application.BaseApp
import com.android.base.broadcast.BatteryReceiver
import com.android.base.helper.ThreadHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.miletec.billion.application.App
import config.AppConfig
import app.oaid.OaidManager
import org.json.JSONException
import org.json.JSONObject
import codec.StringDecoder

/**
 * Instances come only from Factory.create, and each holds one event name and its own property
 * object, so properties never leak between events.
 */
class EventBuilder private constructor(private val eventName: String) {
    companion object Factory {
        fun create(eventName: String): EventBuilder {
            return EventBuilder(eventName)
        }
    }

    private val properties: JSONObject
    /**
     * Runs at dispatch, after the caller's puts. JSONObject.put overwrites, so a default whose key
     * matches a caller key replaces the caller's value.
     */
    private fun addDefaults(): EventBuilder {
        try {
            properties.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.userId())
            properties.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.configRemb().rembId)
            properties.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.configRemb().rembVersion)
            properties.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), BatteryReceiver.level)
            properties.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), BatteryReceiver.status)
            properties.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), if (App.isAnonymous()) 1 else 0)
            // Both values unset: report 2 instead of the restrict flag
            if (App.configRemb().rembRate == 0.0 && App.configRemb().rembRatio == 0.0) {
                properties.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 2)
            } else {
                properties.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), if (App.isRestrict()) 1 else 0)
            }
            // Ratio and rate are also sent as raw numbers, so both stay visible next to the flag
            // chosen above.
            properties.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.configRemb().rembRatio)
            properties.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.configRemb().rembRate)
            properties.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), AppConfig.getInstance().getChannel())
            properties.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), OaidManager.getOaid())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }

    fun putLong(key: String, value: Long): EventBuilder {
        try {
            properties.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }

    /**
     * Accepts any value JSONObject takes. A null value removes the key instead of storing it.
     */
    fun putValue(key: String, value: Any?): EventBuilder {
        try {
            properties.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }

    fun putString(key: String, value: String): EventBuilder {
        try {
            properties.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return this
    }

    /**
     * Fire-and-forget: the defaults are gathered and the event is tracked on ThreadHelper's
     * background work, with no flush.
     */
    fun sendAsync() {
        ThreadHelper.runAsync { dispatch(false) }
    }

    fun dispatch(flush: Boolean) {
        addDefaults()
        // With no SDK instance the event is dropped silently and nothing is tracked.
        val sensors = SensorsDataAPI.sharedInstance(BaseApp.instance()) ?: return
        sensors.track(eventName, properties)
        // Only a true flag asks the SDK to upload its queued events right away; otherwise the SDK
        // sends them on its own schedule.
        if (flush) {
            sensors.flush()
        }
    }

    init {
        properties = JSONObject()
    }
}
