// Stub: shrunk name k.q.a.h_2 = retrofit2.converter.moshi.MoshiConverterFactory: d() = create(), with a
// Moshi that reads Kotlin classes (KotlinJsonAdapterFactory); h.d0 bodies come back as h.d0.
package k.q.a

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object h_2 {

    fun d(): Converter.Factory = Factory

    private object Factory : Converter.Factory() {
        private val moshi = MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())

        override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
            if (type == h.d0::class.java) Converter<ResponseBody, h.d0> { body ->
                // Buffered like Retrofit's own ResponseBody converter.
                body.use { h.d0(ResponseBody.create(it.contentType(), it.bytes())) }
            }
            else moshi.responseBodyConverter(type, annotations, retrofit)
    }
}
