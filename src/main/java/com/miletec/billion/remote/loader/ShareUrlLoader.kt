/*
 * Fetches the share link from a GET endpoint whose address is decoded at call time, sending base
 * headers and no query values of its own. It then unwraps the VmShareUrl payload from BaseResponse
 * and applies the common scheduler transformer.
 */
package com.miletec.billion.remote.loader

import com.android.base.helper.SchedulerHelper
import com.android.base.net.ApiManager
import com.android.base.net.BaseResponse
import com.android.base.net.ParamBuilder
import com.android.base.net.VmConfUnwrapper
import com.miletec.billion.remote.base.CommonParams
import com.miletec.billion.remote.model.VmShareUrl
import io.reactivex.Observable
import codec.StringDecoder
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

object ShareUrlLoader : RemoteLoader() {

    /**
     * ParamBuilder is built without any put calls, so this request adds nothing to the query map
     * and only the base headers carry extra data.
     */
    fun fetchShareUrl(): Observable<VmShareUrl> {
        val api = ApiManager.getInstance().create(ShareUrlApi::class.java)
        return api.getShareUrl(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            CommonParams.buildBaseParams(),
            ParamBuilder.create().build()
        )
            .flatMap(VmConfUnwrapper())
            .compose(SchedulerHelper.applySchedulers())
    }

    @JvmSuppressWildcards
    interface ShareUrlApi {
        @GET
        fun getShareUrl(
            @Url url: String,
            @HeaderMap queryParams: Map<String, Any>,
            @QueryMap formParams: Map<String, Any>
        ): Observable<BaseResponse<VmShareUrl>>
    }
}
