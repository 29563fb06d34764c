/*
 * Builds and sends GET requests for user data through a Retrofit interface created by the
 * inherited createService. Each public method sends the CommonParams base parameters as request
 * headers and a per-call ParamBuilder map as query parameters, then composes the Observable with
 * SchedulerHelper.applySchedulers(). loadList and loadDetail first flatMap the response through
 * ResponseUnwrapper, while loadUserInfo returns the raw response stream and alone resolves its
 * path through apiUrl.
 */
package com.miletec.billion.remote.loader

import com.android.base.helper.SchedulerHelper
import com.android.base.net.BaseResponse
import com.android.base.net.ParamBuilder
import com.android.base.net.ResponseUnwrapper
import com.miletec.billion.application.App
import com.miletec.billion.remote.base.CommonParams
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url
import io.reactivex.Observable
import config.AppConfig
import kotlin.Pair
import codec.StringDecoder

object UserRequestLoader : RemoteLoader() {

    init {
        // The decoded values are not used; decoding runs once when the object is initialized.
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    @JvmSuppressWildcards
    private interface UserApi {
        @GET
        fun sendQuery(
            @Url path: String,
            @HeaderMap queryParams: Map<String, Any?>,
            @QueryMap formFields: Map<String, Any?>
        ): Observable<BaseResponse<Any>>

        /**
         * sendForm carries the same annotations as sendQuery, so both issue an identical GET with
         * headers and query string.
         */
        @GET
        fun sendForm(
            @Url path: String,
            @HeaderMap queryParams: Map<String, Any?>,
            @QueryMap formFields: Map<String, Any?>
        ): Observable<BaseResponse<Any>>
    }

    @JvmStatic
    fun loadUserInfo(userId: String, searchUserId: String): Observable<BaseResponse<*>> {
        val api = createService(UserApi::class.java)
        val path = apiUrl(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        val queryParams = CommonParams.buildBaseParams()
        // Five query parameters: the caller's two ids, a fixed decoded value,
        // App.configRemb().value() and the app version name.
        val formFields = ParamBuilder.create()
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userId)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), searchUserId)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.configRemb().value())
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), AppConfig.instance().versionName())
            .build()
        // Without ResponseUnwrapper, callers receive each BaseResponse as emitted, unlike loadList
        // and loadDetail.
        return api.sendForm(path, queryParams, formFields)
            .compose(SchedulerHelper.applySchedulers())
    }

    @JvmStatic
    fun loadList(
        typePos: String,
        ord: Int,
        extra: Pair<String, Int>? = null
    ): Observable<BaseResponse<*>> {
        val formFields = ParamBuilder.create()
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), AppConfig.instance().versionName())
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.userId())
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), typePos)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ord)
            .build()
        // extra adds two parameters, its first as a String and its second as an Int. The indexed
        // assignment needs build() to return a mutable map.
        if (extra != null) {
            formFields[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = extra.first
            formFields[StringDecoder.decode(byteArrayOf(), byteArrayOf())] = extra.second
        }
        val api = createService(UserApi::class.java)
        return api.sendQuery(StringDecoder.decode(byteArrayOf(), byteArrayOf()), CommonParams.buildBaseParams(), formFields)
            .flatMap(ResponseUnwrapper())
            .compose(SchedulerHelper.applySchedulers())
    }

    fun loadDetail(typePos: String, ord: Int, page: Int): Observable<BaseResponse<Any>> {
        val builder = ParamBuilder.create()
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), AppConfig.instance().versionName())
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.userId())
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), typePos)
            .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ord)
        // Only ord 4 sends page. For example, ord=4 with page=2 gives six per-call parameters,
        // while ord=3 gives five and ignores page.
        if (ord == 4) {
            builder.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), page)
        }
        val api = createService(UserApi::class.java)
        return api.sendQuery(StringDecoder.decode(byteArrayOf(), byteArrayOf()), CommonParams.buildBaseParams(), builder.build())
            .flatMap(ResponseUnwrapper())
            .compose(SchedulerHelper.applySchedulers())
    }

}
