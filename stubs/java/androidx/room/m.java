// Stub: shrunk name androidx.room.m = RoomOpenHelper (own small Room runtime): the open callback that
// creates the schema, checks the identity hash kept in room_master_table on open, and on a version
// change recreates the tables (after fallbackToDestructiveMigration) or fails. m.a_2 = its Delegate
// (version; a = createAllTables, b = dropAllTables, c = onCreate, d = onOpen, e = onPostMigrate,
// f = onPreMigrate, g = onValidateSchema); m.b_2 = ValidationResult (valid, message).
package androidx.room;

import android.database.Cursor;

public class m extends b.w.a.c_2.Callback {
    private androidx.room.a_2 configuration;
    private final a_2 delegate;
    private final String identityHash;
    private final String legacyHash;

    public m(androidx.room.a_2 configuration, a_2 delegate, String identityHash, String legacyHash) {
        super(delegate.version);
        this.configuration = configuration;
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    @Override
    public void onCreate(b.w.a.b_2 db) {
        delegate.a(db);
        updateIdentity(db);
        delegate.c(db);
    }

    @Override
    public void onUpgrade(b.w.a.b_2 db, int oldVersion, int newVersion) {
        if (configuration == null || configuration.requireMigration) {
            throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion
                    + " was required but not found.");
        }
        delegate.b(db);
        delegate.a(db);
    }

    @Override
    public void onDowngrade(b.w.a.b_2 db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(b.w.a.b_2 db) {
        checkIdentity(db);
        delegate.d(db);
        configuration = null;
    }

    private void checkIdentity(b.w.a.b_2 db) {
        if (hasRoomMasterTable(db)) {
            String storedHash = null;
            Cursor cursor = db.query("SELECT identity_hash FROM room_master_table WHERE id = ? LIMIT 1",
                    new Object[]{42L}, null);
            try {
                if (cursor.moveToFirst()) {
                    storedHash = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
            if (!identityHash.equals(storedHash) && !legacyHash.equals(storedHash)) {
                throw new IllegalStateException("Room cannot verify the data integrity. Looks like"
                        + " you've changed schema but forgot to update the version number.");
            }
        } else {
            // A database made without Room: usable only if its schema is the expected one.
            b_2 result = delegate.g(db);
            if (!result.a) {
                throw new IllegalStateException("Pre-packaged database has an invalid schema: " + result.b);
            }
            delegate.e(db);
            updateIdentity(db);
        }
    }

    private void updateIdentity(b.w.a.b_2 db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        b.w.a.f_2 statement = db.compileStatement(
                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)");
        statement.bindString(1, identityHash);
        statement.executeInsert();
    }

    private static boolean hasRoomMasterTable(b.w.a.b_2 db) {
        Cursor cursor = db.query("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                new Object[]{"room_master_table"}, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public abstract static class a_2 {
        public final int version;

        public a_2(int version) {
            this.version = version;
        }

        public abstract void a(b.w.a.b_2 db);

        public abstract void b(b.w.a.b_2 db);

        protected abstract void c(b.w.a.b_2 db);

        public abstract void d(b.w.a.b_2 db);

        public void e(b.w.a.b_2 db) {
        }

        public void f(b.w.a.b_2 db) {
        }

        protected abstract b_2 g(b.w.a.b_2 db);
    }

    public static class b_2 {
        public final boolean a;
        public final String b;

        public b_2(boolean valid, String expectedFoundMsg) {
            this.a = valid;
            this.b = expectedFoundMsg;
        }
    }
}
