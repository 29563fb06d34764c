/*
 * Counts down once per second with an RxJava interval source and passes each remaining value, then
 * completion or error, to a listener on the Android main thread. The Disposable captured in
 * onSubscribe is the only shared state, and dispose cancels it. Calling start again replaces that
 * Disposable, so dispose then reaches only the newest run.
 */
package app.util

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CountdownTimer {

    private var subscription: Disposable? = null

    fun start(total: Long, listener: CountdownListener<Long>) {
        // A zero or negative total starts nothing, and the listener is never called.
        if (total <= 0L) return
        // Emits once per second, counting from total down to 0
        Observable.intervalRange(0L, total + 1L, 0L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    subscription = d
                }

                override fun onNext(elapsed: Long) {
                    // elapsed runs from 0 to total, so a total of 3 gives 3, 2, 1, 0.
                    listener?.onNext(total - elapsed)
                }

                override fun onError(e: Throwable) {
                    listener?.onError()
                }

                override fun onComplete() {
                    listener?.onComplete()
                }
            })
    }

    fun dispose() {
        if (subscription != null && subscription?.isDisposed == false) {
            subscription?.dispose()
        }
    }

    interface CountdownListener<T> {
        fun onNext(t: T)
        fun onError()
        fun onComplete()
    }

    companion object Factory {
        val create: CountdownTimer
            get() = CountdownTimer()
    }
}
