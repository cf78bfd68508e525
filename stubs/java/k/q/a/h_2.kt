// Stub: shrunk name k.q.a.h_2 = retrofit2.converter.moshi.MoshiConverterFactory: d() = create(), with a
// Moshi that reads Kotlin classes (KotlinJsonAdapterFactory).
package k.q.a

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

object h_2 {

    fun d(): Converter.Factory = MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
}
