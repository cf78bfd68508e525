// Stub: shrunk name h.d_2 = okhttp3.CacheControl; builder h.d_2.a_2: e() = onlyIfCached(),
// b(n, unit) = maxStale(n, unit), a() = build().
package h

import java.util.concurrent.TimeUnit
import okhttp3.CacheControl

class d_2(val cacheControl: CacheControl) {

    class a_2 {
        private val builder = CacheControl.Builder()
        fun e() = apply { builder.onlyIfCached() }
        fun b(maxStale: Int, timeUnit: TimeUnit) = apply { builder.maxStale(maxStale, timeUnit) }
        fun a() = d_2(builder.build())
    }
}
