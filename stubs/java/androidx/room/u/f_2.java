// Stub: shrunk name androidx.room.u.f_2 = Room's TableInfo (own small Room runtime): a table's name,
// columns, foreign keys and indices; a(db, name) = read (columns from PRAGMA table_info; foreign keys
// and indices are not read, as no table here has any). f_2.a_2 = Column(name, type, notNull,
// primaryKeyPosition, defaultValue, createdFrom), compared as Room does (type by affinity, the
// default value only where the entity gives one); f_2.b_2 = ForeignKey, f_2.d_2 = Index (named only).
package androidx.room.u;

import android.database.Cursor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class f_2 {
    private static final int CREATED_FROM_ENTITY = 1;
    private static final int CREATED_FROM_DATABASE = 2;

    private final String name;
    private final Map<String, a_2> columns;
    private final Set<b_2> foreignKeys;
    private final Set<d_2> indices;

    public f_2(String name, Map<String, a_2> columns, Set<b_2> foreignKeys, Set<d_2> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    public static f_2 a(b.w.a.b_2 db, String tableName) {
        Map<String, a_2> columns = new HashMap<>();
        Cursor cursor = db.query("PRAGMA table_info(`" + tableName + "`)", new Object[0], null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            int typeIndex = cursor.getColumnIndex("type");
            int notNullIndex = cursor.getColumnIndex("notnull");
            int pkIndex = cursor.getColumnIndex("pk");
            int defaultValueIndex = cursor.getColumnIndex("dflt_value");
            while (cursor.moveToNext()) {
                String name = cursor.getString(nameIndex);
                columns.put(name, new a_2(name, cursor.getString(typeIndex), cursor.getInt(notNullIndex) != 0,
                        cursor.getInt(pkIndex), cursor.getString(defaultValueIndex), CREATED_FROM_DATABASE));
            }
        } finally {
            cursor.close();
        }
        return new f_2(tableName, columns, new HashSet<>(), new HashSet<>());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof f_2)) {
            return false;
        }
        f_2 other = (f_2) o;
        return name.equals(other.name) && columns.equals(other.columns)
                && foreignKeys.equals(other.foreignKeys) && indices.equals(other.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys
                + ", indices=" + indices + '}';
    }

    public static class a_2 {
        private final String name;
        private final String type;
        private final int affinity;
        private final boolean notNull;
        private final int primaryKeyPosition;
        private final String defaultValue;
        private final int createdFrom;

        public a_2(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue,
                int createdFrom) {
            this.name = name;
            this.type = type;
            this.affinity = affinity(type);
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
            this.defaultValue = defaultValue;
            this.createdFrom = createdFrom;
        }

        /** SQLite's type affinity rules: INTEGER, TEXT, BLOB, REAL, else NUMERIC. */
        private static int affinity(String type) {
            String upper = type == null ? "" : type.toUpperCase();
            if (upper.contains("INT")) {
                return 3;
            }
            if (upper.contains("CHAR") || upper.contains("CLOB") || upper.contains("TEXT")) {
                return 2;
            }
            if (upper.contains("BLOB") || upper.isEmpty()) {
                return 5;
            }
            if (upper.contains("REAL") || upper.contains("FLOA") || upper.contains("DOUB")) {
                return 4;
            }
            return 1;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof a_2)) {
                return false;
            }
            a_2 other = (a_2) o;
            if (primaryKeyPosition != other.primaryKeyPosition || !name.equals(other.name)
                    || notNull != other.notNull || affinity != other.affinity) {
                return false;
            }
            if (createdFrom == CREATED_FROM_ENTITY && defaultValue != null) {
                return defaultValue.equals(other.defaultValue);
            }
            if (other.createdFrom == CREATED_FROM_ENTITY && other.defaultValue != null) {
                return other.defaultValue.equals(defaultValue);
            }
            return true;
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, affinity, notNull, primaryKeyPosition);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull="
                    + notNull + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='"
                    + defaultValue + "'}";
        }
    }

    public static class b_2 {
    }

    public static class d_2 {
    }
}
