// Stub: shrunk name h.c0 = okhttp3.Response: c0() = newBuilder(); builder h.c0.a_2:
// p(name) = removeHeader, i(name, value) = header, c() = build().
package h

import okhttp3.Response

class c0(val response: Response) {

    fun c0() = a_2(response.newBuilder())

    class a_2(private val builder: Response.Builder) {
        fun p(name: String) = apply { builder.removeHeader(name) }
        fun i(name: String, value: String) = apply { builder.header(name, value) }
        fun c() = c0(builder.build())
    }
}
