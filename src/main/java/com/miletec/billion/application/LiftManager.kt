/*
 * Tracks the most recently resumed activity by registering itself for the application's activity
 * callbacks in its constructor; the reference is weak, so it does not keep a screen alive.
 */
package com.miletec.billion.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Knows the app's screen in front, so that the notification can lift the app back up. */
class LiftManager(application: Application) : Application.ActivityLifecycleCallbacks {
    private var current: WeakReference<Activity>? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun currentActivity(): Activity? = current?.get()

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the destroyed activity is the one held, so the destruction of another
        // screen leaves the front screen recorded.
        if (current?.get() === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
