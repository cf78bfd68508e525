// Stub: shrunk name androidx.room.r = SharedSQLiteStatement (own small Room runtime): d() = the SQL
// (given by subclasses), a() = acquire (one compiled statement shared while not in use),
// f(stmt) = release.
package androidx.room;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class r {
    private final AtomicBoolean lock = new AtomicBoolean(false);
    private final k_2 database;
    private volatile b.w.a.f_2 statement;

    public r(k_2 database) {
        this.database = database;
    }

    protected abstract String d();

    public b.w.a.f_2 a() {
        if (lock.compareAndSet(false, true)) {
            if (statement == null) {
                statement = database.d(d());
            }
            return statement;
        }
        return database.d(d());
    }

    public void f(b.w.a.f_2 stmt) {
        if (stmt == statement) {
            lock.set(false);
        }
    }
}
