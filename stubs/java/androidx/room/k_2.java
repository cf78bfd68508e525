// Stub: shrunk name androidx.room.k_2 = RoomDatabase, a thin adapter over the real one (room-runtime).
// Fields: a = the open database (set by the generated onOpen), h = callbacks (k_2.b_2; none are added,
// so null). c() = beginTransaction, u() = setTransactionSuccessful, g() = endTransaction,
// d(sql) = compileStatement, o(db) = internalInitInvalidationTracker; the generated subclass gives
// e() = createInvalidationTracker and f(config) = createOpenHelper. Builder (j_2 makes it):
// e() = fallbackToDestructiveMigration, d() = build. OfflineEntitiesDatabase.kt imports it as RoomDatabase.
package androidx.room;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

public abstract class k_2 extends RoomDatabase {
    protected volatile b.w.a.b_2 a;
    protected List<b_2> h;

    protected abstract h_2 e();

    protected abstract b.w.a.c_2 f(androidx.room.a_2 config);

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return e();
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return f(new androidx.room.a_2(config)).helper;
    }

    /** The generated files have no clearAllTables, and nothing here calls it. */
    @Override
    public void clearAllTables() {
        throw new UnsupportedOperationException();
    }

    /** The generated onOpen stores the database in a, then calls this: the real field gets it too. */
    protected void o(b.w.a.b_2 db) {
        mDatabase = db.database;
        internalInitInvalidationTracker(db.database);
    }

    public void c() {
        beginTransaction();
    }

    public void u() {
        setTransactionSuccessful();
    }

    public void g() {
        endTransaction();
    }

    public b.w.a.f_2 d(String sql) {
        return new b.w.a.f_2(compileStatement(sql));
    }

    public static class Builder<T extends k_2> extends RoomDatabase.Builder<T> {
        Builder(Context context, Class<T> klass, String name) {
            super(context, klass, name);
        }

        public Builder<T> e() {
            fallbackToDestructiveMigration();
            return this;
        }

        public T d() {
            return build();
        }
    }

    /** Callback: a = onCreate, b = onDestructiveMigration, c = onOpen. */
    public abstract static class b_2 {
        public void a(b.w.a.b_2 db) {
        }

        public void b(b.w.a.b_2 db) {
        }

        public void c(b.w.a.b_2 db) {
        }
    }
}
