package com.android.base.net

import com.android.base.net.exception.ApiException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/** Passes a successful answer on whole; an error code becomes an [ApiException]. */
class ResponseUnwrapper<T> : Function<BaseResponse<T>, ObservableSource<BaseResponse<T>>> {
    override fun apply(response: BaseResponse<T>): ObservableSource<BaseResponse<T>> =
        if (response.isSuccess()) Observable.just(response)
        else Observable.error(ApiException(response.code, response.message))
}
