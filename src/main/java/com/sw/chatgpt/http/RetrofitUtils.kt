/*
 * Builds one Retrofit lazily on first use, with a default OkHttpClient, Gson conversion and
 * HttpConstant.BASE_URL; getService creates each API interface from that instance.
 */
package com.sw.chatgpt.http

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 所有接口共用一个 Retrofit（及其 OkHttpClient）
 */
object RetrofitUtils {
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(HttpConstant.BASE_URL)
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun <T> getService(service: Class<T>): T = retrofit.create(service)
}
