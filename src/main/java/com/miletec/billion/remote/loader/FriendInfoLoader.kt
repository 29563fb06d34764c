/*
 * Posts a friend id to an endpoint whose address is decoded at call time, and returns the
 * StabilityMarker body without unwrapping it.
 */
package com.miletec.billion.remote.loader

import com.android.base.helper.SchedulerHelper
import com.android.base.net.ParamBuilder
import com.miletec.billion.remote.base.CommonParams
import com.miletec.billion.remote.model.StabilityMarker
import io.reactivex.Observable
import codec.StringDecoder
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

object FriendInfoLoader : RemoteLoader() {
    /**
     * Unlike the other loaders, it gets the service through RemoteLoader's createService and has
     * no VmConfUnwrapper step, so callers receive the raw response object.
     */
    fun fetchInfo(friendId: Int): Observable<StabilityMarker> {
        val api = createService(FriendInfoApi::class.java)
        return api.getInfo(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            CommonParams.buildBaseParams(),
            ParamBuilder.create().put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), friendId).build()
        ).compose(SchedulerHelper.applySchedulers())

    }

    @JvmSuppressWildcards
    interface FriendInfoApi {
        @POST
        fun getInfo(
            @Url url: String,
            @HeaderMap queryParams: Map<String, Any>,
            @QueryMap formParams: Map<String, Any>
        ): Observable<StabilityMarker>
    }
}
