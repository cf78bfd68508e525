// Stub: shrunk name j.e.a.v.b_2 for ThreeTenBP's DateTimeFormatter; m_2 = DateTimeFormatter.ISO_LOCAL_DATE_TIME,
// h(pattern) = DateTimeFormatter.ofPattern(pattern).
package j.e.a.v

import org.threeten.bp.format.DateTimeFormatter

object b_2 {

    val m_2: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME

    fun h(pattern: String): DateTimeFormatter = DateTimeFormatter.ofPattern(pattern)
}
