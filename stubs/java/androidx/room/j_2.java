// Stub: shrunk name androidx.room.j_2 = Room: c(context, class) = inMemoryDatabaseBuilder,
// a(context, class, name) = databaseBuilder, each giving the real RoomDatabase.Builder under k_2's
// names. OfflineEntitiesDatabase.kt imports it as Room and calls the real names.
package androidx.room;

import android.content.Context;

public class j_2 {
    public static <T extends k_2> k_2.Builder<T> c(Context context, Class<T> klass) {
        return new k_2.Builder<>(context, klass, null);
    }

    public static <T extends k_2> k_2.Builder<T> a(Context context, Class<T> klass, String name) {
        return new k_2.Builder<>(context, klass, name);
    }

    public static <T extends k_2> k_2.Builder<T> inMemoryDatabaseBuilder(Context context, Class<T> klass) {
        return c(context, klass);
    }

    public static <T extends k_2> k_2.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return a(context, klass, name);
    }
}
