// Stub: shrunk name c.d.a.b.a_2 for RxBinding's RxView; a(view) hands the work to
// com.jakewharton.rxbinding2.view.RxView.touches(view), wrapped in the shrunk Observable d.a.k_2.
package c.d.a.b

import android.view.MotionEvent
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import d.a.k_2

object a_2 {

    fun a(view: View): k_2<MotionEvent> = k_2(RxView.touches(view))
}
