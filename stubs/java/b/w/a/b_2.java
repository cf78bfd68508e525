// Stub: shrunk name b.w.a.b_2 = SupportSQLiteDatabase, a thin adapter over the real one
// (androidx.sqlite): execSQL is what the generated Room files call.
package b.w.a;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class b_2 {
    public final SupportSQLiteDatabase database;

    public b_2(SupportSQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }
}
