package app.locate

import codec.StringDecoder
import org.greenrobot.eventbus.EventBus

object EventBusHelper {
    fun sendRefreshEvent() {
        postEvent(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf(),
            ),
        )
    }
    
    @JvmStatic
    fun sendDefaultEvent() {
        postEvent(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf(),
            ),
        )
    }
    
    fun sendStopEvent() {
        postEvent(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf(),
            ),
        )
    }
    
    /**
     * 发送事件到EventBus
     */
    @JvmStatic
    fun postEvent(event: String?) {
        EventBus.getDefault().post(event)
    }
    
    /**
     * 注册EventBus（仅在尚未注册时）
     */
    @JvmStatic
    fun registerIfNeeded(subscriber: Any?) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }
    
    /**
     * 取消注册EventBus（仅在已注册时）
     */
    @JvmStatic
    fun unregisterIfNeeded(subscriber: Any?) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }
    }
}
