/*
 * Offers one call per fixed analytics event. Each call builds the event's name and property keys
 * from StringDecoder and sends the event with EventBuilder.sendAsync. Callers pass only the
 * values, and the event and key names stay inside this object. Every event is sent off the calling
 * thread and also carries the defaults EventBuilder adds at dispatch. None of these methods
 * returns a result or reports a failure to the caller.
 */
package analytics

import com.android.base.helper.LogUtil
import com.miletec.billion.application.App
import codec.StringDecoder

object EventTracker {
    /**
     * Sends the two strings under two decoded keys of one event. trackEvent has the same shape.
     */
    @JvmStatic
    fun trackStringPair(first: String, second: String) {
        val name: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val firstKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val secondKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        EventBuilder.create(name)
            .putValue(firstKey, first)
            .putValue(secondKey, second)
            .sendAsync()
    }

    /**
     * Same pattern with three string values, each under its own decoded key and added in argument
     * order.
     */
    @JvmStatic
    fun trackStringTriple(first: String, second: String, third: String) {
        val name: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val firstKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val secondKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val thirdKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        EventBuilder.create(name)
            .putValue(firstKey, first)
            .putValue(secondKey, second)
            .putValue(thirdKey, third)
            .sendAsync()
    }

    /**
     * Smallest form: one decoded event name and one decoded key holding the caller's string.
     */
    @JvmStatic
    fun trackSingle(value: String) {
        val name: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val key: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        EventBuilder.create(name)
            .putValue(key, value)
            .sendAsync()
    }

    /**
     * The caller's key and value are both stored as property values, each under a decoded property
     * name. The caller's key therefore never becomes a JSON key itself.
     */
    @JvmStatic
    fun trackKeyValue(key: String, value: String) {
        val name: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val keyKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val valueKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        EventBuilder.create(name)
            .putValue(keyKey, key)
            .putValue(valueKey, value)
            .sendAsync()
    }

    @JvmStatic
    fun trackEvent(first: String, second: String) {
        val name: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val firstKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val secondKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        EventBuilder.create(name)
            .putValue(firstKey, first)
            .putValue(secondKey, second)
            .sendAsync()
    }

    /**
     * Uses putLong, so the three numbers are stored as JSON numbers rather than as strings.
     */
    @JvmStatic
    fun trackLongs(first: Long, second: Long, third: Long) {
        val name: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val firstKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val secondKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val thirdKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        EventBuilder.create(name)
            .putLong(firstKey, first)
            .putLong(secondKey, second)
            .putLong(thirdKey, third)
            .sendAsync()
    }

    /**
     * Works like trackSingle, except that the property key is decoded inline inside the put call.
     */
    @JvmStatic
    fun trackOne(value: String) {
        val name: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        EventBuilder.create(name)
            .putValue(StringDecoder.decode(byteArrayOf(), byteArrayOf()), value)
            .sendAsync()
    }

    /**
     * Takes no input: the single property value is itself a decoded constant, so every call sends
     * the same properties apart from the defaults.
     */
    @JvmStatic
    fun trackDefault() {
        val name: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val key: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        EventBuilder.create(name)
            .putString(key, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .sendAsync()
    }


    /**
     * Reports the remote config's token and score under decoded keys, together with two decoded
     * constant strings. The token and score are read from App.configRemb at call time.
     */
    @JvmStatic
    fun trackConfig() {
        val eventName: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val key: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val token: String = App.configRemb().rembToken
        val idKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val scoreKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val score: Int = App.configRemb().rembScore
        val append: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val tag: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        EventBuilder.create(eventName)
            .putString(key, token)
            .putString(idKey, tag)
            .putValue(scoreKey, score)
            .putString(append, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .also {
                // Runs inside also, which hands the same builder on, so this log line changes
                // nothing that is sent. It reads the score from App.configRemb again.
                LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + App.configRemb().rembScore)
            }
            .sendAsync()
    }

}
