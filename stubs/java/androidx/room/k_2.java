// Stub: shrunk name androidx.room.k_2 = RoomDatabase (own small Room runtime over android.database.sqlite).
// Fields: a = the open database (set by the generated onOpen), h = callbacks (k_2.b_2; none are added,
// so null). c() = beginTransaction, u() = setTransactionSuccessful, g() = endTransaction,
// d(sql) = compileStatement, o(db) = internalInitInvalidationTracker; the generated subclass gives
// e() = createInvalidationTracker and f(config) = createOpenHelper. Builder (j_2 makes it):
// e() = fallbackToDestructiveMigration, d() and build() = build (instantiates <class>_Impl).
// OfflineEntitiesDatabase.kt imports it as RoomDatabase.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.List;

public abstract class k_2 {
    protected volatile b.w.a.b_2 a;
    protected List<b_2> h;
    private b.w.a.c_2 openHelper;
    private final h_2 invalidationTracker;

    public k_2() {
        invalidationTracker = e();
    }

    protected abstract h_2 e();

    protected abstract b.w.a.c_2 f(androidx.room.a_2 config);

    /** Nothing to set up: the tracker learns of writes when transactions end. */
    protected void o(b.w.a.b_2 db) {
    }

    public void c() {
        openHelper.getWritableDatabase().beginTransaction();
    }

    public void u() {
        openHelper.getWritableDatabase().setTransactionSuccessful();
    }

    public void g() {
        b.w.a.b_2 db = openHelper.getWritableDatabase();
        db.endTransaction();
        // Observers hear of the write once the outermost transaction has ended.
        if (!db.inTransaction()) {
            invalidationTracker.refresh();
        }
    }

    public b.w.a.f_2 d(String sql) {
        return openHelper.getWritableDatabase().compileStatement(sql);
    }

    public Cursor query(n query, CancellationSignal signal) {
        return openHelper.getWritableDatabase().query(query.sql, query.args, signal);
    }

    public h_2 getInvalidationTracker() {
        return invalidationTracker;
    }

    public static class Builder<T extends k_2> {
        private final Context context;
        private final Class<T> klass;
        private final String name;
        private boolean requireMigration = true;

        Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public Builder<T> e() {
            requireMigration = false;
            return this;
        }

        @SuppressWarnings("unchecked")
        public T d() {
            T database;
            try {
                database = (T) Class.forName(klass.getName() + "_Impl", true, klass.getClassLoader())
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot find implementation for " + klass.getCanonicalName(), e);
            }
            ((k_2) database).openHelper = database.f(
                    new androidx.room.a_2(context, name, new b.w.a.c_2.Factory(), requireMigration));
            return database;
        }

        public T build() {
            return d();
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
