package com.miletec.billion

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.miletec.billion.application.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** Starts the app the way the launcher does and prints what the screen shows. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherStartsTheSplashWithItsVersionText() {
        val app = RuntimeEnvironment.getApplication() as App
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java), launch)
            .setup().use { controller ->
                shadowOf(Looper.getMainLooper()).idle()
                val activity = controller.get()
                val root = activity.window.decorView
                println(dump(root, 0))
                assertTrue(root.findViewById<TextView>(R.id.tv_app_version) != null)
            }
    }

    private fun dump(view: View, depth: Int): String {
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val line = "  ".repeat(depth) + view.javaClass.simpleName + id + text + "\n"
        return line + if (view is ViewGroup) (0 until view.childCount).joinToString("") { dump(view.getChildAt(it), depth + 1) } else ""
    }
}
