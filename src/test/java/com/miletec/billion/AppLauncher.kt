package com.miletec.billion

import android.app.Activity
import android.os.Looper
import com.miletec.billion.application.App
import com.miletec.billion.application.ServerSetting
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The start command (see README): starts the app as the launcher does — the application class and the
 * launcher activity from the manifest — and prints what the screen shows. Not part of the test run.
 * -Dapp.server=URL first saves the server address setting.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as App
        System.getProperty("app.server")?.let { ServerSetting.pointAt(app, it) }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val type = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        println("== ${app.javaClass.name} starts ${type.name}")
        val controller = Robolectric.buildActivity(type, launch)
        try {
            controller.setup()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        } catch (e: Throwable) {
            println("== the app stopped: $e")
            e.stackTrace.take(4).forEach { println("   at $it") }
        }
        println("== screen of ${controller.get().javaClass.simpleName}")
        print(ScreenDump.of(controller.get().window.decorView))
        ShadowDialog.getLatestDialog()?.window?.decorView?.let { print("== dialog on top\n" + ScreenDump.of(it)) }
        ShadowToast.getTextOfLatestToast()?.let { println("== toast: \"$it\"") }
        shadowOf(app).nextStartedActivity?.let { println("== next screen: ${it.component?.className}") }
    }
}
