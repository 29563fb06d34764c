/*
 * Fetches the inviter's details for an invite code, then binds the current user through two GET
 * calls on BindApi. Each method creates the service from ApiManager and sends its shared
 * parameters as headers and its own values as a query map. It then turns BaseResponse<T> into the
 * bare payload with VmConfUnwrapper and applies the shared scheduler transformer.
 */
package com.miletec.billion.remote.loader

import com.android.base.helper.SchedulerHelper
import com.android.base.net.ApiManager
import com.android.base.net.BaseResponse
import com.android.base.net.ParamBuilder
import com.android.base.net.VmConfUnwrapper
import com.miletec.billion.application.App
import com.miletec.billion.remote.base.CommonParams
import com.miletec.billion.remote.model.VmBindMaster
import com.miletec.billion.remote.model.VmMasterInfo
import io.reactivex.Observable
import codec.StringDecoder
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

/**
 * 绑定好友
 */
object FriendBindLoader : RemoteLoader() {
    /**
     * Sends base headers rather than auth headers. The code is the only query entry, stored under
     * a decoded key.
     */
    fun fetchMasterInfo(code: String): Observable<VmMasterInfo> {
        val api = ApiManager.getInstance().create(BindApi::class.java)
        return api.submitBound(
            CommonParams.buildBaseParams(),
            ParamBuilder.create().put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), code).build()
        )
            .flatMap(VmConfUnwrapper())
            .compose(SchedulerHelper.applySchedulers())
    }

    /**
     * Sends auth headers and three query entries: the operation token under two decoded keys, and
     * App.userId() under a third.
     */
    fun fetchBindMaster(operationToken: String?): Observable<VmBindMaster> {
        val api = ApiManager.getInstance().create(BindApi::class.java)
        return api.fetchBoundFriend(
            CommonParams.buildAuthParams(),
            ParamBuilder.create().put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), operationToken)
                .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), operationToken)
                .put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), App.userId())
                .build()
        )
            .flatMap(VmConfUnwrapper())
            .compose(SchedulerHelper.applySchedulers())
    }

    @JvmSuppressWildcards
    interface BindApi {
        @GET("friend/submitBound")
        fun submitBound(
            @HeaderMap queryParams: Map<String, Any>,
            @QueryMap formParams: Map<String, Any>
        ): Observable<BaseResponse<VmMasterInfo>>

        @GET("friend/boundFriend")
        fun fetchBoundFriend(
            @HeaderMap queryParams: Map<String, Any>,
            @QueryMap formParams: Map<String, Any>
        ): Observable<BaseResponse<VmBindMaster>>
    }
}
