package com.android.base.helper

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.android.base.application.BaseApp

/**
 * Short messages to the user, shown on the main thread; an empty message shows nothing.
 */
object ToastUtil {

    @JvmStatic
    fun show(message: String?) = toast(message, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showMessage(message: String?) = toast(message, Toast.LENGTH_SHORT)

    /** For a message about work still under way: it stays longer. */
    @JvmStatic
    fun showPending(message: String?) = toast(message, Toast.LENGTH_LONG)

    @JvmStatic
    fun showRes(@StringRes resId: Int) = toast(BaseApp.instance().getString(resId), Toast.LENGTH_SHORT)

    /** Shown only while the app's log is on. */
    @JvmStatic
    fun showDebug(message: String?) {
        if (LogUtil.isDebug()) toast(message, Toast.LENGTH_SHORT)
    }

    private fun toast(message: String?, duration: Int) {
        if (message.isNullOrEmpty()) return
        val show = Runnable { Toast.makeText(BaseApp.instance(), message, duration).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
    }
}
