// Stub: shrunk name h.a0 = okhttp3.Request: h() = newBuilder(), g() = method(), i() = url();
// builder h.a0.a_2: a(name, value) = addHeader, c(cacheControl) = cacheControl, b() = build().
package h

import okhttp3.HttpUrl
import okhttp3.Request

class a0(val request: Request) {

    fun h() = a_2(request.newBuilder())

    fun g(): String = request.method()

    fun i(): HttpUrl = request.url()

    class a_2(private val builder: Request.Builder) {
        fun a(name: String, value: String) = apply { builder.addHeader(name, value) }
        fun c(cacheControl: d_2) = apply { builder.cacheControl(cacheControl.cacheControl) }
        fun b() = a0(builder.build())
    }
}
