/*
 * Observer whose four callbacks all do nothing, used to subscribe to a stream while ignoring its
 * items, errors and completion.
 */
package com.miletec.billion.remote.base

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SilentObserver<T> : Observer<T> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(value: T) {}
    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
