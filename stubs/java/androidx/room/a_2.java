// Stub: shrunk name androidx.room.a_2 = Room's DatabaseConfiguration (own small Room runtime):
// a = the SupportSQLite open helper factory, b = context, c = database name (null: in memory).
package androidx.room;

import android.content.Context;

public class a_2 {
    public final b.w.a.c_2.Factory a;
    public final Context b;
    public final String c;
    /** False after fallbackToDestructiveMigration: a version change then recreates the tables. */
    final boolean requireMigration;

    a_2(Context context, String name, b.w.a.c_2.Factory factory, boolean requireMigration) {
        this.a = factory;
        this.b = context;
        this.c = name;
        this.requireMigration = requireMigration;
    }
}
