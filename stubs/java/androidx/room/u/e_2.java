// Stub: shrunk name androidx.room.u.e_2 = Room's StringUtil (own small Room runtime):
// b() = newStringBuilder, a(builder, count) = appendPlaceholders ("?,?,?").
package androidx.room.u;

public class e_2 {
    public static StringBuilder b() {
        return new StringBuilder();
    }

    public static void a(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
    }
}
