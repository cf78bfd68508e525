// Stub: shrunk name l.a.a_2 for Timber; hands the work to timber.log.Timber
// (a = d, d(t) = e(t), e(t, msg) = e(t, msg), g = w).
package l.a

import timber.log.Timber

object a_2 {

    fun a(message: String?) = Timber.d(message)

    fun d(t: Throwable?) = Timber.e(t)

    fun e(t: Throwable?, message: String?) = Timber.e(t, message)

    fun g(message: String?) = Timber.w(message)
}
