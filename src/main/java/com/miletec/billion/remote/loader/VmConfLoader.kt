package com.miletec.billion.remote.loader

import com.android.base.helper.SchedulerHelper
import com.android.base.net.BaseResponse
import com.android.base.net.VmConfUnwrapper
import com.miletec.billion.remote.base.CommonParams
import com.miletec.billion.remote.model.VmConf
import i7.f_2
import i7.j_2
import i7.y_2
import io.reactivex.Observable
import codec.StringDecoder

object VmConfLoader : RemoteLoader() {

    @JvmSuppressWildcards
    private interface VmConfApi {
        @f_2
        fun fetchVmConf(
            @y_2 path: String,
            @j_2 queryParams: Map<String, Any?>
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
