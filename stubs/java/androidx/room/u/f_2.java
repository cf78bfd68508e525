// Stub: shrunk name androidx.room.u.f_2 = Room's TableInfo, a thin adapter over the real one: a table's
// name, columns, foreign keys and indices; a(db, name) = read; equality and text are the real ones'.
// f_2.a_2 = Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom); f_2.b_2 =
// ForeignKey and f_2.d_2 = Index, named only: the generated files pass empty sets of them.
package androidx.room.u;

import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class f_2 {
    private final TableInfo info;

    private f_2(TableInfo info) {
        this.info = info;
    }

    public f_2(String name, Map<String, a_2> columns, Set<b_2> foreignKeys, Set<d_2> indices) {
        Map<String, TableInfo.Column> realColumns = new HashMap<>();
        for (Map.Entry<String, a_2> column : columns.entrySet()) {
            realColumns.put(column.getKey(), column.getValue().column);
        }
        info = new TableInfo(name, realColumns, new HashSet<>(), new HashSet<>());
    }

    public static f_2 a(b.w.a.b_2 db, String tableName) {
        return new f_2(TableInfo.read(db.database, tableName));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof f_2 && info.equals(((f_2) o).info);
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }

    @Override
    public String toString() {
        return info.toString();
    }

    public static class a_2 {
        final TableInfo.Column column;

        public a_2(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue,
                int createdFrom) {
            column = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
        }
    }

    public static class b_2 {
    }

    public static class d_2 {
    }
}
