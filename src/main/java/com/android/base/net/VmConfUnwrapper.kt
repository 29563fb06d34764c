package com.android.base.net

import com.android.base.net.exception.ApiException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/** Passes on the data of a successful answer; an error code, or no data, becomes an [ApiException]. */
class VmConfUnwrapper<T> : Function<BaseResponse<T>, ObservableSource<T>> {
    override fun apply(response: BaseResponse<T>): ObservableSource<T> {
        val result = response.result
        return when {
            !response.isSuccess() -> Observable.error(ApiException(response.code, response.message))
            result == null -> Observable.error(ApiException(ApiException.PARSE_ERROR, response.message))
            else -> Observable.just(result)
        }
    }
}
