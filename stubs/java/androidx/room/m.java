// Stub: shrunk name androidx.room.m = RoomOpenHelper: the real one, under the name the generated files
// construct. m.a_2 = its Delegate, handing each real call on to the generated names (version;
// a = createAllTables, b = dropAllTables, c = onCreate, d = onOpen, e = onPostMigrate,
// f = onPreMigrate, g = onValidateSchema); m.b_2 = ValidationResult (valid, message).
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class m extends RoomOpenHelper {
    public m(androidx.room.a_2 configuration, a_2 delegate, String identityHash, String legacyHash) {
        super(configuration.configuration, delegate, identityHash, legacyHash);
    }

    public abstract static class a_2 extends RoomOpenHelper.Delegate {
        public a_2(int version) {
            super(version);
        }

        public abstract void a(b.w.a.b_2 db);

        public abstract void b(b.w.a.b_2 db);

        protected abstract void c(b.w.a.b_2 db);

        public abstract void d(b.w.a.b_2 db);

        public abstract void e(b.w.a.b_2 db);

        public abstract void f(b.w.a.b_2 db);

        protected abstract b_2 g(b.w.a.b_2 db);

        @Override
        protected void createAllTables(SupportSQLiteDatabase db) {
            a(new b.w.a.b_2(db));
        }

        @Override
        protected void dropAllTables(SupportSQLiteDatabase db) {
            b(new b.w.a.b_2(db));
        }

        @Override
        protected void onCreate(SupportSQLiteDatabase db) {
            c(new b.w.a.b_2(db));
        }

        @Override
        protected void onOpen(SupportSQLiteDatabase db) {
            d(new b.w.a.b_2(db));
        }

        @Override
        protected void onPostMigrate(SupportSQLiteDatabase db) {
            e(new b.w.a.b_2(db));
        }

        @Override
        protected void onPreMigrate(SupportSQLiteDatabase db) {
            f(new b.w.a.b_2(db));
        }

        @Override
        protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            return g(new b.w.a.b_2(db));
        }
    }

    public static class b_2 extends RoomOpenHelper.ValidationResult {
        public b_2(boolean valid, String expectedFoundMsg) {
            super(valid, expectedFoundMsg);
        }
    }
}
