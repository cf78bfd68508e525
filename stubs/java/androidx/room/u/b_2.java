// Stub: shrunk name androidx.room.u.b_2 = Room's CursorUtil (own small Room runtime):
// b(cursor, name) = getColumnIndexOrThrow.
package androidx.room.u;

import android.database.Cursor;

public class b_2 {
    public static int b(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }
}
