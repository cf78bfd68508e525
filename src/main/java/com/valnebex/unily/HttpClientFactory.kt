package com.valnebex.unily

import com.valnebex.unily.network.interceptors.CacheControlInterceptor
import com.valnebex.unily.network.interceptors.OfflineCacheInterceptor
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

/**
 * Builds the HTTP clients of networkModule. Only the cache-enabled client gets the cache: GETs are
 * then served from it while offline, and network responses are marked private so it stores them.
 */
object HttpClientFactory {

    fun createBuilder(cache: Cache, connectivityChecker: ConnectivityChecker, certificatePinner: CertificatePinner,
                      cacheEnabled: Boolean): OkHttpClient.Builder =
        OkHttpClient.Builder().certificatePinner(certificatePinner).apply {
            if (cacheEnabled) {
                cache(cache)
                addInterceptor(OfflineCacheInterceptor(connectivityChecker))
                addNetworkInterceptor(CacheControlInterceptor())
            }
        }
}
