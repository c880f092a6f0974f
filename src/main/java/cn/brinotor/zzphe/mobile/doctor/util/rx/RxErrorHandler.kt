/*
 * A transformer, applied with compose, that passes items through and replaces any upstream error
 * with a RetrofitException chosen by convert.
 */
package cn.brinotor.zzphe.mobile.doctor.util.rx

import cn.brinotor.zzphe.mobile.doctor.exception.RetrofitException

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import java.io.IOException

import retrofit2.HttpException

/**
 * 异常统一处理：把请求异常按类型转成 RetrofitException
 */
object RxErrorHandler {
    @JvmStatic
    fun <T> handle(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.onErrorResumeNext { e: Throwable -> Observable.error(convert(e)) }
    }

    /**
     * An existing RetrofitException passes unchanged, so applying handle twice does not wrap it
     * again; HTTP errors keep the request URL and the response.
     */
    private fun convert(e: Throwable): Throwable = when (e) {
        is RetrofitException -> e
        is HttpException -> RetrofitException.httpError(e.response()!!.raw().request().url().toString(), e.response()!!, e)
        is IOException -> RetrofitException.networkError(e)
        else -> RetrofitException.unexpectedError(e)
    }
}
