// Stub: shrunk name j.e.a.r for ThreeTenBP's ZoneOffset; i = org.threeten.bp.ZoneOffset.UTC.
package j.e.a

import org.threeten.bp.ZoneOffset

object r {

    val i: ZoneOffset = ZoneOffset.UTC
}
