package com.android.base.helper

/** Counts the app's starts: each process start adds one, kept in the preferences. */
class CounterHelper private constructor() {
    private val count: Int = Pref.getInt(KEY, 0) + 1

    init {
        Pref.edit().putInt(KEY, count).apply()
    }

    fun getCount(): Int = count

    companion object {
        private const val KEY = "counter_helper_starts"

        private val counter by lazy { CounterHelper() }

        @JvmStatic
        fun getInstance(): CounterHelper = counter
    }
}
