package com.android.base.net

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Makes the Retrofit services against the current server address. */
class ApiManager private constructor() {
    @Volatile
    private var retrofit: Retrofit? = null

    fun <T> create(service: Class<T>): T = retrofit().create(service)

    /** The server address changed: the next service is made against the new one. */
    fun reset() {
        retrofit = null
    }

    private fun retrofit(): Retrofit = retrofit ?: synchronized(this) {
        retrofit ?: Retrofit.Builder()
            .baseUrl(NetConfig.getBaseUrl())
            .client(HttpClientProvider.getInstance().client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .also { retrofit = it }
    }

    companion object {
        private val instance = ApiManager()

        @JvmStatic
        fun getInstance(): ApiManager = instance
    }
}
