// Stub: shrunk name j.e.a.k_2 for ThreeTenBP's OffsetDateTime; wraps an org.threeten.bp.OffsetDateTime
// (H(zone) = now(zone), F() = now(), B(formatter) = format).
package j.e.a

import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class k_2(private val dateTime: OffsetDateTime) {

    fun B(formatter: DateTimeFormatter): String = dateTime.format(formatter)

    companion object {
        fun H(zone: ZoneId) = k_2(OffsetDateTime.now(zone))

        fun F() = k_2(OffsetDateTime.now())
    }
}
