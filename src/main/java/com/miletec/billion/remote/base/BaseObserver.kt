/*
 * Base RxJava Observer for network calls. It registers its subscription in an optional
 * CompositeDisposable, passes items to onSuccess, and turns any error into an ApiException through
 * ExceptionMapper for onFailure. onNext, onError and onComplete all call finish(), which removes
 * the disposable from the composite and drops both references. Subclasses implement onSuccess and
 * may override onBefore and onFailure.
 */
package com.miletec.billion.remote.base

import com.android.base.net.exception.ApiException
import exception.ExceptionMapper
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.PrintWriter
import java.io.StringWriter

/**
 * 封装网络请求的结果
 */
abstract class BaseObserver<VM>(var compositeDisposable: CompositeDisposable?) : Observer<VM> {
    /**
     * Set in onSubscribe and cleared by finish; outside code can read it but not assign it.
     */
    var disposable: Disposable? = null
        private set

    override fun onSubscribe(d: Disposable) {
        if (compositeDisposable != null && compositeDisposable != null) {
            compositeDisposable!!.add(d)
        }
        this.disposable = d
        onBefore()
    }

    open fun onBefore() {} // 订阅完成后回调

    abstract fun onSuccess(vm: VM?)

    open fun onFailure(e: ApiException) {
        // 统一处理错误，再记录错误信息
        com.miletec.billion.remote.base.ApiErrorHandler.handleApiError(e)
        uploadErrorMessage(e)
    }

    /**
     * finish runs after the first item, so later items still reach onSuccess but the disposable is
     * no longer tracked.
     */
    override fun onNext(vm: VM) {
        onSuccess(vm)
        finish()
    }

    /**
     * onFailure runs before finish, so overrides still see compositeDisposable and disposable set.
     */
    override fun onError(e: Throwable) {
        val apiException = ExceptionMapper.map(e)
        onFailure(apiException)
        e.printStackTrace()
        finish()
    }

    override fun onComplete() {
        finish()
    }

    private fun finish() { // 清空引用关系
        // With no composite passed in, this block is skipped and disposable is left as it is.
        if (compositeDisposable != null) {
            disposable?.let { compositeDisposable!!.remove(it) }
            compositeDisposable = null
            disposable = null
        }
    }

    /**
     * @param errorMsg 错误信息
     */
    protected fun uploadErrorMessage(errorMsg: ApiException) {
        // Exceptions raised while writing the trace are caught and printed, so this method never
        // throws into onFailure.
        try {
            // 将异常堆栈写入字符串
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            errorMsg.printStackTrace(pw)
            pw.flush()
            pw.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
