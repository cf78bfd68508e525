// Stub: shrunk name androidx.room.d_2 = Room's EntityInsertionAdapter, a thin adapter over the real
// one: d() = createQuery and g(stmt, entity) = bind (given by subclasses), i(entities) =
// insertAndReturnIdsList.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public abstract class d_2<T> extends EntityInsertionAdapter<T> {
    public d_2(k_2 database) {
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

    public final List<Long> i(T[] entities) {
        return insertAndReturnIdsList(entities);
    }
}
