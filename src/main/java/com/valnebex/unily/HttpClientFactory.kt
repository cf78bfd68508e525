package com.valnebex.unily

import com.valnebex.unily.network.interceptors.CacheControlInterceptor
import com.valnebex.unily.network.interceptors.OfflineCacheInterceptor
import h.asInterceptor
import okhttp3.OkHttpClient

/**
 * Builds the HTTP clients of networkModule. Only the cache-enabled client gets the cache: GETs are
 * then served from it while offline, and network responses are marked private so it stores them.
 */
object HttpClientFactory {

    fun createBuilder(cache: h.c_2, connectivityChecker: ConnectivityChecker, options: h.g_2,
                      cacheEnabled: Boolean) =
        Builder(OkHttpClient.Builder().certificatePinner(options).apply {
            if (cacheEnabled) {
                cache(cache)
                addInterceptor(OfflineCacheInterceptor(connectivityChecker).asInterceptor())
                addNetworkInterceptor(CacheControlInterceptor().asInterceptor())
            }
        })

    class Builder(private val builder: OkHttpClient.Builder) {
        fun a(interceptor: h.u) = apply { builder.addInterceptor(interceptor.asInterceptor()) }
        fun c(): h.x = builder.build()
    }
}
