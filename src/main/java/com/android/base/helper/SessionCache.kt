package com.android.base.helper

/** Values kept for the current session only; cleared when the session ends (App.finish, App.logout). */
class SessionCache private constructor() {
    private val values = HashMap<String, Any>()

    @Synchronized
    fun put(key: String, value: Any) {
        values[key] = value
    }

    @Synchronized
    fun get(key: String): Any? = values[key]

    @Synchronized
    fun clear() {
        values.clear()
    }

    companion object {
        private val instance = SessionCache()

        @JvmStatic
        fun getInstance(): SessionCache = instance
    }
}
