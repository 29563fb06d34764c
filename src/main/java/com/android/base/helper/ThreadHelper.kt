package com.android.base.helper

import java.util.concurrent.Executors

/** Runs work off the main thread. */
object ThreadHelper {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun runAsync(task: Runnable) {
        executor.execute(task)
    }
}
