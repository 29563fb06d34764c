/*
 * Fetches the VM configuration. loadVmConf builds the Retrofit API via createService, resolves the
 * path through apiUrl and sends the CommonParams base parameters as GET headers. It then unwraps
 * each BaseResponse<VmConf> to its VmConf with VmConfUnwrapper before applying SchedulerHelper's
 * schedulers.
 */
package com.miletec.billion.remote.loader

import com.android.base.helper.SchedulerHelper
import com.android.base.net.BaseResponse
import com.android.base.net.VmConfUnwrapper
import com.miletec.billion.remote.base.CommonParams
import com.miletec.billion.remote.model.VmConf
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url
import io.reactivex.Observable
import codec.StringDecoder

object VmConfLoader : RemoteLoader() {

    @JvmSuppressWildcards
    private interface VmConfApi {
        @GET
        fun fetchVmConf(
            @Url path: String,
            @HeaderMap queryParams: Map<String, Any?>
        ): Observable<BaseResponse<VmConf>>
    }

    @JvmStatic
    fun loadVmConf(): Observable<VmConf> {
        val api = createService(VmConfApi::class.java)
        val path = apiUrl(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        return api.fetchVmConf(path, CommonParams.buildBaseParams())
            .flatMap(VmConfUnwrapper())
            .compose(SchedulerHelper.applySchedulers())
    }
}
