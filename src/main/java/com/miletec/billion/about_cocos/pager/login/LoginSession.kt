/*
 * Process-wide holder for a weak activity reference and a listener; both are lateinit, so reading
 * either before assignment throws.
 */
package com.miletec.billion.about_cocos.pager.login

import android.app.Activity
import app.locate.ConfigFlags
import java.lang.ref.WeakReference

object LoginSession {
    lateinit var activityRef: WeakReference<Activity>
    lateinit var listener: LoginListener

    @JvmStatic
    fun resetSession() {
        ConfigFlags.isSignatureValid()
    }

    @JvmStatic
    fun release() {

    }
}
