/*
 * Maps an ApiException code to a fixed set of toast, log, tracking and event calls, and reports
 * whether the code was one of the handled ones. BaseObserver.onFailure calls it for every failure
 * and ignores the Boolean result.
 */
package com.miletec.billion.remote.base

import analytics.EventTracker
import codec.StringDecoder
import com.android.base.helper.LogUtil
import com.android.base.helper.ToastUtil
import com.android.base.net.exception.ApiException
import app.locate.EventBusHelper

/**
 * 统一处理 API 错误。
 */
object ApiErrorHandler {

    @JvmStatic
    fun handleApiError(e: ApiException): Boolean {
        // 如果错误被处理，返回 'true'，否则返回 'false'。
        when (e.code) {
            // Code 401 posts a decoded event, logs a decoded message and records a default
            // tracking event, but shows no toast.
            401 -> {
                EventBusHelper.postEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                LogUtil.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                EventTracker.trackDefault()
                return true
            }
            // Code 1000 is the only branch that both toasts and posts a decoded event before
            // sending the default event.
            1000 -> {
                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                EventBusHelper.postEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                EventBusHelper.sendDefaultEvent()
                return true
            }
            // Codes 1001 and 1003 share this branch, and 1002 below runs the same two calls in a
            // branch of its own.
            1001, 1003 -> {
                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                EventBusHelper.sendDefaultEvent()
                return true
            }
            1002 -> {
                ToastUtil.show(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                EventBusHelper.sendDefaultEvent()
                return true
            }
            // Code 1004 shows nothing and only sends the default event.
            1004 -> {
                EventBusHelper.sendDefaultEvent()
                return true
            }
            else -> {
                // Any other code, for example 500, shows the exception's own displayMessage and
                // returns false to mark it as unhandled.
                ToastUtil.show(e.displayMessage)
                return false
            }
        }
    }
}
