/*
 * Stores analytics events in the SQLite table analytics_events through Room, exposing each
 * operation as an RxJava Single whose work runs on subscription, not when the method is called.
 * Inserts go through an insertion adapter that binds nine columns in the order of its INSERT,
 * while reads map rows back by column name. CustomEventDataConverter turns the customEventData
 * field into JSON text and back for both paths. Inserts and deletes each run in their own
 * transaction, so a failing batch insert keeps none of its rows.
 */
package com.valnebex.unily.analytics.webapp;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class AnalyticsEventDao_Impl implements AnalyticsEventDao {
    /**
     * Database against which reads run and whose transactions every write begins and ends.
     */
    private final RoomDatabase database;

    /**
     * Built once in the constructor and reused by every insertEvents call to bind each
     * AnalyticsEvent into the INSERT.
     */
    private final EntityInsertionAdapter<AnalyticsEvent> insertionAdapter;

    /**
     * Reusable DELETE for one uuid; each use takes it with acquire() and must give it back with
     * release().
     */
    private final SharedSQLiteStatement deleteByUuidStatement;

    /**
     * Reusable DELETE for all rows, taken and given back the same way as deleteByUuidStatement.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Shared by bind() and getAllEvents(), so the JSON written and the JSON read go through the
     * same adapter.
     */
    private final CustomEventDataConverter converter = new CustomEventDataConverter();

    /**
     * Only builds the adapter and statements; no SQL runs until a returned Single is subscribed.
     */
    public AnalyticsEventDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<AnalyticsEvent>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a duplicate uuid fail the insert instead of replacing the stored
                // row; the exception leaves call() before setTransactionSuccessful() is reached.
                return "INSERT OR ABORT INTO `analytics_events` (`uuid`,`eventTarget`,`eventType`,`eventTargetId`,`eventDateUtc`,`eventDateOffset`,`overrideEventDate`,`customEventData`,`dwelltime`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder indexes 1 to 9 follow the column order of the INSERT above, so
            // reordering either one alone would write values into the wrong columns. A null field
            // becomes SQL NULL, but uuid, eventTarget, eventType and the three date columns are
            // NOT NULL in the table, so a null in any of those makes the insert fail.
            @Override
            public void bind(SupportSQLiteStatement stmt, AnalyticsEvent value) {
                if (value.getUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUuid());
                }

                if (value.getEventTarget() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getEventTarget());
                }

                if (value.getEventType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getEventType());
                }

                if (value.getEventTargetId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, (long)value.getEventTargetId());
                }

                if (value.getEventDateUtc() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getEventDateUtc());
                }

                if (value.getEventDateOffset() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getEventDateOffset());
                }

                if (value.getOverrideEventDate() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getOverrideEventDate());
                }

                // The customEventData field as JSON text; a null result here is stored as NULL.
                String _tmp = AnalyticsEventDao_Impl.this.converter.toJson(value.getCustomEventData());
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp);
                }

                if (value.getDwelltime() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, (long)value.getDwelltime());
                }

            }
        };
        this.deleteByUuidStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Since uuid is the table's primary key, this removes at most one row.
                String query = "DELETE FROM analytics_events WHERE uuid = ?";
                return query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row is removed and clear() reports how many there
                // were.
                String query = "DELETE FROM analytics_events";
                return query;
            }
        };
    }

    @Override
    public Single<List<AnalyticsEvent>> getAllEvents() {
        // Zero arguments because the query has no placeholders. The pooled statement is released
        // only in finalize() of the callable below, so it stays held for as long as that callable
        // is reachable.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM analytics_events", 0);
        return RxRoom.createSingle(new Callable<List<AnalyticsEvent>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<AnalyticsEvent> call() throws Exception {
                // The cursor is neither copied into memory (false) nor cancellable (null), and it
                // is closed in the finally below even when mapping a row throws.
                Cursor _cursor = DBUtil.query(AnalyticsEventDao_Impl.this.database, _statement, false, null);

                List _result;
                try {
                    // Column positions are looked up by name once, before the loop, so a missing
                    // column throws before any row is read.
                    int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    int _cursorIndexOfEventTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTarget");
                    int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
                    int _cursorIndexOfEventTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTargetId");
                    int _cursorIndexOfEventDateUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDateUtc");
                    int _cursorIndexOfEventDateOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDateOffset");
                    int _cursorIndexOfOverrideEventDate = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideEventDate");
                    int _cursorIndexOfCustomEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "customEventData");
                    int _cursorIndexOfDwelltime = CursorUtil.getColumnIndexOrThrow(_cursor, "dwelltime");
                    // Sized to the row count; an empty table yields an empty list, not an error.
                    _result = new ArrayList(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        String _tmpUuid;
                        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        String _tmpEventTarget;
                        _tmpEventTarget = _cursor.getString(_cursorIndexOfEventTarget);
                        String _tmpEventType;
                        _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
                        Integer _tmpEventTargetId;
                        // isNull is checked first because getInt on NULL gives 0, which could not
                        // be told apart from a stored 0.
                        if (_cursor.isNull(_cursorIndexOfEventTargetId)) {
                            _tmpEventTargetId = null;
                        } else {
                            _tmpEventTargetId = _cursor.getInt(_cursorIndexOfEventTargetId);
                        }

                        String _tmpEventDateUtc;
                        _tmpEventDateUtc = _cursor.getString(_cursorIndexOfEventDateUtc);
                        String _tmpEventDateOffset;
                        _tmpEventDateOffset = _cursor.getString(_cursorIndexOfEventDateOffset);
                        String _tmpOverrideEventDate;
                        _tmpOverrideEventDate = _cursor.getString(_cursorIndexOfOverrideEventDate);
                        String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfCustomEventData);
                        // fromJson gives null for a NULL column and may throw IOException on text
                        // the adapter cannot parse, which fails the Single.
                        CustomEventData _tmpCustomEventData = AnalyticsEventDao_Impl.this.converter.fromJson(_tmp);
                        Integer _tmpDwelltime;
                        if (_cursor.isNull(_cursorIndexOfDwelltime)) {
                            _tmpDwelltime = null;
                        } else {
                            _tmpDwelltime = _cursor.getInt(_cursorIndexOfDwelltime);
                        }

                        // The argument order must match the constructor's parameters, so the nine
                        // values read above line up with their fields.
                        AnalyticsEvent _item = new AnalyticsEvent(_tmpUuid, _tmpEventTarget, _tmpEventType, _tmpEventTargetId, _tmpEventDateUtc, _tmpEventDateOffset, _tmpOverrideEventDate, _tmpCustomEventData, _tmpDwelltime);
                        _result.add(_item);
                    }
                } finally {
                    _cursor.close();
                }

                return _result;
            }
        });
    }

    @Override
    public Single<List<Long>> insertEvents(final AnalyticsEvent... events) {
        // Nothing is inserted until the Single is subscribed, and each new subscription runs the
        // insert again.
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // If beginTransaction() itself throws, the try is never entered and endTransaction() does
                // not run.
                AnalyticsEventDao_Impl.this.database.beginTransaction();

                List insertedIds;
                try {
                    insertedIds = AnalyticsEventDao_Impl.this.insertionAdapter.insertAndReturnIdsList(events);
                    // setTransactionSuccessful() is reached only when every event was inserted. A failure
                    // in insertAndReturnIdsList(events) skips it, but endTransaction() still runs.
                    AnalyticsEventDao_Impl.this.database.setTransactionSuccessful();
                } finally {
                    AnalyticsEventDao_Impl.this.database.endTransaction();
                }

                // Because the transaction was ended without success, an exception in any insert
                // rolls back the earlier events of the same batch too.
                return insertedIds;
            }
        });
    }

    @Override
    public Single<Integer> deleteByUuid(final String uuid) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The statement taken with acquire() is handed back to release() in the finally block,
                // including when the delete throws.
                SupportSQLiteStatement _stmt = AnalyticsEventDao_Impl.this.deleteByUuidStatement.acquire();
                if (uuid == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, uuid);
                }

                // The transaction starts only after the argument is bound, so binding itself never
                // runs inside it.
                AnalyticsEventDao_Impl.this.database.beginTransaction();

                Integer deletedRows;
                try {
                    Integer _result = _stmt.executeUpdateDelete();
                    AnalyticsEventDao_Impl.this.database.setTransactionSuccessful();
                    deletedRows = _result;
                } finally {
                    AnalyticsEventDao_Impl.this.database.endTransaction();
                    AnalyticsEventDao_Impl.this.deleteByUuidStatement.release(_stmt);
                }

                return deletedRows;
            }
        });
    }

    @Override
    public Single<Integer> clear() {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Same order as deleteByUuid: the statement comes from acquire(), and release() gets it
                // back after endTransaction().
                SupportSQLiteStatement _stmt = AnalyticsEventDao_Impl.this.deleteAllStatement.acquire();
                AnalyticsEventDao_Impl.this.database.beginTransaction();

                Integer deletedRows;
                try {
                    Integer _result = _stmt.executeUpdateDelete();
                    AnalyticsEventDao_Impl.this.database.setTransactionSuccessful();
                    deletedRows = _result;
                } finally {
                    AnalyticsEventDao_Impl.this.database.endTransaction();
                    AnalyticsEventDao_Impl.this.deleteAllStatement.release(_stmt);
                }

                return deletedRows;
            }
        });
    }
}
