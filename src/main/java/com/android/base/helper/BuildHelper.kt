package com.android.base.helper

import com.android.base.application.BaseApp

object BuildHelper {
    /** Whether this is a debug build of the app. */
    @JvmStatic
    fun isDebug(): Boolean = BaseApp.instance().isDebug()
}
