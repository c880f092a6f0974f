/*
 * A transformer that subscribes upstream on the IO scheduler and delivers its items and errors on
 * the Android main thread.
 */
package cn.brinotor.zzphe.mobile.doctor.util.rx

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 线程切换：IO 线程请求，主线程回调
 */
object RxSchedulers {
    @JvmStatic
    fun <T> ioMain(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
