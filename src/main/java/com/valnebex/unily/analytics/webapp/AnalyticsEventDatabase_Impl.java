/*
 * Builds and opens the Room database that holds the single table analytics_events, at schema
 * version 9. createOpenHelper wires a delegate that creates or drops the table, checks on open
 * that the stored table matches the expected columns, and forwards create, open and
 * destructive-migration events to the registered callbacks. The invalidation tracker watches only
 * analytics_events. eventDao lazily creates one AnalyticsEventDao_Impl per database instance and
 * returns that same object on every later call.
 */
package com.valnebex.unily.analytics.webapp;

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
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AnalyticsEventDatabase_Impl extends AnalyticsEventDatabase {
    /**
     * volatile so that an instance written inside the synchronized block in eventDao() is seen by
     * threads that read the field without the lock.
     */
    private volatile AnalyticsEventDao analyticsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 9 is the schema version given to Room, and the first string after the delegate must
        // equal the hash written to room_master_table in createAllTables().
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // This DDL must match the column map built in onValidateSchema(), including NOT NULL flags and
                // the single-column uuid primary key; any difference makes onValidateSchema() report a mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_events` (`uuid` TEXT NOT NULL, `eventTarget` TEXT NOT NULL, `eventType` TEXT NOT NULL, `eventTargetId` INTEGER, `eventDateUtc` TEXT NOT NULL, `eventDateOffset` TEXT NOT NULL, `overrideEventDate` TEXT NOT NULL, `customEventData` TEXT, `dwelltime` INTEGER, PRIMARY KEY(`uuid`))");
                // room_master_table keeps one row with id 42, and INSERT OR REPLACE overwrites it,
                // so running this again still leaves a single row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '83be608c98782bd8930052f0226e8420')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // The table is dropped first, and only then is each entry of mCallbacks, if set, called
                // with the same database.
                _db.execSQL("DROP TABLE IF EXISTS `analytics_events`");
                if (AnalyticsEventDatabase_Impl.this.mCallbacks != null) {
                    int _size = AnalyticsEventDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback) AnalyticsEventDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before internalInitInvalidationTracker(_db) and the entries of
                // mCallbacks run, so all of them already see it set.
                AnalyticsEventDatabase_Impl.this.mDatabase = _db;
                AnalyticsEventDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AnalyticsEventDatabase_Impl.this.mCallbacks != null) {
                    int _size = AnalyticsEventDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback) AnalyticsEventDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }

            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected table shape: each Column gives the name, type, NOT NULL flag,
                // primary-key position (1 for uuid, 0 for every other column) and no default
                // value.
                HashMap<String, TableInfo.Column> _columnsAnalyticsEvents = new HashMap(9);
                _columnsAnalyticsEvents.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, (String)null, 1));
                _columnsAnalyticsEvents.put("eventTarget", new TableInfo.Column("eventTarget", "TEXT", true, 0, (String)null, 1));
                _columnsAnalyticsEvents.put("eventType", new TableInfo.Column("eventType", "TEXT", true, 0, (String)null, 1));
                _columnsAnalyticsEvents.put("eventTargetId", new TableInfo.Column("eventTargetId", "INTEGER", false, 0, (String)null, 1));
                _columnsAnalyticsEvents.put("eventDateUtc", new TableInfo.Column("eventDateUtc", "TEXT", true, 0, (String)null, 1));
                _columnsAnalyticsEvents.put("eventDateOffset", new TableInfo.Column("eventDateOffset", "TEXT", true, 0, (String)null, 1));
                _columnsAnalyticsEvents.put("overrideEventDate", new TableInfo.Column("overrideEventDate", "TEXT", true, 0, (String)null, 1));
                _columnsAnalyticsEvents.put("customEventData", new TableInfo.Column("customEventData", "TEXT", false, 0, (String)null, 1));
                _columnsAnalyticsEvents.put("dwelltime", new TableInfo.Column("dwelltime", "INTEGER", false, 0, (String)null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsEvents = new HashSet(0);
                HashSet<TableInfo.Index> _indicesAnalyticsEvents = new HashSet(0);
                TableInfo _infoAnalyticsEvents = new TableInfo("analytics_events", _columnsAnalyticsEvents, _foreignKeysAnalyticsEvents, _indicesAnalyticsEvents);
                // Reads the table's actual layout from the open database so it can be compared
                // with the expected one.
                TableInfo _existingAnalyticsEvents = TableInfo.read(_db, "analytics_events");
                if (!_infoAnalyticsEvents.equals(_existingAnalyticsEvents)) {
                    // The message carries both the expected and the found table so a mismatch can
                    // be located.
                    return new RoomOpenHelper.ValidationResult(false, "analytics_events(com.valnebex.unily.analytics.webapp.AnalyticsEvent).\n Expected:\n" + _infoAnalyticsEvents + "\n" + " Found:\n" + _existingAnalyticsEvents);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Forwards creation to each registered callback in list order; a null list means
                // none are registered.
                if (AnalyticsEventDatabase_Impl.this.mCallbacks != null) {
                    int _size = AnalyticsEventDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback) AnalyticsEventDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }

            }

            // Nothing needs to happen after a migration.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "83be608c98782bd8930052f0226e8420", "e54778df5882cb5e0e7f487934cb7887");
        // The SQLite helper is configured with the database name from the configuration and the
        // callback built above, and the configuration's factory decides which helper class is
        // created.
        SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(_openCallback);
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, meaning there are no FTS shadow tables and no views, so only
        // analytics_events is tracked.
        HashMap<String, String> _shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "analytics_events");
    }

    @Override
    public void clearAllTables() {
        // Fails when called on the main thread, because the delete, the checkpoint and VACUUM
        // below all block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction; if it throws, endTransaction() still runs and the
            // rows stay in place.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `analytics_events`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the delete, a full WAL checkpoint runs, and VACUUM shrinks the file only when
            // no outer transaction is still open, since SQLite refuses VACUUM inside a
            // transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AnalyticsEventDao eventDao() {
        // Double-checked locking: the fast path reads the volatile field without the lock, and the
        // null check inside the lock stops two racing callers from each creating a DAO.
        if (this.analyticsDao != null) {
            return this.analyticsDao;
        } else {
            synchronized(this){
                if (this.analyticsDao == null) {
                    this.analyticsDao = new AnalyticsEventDao_Impl(this);
                }

                return this.analyticsDao;
            }
        }
    }
}
