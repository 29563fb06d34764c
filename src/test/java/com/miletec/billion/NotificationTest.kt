/*
 * Drives the outside-event dispatcher activity under Robolectric with a notification-tap intent
 * and with an intent that carries no event, and checks that the background initialisation starts
 * InitializeService. Each check reads the shadows' queues of started activities and services;
 * nothing those intents name is really launched.
 */
package com.miletec.billion

import android.content.Intent
import com.miletec.billion.about_cocos.pager.SplashActivity
import com.miletec.billion.component.service.InitializeService
import com.miletec.billion.notification.OutsideDispatcherActivity
import com.miletec.billion.notification.OutsideEvent
import com.miletec.billion.notification.OutsideEventIntentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A tap on the permanent notification, as its content intent opens the app; the background initialisation. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest : AppTest() {

    @Test
    fun notificationTapWithNoScreenOpenStartsTheAppFromTheSplash() {
        // The tap intent comes from the factory rather than being built by hand, so the dispatcher
        // gets whatever extras the factory puts on for this event.
        val tap = OutsideEventIntentFactory.createIntent(RuntimeEnvironment.getApplication(), OutsideEvent.PermanentNotificationDefault)
        // setup() takes the activity through create, start and resume, so everything the
        // dispatcher does on opening has run before the checks.
        val dispatcher = Robolectric.buildActivity(OutsideDispatcherActivity::class.java, tap).setup().get()
        // nextStartedActivity takes the oldest intent the shadow recorded; only its target class
        // is compared, not its extras.
        assertEquals(SplashActivity::class.java.name, shadowOf(dispatcher).nextStartedActivity.component!!.className)
        assertTrue(dispatcher.isFinishing)
    }

    @Test
    fun intentWithoutAnEventOnlyCloses() {
        val dispatcher = Robolectric.buildActivity(OutsideDispatcherActivity::class.java, Intent()).setup().get()
        // Null means the shadow recorded no started activity at all, so the dispatcher opened
        // nothing for an intent with no event.
        assertNull(shadowOf(dispatcher).nextStartedActivity)
        assertTrue(dispatcher.isFinishing)
    }

    @Test
    fun backgroundInitialisationStartsItsService() {
        val app = RuntimeEnvironment.getApplication()
        InitializeService.start(app)
        // The shadow only records the start request and does not create the service, so this
        // proves the request and not the service's work.
        assertEquals(InitializeService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
