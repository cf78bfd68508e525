// Stub: shrunk name h.u = okhttp3.Interceptor, a(chain) = intercept; h.u.a_2 = Interceptor.Chain,
// e() = request(), c(request) = proceed(request). asInterceptor() hands an h.u to OkHttp.
package h

import okhttp3.Interceptor

interface u {

    fun a(chain: a_2): c0

    interface a_2 {
        fun e(): a0
        fun c(request: a0): c0
    }
}

fun u.asInterceptor(): Interceptor = Interceptor { chain ->
    a(object : u.a_2 {
        override fun e() = a0(chain.request())
        override fun c(request: a0) = c0(chain.proceed(request.request))
    }).response
}
