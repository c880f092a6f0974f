/*
 * Builds the networking singletons: an OkHttp client that runs the token interceptor and then the
 * logger, and the XYAPI service that Retrofit generates. Retrofit uses the flavor base URL, a
 * custom Gson converter and an RxJava2 call adapter. Dagger matches parameter types, so each
 * provider gets its inputs from the others here.
 */
package cn.brinotor.zzphe.mobile.doctor.injection.module

import cn.brinotor.zzphe.mobile.doctor.api.XYAPI
import cn.brinotor.zzphe.mobile.doctor.config.retrofit.GsonConverterFactory

import cn.brinotor.zzphe.mobile.doctor.data.repository.ParamInterceptor

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import config.FlavorConfig

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * okHttpClient module
 */

@Module
class APIModule{
    @Provides
    @Singleton
    internal fun provideAPI(client: OkHttpClient, converterFactory : Converter.Factory): XYAPI{
        return Retrofit.Builder()
                .baseUrl(FlavorConfig.BASE_URL)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(XYAPI::class.java)
    }

    @Provides
    @Singleton
    internal fun provideGson() : Gson{
        // This Gson, which repositories receive, writes null fields and indents its output. It is
        // separate from the converter's instances.
        return GsonBuilder().setPrettyPrinting().serializeNulls().create()
    }

    @Provides
    @Singleton
    internal fun provideGsonConverter(): Converter.Factory {
        // The two instances differ only in null handling: newGson writes null fields and oldGson
        // omits them. GsonConverterFactory decides which one is used where.
        val newGson =  GsonBuilder().serializeNulls().setPrettyPrinting().create()
        val oldGson = GsonBuilder().setPrettyPrinting().create()
        return GsonConverterFactory.create(newGson,oldGson)
    }

    @Provides
    @Singleton
    internal fun provideParamInterceptor()= ParamInterceptor()

    @Provides
    @Singleton
    internal fun provideHttpClient(loggingInterceptor: HttpLoggingInterceptor, paramInterceptor: ParamInterceptor): OkHttpClient {
        return OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                //Header token
                .addInterceptor(paramInterceptor)
                //log
                .addInterceptor(loggingInterceptor)
                .build()
    }

    @Provides
    @Singleton
    internal fun provideHttpLogger(): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Request and response bodies are logged only when FlavorConfig.DEBUG is true; otherwise
        // logging is off.
        loggingInterceptor.level = if (FlavorConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        return loggingInterceptor
    }
}
