package com.miletec.billion

import com.android.base.helper.ThreadHelper
import org.junit.After
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A test of the running app: what it handed to its background thread (events, cache clearing) ends before its app does. */
abstract class AppTest {
    @After
    fun finishBackgroundWork() {
        val done = CountDownLatch(1)
        ThreadHelper.runAsync { done.countDown() }
        done.await(10, TimeUnit.SECONDS)
    }
}
