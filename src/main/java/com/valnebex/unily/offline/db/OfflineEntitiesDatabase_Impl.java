/*
 * Room database implementation for a single table, offline_entities, at schema version 7.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates the table and
 * relays lifecycle hooks to the registered callbacks. The identity hash written into
 * room_master_table must match the hash handed to RoomOpenHelper. clearAllTables deletes every
 * row, then checkpoints the WAL and vacuums. offlineEntityDao lazily builds one shared
 * OfflineDaoImpl.
 */
package com.valnebex.unily.offline.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class OfflineEntitiesDatabase_Impl extends OfflineEntitiesDatabase {
    /**
     * volatile lets the unlocked null check in offlineEntityDao see a fully constructed DAO once
     * another thread has published it.
     */
    private volatile OfflineEntityDao cachedDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty maps mean there are no shadow tables and no views, so the tracker watches only
        // offline_entities.
        HashMap map = new HashMap(0);
        HashMap map2 = new HashMap(0);
        return new InvalidationTracker(this, map, map2, "offline_entities");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 7 is compared with the version stored in the database file to decide whether
        // migrations or a destructive recreate must run.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The column types, nullability and defaults here must match onValidateSchema
                // exactly, for example state defaulting to 'MISSING'. Otherwise validation fails
                // on open.
                db.execSQL("CREATE TABLE IF NOT EXISTS `offline_entities` (`contentIdentifier` TEXT NOT NULL, `instanceId` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `resourceUrl` TEXT NOT NULL, `expiryDate` TEXT NOT NULL, `scheduledBy` TEXT NOT NULL, `dateAdded` TEXT NOT NULL, `thumbnailUrl` TEXT DEFAULT '', `contentLastUpdateDate` TEXT DEFAULT '0', `deleted` INTEGER NOT NULL DEFAULT 0, `read` INTEGER NOT NULL DEFAULT 0, `state` TEXT NOT NULL DEFAULT 'MISSING', PRIMARY KEY(`contentIdentifier`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 stores the identity hash, which must equal the first hash passed to
                // RoomOpenHelper below for the open to be accepted.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5dc650ed28195423772de8985dd4cb10')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The table is dropped before the callbacks in mCallbacks run. mCallbacks may be null,
                // and then no callbacks run.
                db.execSQL("DROP TABLE IF EXISTS `offline_entities`");
                if (OfflineEntitiesDatabase_Impl.this.mCallbacks != null) {
                    int size = OfflineEntitiesDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) OfflineEntitiesDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            // Only notifies callbacks here, because createAllTables has already built the schema
            // before this runs.
            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (OfflineEntitiesDatabase_Impl.this.mCallbacks != null) {
                    int size = OfflineEntitiesDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) OfflineEntitiesDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored in mDatabase before internalInitInvalidationTracker(db) and the callbacks run.
                OfflineEntitiesDatabase_Impl.this.mDatabase = db;
                // Starts invalidation tracking on this connection so that it is active before the
                // onOpen callbacks run.
                OfflineEntitiesDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (OfflineEntitiesDatabase_Impl.this.mCallbacks != null) {
                    int size = OfflineEntitiesDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) OfflineEntitiesDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Removes any FTS sync triggers before migration steps alter the schema.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The capacity of 13 matches the 13 columns of offline_entities.
                HashMap hashMap = new HashMap(13);
                // The arguments are name, SQL type, NOT NULL flag, primary key position (1 only
                // for contentIdentifier, 0 for all others), default SQL literal and origin.
                hashMap.put("contentIdentifier", new TableInfo.Column("contentIdentifier", "TEXT", true, 1, null, 1));
                hashMap.put("instanceId", new TableInfo.Column("instanceId", "INTEGER", true, 0, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                hashMap.put("resourceUrl", new TableInfo.Column("resourceUrl", "TEXT", true, 0, null, 1));
                hashMap.put("expiryDate", new TableInfo.Column("expiryDate", "TEXT", true, 0, null, 1));
                hashMap.put("scheduledBy", new TableInfo.Column("scheduledBy", "TEXT", true, 0, null, 1));
                hashMap.put("dateAdded", new TableInfo.Column("dateAdded", "TEXT", true, 0, null, 1));
                // thumbnailUrl and contentLastUpdateDate are the only nullable columns. Their
                // defaults are kept as quoted SQL literals, the same as in CREATE TABLE.
                hashMap.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, "''", 1));
                hashMap.put("contentLastUpdateDate", new TableInfo.Column("contentLastUpdateDate", "TEXT", false, 0, "'0'", 1));
                hashMap.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, "0", 1));
                hashMap.put("read", new TableInfo.Column("read", "INTEGER", true, 0, "0", 1));
                hashMap.put("state", new TableInfo.Column("state", "TEXT", true, 0, "'MISSING'", 1));
                // Empty sets declare that the table has no foreign keys and no indices.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo expected = new TableInfo("offline_entities", hashMap, hashSet, hashSet2);
                TableInfo found = TableInfo.read(db, "offline_entities");
                // On a mismatch, the failure message embeds both the expected and the found
                // TableInfo so that the differing column can be located.
                if (expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "offline_entities(com.valnebex.unily.offline.db.OfflineEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }, "5dc650ed28195423772de8985dd4cb10", "effe951fe931971d31f540c682626ae3");
        // The database name comes from the configuration, and RoomOpenHelper becomes the SQLite
        // callback, so the delegate hooks above run on create, upgrade and open.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.name(config.name);
        builder.callback(openHelper);
        return config.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public void clearAllTables() {
        // Fails when called on the main thread, because the delete, checkpoint and VACUUM below
        // block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction, and endTransaction in finally closes it even if
            // execSQL throws.
            super.beginTransaction();
            db.execSQL("DELETE FROM `offline_entities`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint flushes pending pages so VACUUM can reclaim space. VACUUM runs
            // only outside a transaction, because SQLite rejects it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public OfflineEntityDao offlineEntityDao() {
        OfflineEntityDao offlineEntityDao;
        // Fast path that skips locking once the DAO exists. The second null check under the lock
        // stops two threads from each creating one.
        if (this.cachedDao != null) {
            return this.cachedDao;
        }
        synchronized (this) {
            if (this.cachedDao == null) {
                this.cachedDao = new OfflineDaoImpl(this);
            }
            offlineEntityDao = this.cachedDao;
        }
        return offlineEntityDao;
    }
}
