// Stub: shrunk name k.r.a.a_2 = retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory: d() = create(),
// for services returning d.a.r<T>: RxJava2CallAdapterFactory's Single<T> wrapped in d.a.r.
package k.r.a

import com.squareup.moshi.Types
import d.a.r
import io.reactivex.Single
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object a_2 {

    fun d(): CallAdapter.Factory = Factory

    private object Factory : CallAdapter.Factory() {
        private val rx = RxJava2CallAdapterFactory.create()

        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != r::class.java) return null
            val single = Types.newParameterizedType(Single::class.java,
                getParameterUpperBound(0, returnType as ParameterizedType))
            @Suppress("UNCHECKED_CAST")
            val delegate = rx.get(single, annotations, retrofit) as CallAdapter<Any, Single<Any>>
            return object : CallAdapter<Any, r<Any>> {
                override fun responseType() = delegate.responseType()
                override fun adapt(call: Call<Any>) = r(delegate.adapt(call))
            }
        }
    }
}
