// Stub: shrunk name androidx.room.n = RoomSQLiteQuery, a thin adapter over the real one:
// i(sql, argCount) = acquire, s() = release, bindNull/bindString bind by 1-based index.
package androidx.room;

public class n {
    public final RoomSQLiteQuery query;

    private n(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static n i(String sql, int argCount) {
        return new n(RoomSQLiteQuery.acquire(sql, argCount));
    }

    public void s() {
        query.release();
    }

    public void bindNull(int index) {
        query.bindNull(index);
    }

    public void bindString(int index, String value) {
        query.bindString(index, value);
    }
}
