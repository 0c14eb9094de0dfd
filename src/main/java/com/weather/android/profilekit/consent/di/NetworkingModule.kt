/*
 * Dagger module that assembles the HTTP stack for AccountApi: one shared OkHttpClient feeds a
 * Retrofit.Builder with RxJava2 and Gson support, and the constructor's endpoint becomes the base
 * URL when the API proxy is built.
 */
package com.weather.android.profilekit.consent.di

import android.util.Log

import com.google.gson.GsonBuilder
import com.weather.android.profilekit.consent.api.AccountApi

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import kotlin.jvm.javaObjectType

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkingModule(private val dsxEndPoint: String) {


    @Provides
    fun provideAccountApi(retrofitBuilder: Retrofit.Builder): AccountApi {
        // This sets the base URL on the injected builder itself. Retrofit rejects a base URL whose
        // path does not end in "/".
        retrofitBuilder.baseUrl(dsxEndPoint)
        return retrofitBuilder.build().create(AccountApi::class.javaObjectType)
    }

    /**
     * As a singleton, one client and its connection pool serve every Retrofit instance built here.
     */
    @Singleton
    @Provides
    fun provideOkHttp(): OkHttpClient {
        // When debug logging is enabled for the tag "OkHttp", log lines go to Logcat under that
        // tag, including full request and response bodies.
        val interceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message -> Log.d("OkHttp", message) })
        // The level is read once, when the client is built. Setting the "OkHttp" log tag to DEBUG
        // afterwards does not switch on body logging.
        interceptor.level = if (Log.isLoggable("OkHttp", Log.DEBUG)) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        val httpClient = OkHttpClient.Builder()
                .also {
                    it.interceptors().add(Interceptor {
                        val original = it.request()

                        val originalHttpUrl = original.url()

                        val url = originalHttpUrl.newBuilder()
                                .build()

                        val requestBuilder = original.newBuilder()
                                .url(url)

                        val request = requestBuilder.build()
                        return@Interceptor it.proceed(request)
                    })

                    // The logging interceptor is added last, so it sees the request returned by
                    // the first interceptor.
                    it.interceptors().add(interceptor)
                    it.connectTimeout(30, TimeUnit.SECONDS)
                    it.readTimeout(30, TimeUnit.SECONDS)

                }.build()

        return httpClient
    }


    /**
     * The builder is not scoped, so each injection gets a new one. This matters because
     * provideAccountApi changes it.
     */
    @Provides
    fun provideRestAdapter(client: OkHttpClient): Retrofit.Builder {
        return Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .client(client)
    }

}
