/*
 * Robolectric tests of NDialog popups opened on a bare activity. Each test opens a popup, lets the
 * main looper show it, and clicks its buttons through the latest shown dialog. It then checks the
 * callbacks, the stored user or the next started activity. The update test runs a local HTTP
 * server so the download reaches the installer hand-off.
 */
package com.miletec.billion

import android.app.Activity
import android.os.Looper
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.locate.UrlBuilder
import com.miletec.billion.about_cocos.pager.SplashActivity
import com.miletec.billion.about_cocos.pop.NDialog
import com.miletec.billion.application.App
import com.miletec.billion.application.StoredUser
import com.miletec.billion.remote.model.VmVersion
import com.sun.net.httpserver.HttpServer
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
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress

/** The popups that the screens and the game open through NDialog. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest : AppTest() {
    /**
     * Runs the main-looper tasks that are already due without moving the clock, which is enough
     * for a popup's show to complete.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Idles first because the popup is not yet showing right after it is opened. The lookup goes
     * through the most recently shown dialog, so views must be read before another popup opens.
     */
    private fun shown(id: Int): View {
        idle()
        return ShadowDialog.getLatestDialog().findViewById(id)
    }

    @Test
    fun logoutCancelledKeepsTheUserAndConfirmedClearsItAndRestartsFromTheSplash() {
        StoredUser.signIn("7", "wx", "key-7")
        val activity = host()
        NDialog.logout(activity)
        shown(R.id.tv_cancel).performClick()
        assertEquals("7", App.user().userId)
        // Cancel must neither sign the user out nor start any screen.
        assertNull(shadowOf(activity).nextStartedActivity)

        NDialog.logout(activity)
        shown(R.id.tv_ok).performClick()
        assertNull(App.user().userId)
        // Confirming clears the stored user id and restarts from SplashActivity, seen as the
        // host's next started activity.
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun reloginButtonClosesThePopupAndSignsInAgain() {
        var signIn = false
        NDialog.showReLogin(host()) { signIn = true }
        shown(R.id.btn_relogin).performClick()
        idle()
        assertTrue(signIn)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun optionalUpdateIgnoredRunsItsCallbackButAForcedOneCannotBeIgnored() {
        var ignored = false
        NDialog.updateNormal(host(), "fixes", "1.2.0", { }, { ignored = true })
        shown(R.id.btn_update_ignore).performClick()
        assertTrue(ignored)

        var started = false
        NDialog.updateMust(host(), "fixes", "1.2.0", { started = true }, null)
        // A forced update keeps the ignore button in the layout but INVISIBLE, so it cannot be
        // tapped.
        assertEquals(View.INVISIBLE, shown(R.id.btn_update_ignore).visibility)
        shown(R.id.btn_update_now).performClick()
        assertTrue(started)
    }

    @Test
    fun inviteCodeConfirmIsEnabledOnlyWhileACodeIsTyped() {
        NDialog.showInsertInviteCode(host()) { }
        val code = shown(R.id.et_invite_code) as EditText
        val confirm = shown(R.id.btn_invite_confirm)
        // setText fires the field's text listeners at once, so the button state can be checked
        // without idling.
        code.setText("AB12CD")
        assertTrue(confirm.isEnabled)
        code.setText("")
        assertFalse(confirm.isEnabled)
    }

    @Test
    fun popupClosedRightAfterItIsOpenedNeverShows() {
        val popup = NDialog.showInsertInviteCode(host()) { }
        // Dismissed before the looper runs the pending show, the popup must end up neither added
        // nor showing.
        popup.dismiss()
        idle()
        assertFalse(popup.isAdded)
        assertFalse(popup.isDialogShowing())
    }

    @Test
    fun shareLinksBuiltInTurnKeepTheirOwnAddressAndParameters() {
        val first = UrlBuilder.create("https://example.org/a").addParam("code", "1")
        // A second builder created right after must not change the first one's address or
        // parameters.
        UrlBuilder.create("https://example.org/b").addParam("code", "2")
        assertTrue(first.getUrl().startsWith("https://example.org/a"))
        assertFalse(first.getUrl().contains("code=2"))
    }

    @Test
    fun updateRunNowDownloadsThePackageAndOpensTheInstaller() {
        val apk = ByteArray(4096) { it.toByte() }
        // Port 0 lets the system pick a free port, which is read back from server.address when the
        // download URL is built.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/app.apk") { exchange ->
            exchange.sendResponseHeaders(200, apk.size.toLong())
            exchange.responseBody.use { it.write(apk) }
        }
        server.start()
        try {
            val update = VmVersion().apply { url = "http://127.0.0.1:${server.address.port}/app.apk"; setVersion("120") }
            val activity = host()
            update.showUpdateDialog(activity)
            shown(R.id.btn_update_now).performClick()
            val app = RuntimeEnvironment.getApplication()
            var installer: Intent? = null
            // Polls up to 100 times with a 100 ms real sleep, about 10 s in all, idling in between
            // so the download's main-thread steps can run.
            for (i in 0 until 100) {
                installer = shadowOf(app).nextStartedActivity
                if (installer != null) break
                Thread.sleep(100)
                idle()
            }
            assertEquals(Intent.ACTION_VIEW, installer!!.action)
            assertEquals("application/vnd.android.package-archive", installer.type)
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        } finally {
            // Stopped in finally with no delay, so the server never outlives a failing assertion.
            server.stop(0)
        }
    }
}
