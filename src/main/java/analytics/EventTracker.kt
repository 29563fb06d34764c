package analytics

import com.android.base.helper.LogUtil
import com.miletec.billion.application.App
import codec.StringDecoder

object EventTracker {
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

    @JvmStatic
    fun trackSingle(s: String) {
        val name: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val key: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        EventBuilder.create(name)
            .putValue(key, s)
            .sendAsync()
    }

    @JvmStatic
    fun trackKeyValue(k: String, v: String) {
        val n: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val kp: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val vp: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        EventBuilder.create(n)
            .putValue(kp, k)
            .putValue(vp, v)
            .sendAsync()
    }

    @JvmStatic
    fun trackEvent(eventName: String, arg: String) {
        val name: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val argKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val argValue: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        EventBuilder.create(name)
            .putValue(argKey, eventName)
            .putValue(argValue, arg)
            .sendAsync()
    }

    @JvmStatic
    fun trackLongs(first: Long, second: Long, third: Long) {
        val p: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val k1: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val k2: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val k3: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        EventBuilder.create(p)
            .putLong(k1, first)
            .putLong(k2, second)
            .putLong(k3, third)
            .sendAsync()
    }

    @JvmStatic
    fun trackOne(value: String) {
        val s: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        EventBuilder.create(s)
            .putValue(StringDecoder.decode(byteArrayOf(), byteArrayOf()), value)
            .sendAsync()
    }

    @JvmStatic
    fun trackDefault() {
        val s: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val k: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        EventBuilder.create(s)
            .putString(k, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .sendAsync()
    }


    @JvmStatic
    fun trackConfig() {
        val eventName: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val key: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val eventId: String = App.configRemb().rembToken
        val idKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val scoreKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val score: Int = App.configRemb().rembScore
        val append: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val tag: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        EventBuilder.create(eventName)
            .putString(key, eventId)
            .putString(idKey, tag)
            .putValue(scoreKey, score)
            .putString(append, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .also {
                LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + App.configRemb().rembScore)
            }
            .sendAsync()
    }

}
