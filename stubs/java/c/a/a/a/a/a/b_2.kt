// Stub: shrunk name c.a.a.a.a.a.b_2 for ReactiveNetwork (rx2); hands the work to
// com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork (d = observeInternetConnectivity,
// a = checkInternetConnectivity), wrapped in the shrunk RxJava types d.a.k_2 and d.a.r.
package c.a.a.a.a.a

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings
import d.a.k_2
import d.a.r

object b_2 {

    fun d(settings: InternetObservingSettings): k_2<Boolean> =
        k_2(ReactiveNetwork.observeInternetConnectivity(settings))

    fun a(settings: InternetObservingSettings): r<Boolean> =
        r(ReactiveNetwork.checkInternetConnectivity(settings))
}
