package com.miletec.billion

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.miletec.billion.about_cocos.pager.SplashActivity
import com.miletec.billion.about_cocos.pop.NDialog
import com.miletec.billion.application.App
import com.miletec.billion.application.StoredUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The popups that the screens and the game open through NDialog. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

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
        assertNull(shadowOf(activity).nextStartedActivity)

        NDialog.logout(activity)
        shown(R.id.tv_ok).performClick()
        assertNull(App.user().userId)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun reloginButtonClosesThePopupAndSignsInAgain() {
        var signIn = false
        NDialog.showReLogin(host()) { signIn = true }
        shown(2131362034).performClick()
        idle()
        assertTrue(signIn)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun optionalUpdateIgnoredRunsItsCallbackButAForcedOneCannotBeIgnored() {
        var ignored = false
        NDialog.updateNormal(host(), "fixes", "1.2.0", { }, { ignored = true })
        shown(2131362065).performClick()
        assertTrue(ignored)

        var started = false
        NDialog.updateMust(host(), "fixes", "1.2.0", { started = true }, null)
        assertEquals(View.INVISIBLE, shown(2131362065).visibility)
        shown(2131362035).performClick()
        assertTrue(started)
    }

    @Test
    fun inviteCodeConfirmIsEnabledOnlyWhileACodeIsTyped() {
        NDialog.showInsertInviteCode(host()) { }
        val code = shown(2131362466) as EditText
        val confirm = shown(2131362469)
        code.setText("AB12CD")
        assertTrue(confirm.isEnabled)
        code.setText("")
        assertFalse(confirm.isEnabled)
    }
}
