// Stub: shrunk name b.w.a.c_2 = SupportSQLiteOpenHelper, over android.database.sqlite.SQLiteOpenHelper.
// c_2.b_2 = Configuration: static a(context) = builder(context); its builder c_2.b_2.a_2: c(name) = name,
// b(callback) = callback, a() = build. Factory (a DatabaseConfiguration's field a): a(configuration)
// = create. Callback: the open events, handed on by the framework helper.
package b.w.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class c_2 {
    private final SQLiteOpenHelper helper;
    private b.w.a.b_2 database;

    c_2(b_2 configuration) {
        final Callback callback = configuration.callback;
        helper = new SQLiteOpenHelper(configuration.context, configuration.name, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onDowngrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(wrap(db));
            }
        };
    }

    /** Opens the database on first use (running the callback), then returns the same one. */
    public b.w.a.b_2 getWritableDatabase() {
        return wrap(helper.getWritableDatabase());
    }

    private synchronized b.w.a.b_2 wrap(SQLiteDatabase db) {
        if (database == null || database.db != db) {
            database = new b.w.a.b_2(db);
        }
        return database;
    }

    public abstract static class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(b.w.a.b_2 db);

        public abstract void onUpgrade(b.w.a.b_2 db, int oldVersion, int newVersion);

        public abstract void onDowngrade(b.w.a.b_2 db, int oldVersion, int newVersion);

        public abstract void onOpen(b.w.a.b_2 db);
    }

    public static class b_2 {
        final Context context;
        final String name;
        final Callback callback;

        b_2(Context context, String name, Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }

        public static a_2 a(Context context) {
            return new a_2(context);
        }

        public static class a_2 {
            private final Context context;
            private String name;
            private Callback callback;

            a_2(Context context) {
                this.context = context;
            }

            /** A null name gives an in-memory database. */
            public a_2 c(String name) {
                this.name = name;
                return this;
            }

            public a_2 b(Callback callback) {
                this.callback = callback;
                return this;
            }

            public b_2 a() {
                return new b_2(context, name, callback);
            }
        }
    }

    public static class Factory {
        public c_2 a(b_2 configuration) {
            return new c_2(configuration);
        }
    }
}
