// Stub: shrunk name androidx.room.u.c_2 = Room's DBUtil: b(db, query, maybeCopy, signal) = query,
// a(db) = dropFtsSyncTriggers.
package androidx.room.u;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.k_2;
import androidx.room.n;
import androidx.room.util.DBUtil;

public class c_2 {
    public static Cursor b(k_2 db, n query, boolean maybeCopy, CancellationSignal signal) {
        return DBUtil.query(db, query.query, maybeCopy, signal);
    }

    public static void a(b.w.a.b_2 db) {
        DBUtil.dropFtsSyncTriggers(db.database);
    }
}
