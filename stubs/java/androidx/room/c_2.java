// Stub: shrunk name androidx.room.c_2 = Room's EntityDeletionOrUpdateAdapter, a thin adapter over the
// real one: d() = createQuery and g(stmt, entity) = bind (given by subclasses), h(entities) =
// handleMultiple.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class c_2<T> extends EntityDeletionOrUpdateAdapter<T> {
    public c_2(k_2 database) {
        super(database);
    }

    protected abstract String d();

    protected abstract void g(b.w.a.f_2 statement, T entity);

    @Override
    protected String createQuery() {
        return d();
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, T entity) {
        g(new b.w.a.f_2(statement), entity);
    }

    public final int h(T[] entities) {
        return handleMultiple(entities);
    }
}
