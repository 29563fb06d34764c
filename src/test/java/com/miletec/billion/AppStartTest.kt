/*
 * Robolectric tests of the launch path. The manifest's launcher intent must open SplashActivity.
 * For a signed-in user the splash shows its ad and then hands over to the game activity. A second
 * back press within the back period closes the splash.
 */
package com.miletec.billion

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import app.util.BooleanPrefs
import com.miletec.billion.about_cocos.pager.SplashActivity
import com.miletec.billion.application.App
import com.miletec.billion.application.ServerSetting
import com.miletec.billion.application.StoredUser
import org.cocos2dx.javascript.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start from the launcher of a user who accepted the agreement before. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {

    @Test
    fun launcherStartsTheSplashWhichShowsItsAdAndTakesASignedInUserToTheGame() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        // With a local address every server call fails quickly, so the flow under test is the one
        // that goes on without the server's answers.
        ServerSetting.pointAt(app as App, "http://127.0.0.1:9/")
        BooleanPrefs.setEnabled(false)
        StoredUser.signIn("7", "wx", "key-7")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        assertTrue(splash.findViewById<TextView>(R.id.tv_app_version).text.endsWith("7"))
        val adContainer = splash.findViewById<ViewGroup>(R.id.splash_container)
        var adShown = false
        var next: Intent? = null
        // Runs at most 40 rounds, each of 500 ms simulated time plus 100 ms real time. The loop
        // ends at the first activity start. adShown stays true once the container has ever held a
        // view, even if the ad is removed later.
        for (i in 0 until 40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(100) // the server calls fail on their own threads
            adShown = adShown || adContainer.childCount > 0
            next = shadowOf(app).nextStartedActivity ?: continue
            break
        }
        // the risk check answered and its lock was stored; the server's config is not needed to go on
        assertTrue(App.configRemb().isLocked())
        // the splash ad showed until its time was over
        assertTrue(adShown)
        // If nothing started within the 40 rounds, next is null and this line fails with a
        // NullPointerException.
        assertEquals(AppActivity::class.java.name, next!!.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun oneBackOnTheSplashStaysAndASecondWithinTheBackPeriodExits() {
        val app = RuntimeEnvironment.getApplication() as App
        ServerSetting.pointAt(app, "http://127.0.0.1:9/")
        BooleanPrefs.setEnabled(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        @Suppress("DEPRECATION") splash.onBackPressed()
        assertFalse(splash.isFinishing)
        // Waiting half the period keeps the second press inside the window measured from the
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.DOUBLE_BACK_PERIOD / 2))
        @Suppress("DEPRECATION") splash.onBackPressed()
        assertTrue(splash.isFinishing)
    }
}
