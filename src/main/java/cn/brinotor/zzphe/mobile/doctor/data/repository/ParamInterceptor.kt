/*
 * Adds a bearer Authorization header to each outgoing request when a stored token exists, and
 * otherwise forwards the request without it.
 */
package cn.brinotor.zzphe.mobile.doctor.data.repository

import android.text.TextUtils

import cn.brinotor.zzphe.mobile.doctor.util.SpUtil

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 用于拦截所有的 url ,有 token 时添加 Authorization 头
 */
class ParamInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val httpUrl = request.url()
        val builder = httpUrl.newBuilder()
        // The builder is built without edits, so url equals the original request URL.
        val url = builder.build()
        val accessToken = SpUtil.getString("app_token")
        // A null or empty token sends the request with no Authorization header. For token abc123
        // the header becomes "Bearer abc123".
        if (TextUtils.isEmpty(accessToken)) {
            val build = request.newBuilder()
                    .url(url)
                    .build()
            return chain.proceed(build)
        }
        val build = request.newBuilder()
                .addHeader("Authorization", "Bearer $accessToken")
                .url(url)
                .build()
        return chain.proceed(build)
    }
}
