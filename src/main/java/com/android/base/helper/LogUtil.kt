/*
 * Debug and info logging depend on a flag that setDebug changes at run time. Each message goes out
 * under the given tag, or under LogUtil when the tag is null.
 */
package com.android.base.helper

import android.util.Log

/**
 * The app's log: writes to logcat only while logging is switched on (App.setShowLog).
 */
object LogUtil {
    private const val TAG = "LogUtil"

    /**
     * Volatile, so a change made on one thread is seen by loggers on other threads.
     */
    @Volatile
    private var debug = false

    @JvmStatic
    fun setDebug(enabled: Boolean) {
        debug = enabled
    }

    @JvmStatic
    fun isDebug(): Boolean = debug

    @JvmStatic
    fun log(vararg args: Any?) {
        // The arguments are joined with single spaces, and null arguments print as null.
        if (debug) Log.d(TAG, args.joinToString(" "))
    }

    @JvmStatic
    fun logTag(tag: String?, message: Any?) {
        if (debug) Log.d(tag ?: TAG, message.toString())
    }

    @JvmStatic
    fun logArgs(tag: String?, vararg args: Any?) {
        if (debug) Log.d(tag ?: TAG, args.joinToString(" "))
    }

    @JvmStatic
    fun debug(tag: String?, message: Any?) {
        if (debug) Log.d(tag ?: TAG, message.toString())
    }

    @JvmStatic
    fun info(tag: String?, message: Any?) {
        if (debug) Log.i(tag ?: TAG, message.toString())
    }

    /** Errors are always written. */
    @JvmStatic
    fun error(tag: String?, message: Any?) {
        Log.e(tag ?: TAG, message.toString())
    }
}
