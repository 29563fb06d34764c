package com.android.base.helper

import com.google.gson.Gson

/** Turns the app's models into JSON and back. */
object UrlBuilder {
    private val gson = Gson()

    @JvmStatic
    fun gson(): Gson = gson
}
