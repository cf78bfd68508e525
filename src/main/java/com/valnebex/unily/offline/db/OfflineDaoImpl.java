/*
 * Stores and reads rows of the offline_entities table through Room, returning every operation as
 * an RxJava Single, Maybe or Observable, so no SQL runs until something subscribes. Writes go
 * through adapters built once in the constructor. Each write method wraps its adapter call in its
 * own database transaction and commits only if the call returns normally. Reads map each cursor
 * row to an OfflineEntity by column name, turning 0/1 integers back into booleans and the state
 * text back into a DownloadStatus through the shared converter. Every update and delete picks its
 * rows by contentIdentifier.
 */
package com.valnebex.unily.offline.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class OfflineDaoImpl implements OfflineEntityDao {
   /**
    * Room database that every adapter, query and transaction in this class runs against; write
    * methods call beginTransaction, setTransactionSuccessful and endTransaction on it in that
    * order.
    */
   private final RoomDatabase database;

   /**
    * One converter serves both directions: the adapters write state as the enum constant name and
    * the read paths parse that name back, so the two must stay in step.
    */
   private final DownloadStatusConverter converter = new DownloadStatusConverter();

   /**
    * Inserts content rows with ten columns only; deleted, read and state are not listed, so a new
    * row gets the table's column defaults for them, and those fields can then be set through the
    * partial update adapters.
    */
   private final EntityInsertionAdapter<OfflineReadingContent> __insertAdapterOfOfflineReadingContent;

   /**
    * Each of these three adapters sets one column besides contentIdentifier and leaves all others
    * untouched, so changing one flag never overwrites content, the other flag or the download
    * state.
    */
   private final EntityDeletionOrUpdateAdapter<IsDeletedState> __updateAdapterOfIsDeletedState;

   private final EntityDeletionOrUpdateAdapter<IsReadState> __updateAdapterOfIsReadState;

   private final EntityDeletionOrUpdateAdapter<DownloadState> __updateAdapterOfDownloadState;

   /**
    * Rewrites the same ten content columns as the insert adapter but not deleted, read or state,
    * so refreshing a row's content keeps its flags and download state.
    */
   private final EntityDeletionOrUpdateAdapter<OfflineReadingContent> __updateAdapterOfOfflineReadingContent;

   private final EntityDeletionOrUpdateAdapter<OfflineReadingContent> __deletionAdapterOfOfflineReadingContent;

   /**
    * Parameterless statement used by clear; every acquire on it must be followed by a release,
    * which clear does in finally.
    */
   private final SharedSQLiteStatement __preparedStmtOfClear;

   /**
    * Only creates the adapter and statement objects around __db; their SQL is compiled and run
    * later, when the methods below use them.
    */
   public OfflineDaoImpl(RoomDatabase __db) {
      this.database = __db;
      // Insertion adapter for full entities; built here but never stored.
      new EntityInsertionAdapter<OfflineEntity>(__db) {
         @Override
         public String createQuery() {
            return "INSERT OR IGNORE INTO `offline_entities` (`contentIdentifier`,`instanceId`,`title`,`description`,`resourceUrl`,`expiryDate`,`scheduledBy`,`dateAdded`,`thumbnailUrl`,`contentLastUpdateDate`,`deleted`,`read`,`state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, OfflineEntity value) {
            if (value.getContentIdentifier() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getContentIdentifier());
            }
            statement.bindLong(2, value.getInstanceId());
            if (value.getTitle() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getTitle());
            }
            if (value.getDescription() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getDescription());
            }
            if (value.getResourceUrl() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getResourceUrl());
            }
            if (value.getExpiryDate() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value.getExpiryDate());
            }
            if (value.getScheduledBy() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.getScheduledBy());
            }
            if (value.getDateAdded() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, value.getDateAdded());
            }
            if (value.getThumbnailUrl() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, value.getThumbnailUrl());
            }
            if (value.getContentLastUpdateDate() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value.getContentLastUpdateDate());
            }
            final int _tmp = value.getDeleted() ? 1 : 0;
            statement.bindLong(11, (long)_tmp);
            final int _tmp_1 = value.getRead() ? 1 : 0;
            statement.bindLong(12, (long)_tmp_1);
            final String _tmp_2 = converter.toStatusName(value.getState());
            if (_tmp_2 == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, _tmp_2);
            }
         }
      };
      // OR IGNORE means a content whose insert would break a uniqueness constraint of the table
      // leaves the existing row as it is instead of failing the batch, and insertAndReturnIdsList
      // then reports -1 for that content instead of a row id.
      this.__insertAdapterOfOfflineReadingContent = new EntityInsertionAdapter<OfflineReadingContent>(__db) {
         @Override
         public String createQuery() {
            // Bind indices in bind below follow this column order. thumbnailUrl is 5th here but 9th
            // in the adapter above, so editing either list means renumbering that adapter's binds.
            return "INSERT OR IGNORE INTO `offline_entities` (`contentIdentifier`,`instanceId`,`title`,`description`,`thumbnailUrl`,`resourceUrl`,`expiryDate`,`scheduledBy`,`dateAdded`,`contentLastUpdateDate`) VALUES (?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, OfflineReadingContent value) {
            if (value.getContentIdentifier() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getContentIdentifier());
            }
            statement.bindLong(2, (long)value.getInstanceId());
            if (value.getTitle() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getTitle());
            }
            if (value.getDescription() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getDescription());
            }
            if (value.getThumbnailUrl() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getThumbnailUrl());
            }
            if (value.getResourceUrl() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value.getResourceUrl());
            }
            if (value.getExpiryDate() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.getExpiryDate());
            }
            if (value.getScheduledBy() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, value.getScheduledBy());
            }
            if (value.getDateAdded() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, value.getDateAdded());
            }
            if (value.getContentLastUpdateDate() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, value.getContentLastUpdateDate());
            }
         }
      };
      // contentIdentifier is both set and matched, bound from the same getter as the first and
      // third parameters, so the key value never changes and only deleted is really written.
      this.__updateAdapterOfIsDeletedState = new EntityDeletionOrUpdateAdapter<IsDeletedState>(__db) {
         @Override
         public String createQuery() {
            return "UPDATE OR ABORT `offline_entities` SET `contentIdentifier` = ?,`deleted` = ? WHERE `contentIdentifier` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, IsDeletedState entity) {
            if (entity.getContentIdentifier() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getContentIdentifier());
            }
            // The flag is stored as 1 or 0; the read paths treat any nonzero value as true, and
            // observeAll keeps only rows with 0.
            final int _tmp = entity.getDeleted() ? 1 : 0;
            statement.bindLong(2, (long)_tmp);
            // A null identifier binds NULL into the WHERE clause, and in SQL contentIdentifier =
            // NULL is never true, so such a state updates no row and adds 0 to the count.
            if (entity.getContentIdentifier() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getContentIdentifier());
            }
         }
      };
      // Same shape as the deleted-flag adapter, writing the read flag as 1 or 0 and matching on
      // the identifier.
      this.__updateAdapterOfIsReadState = new EntityDeletionOrUpdateAdapter<IsReadState>(__db) {
         @Override
         public String createQuery() {
            return "UPDATE OR ABORT `offline_entities` SET `contentIdentifier` = ?,`read` = ? WHERE `contentIdentifier` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, IsReadState entity) {
            if (entity.getContentIdentifier() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getContentIdentifier());
            }
            final int _tmp = entity.getRead() ? 1 : 0;
            statement.bindLong(2, (long)_tmp);
            if (entity.getContentIdentifier() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getContentIdentifier());
            }
         }
      };
      // Writes the status as its constant name through the converter; the key is set to itself, as
      // in the other partial updates.
      this.__updateAdapterOfDownloadState = new EntityDeletionOrUpdateAdapter<DownloadState>(__db) {
         @Override
         public String createQuery() {
            return "UPDATE OR ABORT `offline_entities` SET `contentIdentifier` = ?,`state` = ? WHERE `contentIdentifier` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, DownloadState entity) {
            if (entity.getContentIdentifier() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getContentIdentifier());
            }
            final String _tmp = converter.toStatusName(entity.getState());
            // A null state stores NULL, which the read paths map back to a null DownloadStatus
            // rather than to any constant.
            if (_tmp == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, _tmp);
            }
            if (entity.getContentIdentifier() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getContentIdentifier());
            }
         }
      };
      // OR ABORT makes a constraint failure stop this statement with an exception; that exception
      // skips setTransactionSuccessful in the calling method, so nothing from that batch is
      // committed.
      this.__updateAdapterOfOfflineReadingContent = new EntityDeletionOrUpdateAdapter<OfflineReadingContent>(__db) {
         @Override
         public String createQuery() {
            return "UPDATE OR ABORT `offline_entities` SET `contentIdentifier` = ?,`instanceId` = ?,`title` = ?,`description` = ?,`thumbnailUrl` = ?,`resourceUrl` = ?,`expiryDate` = ?,`scheduledBy` = ?,`dateAdded` = ?,`contentLastUpdateDate` = ? WHERE `contentIdentifier` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, OfflineReadingContent entity) {
            if (entity.getContentIdentifier() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getContentIdentifier());
            }
            statement.bindLong(2, (long)entity.getInstanceId());
            if (entity.getTitle() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getTitle());
            }
            if (entity.getDescription() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getDescription());
            }
            if (entity.getThumbnailUrl() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getThumbnailUrl());
            }
            if (entity.getResourceUrl() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getResourceUrl());
            }
            if (entity.getExpiryDate() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.getExpiryDate());
            }
            if (entity.getScheduledBy() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getScheduledBy());
            }
            if (entity.getDateAdded() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getDateAdded());
            }
            if (entity.getContentLastUpdateDate() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, entity.getContentLastUpdateDate());
            }
            // The eleventh parameter is the WHERE key, the same identifier bound first, so each
            // content updates only its own row.
            if (entity.getContentIdentifier() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, entity.getContentIdentifier());
            }
         }
      };
      // Removes the row of each content, found by its key.
      this.__deletionAdapterOfOfflineReadingContent = new EntityDeletionOrUpdateAdapter<OfflineReadingContent>(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM `offline_entities` WHERE `contentIdentifier` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, OfflineReadingContent entity) {
            // Only the identifier is read from each content; its other fields play no part in
            // which row is removed.
            if (entity.getContentIdentifier() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getContentIdentifier());
            }
         }
      };
      // Removes every row, including ones with deleted = 1 and ones in any download state.
      this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM offline_entities";
         }
      };
   }

   /**
    * Returns every row, including rows flagged deleted, which observeAll hides; the Single runs
    * the query once per subscription and does not follow later changes.
    */
   @Override
   public Single<List<OfflineEntity>> getAll() {
      final String _sql = "SELECT * FROM offline_entities";
      // Acquired once per getAll call and reused by every subscription to the returned Single; the
      // query has no parameters, so reuse needs no rebinding.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      return RxRoom.createSingle(new Callable<List<OfflineEntity>>() {
         // finalize runs only when the garbage collector reclaims this Callable, so _statement.release()
         // is not tied to when the query finishes.
         @Override
         protected void finalize() {
            _statement.release();
         }

         @Override
         public List<OfflineEntity> call() throws Exception {
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
               // Column indexes are looked up by name once before the loop, so the order of
               // columns in SELECT * does not matter; a missing column throws here and fails the
               // whole read.
               final int _cursorIndexOfContentIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "contentIdentifier");
               final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
               final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
               final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
               final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate");
               final int _cursorIndexOfScheduledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledBy");
               final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
               final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
               final int _cursorIndexOfContentLastUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLastUpdateDate");
               final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
               final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
               final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
               // Sized to the row count so the list does not grow while rows are added; an empty
               // table yields an empty list.
               final List<OfflineEntity> _result = new ArrayList<OfflineEntity>(_cursor.getCount());
               while (_cursor.moveToNext()) {
                  final OfflineEntity _item;
                  final String _tmpContentIdentifier;
                  if (_cursor.isNull(_cursorIndexOfContentIdentifier)) {
                     _tmpContentIdentifier = null;
                  } else {
                     _tmpContentIdentifier = _cursor.getString(_cursorIndexOfContentIdentifier);
                  }
                  final int _tmpInstanceId;
                  _tmpInstanceId = _cursor.getInt(_cursorIndexOfInstanceId);
                  final String _tmpTitle;
                  if (_cursor.isNull(_cursorIndexOfTitle)) {
                     _tmpTitle = null;
                  } else {
                     _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  }
                  final String _tmpDescription;
                  if (_cursor.isNull(_cursorIndexOfDescription)) {
                     _tmpDescription = null;
                  } else {
                     _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                  }
                  final String _tmpResourceUrl;
                  if (_cursor.isNull(_cursorIndexOfResourceUrl)) {
                     _tmpResourceUrl = null;
                  } else {
                     _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
                  }
                  final String _tmpExpiryDate;
                  if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
                     _tmpExpiryDate = null;
                  } else {
                     _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
                  }
                  final String _tmpScheduledBy;
                  if (_cursor.isNull(_cursorIndexOfScheduledBy)) {
                     _tmpScheduledBy = null;
                  } else {
                     _tmpScheduledBy = _cursor.getString(_cursorIndexOfScheduledBy);
                  }
                  final String _tmpDateAdded;
                  if (_cursor.isNull(_cursorIndexOfDateAdded)) {
                     _tmpDateAdded = null;
                  } else {
                     _tmpDateAdded = _cursor.getString(_cursorIndexOfDateAdded);
                  }
                  final String _tmpThumbnailUrl;
                  if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                     _tmpThumbnailUrl = null;
                  } else {
                     _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                  }
                  final String _tmpContentLastUpdateDate;
                  if (_cursor.isNull(_cursorIndexOfContentLastUpdateDate)) {
                     _tmpContentLastUpdateDate = null;
                  } else {
                     _tmpContentLastUpdateDate = _cursor.getString(_cursorIndexOfContentLastUpdateDate);
                  }
                  final boolean _tmpDeleted;
                  final int _tmp;
                  // Any nonzero value reads as true, for example 1 gives true and 0 gives false,
                  // matching the 1/0 the adapters write.
                  _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                  _tmpDeleted = _tmp != 0;
                  final boolean _tmpRead;
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
                  _tmpRead = _tmp_1 != 0;
                  final DownloadStatus _tmpState;
                  final String _tmp_2;
                  if (_cursor.isNull(_cursorIndexOfState)) {
                     _tmp_2 = null;
                  } else {
                     _tmp_2 = _cursor.getString(_cursorIndexOfState);
                  }
                  // NULL state text becomes a null DownloadStatus; text that is not a constant
                  // name makes Enum.valueOf throw, which fails the whole list rather than skipping
                  // that row.
                  _tmpState = converter.toDownloadStatus(_tmp_2);
                  // Arguments are positional and follow the thirteen-column order of the entity
                  // insert statement above, with resourceUrl before thumbnailUrl, unlike the
                  // column order of the content adapters.
                  _item = new OfflineEntity(_tmpContentIdentifier, _tmpInstanceId, _tmpTitle, _tmpDescription, _tmpResourceUrl, _tmpExpiryDate, _tmpScheduledBy, _tmpDateAdded, _tmpThumbnailUrl, _tmpContentLastUpdateDate, _tmpDeleted, _tmpRead, _tmpState);
                  _result.add(_item);
               }
               return _result;
            } finally {
               // Closing in finally releases the cursor even when a column lookup or an enum
               // conversion throws.
               _cursor.close();
            }
         }
      });
   }

   /**
    * The SQL is built inside the callable because the number of placeholders depends on how many
    * ids there are; the count returned is the number of rows removed, so ids with no row add
    * nothing and a repeated id removes its row only once.
    */
   @Override
   public Single<Integer> deleteByIds(final List<String> ids) {
      return Single.fromCallable(new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
            _stringBuilder.append("DELETE FROM offline_entities WHERE contentIdentifier IN(");
            // The list is read when the Single is subscribed, not when deleteByIds is called, so
            // changes made to it in between are included.
            final int _inputSize = ids.size();
            // For three ids the statement becomes DELETE FROM offline_entities WHERE
            // contentIdentifier IN(?,?,?), and the ids are bound to parameters 1, 2 and 3 in list
            // order.
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            final String _sql = _stringBuilder.toString();
            final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
            int _argIndex = 1;
            for (String _item : ids) {
               // A null id binds NULL, which no row's identifier equals inside IN, so it deletes
               // nothing.
               if (_item == null) {
                  _stmt.bindNull(_argIndex);
               } else {
                  _stmt.bindString(_argIndex, _item);
               }
               _argIndex++;
            }
            // database.setTransactionSuccessful() is reached only if executeUpdateDelete returns
            // without throwing. database.endTransaction() runs in finally either way.
            database.beginTransaction();
            try {
               final Integer _result = _stmt.executeUpdateDelete();
               database.setTransactionSuccessful();
               return _result;
            } finally {
               database.endTransaction();
            }
         }
      });
   }

   /**
    * All contents go through one adapter call between database.beginTransaction() and
    * database.endTransaction(). If the adapter throws, database.setTransactionSuccessful() is skipped.
    */
   @Override
   public Single<List<Long>> insertAll(final OfflineReadingContent... contents) {
      return Single.fromCallable(new Callable<List<Long>>() {
         @Override
         public List<Long> call() throws Exception {
            database.beginTransaction();
            try {
               // Returns one entry per content in argument order: the new row id, or -1 where OR
               // IGNORE skipped the row; with no contents the list is empty.
               final List<Long> _result = __insertAdapterOfOfflineReadingContent.insertAndReturnIdsList(contents);
               database.setTransactionSuccessful();
               return _result;
            } finally {
               database.endTransaction();
            }
         }
      });
   }

   @Override
   public Single<Integer> clear() {
      return Single.fromCallable(new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            // The statement is obtained before database.beginTransaction() and passed to
            // __preparedStmtOfClear.release after database.endTransaction(). Both calls are in finally, so they also run when the delete
            // throws.
            final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
            database.beginTransaction();
            try {
               // The result is the number of rows removed, 0 for a table that was already empty.
               final Integer _result = _stmt.executeUpdateDelete();
               database.setTransactionSuccessful();
               return _result;
            } finally {
               database.endTransaction();
               __preparedStmtOfClear.release(_stmt);
            }
         }
      });
   }

   /**
    * Reads the row once per subscription and does not re-run when the table changes; it emits the
    * entity, or completes with no value when no row matches.
    */
   @Override
   public Maybe<OfflineEntity> observeById(final String contentIdentifier) {
      final String _sql = "SELECT * FROM offline_entities WHERE contentIdentifier = ? LIMIT 1";
      // The identifier is bound now, when observeById is called, and every subscription to the
      // returned Maybe reuses that bound statement.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // A null identifier binds NULL, and contentIdentifier = NULL matches no row, so the Maybe
      // completes empty.
      if (contentIdentifier == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, contentIdentifier);
      }
      return Maybe.fromCallable(new Callable<OfflineEntity>() {
         @Override
         protected void finalize() {
            _statement.release();
         }

         @Override
         public OfflineEntity call() throws Exception {
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
               final int _cursorIndexOfContentIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "contentIdentifier");
               final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
               final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
               final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
               final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate");
               final int _cursorIndexOfScheduledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledBy");
               final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
               final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
               final int _cursorIndexOfContentLastUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLastUpdateDate");
               final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
               final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
               final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
               final OfflineEntity _result;
               // LIMIT 1 allows at most one row; moveToFirst is false when none matched, which
               // leaves _result null.
               if (_cursor.moveToFirst()) {
                  final String _tmpContentIdentifier;
                  if (_cursor.isNull(_cursorIndexOfContentIdentifier)) {
                     _tmpContentIdentifier = null;
                  } else {
                     _tmpContentIdentifier = _cursor.getString(_cursorIndexOfContentIdentifier);
                  }
                  final int _tmpInstanceId;
                  _tmpInstanceId = _cursor.getInt(_cursorIndexOfInstanceId);
                  final String _tmpTitle;
                  if (_cursor.isNull(_cursorIndexOfTitle)) {
                     _tmpTitle = null;
                  } else {
                     _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  }
                  final String _tmpDescription;
                  if (_cursor.isNull(_cursorIndexOfDescription)) {
                     _tmpDescription = null;
                  } else {
                     _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                  }
                  final String _tmpResourceUrl;
                  if (_cursor.isNull(_cursorIndexOfResourceUrl)) {
                     _tmpResourceUrl = null;
                  } else {
                     _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
                  }
                  final String _tmpExpiryDate;
                  if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
                     _tmpExpiryDate = null;
                  } else {
                     _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
                  }
                  final String _tmpScheduledBy;
                  if (_cursor.isNull(_cursorIndexOfScheduledBy)) {
                     _tmpScheduledBy = null;
                  } else {
                     _tmpScheduledBy = _cursor.getString(_cursorIndexOfScheduledBy);
                  }
                  final String _tmpDateAdded;
                  if (_cursor.isNull(_cursorIndexOfDateAdded)) {
                     _tmpDateAdded = null;
                  } else {
                     _tmpDateAdded = _cursor.getString(_cursorIndexOfDateAdded);
                  }
                  final String _tmpThumbnailUrl;
                  if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                     _tmpThumbnailUrl = null;
                  } else {
                     _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                  }
                  final String _tmpContentLastUpdateDate;
                  if (_cursor.isNull(_cursorIndexOfContentLastUpdateDate)) {
                     _tmpContentLastUpdateDate = null;
                  } else {
                     _tmpContentLastUpdateDate = _cursor.getString(_cursorIndexOfContentLastUpdateDate);
                  }
                  final boolean _tmpDeleted;
                  final int _tmp;
                  _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                  _tmpDeleted = _tmp != 0;
                  final boolean _tmpRead;
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
                  _tmpRead = _tmp_1 != 0;
                  final DownloadStatus _tmpState;
                  final String _tmp_2;
                  if (_cursor.isNull(_cursorIndexOfState)) {
                     _tmp_2 = null;
                  } else {
                     _tmp_2 = _cursor.getString(_cursorIndexOfState);
                  }
                  _tmpState = converter.toDownloadStatus(_tmp_2);
                  _result = new OfflineEntity(_tmpContentIdentifier, _tmpInstanceId, _tmpTitle, _tmpDescription, _tmpResourceUrl, _tmpExpiryDate, _tmpScheduledBy, _tmpDateAdded, _tmpThumbnailUrl, _tmpContentLastUpdateDate, _tmpDeleted, _tmpRead, _tmpState);
               } else {
                  _result = null;
               }
               // A null return from the callable makes Maybe.fromCallable complete without a value
               // instead of signalling an error.
               return _result;
            } finally {
               _cursor.close();
            }
         }
      });
   }

   /**
    * Runs the deleted-flag update once per state inside one transaction and returns the total rows
    * changed; if the update for any state throws, none of the batch is committed.
    */
   @Override
   public Single<Integer> updateDeleted(final IsDeletedState... states) {
      return Single.fromCallable(new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            database.beginTransaction();
            try {
               // handleMultiple sums the rows each state changed; for example, two states where
               // one has an unknown identifier give 1.
               final Integer _result = __updateAdapterOfIsDeletedState.handleMultiple(states);
               database.setTransactionSuccessful();
               return _result;
            } finally {
               database.endTransaction();
            }
         }
      });
   }

   /**
    * Removes the row of each content in one transaction and returns how many rows were removed;
    * contents whose identifier has no row count 0.
    */
   @Override
   public Single<Integer> delete(final OfflineReadingContent... contents) {
      return Single.fromCallable(new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            database.beginTransaction();
            try {
               final Integer _result = __deletionAdapterOfOfflineReadingContent.handleMultiple(contents);
               database.setTransactionSuccessful();
               return _result;
            } finally {
               database.endTransaction();
            }
         }
      });
   }

   /**
    * Unlike the one-shot reads, this Observable re-runs the query whenever Room reports a change
    * to offline_entities, such as after any write method here commits, and emits the fresh list
    * each time.
    */
   @Override
   public Observable<List<OfflineEntity>> observeAll() {
      // Rows whose deleted flag was set to true are stored as 1 and drop out of the next emitted
      // list.
      final String _sql = "SELECT * FROM offline_entities WHERE deleted = 0";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // The table name array is what ties re-runs to changes; a query reading another table would
      // need that table listed too.
      return RxRoom.createObservable(database, false, new String[]{"offline_entities"}, new Callable<List<OfflineEntity>>() {
         @Override
         protected void finalize() {
            _statement.release();
         }

         @Override
         public List<OfflineEntity> call() throws Exception {
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
               final int _cursorIndexOfContentIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "contentIdentifier");
               final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
               final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
               final int _cursorIndexOfResourceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceUrl");
               final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryDate");
               final int _cursorIndexOfScheduledBy = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledBy");
               final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "dateAdded");
               final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
               final int _cursorIndexOfContentLastUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLastUpdateDate");
               final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
               final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
               final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
               final List<OfflineEntity> _result = new ArrayList<OfflineEntity>(_cursor.getCount());
               while (_cursor.moveToNext()) {
                  final OfflineEntity _item;
                  final String _tmpContentIdentifier;
                  if (_cursor.isNull(_cursorIndexOfContentIdentifier)) {
                     _tmpContentIdentifier = null;
                  } else {
                     _tmpContentIdentifier = _cursor.getString(_cursorIndexOfContentIdentifier);
                  }
                  final int _tmpInstanceId;
                  _tmpInstanceId = _cursor.getInt(_cursorIndexOfInstanceId);
                  final String _tmpTitle;
                  if (_cursor.isNull(_cursorIndexOfTitle)) {
                     _tmpTitle = null;
                  } else {
                     _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  }
                  final String _tmpDescription;
                  if (_cursor.isNull(_cursorIndexOfDescription)) {
                     _tmpDescription = null;
                  } else {
                     _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                  }
                  final String _tmpResourceUrl;
                  if (_cursor.isNull(_cursorIndexOfResourceUrl)) {
                     _tmpResourceUrl = null;
                  } else {
                     _tmpResourceUrl = _cursor.getString(_cursorIndexOfResourceUrl);
                  }
                  final String _tmpExpiryDate;
                  if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
                     _tmpExpiryDate = null;
                  } else {
                     _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
                  }
                  final String _tmpScheduledBy;
                  if (_cursor.isNull(_cursorIndexOfScheduledBy)) {
                     _tmpScheduledBy = null;
                  } else {
                     _tmpScheduledBy = _cursor.getString(_cursorIndexOfScheduledBy);
                  }
                  final String _tmpDateAdded;
                  if (_cursor.isNull(_cursorIndexOfDateAdded)) {
                     _tmpDateAdded = null;
                  } else {
                     _tmpDateAdded = _cursor.getString(_cursorIndexOfDateAdded);
                  }
                  final String _tmpThumbnailUrl;
                  if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                     _tmpThumbnailUrl = null;
                  } else {
                     _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                  }
                  final String _tmpContentLastUpdateDate;
                  if (_cursor.isNull(_cursorIndexOfContentLastUpdateDate)) {
                     _tmpContentLastUpdateDate = null;
                  } else {
                     _tmpContentLastUpdateDate = _cursor.getString(_cursorIndexOfContentLastUpdateDate);
                  }
                  final boolean _tmpDeleted;
                  final int _tmp;
                  _tmp = _cursor.getInt(_cursorIndexOfDeleted);
                  _tmpDeleted = _tmp != 0;
                  final boolean _tmpRead;
                  final int _tmp_1;
                  _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
                  _tmpRead = _tmp_1 != 0;
                  final DownloadStatus _tmpState;
                  final String _tmp_2;
                  if (_cursor.isNull(_cursorIndexOfState)) {
                     _tmp_2 = null;
                  } else {
                     _tmp_2 = _cursor.getString(_cursorIndexOfState);
                  }
                  _tmpState = converter.toDownloadStatus(_tmp_2);
                  _item = new OfflineEntity(_tmpContentIdentifier, _tmpInstanceId, _tmpTitle, _tmpDescription, _tmpResourceUrl, _tmpExpiryDate, _tmpScheduledBy, _tmpDateAdded, _tmpThumbnailUrl, _tmpContentLastUpdateDate, _tmpDeleted, _tmpRead, _tmpState);
                  _result.add(_item);
               }
               return _result;
            } finally {
               _cursor.close();
            }
         }
      });
   }

   /**
    * Sets only the read flag for each state's identifier, inside the same transaction as the other
    * writes.
    */
   @Override
   public Single<Integer> updateRead(final IsReadState... states) {
      return Single.fromCallable(new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            database.beginTransaction();
            try {
               // Returns the sum of rows changed; a state whose identifier has no row adds 0.
               final Integer _result = __updateAdapterOfIsReadState.handleMultiple(states);
               database.setTransactionSuccessful();
               return _result;
            } finally {
               database.endTransaction();
            }
         }
      });
   }

   /**
    * Writes the status of each state by its constant name; for example, DOWNLOADING is stored as
    * the text DOWNLOADING and read back as DownloadStatus.DOWNLOADING by the read methods.
    */
   @Override
   public Single<Integer> updateDownloadState(final DownloadState... states) {
      return Single.fromCallable(new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            database.beginTransaction();
            try {
               // The total rows changed; the whole batch commits together or not at all.
               final Integer _result = __updateAdapterOfDownloadState.handleMultiple(states);
               database.setTransactionSuccessful();
               return _result;
            } finally {
               database.endTransaction();
            }
         }
      });
   }
}
