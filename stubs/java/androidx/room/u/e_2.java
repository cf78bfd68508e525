// Stub: shrunk name androidx.room.u.e_2 = Room's StringUtil: b() = newStringBuilder,
// a(builder, count) = appendPlaceholders.
package androidx.room.u;

import androidx.room.util.StringUtil;

public class e_2 {
    public static StringBuilder b() {
        return StringUtil.newStringBuilder();
    }

    public static void a(StringBuilder builder, int count) {
        StringUtil.appendPlaceholders(builder, count);
    }
}
