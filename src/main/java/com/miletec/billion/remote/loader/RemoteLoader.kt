package com.miletec.billion.remote.loader

import com.android.base.net.ApiManager
import com.android.base.net.NetConfig

/** The base of the app's loaders: their services, and the addresses of their calls on the server. */
abstract class RemoteLoader {

    protected fun <T> createService(service: Class<T>): T = ApiManager.getInstance().create(service)

    protected fun apiUrl(path: String): String = NetConfig.getBaseUrl() + path

    protected fun mediaUrl(path: String): String = NetConfig.getBaseUrl() + path

    protected fun staticUrl(path: String): String = NetConfig.getBaseUrl() + path
}
