// Stub: shrunk name androidx.room.u.b_2 = Room's CursorUtil: b(cursor, name) = getColumnIndexOrThrow.
package androidx.room.u;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public class b_2 {
    public static int b(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
