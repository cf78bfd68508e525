// Stub: shrunk name androidx.room.c_2 = EntityDeletionOrUpdateAdapter (own small Room runtime):
// g(stmt, entity) = bind (given by subclasses), h(entities) = handleMultiple: the rows changed.
package androidx.room;

public abstract class c_2<T> extends r {
    public c_2(k_2 database) {
        super(database);
    }

    protected abstract void g(b.w.a.f_2 statement, T entity);

    public final int h(T[] entities) {
        b.w.a.f_2 statement = a();
        try {
            int total = 0;
            for (T entity : entities) {
                g(statement, entity);
                total += statement.executeUpdateDelete();
            }
            return total;
        } finally {
            f(statement);
        }
    }
}
