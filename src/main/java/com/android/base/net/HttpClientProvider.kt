package com.android.base.net

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

/** The one HTTP client of the app; its log level follows the app's log switch (App.setShowLog). */
class HttpClientProvider private constructor() {
    private val loggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)

    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor)
        .build()

    fun getLoggingInterceptor(): HttpLoggingInterceptor = loggingInterceptor

    companion object {
        private val instance = HttpClientProvider()

        @JvmStatic
        fun getInstance(): HttpClientProvider = instance
    }
}
