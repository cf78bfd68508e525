// Stub: shrunk name androidx.room.u.c_2 = Room's DBUtil (own small Room runtime):
// b(db, query, maybeCopy, signal) = query (the cursor is not copied), a(db) = dropFtsSyncTriggers.
package androidx.room.u;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.k_2;
import androidx.room.n;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public static Cursor b(k_2 db, n query, boolean maybeCopy, CancellationSignal signal) {
        return db.query(query, signal);
    }

    public static void a(b.w.a.b_2 db) {
        List<String> triggers = new ArrayList<>();
        Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'", new Object[0], null);
        try {
            while (cursor.moveToNext()) {
                triggers.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String trigger : triggers) {
            if (trigger.startsWith("room_fts_content_sync_")) {
                db.execSQL("DROP TRIGGER IF EXISTS " + trigger);
            }
        }
    }
}
