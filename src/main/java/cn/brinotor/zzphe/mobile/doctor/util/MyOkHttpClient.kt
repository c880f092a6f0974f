/*
 * Builds a new OkHttpClient on each call. Its TLS context uses an X509TrustManager that forwards
 * every check to the platform's default trust manager.
 */
package cn.brinotor.zzphe.mobile.doctor.util

import android.annotation.SuppressLint
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/**
 * 使用系统默认证书与主机名校验的 OkHttpClient
 */
object MyOkHttpClient {

    fun getOkHttpClient(): OkHttpClient {
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system's default trusted certificates.
        tmf.init(null as KeyStore?)
        // first throws NoSuchElementException if the factory offers no X509TrustManager.
        val defaultTm = tmf.trustManagers.first { it is X509TrustManager } as X509TrustManager
        val trustManager = @SuppressLint("CustomX509TrustManager") object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = defaultTm.checkClientTrusted(chain, authType)
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) = defaultTm.checkServerTrusted(chain, authType)
            override fun getAcceptedIssuers(): Array<X509Certificate> = defaultTm.acceptedIssuers
        }
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        // OkHttp takes the trust manager alongside the socket factory; hostname verification stays
        // the builder's default.
        return OkHttpClient.Builder()
            .sslSocketFactory(sslContext.socketFactory, trustManager)
            .build()
    }
}
