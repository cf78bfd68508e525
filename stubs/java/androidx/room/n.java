// Stub: shrunk name androidx.room.n = RoomSQLiteQuery (own small Room runtime): i(sql, argCount) =
// acquire, s() = release (nothing is pooled here), bindNull/bindString bind by 1-based index.
package androidx.room;

public class n {
    final String sql;
    final Object[] args;

    private n(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    public static n i(String sql, int argCount) {
        return new n(sql, argCount);
    }

    public void s() {
    }

    public void bindNull(int index) {
        args[index - 1] = null;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }
}
