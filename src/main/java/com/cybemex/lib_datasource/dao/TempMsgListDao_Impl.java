/*
 * Stores and reads TempMsgListBean rows through a RoomDatabase. The constructor builds an insert
 * adapter, an update adapter keyed by id, and four reusable shared statements for deletes and
 * unread-count changes. Each write runs in its own transaction, and shared statements are released
 * in finally. Queries filter by roomId and self, optionally also other, bind null arguments as SQL
 * NULL (which no row equals under `=`), and map rows through __cursorIndicesOfTempMsgListBean and
 * __readTempMsgListBean. getUnReadCount reads a single summed value instead of mapping rows.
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

import com.cybemex.lib_datasource.bean.TempMsgListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Temporary conversations in rooms: one row per room, local user (self) and other user.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TempMsgListDao_Impl implements TempMsgListDao {
  // Database that every adapter, shared statement and query here runs on.
  private final RoomDatabase __db;

  // Holds the INSERT OR ABORT statement; a constraint conflict throws and the insert's transaction
  // is not committed.
  private final EntityInsertionAdapter<TempMsgListBean> __insertionAdapterOfTempMsgListBean;

  // Rewrites all nine columns of the row whose id equals getId().
  private final EntityDeletionOrUpdateAdapter<TempMsgListBean> __updateAdapterOfTempMsgListBean;

  // Used by removeIf(roomId, self): removes every conversation of self in that room, whatever the
  // other user.
  private final SharedSQLiteStatement __preparedStmtOfRemoveIf;

  // Used by removeIf(roomId, self, other): removes only the conversations with that one other user
  // in that room.
  private final SharedSQLiteStatement __preparedStmtOfRemoveIf_1;

  // Used by updateUnReadCount(self, other, value); its SQL has no roomId condition, so it reaches
  // the pair's rows in every room.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUnReadCount;

  // Used by the four-argument updateUnReadCount, which limits the change to one room.
  private final SharedSQLiteStatement __preparedStmtOfUpdateUnReadCount_1;

  public TempMsgListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTempMsgListBean = new EntityInsertionAdapter<TempMsgListBean>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL, so a new row gets its id from SQLite.
        return "INSERT OR ABORT INTO `TempMsgListBean` (`id`,`uniqueId`,`roomId`,`self`,`other`,`otherIcon`,`otherName`,`sex`,`unread`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TempMsgListBean value) {
        // The id goes through getId() while the other fields are read directly; an id of 0 is
        // turned into NULL by the nullif in the SQL.
        stmt.bindLong(1, value.getId());
        if (value.uniqueId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uniqueId);
        }
        if (value.roomId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.roomId);
        }
        if (value.self == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.self);
        }
        if (value.other == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.other);
        }
        if (value.otherIcon == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.otherIcon);
        }
        if (value.otherName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.otherName);
        }
        // sex and unread are primitives, so they are bound with no null branch.
        stmt.bindLong(8, value.sex);
        stmt.bindLong(9, value.unread);
      }
    };
    this.__updateAdapterOfTempMsgListBean = new EntityDeletionOrUpdateAdapter<TempMsgListBean>(__db) {
      @Override
      public String createQuery() {
        // The id is set to its own value and used as the WHERE key; a bean whose id matches no
        // stored row updates nothing and raises no error.
        return "UPDATE OR ABORT `TempMsgListBean` SET `id` = ?,`uniqueId` = ?,`roomId` = ?,`self` = ?,`other` = ?,`otherIcon` = ?,`otherName` = ?,`sex` = ?,`unread` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TempMsgListBean value) {
        stmt.bindLong(1, value.getId());
        if (value.uniqueId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uniqueId);
        }
        if (value.roomId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.roomId);
        }
        if (value.self == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.self);
        }
        if (value.other == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.other);
        }
        if (value.otherIcon == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.otherIcon);
        }
        if (value.otherName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.otherName);
        }
        stmt.bindLong(8, value.sex);
        stmt.bindLong(9, value.unread);
        // The tenth placeholder is the WHERE key, bound from the same getId() as the first.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfRemoveIf = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // An empty match deletes nothing and is not an error.
        final String _query = "delete from TempMsgListBean where roomId = ? and self = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveIf_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from TempMsgListBean where roomId = ? and self = ? and other = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUnReadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Because there is no roomId condition, updateUnReadCount(self, other, 0) resets the count
        // for that pair in every room at once.
        final String _query = "update TempMsgListBean set unread = ? where self = ? and other = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUnReadCount_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches at most the pair's rows in one room; other rooms keep their counts.
        final String _query = "update TempMsgListBean set unread = ? where roomId = ? and self = ? and other = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final TempMsgListBean listBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite assigned, or -1 if SQLite reports the insert failed. This method
      // does not call setId, so listBean keeps its old id.
      final long _result = __insertionAdapterOfTempMsgListBean.insertAndReturnId(listBean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TempMsgListBean listBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle updates one bean and returns a count that is dropped here, so a bean with no
      // matching row is skipped silently.
      __updateAdapterOfTempMsgListBean.handle(listBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeIf(final String roomId, final String self) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled statement, or a new one if it is already in use; the
    // release in finally must run so it can be reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveIf.acquire();
    int _argIndex = 1;
    if (roomId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, roomId);
    }
    // Placeholder positions follow the SQL order: roomId first, self second.
    _argIndex = 2;
    if (self == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, self);
    }
    __db.beginTransaction();
    try {
      // Removes every row that matches; zero matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after endTransaction, so it goes back to the shared slot
      // even when the delete throws.
      __preparedStmtOfRemoveIf.release(_stmt);
    }
  }

  @Override
  public void removeIf(final String roomId, final String self, final String other) {
    __db.assertNotSuspendingTransaction();
    // Uses the separate three-condition statement, so it does not share a slot with the
    // two-argument removeIf.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveIf_1.acquire();
    int _argIndex = 1;
    if (roomId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    if (self == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, self);
    }
    // other is bound last, as the third placeholder; a null other binds NULL and matches no row.
    _argIndex = 3;
    if (other == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, other);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveIf_1.release(_stmt);
    }
  }

  @Override
  public void updateUnReadCount(final String self, final String other, final int value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnReadCount.acquire();
    int _argIndex = 1;
    // value is bound first because the first placeholder is `unread = ?`, although it is the last
    // Java parameter. For example, updateUnReadCount("a", "b", 3) binds 3, "a", "b".
    _stmt.bindLong(_argIndex, value);
    _argIndex = 2;
    if (self == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, self);
    }
    _argIndex = 3;
    if (other == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, other);
    }
    // The count update runs in its own transaction, so a failure leaves every row unchanged.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUnReadCount.release(_stmt);
    }
  }

  @Override
  public void updateUnReadCount(final String roomId, final String self, final String other, final int value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUnReadCount_1.acquire();
    int _argIndex = 1;
    // The SQL order is unread, roomId, self, other. For example, updateUnReadCount("r", "a", "b",
    // 0) binds 0, "r", "a", "b".
    _stmt.bindLong(_argIndex, value);
    _argIndex = 2;
    if (roomId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, roomId);
    }
    _argIndex = 3;
    if (self == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, self);
    }
    _argIndex = 4;
    if (other == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, other);
    }
    __db.beginTransaction();
    try {
      // The number of rows changed is not returned, so callers cannot tell whether the
      // conversation existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUnReadCount_1.release(_stmt);
    }
  }

  @Override
  public List<TempMsgListBean> queryAll(final String roomId, final String self) {
    // There is no ORDER BY, so the list order is whatever SQLite yields.
    final String _sql = "select * from TempMsgListBean where roomId = ? and self = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    if (self == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, self);
    }
    __db.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal are requested.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _cursorIndices = __cursorIndicesOfTempMsgListBean(_cursor);
      // getCount only presizes the list; no match gives an empty list, never null.
      final List<TempMsgListBean> _result = new ArrayList<TempMsgListBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__readTempMsgListBean(_cursor, _cursorIndices));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TempMsgListBean> queryAll(final String roomId, final String self, final String other) {
    // The same as the two-argument listing, narrowed to one other user; a null in any argument
    // yields an empty list.
    final String _sql = "select * from TempMsgListBean where roomId = ? and self = ? and other = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    if (self == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, self);
    }
    _argIndex = 3;
    if (other == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, other);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _cursorIndices = __cursorIndicesOfTempMsgListBean(_cursor);
      final List<TempMsgListBean> _result = new ArrayList<TempMsgListBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__readTempMsgListBean(_cursor, _cursorIndices));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TempMsgListBean query(final String roomId, final String self, final String other) {
    // If several rows share the triple, only the first one SQLite yields is returned; no match
    // returns null.
    final String _sql = "select * from TempMsgListBean where roomId = ? and self = ? and other = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    if (self == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, self);
    }
    _argIndex = 3;
    if (other == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, other);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _cursorIndices = __cursorIndicesOfTempMsgListBean(_cursor);
      final TempMsgListBean _result;
      // moveToFirst is false when nothing matches, which yields null.
      if(_cursor.moveToFirst()) {
        _result = __readTempMsgListBean(_cursor, _cursorIndices);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Unread messages over all conversations of self in the room; 0 when there are none.
  @Override
  public int getUnReadCount(final String roomId, final String self) {
    // sum with no GROUP BY always returns one row, and its value is NULL when nothing matches;
    // getInt reads that NULL as 0, so the else branch below is not what produces 0 in that case.
    final String _sql = "select sum(unread) from TempMsgListBean where roomId = ? and self = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (roomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roomId);
    }
    _argIndex = 2;
    if (self == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, self);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the single summed column.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Column positions are looked up by name once per query; a missing column throws here.
  private static int[] __cursorIndicesOfTempMsgListBean(Cursor _cursor) {
    // The array order must match __readTempMsgListBean: 0 id, 1 uniqueId, 2 roomId, 3 self, 4
    // other, 5 otherIcon, 6 otherName, 7 sex, 8 unread.
    return new int[]{
        CursorUtil.getColumnIndexOrThrow(_cursor, "id"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "roomId"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "self"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "other"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "otherIcon"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "otherName"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "sex"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "unread")
    };
  }

  // Reads the row at the cursor's current position and does not move the cursor.
  private static TempMsgListBean __readTempMsgListBean(Cursor _cursor, int[] _index) {
    final TempMsgListBean _item = new TempMsgListBean();
    // id is read as a long and set through setId with no isNull check, so a NULL id comes back as
    // 0.
    _item.setId(_cursor.getLong(_index[0]));
    if (_cursor.isNull(_index[1])) {
      _item.uniqueId = null;
    } else {
      _item.uniqueId = _cursor.getString(_index[1]);
    }
    if (_cursor.isNull(_index[2])) {
      _item.roomId = null;
    } else {
      _item.roomId = _cursor.getString(_index[2]);
    }
    if (_cursor.isNull(_index[3])) {
      _item.self = null;
    } else {
      _item.self = _cursor.getString(_index[3]);
    }
    if (_cursor.isNull(_index[4])) {
      _item.other = null;
    } else {
      _item.other = _cursor.getString(_index[4]);
    }
    if (_cursor.isNull(_index[5])) {
      _item.otherIcon = null;
    } else {
      _item.otherIcon = _cursor.getString(_index[5]);
    }
    if (_cursor.isNull(_index[6])) {
      _item.otherName = null;
    } else {
      _item.otherName = _cursor.getString(_index[6]);
    }
    // sex and unread are read without isNull checks, so NULL values become 0.
    _item.sex = _cursor.getInt(_index[7]);
    _item.unread = _cursor.getInt(_index[8]);
    return _item;
  }

  // Only integer and String columns are mapped, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
