package com.valnebex.unily.offline.db;

import androidx.room.h_2;
import androidx.room.k_2;
import androidx.room.m;
import androidx.room.u.f_2;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Schema code for offline_entities. It creates, drops and validates the table, and hands out one
 * shared OfflineEntityDao.
 */
public final class OfflineEntitiesDatabase_Impl extends OfflineEntitiesDatabase {
    /**
     * Volatile so a DAO set under the lock is seen fully built by threads that read it without the
     * lock.
     */
    private volatile OfflineEntityDao cachedDao;

    @Override
    protected h_2 e() {
        HashMap map = new HashMap(0);
        HashMap map2 = new HashMap(0);
        return new h_2(this, map, map2, "offline_entities");
    }

    @Override
    protected b.w.a.c_2 f(androidx.room.a_2 config) {
        m openHelper = new m(config, new m.a_2(7) {
            @Override
            public void a(b.w.a.b_2 db) {
                // contentIdentifier is the primary key, so there is at most one row per
                // identifier. Rows inserted without the defaulted columns start with state
                // 'MISSING' and with deleted and read at 0. thumbnailUrl and contentLastUpdateDate
                // may be NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `offline_entities` (`contentIdentifier` TEXT NOT NULL, `instanceId` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `resourceUrl` TEXT NOT NULL, `expiryDate` TEXT NOT NULL, `scheduledBy` TEXT NOT NULL, `dateAdded` TEXT NOT NULL, `thumbnailUrl` TEXT DEFAULT '', `contentLastUpdateDate` TEXT DEFAULT '0', `deleted` INTEGER NOT NULL DEFAULT 0, `read` INTEGER NOT NULL DEFAULT 0, `state` TEXT NOT NULL DEFAULT 'MISSING', PRIMARY KEY(`contentIdentifier`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the same hash literal that is passed as the first hash to the helper
                // constructor below. Change both together.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5dc650ed28195423772de8985dd4cb10')");
            }

            @Override
            public void b(b.w.a.b_2 db) {
                // The table is dropped before the callbacks in h run. h may be null, and then no
                // callbacks run.
                db.execSQL("DROP TABLE IF EXISTS `offline_entities`");
                if (OfflineEntitiesDatabase_Impl.this.h != null) {
                    int size = OfflineEntitiesDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((k_2.b_2) OfflineEntitiesDatabase_Impl.this.h.get(i)).b(db);
                    }
                }
            }

            @Override
            protected void c(b.w.a.b_2 db) {
                if (OfflineEntitiesDatabase_Impl.this.h != null) {
                    int size = OfflineEntitiesDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((k_2.b_2) OfflineEntitiesDatabase_Impl.this.h.get(i)).a(db);
                    }
                }
            }

            @Override
            public void d(b.w.a.b_2 db) {
                // The database is stored in field a before o(db) and the callbacks run.
                OfflineEntitiesDatabase_Impl.this.a = db;
                OfflineEntitiesDatabase_Impl.this.o(db);
                if (OfflineEntitiesDatabase_Impl.this.h != null) {
                    int size = OfflineEntitiesDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((k_2.b_2) OfflineEntitiesDatabase_Impl.this.h.get(i)).c(db);
                    }
                }
            }

            @Override
            public void e(b.w.a.b_2 db) {
            }

            @Override
            public void f(b.w.a.b_2 db) {
                androidx.room.u.c_2.a(db);
            }

            @Override
            protected m.b_2 g(b.w.a.b_2 db) {
                // Sized for the 13 columns. Each entry mirrors the CREATE TABLE statement,
                // including nullability and default text, so edit both together or the expected
                // and found tables will differ.
                HashMap hashMap = new HashMap(13);
                hashMap.put("contentIdentifier", new f_2.a_2("contentIdentifier", "TEXT", true, 1, null, 1));
                hashMap.put("instanceId", new f_2.a_2("instanceId", "INTEGER", true, 0, null, 1));
                hashMap.put("title", new f_2.a_2("title", "TEXT", true, 0, null, 1));
                hashMap.put("description", new f_2.a_2("description", "TEXT", true, 0, null, 1));
                hashMap.put("resourceUrl", new f_2.a_2("resourceUrl", "TEXT", true, 0, null, 1));
                hashMap.put("expiryDate", new f_2.a_2("expiryDate", "TEXT", true, 0, null, 1));
                hashMap.put("scheduledBy", new f_2.a_2("scheduledBy", "TEXT", true, 0, null, 1));
                hashMap.put("dateAdded", new f_2.a_2("dateAdded", "TEXT", true, 0, null, 1));
                hashMap.put("thumbnailUrl", new f_2.a_2("thumbnailUrl", "TEXT", false, 0, "''", 1));
                hashMap.put("contentLastUpdateDate", new f_2.a_2("contentLastUpdateDate", "TEXT", false, 0, "'0'", 1));
                hashMap.put("deleted", new f_2.a_2("deleted", "INTEGER", true, 0, "0", 1));
                hashMap.put("read", new f_2.a_2("read", "INTEGER", true, 0, "0", 1));
                hashMap.put("state", new f_2.a_2("state", "TEXT", true, 0, "'MISSING'", 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                f_2 expected = new f_2("offline_entities", hashMap, hashSet, hashSet2);
                f_2 found = f_2.a(db, "offline_entities");
                if (expected.equals(found)) {
                    return new m.b_2(true, null);
                }
                // The mismatch message lists both the expected and the found table.
                return new m.b_2(false, "offline_entities(com.valnebex.unily.offline.db.OfflineEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }, "5dc650ed28195423772de8985dd4cb10", "effe951fe931971d31f540c682626ae3");
        b.w.a.c_2.b_2.a_2 builder = b.w.a.c_2.b_2.a(config.b);
        builder.c(config.c);
        builder.b(openHelper);
        return config.a.a(builder.a());
    }

    @Override
    public OfflineEntityDao offlineEntityDao() {
        OfflineEntityDao offlineEntityDao;
        // Fast path without the lock once the DAO exists.
        if (this.cachedDao != null) {
            return this.cachedDao;
        }
        synchronized (this) {
            // Checked again under the lock so two threads that both pass the first check build
            // only one OfflineDaoImpl.
            if (this.cachedDao == null) {
                this.cachedDao = new OfflineDaoImpl(this);
            }
            offlineEntityDao = this.cachedDao;
        }
        return offlineEntityDao;
    }
}
