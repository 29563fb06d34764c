/*
 * Sends GET requests to the bare server address with the common headers and the caller's fields as
 * query parameters. It then unwraps the answer's data, where error codes and missing data become
 * ApiException, and applies the helper's schedulers.
 */
package com.miletec.billion.remote.loader

import com.android.base.helper.SchedulerHelper
import com.android.base.net.BaseResponse
import com.android.base.net.VmConfUnwrapper
import com.miletec.billion.remote.base.CommonParams
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** Sends a set of fields to the server and hands back the data of its answer. */
object DataLoader : RemoteLoader() {

    fun query(fields: Map<String, Any>): Observable<Any> {
        return createService(DataApi::class.java)
            .query(apiUrl(""), CommonParams.buildBaseParams(), fields)
            .flatMap(VmConfUnwrapper())
            .compose(SchedulerHelper.applySchedulers())
    }

    /**
     * Keeps the map parameters as Map<String, Object> for Retrofit, without wildcard types.
     */
    @JvmSuppressWildcards
    private interface DataApi {
        @GET
        fun query(
            @Url url: String,
            @HeaderMap headers: Map<String, Any>,
            @QueryMap fields: Map<String, Any>
        ): Observable<BaseResponse<Any>>
    }
}
