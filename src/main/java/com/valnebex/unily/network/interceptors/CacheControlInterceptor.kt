package com.valnebex.unily.network.interceptors

import h.c0
import h.u

class CacheControlInterceptor : u {

    override fun a(chain: u.a_2): c0 =
        chain.c(chain.e())
            .c0().apply { p("Cache-Control") }
            .i("Cache-Control", "Private")
            .apply {
                p("Pragma")
                p("Expires")
                p("Vary")
            }.c()
}
