package com.android.base.helper

import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Where the app's requests run (io) and where their results arrive (the main thread). */
object SchedulerHelper {

    @JvmStatic
    fun scheduler(): Scheduler = Schedulers.io()

    @JvmStatic
    fun <T> applySchedulers(): ObservableTransformer<T, T> = ioToMain()

    @JvmStatic
    fun <T> ioToMain(): ObservableTransformer<T, T> =
        ObservableTransformer { it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
}
