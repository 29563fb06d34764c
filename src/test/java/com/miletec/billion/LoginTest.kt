/*
 * Robolectric tests of LoginActivity opened through LoginActivity.start. Skipping sign-in must go
 * on to the game. A refused WeChat sign-in must return to an unchanged login screen.
 */
package com.miletec.billion

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.xy.wechat.wxapi.WXEntryActivity
import com.miletec.billion.about_cocos.pager.login.LoginActivity
import org.cocos2dx.javascript.AppActivity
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
import wechat.WeChatApp

/** The login screen as the splash routes to it. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {
    /**
     * Builds LoginActivity from the intent that start actually produced, so its extras match what
     * a real caller passes.
     */
    private fun open(): LoginActivity {
        val splash = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoginActivity.start(splash, false)
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    @Test
    fun skippingSignInGoesOnToTheGame() {
        val login = open()
        login.findViewById<View>(R.id.tv_login_skip).performClick()
        assertEquals(AppActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(login.isFinishing)
    }

    @Test
    fun refusedWeChatSignInStaysOnTheLoginScreen() {
        val login = open()
        val content = login.findViewById<ViewGroup>(android.R.id.content)
        val before = content.childCount
        // Arms WeChatApp to refuse the next sign-in request.
        WeChatApp.refuseNext = true
        login.findViewById<View>(R.id.btn_wechat_login).performClick()
        // The click adds exactly one view to the content before WeChat answers.
        assertEquals(before + 1, content.childCount)
        // WeChat answers by starting the app's entry activity
        val answer = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, answer.component!!.className)
        Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup()
        // Once WXEntryActivity has handled the refusal, the added view is gone again.
        assertEquals(before, content.childCount)
        assertNull(shadowOf(login).nextStartedActivity)
        // A refusal neither starts another screen nor finishes the login screen.
        assertFalse(login.isFinishing)
    }
}
