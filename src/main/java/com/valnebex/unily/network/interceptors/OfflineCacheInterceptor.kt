/*
 * Checks connectivity on each request and, when offline, swaps a GET request's cache control for
 * one that accepts only cached answers up to seven days stale; every pass is logged.
 */
package com.valnebex.unily.network.interceptors

import com.valnebex.unily.ConnectivityChecker
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * Forces GET requests to be served from the cache while there is no connectivity.
 */
class OfflineCacheInterceptor(
    private val connectivityChecker: ConnectivityChecker
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        Timber.d("${connectivityChecker.isConnected()} ${request.url()}")
        // Methods other than GET are never rewritten and still try the network.
        if (request.method() == "GET" && !connectivityChecker.isConnected()) {
            Timber.d("OFFLINE")
            request = request.newBuilder().run {
                cacheControl(offlineCacheControl)
                build()
            }
        }
        return chain.proceed(request)
    }

    companion object {
        /**
         * Built once and shared by every request.
         */
        private val offlineCacheControl = CacheControl.Builder().run {
            onlyIfCached()
            maxStale(7, TimeUnit.DAYS)
            build()
        }
    }
}
