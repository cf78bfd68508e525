// Stub: shrunk name k.r.a.a_2 = retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory: d() = create().
package k.r.a

import retrofit2.CallAdapter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object a_2 {

    fun d(): CallAdapter.Factory = RxJava2CallAdapterFactory.create()
}
