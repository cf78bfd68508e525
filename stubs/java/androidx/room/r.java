// Stub: shrunk name androidx.room.r = Room's SharedSQLiteStatement, a thin adapter over the real one:
// d() = createQuery (given by subclasses), a() = acquire, f(stmt) = release.
package androidx.room;

public abstract class r extends SharedSQLiteStatement {
    public r(k_2 database) {
        super(database);
    }

    protected abstract String d();

    @Override
    protected String createQuery() {
        return d();
    }

    public b.w.a.f_2 a() {
        return new b.w.a.f_2(acquire());
    }

    public void f(b.w.a.f_2 statement) {
        release(statement.statement);
    }
}
