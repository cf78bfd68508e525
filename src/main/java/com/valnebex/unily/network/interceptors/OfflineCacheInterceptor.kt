package com.valnebex.unily.network.interceptors

import com.valnebex.unily.ConnectivityChecker
import h.c0
import h.d_2
import h.u
import java.util.concurrent.TimeUnit
import l.a.a_2

/**
 * Forces GET requests to be served from the cache while there is no connectivity.
 */
class OfflineCacheInterceptor(
    private val connectivityChecker: ConnectivityChecker
) : u {

    override fun a(chain: u.a_2): c0 {
        val originalRequest = chain.e()
        var request = originalRequest
        a_2.a("${connectivityChecker.isConnected()} ${originalRequest.i()}")
        // Only GET requests made while disconnected are rewritten. All other requests pass through
        // unchanged.
        if (request.g() == "GET" && !connectivityChecker.isConnected()) {
            a_2.a("OFFLINE")
            request = request.h().run {
                c(offlineCacheControl)
                b()
            }
        }
        return chain.c(request)
    }

    companion object {
        /**
         * Built once and shared by every offline GET. It carries a 7-day limit.
         */
        private val offlineCacheControl = d_2.a_2().run {
            e()
            b(7, TimeUnit.DAYS)
            a()
        }
    }
}
