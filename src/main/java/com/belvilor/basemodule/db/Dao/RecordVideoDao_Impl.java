/*
 * Implements RecordVideoDao against the record_video table through a RoomDatabase, turning each
 * RecordVideoEntity into SQL parameters and each cursor row back into an entity. The constructor
 * builds four statement adapters once. Each write method wraps one adapter call in its own
 * transaction, so a call writes all its rows or none. delete and update match rows by startTime.
 * getAll uses a pooled query and a cursor that are closed and released in finally, whether mapping
 * succeeds or throws.
 */
package com.belvilor.basemodule.db.Dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belvilor.basemodule.db.bean.RecordVideoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordVideoDao_Impl implements RecordVideoDao {
  // Database that supplies the transaction calls and the query connection used by every method
  // below.
  public final RoomDatabase __db;

  // Backs insert: INSERT OR REPLACE, so a row that clashes on a unique or primary key is removed
  // and the new one is written instead of failing.
  public final EntityInsertionAdapter<RecordVideoEntity> __insertionAdapterOfRecordVideoEntity;

  // Backs insertAll: INSERT OR ABORT, so a clashing row makes the insert throw instead of
  // overwriting.
  public final EntityInsertionAdapter<RecordVideoEntity> __insertionAdapterOfRecordVideoEntity_1;

  // Backs delete; it binds only startTime.
  public final EntityDeletionOrUpdateAdapter<RecordVideoEntity> __deletionAdapterOfRecordVideoEntity;

  // Backs update; it binds all six columns plus startTime again for the WHERE clause.
  public final EntityDeletionOrUpdateAdapter<RecordVideoEntity> __updateAdapterOfRecordVideoEntity;

  public RecordVideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordVideoEntity = new EntityInsertionAdapter<RecordVideoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `record_video` (`startTime`,`cameraId`,`cameraName`,`endTime`,`time`,`url`) VALUES (?,?,?,?,?,?)";
      }

      // Parameter positions follow the column list in createQuery, from 1 for startTime to 6 for
      // url. A null field is bound as SQL NULL rather than as text.
      @Override
      public void bind(SupportSQLiteStatement stmt, RecordVideoEntity value) {
        if (value.getStartTime() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStartTime());
        }
        if (value.getCameraId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCameraId());
        }
        if (value.getCameraName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCameraName());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEndTime());
        }
        if (value.getTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTime());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
      }
    };
    this.__insertionAdapterOfRecordVideoEntity_1 = new EntityInsertionAdapter<RecordVideoEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `record_video` (`startTime`,`cameraId`,`cameraName`,`endTime`,`time`,`url`) VALUES (?,?,?,?,?,?)";
      }

      // Same bindings as the replacing adapter; only the conflict clause in the SQL differs.
      @Override
      public void bind(SupportSQLiteStatement stmt, RecordVideoEntity value) {
        if (value.getStartTime() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStartTime());
        }
        if (value.getCameraId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCameraId());
        }
        if (value.getCameraName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCameraName());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEndTime());
        }
        if (value.getTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTime());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
      }
    };
    this.__deletionAdapterOfRecordVideoEntity = new EntityDeletionOrUpdateAdapter<RecordVideoEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `record_video` WHERE `startTime` = ?";
      }

      // Only the key is bound. A null startTime binds NULL, and since startTime = NULL is never
      // true in SQL, nothing is deleted.
      @Override
      public void bind(SupportSQLiteStatement stmt, RecordVideoEntity value) {
        if (value.getStartTime() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStartTime());
        }
      }
    };
    this.__updateAdapterOfRecordVideoEntity = new EntityDeletionOrUpdateAdapter<RecordVideoEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets the update remove any other row it would clash with on a unique
        // constraint, instead of failing.
        return "UPDATE OR REPLACE `record_video` SET `startTime` = ?,`cameraId` = ?,`cameraName` = ?,`endTime` = ?,`time` = ?,`url` = ? WHERE `startTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordVideoEntity value) {
        if (value.getStartTime() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStartTime());
        }
        if (value.getCameraId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCameraId());
        }
        if (value.getCameraName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCameraName());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEndTime());
        }
        if (value.getTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTime());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        // Positions 1 and 7 both come from getStartTime. update therefore rewrites the other
        // columns of the row with that startTime, but it cannot move a row to a new startTime.
        if (value.getStartTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartTime());
        }
      }
    };
  }

  @Override
  public void insert(RecordVideoEntity t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecordVideoEntity.insert(t);
      // This is reached only if the insert returned. If the insert threw, endTransaction in
      // finally rolls the work back, and the transaction is never left open.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<RecordVideoEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes through one transaction. With OR ABORT, a clash on any element throws,
      // setTransactionSuccessful is skipped, and rows already inserted from earlier elements are
      // rolled back too. For example, if the third of three entities clashes, the table is left as
      // it was before the call.
      __insertionAdapterOfRecordVideoEntity_1.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RecordVideoEntity t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE once for this entity. A startTime with no matching row simply
      // deletes nothing.
      __deletionAdapterOfRecordVideoEntity.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(RecordVideoEntity t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as delete. A startTime with no matching row leaves the table
      // unchanged.
      __updateAdapterOfRecordVideoEntity.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RecordVideoEntity> getAll() {
    final String _sql = "SELECT * FROM record_video";
    // Takes a statement with zero argument slots from Room's shared pool. It is released in
    // finally so it goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping does not
      // depend on the table's column order. A missing column throws here rather than midway
      // through the rows.
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfCameraId = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraId");
      final int _cursorIndexOfCameraName = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraName");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      // Presized to the row count. An empty table yields an empty list, never null.
      final List<RecordVideoEntity> _result = new ArrayList<RecordVideoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecordVideoEntity _item;
        _item = new RecordVideoEntity();
        final String _tmpStartTime;
        // isNull is checked before getString so that a SQL NULL stays a Java null in the entity.
        // The same check repeats for every column.
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        _item.setStartTime(_tmpStartTime);
        final String _tmpCameraId;
        if (_cursor.isNull(_cursorIndexOfCameraId)) {
          _tmpCameraId = null;
        } else {
          _tmpCameraId = _cursor.getString(_cursorIndexOfCameraId);
        }
        _item.setCameraId(_tmpCameraId);
        final String _tmpCameraName;
        if (_cursor.isNull(_cursorIndexOfCameraName)) {
          _tmpCameraName = null;
        } else {
          _tmpCameraName = _cursor.getString(_cursorIndexOfCameraName);
        }
        _item.setCameraName(_tmpCameraName);
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        _item.setEndTime(_tmpEndTime);
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        _item.setTime(_tmpTime);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // These two calls run on success and on exception, so neither the cursor nor the pooled
      // statement stays held.
      _cursor.close();
      _statement.release();
    }
  }

  // Tells Room this DAO needs no type converters, because every column is read and written as
  // plain text.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
