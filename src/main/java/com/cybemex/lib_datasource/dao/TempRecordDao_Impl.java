/*
 * Stores and reads temporary message records (id, roomId, selfId, enterTime, leaveTime) in the
 * TempMsgRecordBean table through Room. The constructor prepares three reusable write statements
 * bound to the given database: an insert, an update matched by id, and a delete matched by roomId
 * and selfId. Each write method runs its statement inside a transaction that is marked successful
 * only if the statement returns normally, so a thrown error rolls it back. The read methods bind
 * their filters to a pooled RoomSQLiteQuery, copy each cursor row field by field into a new bean,
 * and close the cursor and release the query in finally. A null roomId or selfId is bound as SQL
 * NULL, and because `= NULL` is never true in SQL, such a filter matches no rows.
 */
package com.cybemex.lib_datasource.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cybemex.lib_datasource.bean.TempMsgRecordBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TempRecordDao_Impl implements TempRecordDao {
  // Database that every statement, query and transaction in this class runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TempMsgRecordBean> __insertionAdapterOfTempMsgRecordBean;

  private final EntityDeletionOrUpdateAdapter<TempMsgRecordBean> __updateAdapterOfTempMsgRecordBean;

  private final SharedSQLiteStatement __preparedStmtOfRemoveIf;

  public TempRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTempMsgRecordBean = new EntityInsertionAdapter<TempMsgRecordBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL in place of an id of 0, so a bean still at id 0 does not write a
        // literal 0; any other id, say 7, is written as 7. OR ABORT makes a constraint conflict
        // throw and undo this statement.
        return "INSERT OR ABORT INTO `TempMsgRecordBean` (`id`,`roomId`,`selfId`,`enterTime`,`leaveTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TempMsgRecordBean value) {
        // Parameter indexes follow the column order in the INSERT text, so adding a column means
        // changing both together.
        stmt.bindLong(1, value.getId());
        // Null strings go through bindNull because bindString does not accept null.
        if (value.roomId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.roomId);
        }
        if (value.selfId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.selfId);
        }
        stmt.bindLong(4, value.enterTime);
        stmt.bindLong(5, value.leaveTime);
      }
    };
    this.__updateAdapterOfTempMsgRecordBean = new EntityDeletionOrUpdateAdapter<TempMsgRecordBean>(__db) {
      @Override
      public String createQuery() {
        // Both the SET id and the WHERE id take getId(), so the key never changes; a bean whose id
        // matches no row updates nothing and raises no error.
        return "UPDATE OR ABORT `TempMsgRecordBean` SET `id` = ?,`roomId` = ?,`selfId` = ?,`enterTime` = ?,`leaveTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TempMsgRecordBean value) {
        stmt.bindLong(1, value.getId());
        if (value.roomId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.roomId);
        }
        if (value.selfId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.selfId);
        }
        stmt.bindLong(4, value.enterTime);
        stmt.bindLong(5, value.leaveTime);
        // The sixth placeholder is the WHERE id.
        stmt.bindLong(6, value.getId());
      }
    };
    // A single compiled DELETE is shared by all calls; acquire hands it out and release returns it
    // for reuse.
    this.__preparedStmtOfRemoveIf = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from TempMsgRecordBean where roomId = ? and selfId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(TempMsgRecordBean tempMsgRecordBean) {
    // Throws if the calling thread is inside a suspending (coroutine) transaction, where this
    // blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
      __insertionAdapterOfTempMsgRecordBean.insert(tempMsgRecordBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(TempMsgRecordBean tempMsgRecordBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this bean's id.
      __updateAdapterOfTempMsgRecordBean.handle(tempMsgRecordBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeIf(String roomId, String selfId) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement has to go back through release in the finally block below, whatever
    // the outcome.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveIf.acquire();
    int _argIndex = 1;
    if (roomId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    if (selfId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, selfId);
    }
    // Binding happens before the transaction starts; only the execution runs inside it.
    __db.beginTransaction();
    try {
      // Deletes every row matching both values; the returned row count is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the shared statement is handed back only once the
      // transaction is closed.
      __preparedStmtOfRemoveIf.release(_stmt);
    }
  }

  @Override
  public List<TempMsgRecordBean> queryAll(String roomId, String selfId) {
    final String _sql = "select * from TempMsgRecordBean where roomId = ? and selfId = ?";
    // Takes a pooled query sized for two arguments; release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    if (selfId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, selfId);
    }
    __db.assertNotSuspendingTransaction();
    // The read runs without opening a transaction of its own.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name and then reused for every row; a missing
      // column throws here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfSelfId = CursorUtil.getColumnIndexOrThrow(_cursor, "selfId");
      final int _cursorIndexOfEnterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "enterTime");
      final int _cursorIndexOfLeaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveTime");
      // Pre-sized to the row count so adding rows never has to grow the list.
      final List<TempMsgRecordBean> _result = new ArrayList<TempMsgRecordBean>(_cursor.getCount());
      // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
      while(_cursor.moveToNext()) {
        final TempMsgRecordBean _item;
        _item = new TempMsgRecordBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        if (_cursor.isNull(_cursorIndexOfRoomId)) {
          _item.roomId = null;
        } else {
          _item.roomId = _cursor.getString(_cursorIndexOfRoomId);
        }
        if (_cursor.isNull(_cursorIndexOfSelfId)) {
          _item.selfId = null;
        } else {
          _item.selfId = _cursor.getString(_cursorIndexOfSelfId);
        }
        _item.enterTime = _cursor.getLong(_cursorIndexOfEnterTime);
        _item.leaveTime = _cursor.getLong(_cursorIndexOfLeaveTime);
        _result.add(_item);
      }
      // An empty list, never null, is returned when no row matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TempMsgRecordBean> queryAll(String selfId) {
    // Filters only on selfId, so it returns that user's records across every roomId.
    final String _sql = "select * from TempMsgRecordBean where selfId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (selfId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, selfId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfSelfId = CursorUtil.getColumnIndexOrThrow(_cursor, "selfId");
      final int _cursorIndexOfEnterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "enterTime");
      final int _cursorIndexOfLeaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveTime");
      final List<TempMsgRecordBean> _result = new ArrayList<TempMsgRecordBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TempMsgRecordBean _item;
        _item = new TempMsgRecordBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        if (_cursor.isNull(_cursorIndexOfRoomId)) {
          _item.roomId = null;
        } else {
          _item.roomId = _cursor.getString(_cursorIndexOfRoomId);
        }
        if (_cursor.isNull(_cursorIndexOfSelfId)) {
          _item.selfId = null;
        } else {
          _item.selfId = _cursor.getString(_cursorIndexOfSelfId);
        }
        _item.enterTime = _cursor.getLong(_cursorIndexOfEnterTime);
        _item.leaveTime = _cursor.getLong(_cursorIndexOfLeaveTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TempMsgRecordBean queryIf(String roomId, String selfId) {
    final String _sql = "select * from TempMsgRecordBean where roomId = ? and selfId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    if (selfId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, selfId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfSelfId = CursorUtil.getColumnIndexOrThrow(_cursor, "selfId");
      final int _cursorIndexOfEnterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "enterTime");
      final int _cursorIndexOfLeaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "leaveTime");
      final TempMsgRecordBean _result;
      // Only the first matching row is mapped; with several matches and no ORDER BY, which row
      // comes first is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new TempMsgRecordBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        if (_cursor.isNull(_cursorIndexOfRoomId)) {
          _result.roomId = null;
        } else {
          _result.roomId = _cursor.getString(_cursorIndexOfRoomId);
        }
        if (_cursor.isNull(_cursorIndexOfSelfId)) {
          _result.selfId = null;
        } else {
          _result.selfId = _cursor.getString(_cursorIndexOfSelfId);
        }
        _result.enterTime = _cursor.getLong(_cursorIndexOfEnterTime);
        _result.leaveTime = _cursor.getLong(_cursorIndexOfLeaveTime);
      } else {
        // null signals that no row matched.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because this table needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
