// Stub: shrunk name androidx.room.a_2 = Room's DatabaseConfiguration, a thin adapter over the real one
// (room-runtime): a = its open helper factory, b = context, c = database name (null: in memory).
package androidx.room;

import android.content.Context;

public class a_2 {
    public final b.w.a.c_2.Factory a;
    public final Context b;
    public final String c;
    final DatabaseConfiguration configuration;

    a_2(DatabaseConfiguration configuration) {
        this.a = new b.w.a.c_2.Factory(configuration.sqliteOpenHelperFactory);
        this.b = configuration.context;
        this.c = configuration.name;
        this.configuration = configuration;
    }
}
