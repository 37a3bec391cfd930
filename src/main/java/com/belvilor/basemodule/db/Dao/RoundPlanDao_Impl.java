/*
 * Implements RoundPlanDao against the round_plan table, mapping the RoundPlanEntity fields
 * planName, userName, cameraNum and cameraInfo to and from SQL. Four statement adapters built in
 * the constructor serve the writes, and each write runs inside its own transaction. delete and
 * update match rows by planName. The three queries share one pattern: bind any argument into a
 * pooled statement, read the cursor by column name, then close and release both in finally.
 * findByUserName and findByPlanName use LIKE, so their arguments act as patterns, not exact keys.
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

import com.belvilor.basemodule.db.bean.RoundPlanEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoundPlanDao_Impl implements RoundPlanDao {
  // Database that supplies the transaction calls and query connection used by every method below.
  public final RoomDatabase __db;

  // Backs insert: INSERT OR REPLACE, so a row that clashes on a unique or primary key is removed
  // and the new one is written.
  public final EntityInsertionAdapter<RoundPlanEntity> __insertionAdapterOfRoundPlanEntity;

  // Backs insertAll: INSERT OR ABORT, so any clash throws instead of overwriting.
  public final EntityInsertionAdapter<RoundPlanEntity> __insertionAdapterOfRoundPlanEntity_1;

  // Backs delete; it binds only planName.
  public final EntityDeletionOrUpdateAdapter<RoundPlanEntity> __deletionAdapterOfRoundPlanEntity;

  // Backs update; it binds the four columns plus planName again for the WHERE clause.
  public final EntityDeletionOrUpdateAdapter<RoundPlanEntity> __updateAdapterOfRoundPlanEntity;

  public RoundPlanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoundPlanEntity = new EntityInsertionAdapter<RoundPlanEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `round_plan` (`planName`,`userName`,`cameraNum`,`cameraInfo`) VALUES (?,?,?,?)";
      }

      // Positions follow the column list in createQuery. The two text columns before and the one
      // after cameraNum bind SQL NULL when their getter returns null.
      @Override
      public void bind(SupportSQLiteStatement stmt, RoundPlanEntity value) {
        if (value.getPlanName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPlanName());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        // cameraNum has no null branch and is always bound with bindLong, so these adapters never
        // write NULL into that column.
        stmt.bindLong(3, value.getCameraNum());
        if (value.getCameraInfo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCameraInfo());
        }
      }
    };
    this.__insertionAdapterOfRoundPlanEntity_1 = new EntityInsertionAdapter<RoundPlanEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `round_plan` (`planName`,`userName`,`cameraNum`,`cameraInfo`) VALUES (?,?,?,?)";
      }

      // Same bindings as the replacing adapter; only the conflict clause in the SQL differs.
      @Override
      public void bind(SupportSQLiteStatement stmt, RoundPlanEntity value) {
        if (value.getPlanName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPlanName());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        stmt.bindLong(3, value.getCameraNum());
        if (value.getCameraInfo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCameraInfo());
        }
      }
    };
    this.__deletionAdapterOfRoundPlanEntity = new EntityDeletionOrUpdateAdapter<RoundPlanEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `round_plan` WHERE `planName` = ?";
      }

      // Only the key is bound. A null planName binds NULL, which equals nothing in SQL, so nothing
      // is deleted.
      @Override
      public void bind(SupportSQLiteStatement stmt, RoundPlanEntity value) {
        if (value.getPlanName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPlanName());
        }
      }
    };
    this.__updateAdapterOfRoundPlanEntity = new EntityDeletionOrUpdateAdapter<RoundPlanEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets the update remove any other row it would clash with on a unique
        // constraint, instead of failing.
        return "UPDATE OR REPLACE `round_plan` SET `planName` = ?,`userName` = ?,`cameraNum` = ?,`cameraInfo` = ? WHERE `planName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoundPlanEntity value) {
        if (value.getPlanName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPlanName());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        stmt.bindLong(3, value.getCameraNum());
        if (value.getCameraInfo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCameraInfo());
        }
        // Positions 1 and 5 both come from getPlanName. update therefore changes userName,
        // cameraNum and cameraInfo of the row with that planName, but it cannot rename the plan.
        if (value.getPlanName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPlanName());
        }
      }
    };
  }

  @Override
  public void insert(RoundPlanEntity t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoundPlanEntity.insert(t);
      // Reached only if the insert returned. If the insert threw, endTransaction in finally rolls
      // it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<RoundPlanEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list is inserted in one transaction. A clash on any element throws, skips
      // setTransactionSuccessful, and rolls back the earlier elements of the same call. For
      // example, if the second of two plans clashes, neither plan is stored.
      __insertionAdapterOfRoundPlanEntity_1.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RoundPlanEntity t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes at most the rows whose planName equals the entity's. No match changes nothing.
      __deletionAdapterOfRoundPlanEntity.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(RoundPlanEntity t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as delete. A planName with no matching row leaves the table
      // unchanged.
      __updateAdapterOfRoundPlanEntity.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RoundPlanEntity> getAll() {
    final String _sql = "SELECT * FROM round_plan";
    // Pooled statement with no argument slots. It is released in finally so it returns to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before reading rows, so the table's column
      // order does not matter. A missing column throws here.
      final int _cursorIndexOfPlanName = CursorUtil.getColumnIndexOrThrow(_cursor, "planName");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfCameraNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraNum");
      final int _cursorIndexOfCameraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraInfo");
      // Presized to the row count. An empty table gives an empty list, not null.
      final List<RoundPlanEntity> _result = new ArrayList<RoundPlanEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoundPlanEntity _item;
        _item = new RoundPlanEntity();
        final String _tmpPlanName;
        if (_cursor.isNull(_cursorIndexOfPlanName)) {
          _tmpPlanName = null;
        } else {
          _tmpPlanName = _cursor.getString(_cursorIndexOfPlanName);
        }
        _item.setPlanName(_tmpPlanName);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _item.setUserName(_tmpUserName);
        // cameraNum is read with getInt and no isNull check, unlike the text columns around it.
        _item.setCameraNum(_cursor.getInt(_cursorIndexOfCameraNum));
        final String _tmpCameraInfo;
        if (_cursor.isNull(_cursorIndexOfCameraInfo)) {
          _tmpCameraInfo = null;
        } else {
          _tmpCameraInfo = _cursor.getString(_cursorIndexOfCameraInfo);
        }
        _item.setCameraInfo(_tmpCameraInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RoundPlanEntity> findByUserName(String userName) {
    // SQLite's default LIKE treats % and _ in userName as wildcards and compares ASCII letters
    // without regard to case. For example, ann also returns rows whose userName is Ann, and a%
    // returns every userName starting with a or A.
    final String _sql = "SELECT * FROM round_plan WHERE userName LIKE ?";
    // One argument slot, filled at index 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userName binds NULL. LIKE NULL is never true, so the result is an empty list.
    if (userName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPlanName = CursorUtil.getColumnIndexOrThrow(_cursor, "planName");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfCameraNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraNum");
      final int _cursorIndexOfCameraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraInfo");
      // One entity is built per matching row, using the same mapping as getAll. No match gives an
      // empty list.
      final List<RoundPlanEntity> _result = new ArrayList<RoundPlanEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoundPlanEntity _item;
        _item = new RoundPlanEntity();
        final String _tmpPlanName;
        if (_cursor.isNull(_cursorIndexOfPlanName)) {
          _tmpPlanName = null;
        } else {
          _tmpPlanName = _cursor.getString(_cursorIndexOfPlanName);
        }
        _item.setPlanName(_tmpPlanName);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _item.setUserName(_tmpUserName);
        _item.setCameraNum(_cursor.getInt(_cursorIndexOfCameraNum));
        final String _tmpCameraInfo;
        if (_cursor.isNull(_cursorIndexOfCameraInfo)) {
          _tmpCameraInfo = null;
        } else {
          _tmpCameraInfo = _cursor.getString(_cursorIndexOfCameraInfo);
        }
        _item.setCameraInfo(_tmpCameraInfo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RoundPlanEntity findByPlanName(String planName) {
    // Same LIKE rules as findByUserName: wildcards apply and ASCII case is ignored.
    final String _sql = "SELECT * FROM round_plan WHERE planName LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null planName binds NULL, which matches no row, so the method returns null.
    if (planName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, planName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPlanName = CursorUtil.getColumnIndexOrThrow(_cursor, "planName");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfCameraNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraNum");
      final int _cursorIndexOfCameraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraInfo");
      final RoundPlanEntity _result;
      // Only the first row is read. If the pattern matches several plans, for example plan%
      // against plan1 and plan2, just one is returned, and with no ORDER BY the query does not fix
      // which one.
      if(_cursor.moveToFirst()) {
        _result = new RoundPlanEntity();
        final String _tmpPlanName;
        if (_cursor.isNull(_cursorIndexOfPlanName)) {
          _tmpPlanName = null;
        } else {
          _tmpPlanName = _cursor.getString(_cursorIndexOfPlanName);
        }
        _result.setPlanName(_tmpPlanName);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _result.setUserName(_tmpUserName);
        _result.setCameraNum(_cursor.getInt(_cursorIndexOfCameraNum));
        final String _tmpCameraInfo;
        if (_cursor.isNull(_cursorIndexOfCameraInfo)) {
          _tmpCameraInfo = null;
        } else {
          _tmpCameraInfo = _cursor.getString(_cursorIndexOfCameraInfo);
        }
        _result.setCameraInfo(_tmpCameraInfo);
      } else {
        // No matching row returns null rather than an empty entity, so callers must check the
        // result before use.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on success and on exception, freeing the cursor and returning the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }

  // Tells Room this DAO needs no type converters, because the columns are plain text and an
  // integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
