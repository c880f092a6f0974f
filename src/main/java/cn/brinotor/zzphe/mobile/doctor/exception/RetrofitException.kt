/*
 * Wraps a failed Retrofit call in one exception whose kind separates server-reported API errors,
 * network I/O failures, HTTP error responses and anything else. Both constructors are private, so
 * instances come only from the companion factories, and callers branch on the is-checks. An API
 * error carries the decoded APIError and no message, URL or response. An HTTP error keeps the URL
 * and response, so its status code stays readable.
 */
package cn.brinotor.zzphe.mobile.doctor.exception

import cn.brinotor.zzphe.mobile.doctor.bean.other.APIError

import java.io.IOException

import retrofit2.Response

/**
 * 按类型区分的请求异常
 */

class RetrofitException private constructor(message: String?, val url: String?,
                                            private val response: Response<*>?, private val kind: Kind,
                                            exception: Throwable?) : RuntimeException(message, exception) {
    private var apiError: APIError? = null

    /**
     * Used only by apiError; it leaves message, URL, response and cause null.
     */
    private constructor(apiError: APIError, kind: Kind) : this(null, null, null, kind, null) {
        this.apiError = apiError
    }

    private enum class Kind {
        /**
         * 服务端错误
         */
        API,
        /**
         * 网络错误
         */
        NETWORK,
        /**
         * 其他 http 错误
         */
        HTTP,
        /**
         * 未知异常
         */
        UNEXPECTED
    }

    val isNetworkError: Boolean
        get() = kind == Kind.NETWORK

    fun isHttpError(): Boolean {
        return kind == Kind.HTTP
    }

    val isAPIError: Boolean
        get() = kind == Kind.API

    val isUnexpectedError: Boolean
        get() = kind == Kind.UNEXPECTED

    /**
     * True only when a response was kept, which only httpError does, and its status is 500.
     */
    val isServerError: Boolean
        get() = response != null && response.code() == 500

    @Throws(IOException::class)
    fun getAPIError(): APIError? {
        return apiError
    }


    companion object {

        fun httpError(url: String, response: Response<*>, e: Exception): RetrofitException {
            // A 404 response with reason Not Found gives the message "404 Not Found".
            val message = response.code().toString() + " " + response.message()
            return RetrofitException(message, url, response, Kind.HTTP, e)
        }

        fun networkError(exception: IOException): RetrofitException {
            val message = exception.message
            return RetrofitException(message, null, null, Kind.NETWORK, exception)
        }

        /**
         * 未知异常
         */
        fun unexpectedError(exception: Throwable): RetrofitException {
            val message = exception.message
            return RetrofitException(message, null, null, Kind.UNEXPECTED, exception)
        }

        fun apiError(apiError: Any?): RetrofitException {
            // The cast to the non-null APIError throws ClassCastException for a null argument or
            // one of another type.
            return RetrofitException(apiError as APIError, Kind.API)
        }
    }

}
