// Stub: shrunk name b.w.a.b_2 = SupportSQLiteDatabase, over android.database.sqlite.SQLiteDatabase.
// execSQL is what the generated Room files call; the rest serves the own Room runtime (androidx.room.*).
package b.w.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

public class b_2 {
    final SQLiteDatabase db;

    b_2(SQLiteDatabase db) {
        this.db = db;
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    /** Runs sql with bindArgs (String, Long or null) bound by position. */
    public Cursor query(String sql, final Object[] bindArgs, CancellationSignal signal) {
        return db.rawQueryWithFactory((database, driver, editTable, query) -> {
            for (int i = 0; i < bindArgs.length; i++) {
                Object arg = bindArgs[i];
                if (arg == null) {
                    query.bindNull(i + 1);
                } else if (arg instanceof Long) {
                    query.bindLong(i + 1, (Long) arg);
                } else {
                    query.bindString(i + 1, arg.toString());
                }
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null, signal);
    }

    public f_2 compileStatement(String sql) {
        return new f_2(db.compileStatement(sql));
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }
}
