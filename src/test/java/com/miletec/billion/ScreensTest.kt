/*
 * Opens screens under Robolectric and drives them through their views: clicks found by resource
 * id, back presses and lifecycle moves on the ActivityController. Each test then checks the
 * intents the shadows recorded, the finishing flag or the state left behind. The debug-screen
 * tests first call StoredUser.signIn, which writes the user's JSON into Pref and reloads App.user,
 * so the screen has an access key to copy or clear. idle() drains the main looper so that work
 * posted to the main thread has run before the browser test reads the loaded address.
 */
package com.miletec.billion

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Switch
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.android.base.helper.LogUtil
import com.miletec.billion.about_cocos.pager.AboutActivity
import com.miletec.billion.about_cocos.pager.EasterAggActivity
import com.miletec.billion.about_cocos.pager.SplashActivity
import com.miletec.billion.application.App
import com.miletec.billion.application.StoredUser
import com.miletec.billion.controller.ad.SplashHotActivity
import com.miletec.billion.support_tech.browser.BrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The About screen, the web page and the debug screen, each opened as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aboutOpensItsLinksInTheWebPageAndItsBackButtonCloses() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // Only the target class of the started intent is compared, not the address it carries.
        about.findViewById<View>(R.id.p_txt_privacy).performClick()
        assertEquals(BrowserActivity::class.java.name, shadowOf(about).nextStartedActivity.component!!.className)
        about.findViewById<View>(R.id.p_btn_back).performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun screensTellObserversAddedBeforeTheyOpenOfTheirResumeAndDestroy() {
        for (type in listOf(AboutActivity::class.java, SplashHotActivity::class.java)) {
            // buildActivity creates the activity without calling onCreate, so the observer added
            // next is registered before any lifecycle event fires.
            val screen = Robolectric.buildActivity(type)
            val seen = mutableListOf<Lifecycle.Event>()
            screen.get().lifecycle.addObserver(LifecycleEventObserver { _, event -> seen.add(event) })
            screen.setup().destroy()
            // Create, start, pause and stop are filtered out, so the list must hold exactly one
            // resume followed by one destroy; the screen's simple name is the failure message.
            assertEquals(type.simpleName, listOf(Lifecycle.Event.ON_RESUME, Lifecycle.Event.ON_DESTROY), seen.filter {
                it == Lifecycle.Event.ON_RESUME || it == Lifecycle.Event.ON_DESTROY
            })
        }
    }

    @Test
    fun webPageLoadsItsAddressAndBackGoesBackThenCloses() {
        val app = RuntimeEnvironment.getApplication()
        // launch only records an intent on the application's shadow; the test takes that intent so
        // the browser opens with exactly the extras launch puts on it.
        BrowserActivity.launch(app, "https://example.org/page")
        val intent = shadowOf(app).nextStartedActivity
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        idle()
        val web = browser.findViewById<WebView>(R.id.webViewContainer)
        assertEquals("https://example.org/page", shadowOf(web).lastLoadedUrl)
        // the user follows a link on the page
        shadowOf(web).pushEntryToHistory("https://example.org/page")
        shadowOf(web).pushEntryToHistory("https://example.org/next")
        @Suppress("DEPRECATION") browser.onBackPressed()
        assertFalse(browser.isFinishing)
        // The first back press is also expected to show errWebClose; the second, with no earlier
        // entry left, is expected to finish the screen.
        assertEquals(View.VISIBLE, browser.findViewById<View>(R.id.errWebClose).visibility)
        @Suppress("DEPRECATION") browser.onBackPressed()
        assertTrue(browser.isFinishing)
    }

    @Test
    fun debugScreenCopiesTheAccessKeyAndSavesTheLogSwitch() {
        // Saves user 7 with access key key-7, which the click below should put on the clipboard.
        StoredUser.signIn("7", "wx", "key-7")
        val agg = Robolectric.buildActivity(EasterAggActivity::class.java).setup().get()
        agg.findViewById<View>(R.id.p_txt_access_key).performClick()
        val clip = agg.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("key-7", clip.primaryClip!!.getItemAt(0).text.toString())

        // Setting isChecked fires the switch's change listener, which is expected to turn on
        // LogUtil's debug flag.
        agg.findViewById<Switch>(R.id.p_sh_net).isChecked = true
        assertTrue(LogUtil.isDebug())
    }

    @Test
    fun debugScreenEnvironmentChoiceLogsOutAndRestartsFromTheSplash() {
        StoredUser.signIn("7", "wx", "key-7")
        val agg = Robolectric.buildActivity(EasterAggActivity::class.java).setup().get()
        // Choosing staging is expected to clear the stored access key and start the splash again,
        // so the app restarts signed out.
        agg.findViewById<View>(R.id.p_txt_staging).performClick()
        assertNull(App.user().accessKey)
        assertEquals(SplashActivity::class.java.name, shadowOf(agg).nextStartedActivity.component!!.className)
    }
}
