// Stub: shrunk name j.e.a.t for ThreeTenBP's ZonedDateTime; Z(text) = org.threeten.bp.ZonedDateTime.parse(text),
// R() = ZonedDateTime.now().
package j.e.a

import org.threeten.bp.ZonedDateTime

object t {

    fun Z(text: CharSequence): ZonedDateTime = ZonedDateTime.parse(text)

    fun R(): ZonedDateTime = ZonedDateTime.now()
}
