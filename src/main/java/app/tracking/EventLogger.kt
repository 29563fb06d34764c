/*
 * Sends analytics events through AnalyticsAgent and, when an event id is set, also sends them to
 * the server through UserRequestLoader. init must run before reporting, because both report
 * methods look up the agent by logKey. Each step catches exceptions and prints them instead of
 * throwing. reportLog sends a list request keyed by event type, while reportEvent sends a detail
 * request that also carries a module type.
 */
package app.tracking

import analytics.AnalyticsAgent
import analytics.AnalyticsConfig
import android.annotation.SuppressLint
import android.content.Context
import codec.StringDecoder
import com.miletec.billion.application.App
import com.miletec.billion.remote.base.SilentObserver
import com.miletec.billion.remote.loader.UserRequestLoader

object EventLogger {
    init {
        // decoded at load time, results are not kept
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    private var extraData: String = ""
    private var logKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private var logSecret: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    private var sourceTag: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    /**
     * Starts empty; while empty, both report methods stop after the analytics event and send no
     * server request.
     */
    private var eventId: String = ""

    fun getEventId(): String {
        return eventId
    }

    @SuppressLint("CheckResult")
    fun init(context: Context) {
        // A failed init is only printed, so later report calls reach the agent lookup and fail
        // inside their own try blocks.
        try {
            AnalyticsAgent.init(
                context,
                AnalyticsConfig.Builder(logKey, logSecret)
                    .setEventId(eventId)
                    .setMode(1)
                    .setChannel(App.configRemb().getChannel())
                    .setSource(sourceTag)
                    .setExtra(extraData)
                    .build(),
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun reportLog(eventName: String, eventType: Int) {
        try {
            // The returned agent is used without a null check, so a missing instance throws, is
            // caught below, and the server request is skipped.
            AnalyticsAgent.getInstance(logKey).onEvent(eventName)
            // An event type of 0 means analytics only, with no server request.
            if (eventType == 0 || eventId.isEmpty()) {
                return
            }
            // SilentObserver consumes the response, so the result and any errors of the request
            // are not returned to the caller.
            UserRequestLoader.loadList(eventId, eventType).subscribe(SilentObserver())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportEvent(eventName: String, eventType: Int, moduleType: Int) {
        try {
            // With the safe call, a missing agent skips only the analytics event, and the event
            // type and id checks below still run.
            AnalyticsAgent.getInstance(logKey)?.onEvent(eventName)
            if (eventType == 0 || eventId.isEmpty()) {
                return
            }
            UserRequestLoader.loadDetail(eventId, eventType, moduleType).subscribe(SilentObserver())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
