package com.android.base.helper

import android.content.Context
import android.content.SharedPreferences
import com.android.base.application.BaseApp

/**
 * The app's preferences, and the objects remembered in them as JSON under their class name.
 *
 * A key that holds a value of another type reads as the default.
 */
object Pref {

    /** An object that can be stored whole and read back by its class. */
    interface Rememberable {
        fun className(): String = javaClass.name
        fun key(): String = className()
        fun remember(): Rememberable = Pref.remember(this)
    }

    private fun prefs(): SharedPreferences =
        BaseApp.instance().getSharedPreferences(BaseApp.instance().packageName, Context.MODE_PRIVATE)

    @JvmStatic
    fun edit(): SharedPreferences.Editor = prefs().edit()

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, def: String? = null): String? = read(def) { prefs().getString(key, def) }

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, def: Int = 0): Int = read(def) { prefs().getInt(key, def) }

    @JvmStatic
    fun getBoolean(key: String, def: Boolean): Boolean = read(def) { prefs().getBoolean(key, def) }

    @JvmStatic
    fun <T : Rememberable> remember(value: T): T {
        edit().putString(value.key(), UrlBuilder.gson().toJson(value)).apply()
        return value
    }

    @JvmStatic
    fun <T> restore(type: Class<T>): T? {
        val json = getString(type.name) ?: return null
        return UrlBuilder.gson().fromJson(json, type)
    }

    @JvmStatic
    fun <T> get(type: Class<T>): T? = restore(type)

    private inline fun <T> read(def: T, get: () -> T): T = try {
        get()
    } catch (e: ClassCastException) {
        def
    }
}
