package com.valnebex.unily.analytics.webapp;

import androidx.room.h_2;
import androidx.room.k_2;
import androidx.room.m;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AnalyticsEventDatabase_Impl extends AnalyticsEventDatabase {
    private volatile AnalyticsEventDao analyticsDao;

    @Override
    protected b.w.a.c_2 f(androidx.room.a_2 configuration) {
        m _openCallback = new m(configuration, new m.a_2(9) {
            @Override
            public void a(b.w.a.b_2 _db) {
                // This DDL must match the column map built in g(), including NOT NULL flags and
                // the single-column uuid primary key; any difference makes g() report a mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_events` (`uuid` TEXT NOT NULL, `eventTarget` TEXT NOT NULL, `eventType` TEXT NOT NULL, `eventTargetId` INTEGER, `eventDateUtc` TEXT NOT NULL, `eventDateOffset` TEXT NOT NULL, `overrideEventDate` TEXT NOT NULL, `customEventData` TEXT, `dwelltime` INTEGER, PRIMARY KEY(`uuid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must equal the first hash string passed to the helper
                // after this callback.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '83be608c98782bd8930052f0226e8420')");
            }

            @Override
            public void b(b.w.a.b_2 _db) {
                // The table is dropped first, and only then is each entry of h, if set, called
                // with the same database.
                _db.execSQL("DROP TABLE IF EXISTS `analytics_events`");
                if (AnalyticsEventDatabase_Impl.this.h != null) {
                    int _size = AnalyticsEventDatabase_Impl.this.h.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((k_2.b_2)AnalyticsEventDatabase_Impl.this.h.get(_i)).b(_db);
                    }
                }

            }

            @Override
            public void d(b.w.a.b_2 _db) {
                // a is assigned before o(_db) and the entries of h run, so all of them already see
                // it set.
                AnalyticsEventDatabase_Impl.this.a = _db;
                AnalyticsEventDatabase_Impl.this.o(_db);
                if (AnalyticsEventDatabase_Impl.this.h != null) {
                    int _size = AnalyticsEventDatabase_Impl.this.h.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((k_2.b_2)AnalyticsEventDatabase_Impl.this.h.get(_i)).c(_db);
                    }
                }

            }

            @Override
            protected m.b_2 g(b.w.a.b_2 _db) {
                // Expected schema: a 1 in the fourth argument marks uuid as the only primary-key
                // column. Only eventTargetId, customEventData and dwelltime are nullable, matching
                // the CREATE statement.
                HashMap<String, androidx.room.u.f_2.a_2> _columnsAnalyticsEvents = new HashMap(9);
                _columnsAnalyticsEvents.put("uuid", new androidx.room.u.f_2.a_2("uuid", "TEXT", true, 1, (String)null, 1));
                _columnsAnalyticsEvents.put("eventTarget", new androidx.room.u.f_2.a_2("eventTarget", "TEXT", true, 0, (String)null, 1));
                _columnsAnalyticsEvents.put("eventType", new androidx.room.u.f_2.a_2("eventType", "TEXT", true, 0, (String)null, 1));
                _columnsAnalyticsEvents.put("eventTargetId", new androidx.room.u.f_2.a_2("eventTargetId", "INTEGER", false, 0, (String)null, 1));
                _columnsAnalyticsEvents.put("eventDateUtc", new androidx.room.u.f_2.a_2("eventDateUtc", "TEXT", true, 0, (String)null, 1));
                _columnsAnalyticsEvents.put("eventDateOffset", new androidx.room.u.f_2.a_2("eventDateOffset", "TEXT", true, 0, (String)null, 1));
                _columnsAnalyticsEvents.put("overrideEventDate", new androidx.room.u.f_2.a_2("overrideEventDate", "TEXT", true, 0, (String)null, 1));
                _columnsAnalyticsEvents.put("customEventData", new androidx.room.u.f_2.a_2("customEventData", "TEXT", false, 0, (String)null, 1));
                _columnsAnalyticsEvents.put("dwelltime", new androidx.room.u.f_2.a_2("dwelltime", "INTEGER", false, 0, (String)null, 1));
                HashSet<androidx.room.u.f_2.b_2> _foreignKeysAnalyticsEvents = new HashSet(0);
                HashSet<androidx.room.u.f_2.d_2> _indicesAnalyticsEvents = new HashSet(0);
                androidx.room.u.f_2 _infoAnalyticsEvents = new androidx.room.u.f_2("analytics_events", _columnsAnalyticsEvents, _foreignKeysAnalyticsEvents, _indicesAnalyticsEvents);
                androidx.room.u.f_2 _existingAnalyticsEvents = androidx.room.u.f_2.a(_db, "analytics_events");
                // A mismatch returns false with both the expected and the found schema in the
                // message instead of throwing here.
                if (!_infoAnalyticsEvents.equals(_existingAnalyticsEvents)) {
                    return new m.b_2(false, "analytics_events(com.valnebex.unily.analytics.webapp.AnalyticsEvent).\n Expected:\n" + _infoAnalyticsEvents + "\n" + " Found:\n" + _existingAnalyticsEvents);
                }
                return new m.b_2(true, null);
            }

            @Override
            public void f(b.w.a.b_2 _db) {
                androidx.room.u.c_2.a(_db);
            }

            @Override
            protected void c(b.w.a.b_2 _db) {
                if (AnalyticsEventDatabase_Impl.this.h != null) {
                    int _size = AnalyticsEventDatabase_Impl.this.h.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((k_2.b_2)AnalyticsEventDatabase_Impl.this.h.get(_i)).a(_db);
                    }
                }

            }

            @Override
            public void e(b.w.a.b_2 _db) {
            }
        }, "83be608c98782bd8930052f0226e8420", "e54778df5882cb5e0e7f487934cb7887");
        b.w.a.c_2.b_2.a_2 _sqliteConfigBuilder = b.w.a.c_2.b_2.a(configuration.b);
        _sqliteConfigBuilder.c(configuration.c);
        _sqliteConfigBuilder.b(_openCallback);
        b.w.a.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
        b.w.a.c_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected h_2 e() {
        HashMap<String, String> _shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        // Only analytics_events is listed; there are no views or shadow tables.
        return new h_2(this, _shadowTablesMap, _viewTables, "analytics_events");
    }

    @Override
    public AnalyticsEventDao eventDao() {
        // Double-checked creation means at most one DAO per database. The field is volatile, so a
        // thread that skips the lock sees a fully built object.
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
