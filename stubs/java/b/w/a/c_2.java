// Stub: shrunk name b.w.a.c_2 = SupportSQLiteOpenHelper, a thin adapter over the real one
// (androidx.sqlite). c_2.b_2 = Configuration: static a(context) = builder(context); its builder
// c_2.b_2.a_2: c(name) = name, b(callback) = callback, a() = build. Factory (a DatabaseConfiguration's
// field a): a(configuration) = create.
package b.w.a;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class c_2 {
    public final SupportSQLiteOpenHelper helper;

    c_2(SupportSQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static class b_2 {
        final SupportSQLiteOpenHelper.Configuration configuration;

        b_2(SupportSQLiteOpenHelper.Configuration configuration) {
            this.configuration = configuration;
        }

        public static a_2 a(Context context) {
            return new a_2(SupportSQLiteOpenHelper.Configuration.builder(context));
        }

        public static class a_2 {
            private final SupportSQLiteOpenHelper.Configuration.Builder builder;

            a_2(SupportSQLiteOpenHelper.Configuration.Builder builder) {
                this.builder = builder;
            }

            /** A null name gives an in-memory database. */
            public a_2 c(String name) {
                builder.name(name);
                return this;
            }

            public a_2 b(SupportSQLiteOpenHelper.Callback callback) {
                builder.callback(callback);
                return this;
            }

            public b_2 a() {
                return new b_2(builder.build());
            }
        }
    }

    public static class Factory {
        private final SupportSQLiteOpenHelper.Factory factory;

        public Factory(SupportSQLiteOpenHelper.Factory factory) {
            this.factory = factory;
        }

        public c_2 a(b_2 configuration) {
            return new c_2(factory.create(configuration.configuration));
        }
    }
}
