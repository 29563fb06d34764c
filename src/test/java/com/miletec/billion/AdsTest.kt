/*
 * Robolectric tests that drive each ad loader inside a bare activity. A loader is created and
 * started, and the main looper's clock is advanced so the ad's scheduled work runs. Where needed
 * the close control is clicked, and the test checks the resulting callback or view state.
 * AppTest's teardown waits for background work after each test.
 */
package com.miletec.billion

import ad.callback.VideoCallback
import ad.remote.AdConfig
import ads.loader.BannerAdLoader
import ads.loader.InsertAdLoader
import ads.loader.RewardVideoAd
import ads.loader.RewardVideoLoader
import ads.loader.SplashAdLoader
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.miletec.billion.application.StoredUser
import com.miletec.billion.controller.ad.SplashHotActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The ad loaders on the ad SDK's stand-in, as the splash, the hot splash and the popup test call them. */
@RunWith(RobolectricTestRunner::class)
class AdsTest : AppTest() {
    /**
     * Advances the main looper's simulated clock by millis and runs the tasks that fall due, so
     * timed ad steps happen without real waiting.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * A started activity whose whole content is an empty FrameLayout, which the loaders receive as
     * the ad container.
     */
    private fun host(): Pair<Activity, FrameLayout> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        return activity to container
    }

    /**
     * Searches depth-first, in child order, for a TextView whose text equals the given string
     * exactly; returns the first match or null.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun splashAdOfAnUnknownPositionFails() {
        val (activity, container) = host()
        var failure: String? = null
        // Position 42 is not a known position, so the fail callback is expected to carry that
        // number and the container must stay empty.
        SplashAdLoader.create(activity, "", 0, container, 42, null).setFailCallback { failure = it }.loadAd()
        idle(100)
        assertTrue(failure!!.contains("42"))
        assertEquals(0, container.childCount)
    }

    @Test
    fun bannerRendersIntoItsParentAndHidesItWhenClosed() {
        val (activity, container) = host()
        BannerAdLoader.create(activity, "", 0, container, AdConfig.secondaryId, 320, 50).loadAd(true)
        idle(100)
        assertTrue(container.childCount > 0)
        // The close control is found by its label text; closing must hide the parent container,
        // not only the banner view.
        findText(container, "\u00d7")!!.performClick()
        idle(100)
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun insertAdCoversTheScreenAndReportsItsClose() {
        val (activity, _) = host()
        var closed = false
        InsertAdLoader.create(activity, "", 0, AdConfig.variantId, 300, 500).setCloseCallback { closed = it }.loadAd()
        idle(100)
        // The search starts from the window's decor view because the insert ad is not placed in
        // the host container.
        findText(activity.window.decorView, "\u00d7")!!.performClick()
        idle(100)
        assertTrue(closed)
    }

    @Test
    fun rewardVideoPlayedToTheEndCompletesItsCallback() {
        StoredUser.signIn("7", "wx", "key")
        val (activity, _) = host()
        var completed = -1
        RewardVideoLoader.create(activity, "", 0, object : VideoCallback {
            override fun videoComplete(ecpm: Int, adId: Int, userId: String, hid: String) { completed = adId }
        }, AdConfig.tertiaryId).showWithCallback(null, null)
        // Six seconds of simulated time let the video reach its end before the close, which is
        // what turns the close into a completion.
        idle(6000)
        findText(activity.window.decorView, "\u00d7")!!.performClick()
        idle(100)
        assertEquals(AdConfig.tertiaryId, completed)
    }

    @Test
    fun fullScreenVideoClosedBeforeItsEndPaysNoReward() {
        StoredUser.signIn("7", "wx", "key")
        val (activity, _) = host()
        var paid = false
        RewardVideoAd.create(activity, "", 0, object : VideoCallback {
            override fun videoComplete(ecpm: Int, adId: Int, userId: String, hid: String) { paid = true }
        }, AdConfig.tertiaryId).showAd(null)
        // Only one second passes, so this close comes before the video ends and the callback must
        // stay silent.
        idle(1000)
        findText(activity.window.decorView, "\u00d7")!!.performClick()
        idle(100)
        assertFalse(paid)
    }

    @Test
    fun hotSplashFinishesItself() {
        val hot = Robolectric.buildActivity(SplashHotActivity::class.java).setup().get()
        idle(8000)
        assertTrue(hot.isFinishing)
    }
}
