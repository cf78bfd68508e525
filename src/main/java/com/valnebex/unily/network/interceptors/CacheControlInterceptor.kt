package com.valnebex.unily.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response


class CacheControlInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request())
            .newBuilder().apply { removeHeader("Cache-Control") }
            .header("Cache-Control", "Private")
            .apply {
                removeHeader("Pragma")
                removeHeader("Expires")
                removeHeader("Vary")
            }.build()
}
