// Stub: shrunk name k.n = retrofit2.Retrofit (holds the real one): d(Class) = create(Class);
// builder k.n.b_2: c(baseUrl), g(client), b(callAdapterFactory), a(converterFactory), e() = build().
package k

import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

class n(val retrofit: Retrofit) {

    fun <T> d(service: Class<T>): T = retrofit.create(service)

    class b_2 {
        private val builder = Retrofit.Builder()
        fun c(baseUrl: String?) = apply { builder.baseUrl(baseUrl) }
        fun g(client: OkHttpClient) = apply { builder.client(client) }
        fun b(factory: CallAdapter.Factory) = apply { builder.addCallAdapterFactory(factory) }
        fun a(factory: Converter.Factory) = apply { builder.addConverterFactory(factory) }
        fun e() = n(builder.build())
    }
}
