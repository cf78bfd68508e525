// Stub: shrunk name androidx.room.d_2 = EntityInsertionAdapter (own small Room runtime):
// g(stmt, entity) = bind (given by subclasses), i(entities) = insertAndReturnIdsList (-1 for a row
// that was ignored).
package androidx.room;

import java.util.ArrayList;
import java.util.List;

public abstract class d_2<T> extends r {
    public d_2(k_2 database) {
        super(database);
    }

    protected abstract void g(b.w.a.f_2 statement, T entity);

    public final List<Long> i(T[] entities) {
        b.w.a.f_2 statement = a();
        try {
            List<Long> ids = new ArrayList<>(entities.length);
            for (T entity : entities) {
                g(statement, entity);
                ids.add(statement.executeInsert());
            }
            return ids;
        } finally {
            f(statement);
        }
    }
}
