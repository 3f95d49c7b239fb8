/*
 * Persists private-chat rows through a RoomDatabase. The constructor prepares an insert adapter,
 * an update adapter and three reusable shared statements, and each write method runs one of them
 * inside its own transaction. The embedded UserInfo is flattened into four columns on write and
 * rebuilt from them on read. Reads bind into a pooled RoomSQLiteQuery, map rows with
 * __cursorIndicesOfSingleChat and __readSingleChat, and close the cursor and release the statement
 * in finally, so a failure during a read frees both.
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

import com.cybemex.lib_datasource.bean.SingleChat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Private-chat list access. The other user's id, sex, name and image are stored in the id, sex,
 * name and image columns (ui); rows are found by that user id. Paged queries list the newest
 * conversation first and take the row offset first and the page size second.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SingleChatDao_Impl implements SingleChatDao {
  // Database that the adapters and shared statements are compiled against; every write uses its
  // transactions.
  private final RoomDatabase __db;

  // Holds the INSERT OR ABORT statement: a constraint conflict throws and rolls back every chat
  // inserted in the same call.
  private final EntityInsertionAdapter<SingleChat> __insertionAdapterOfSingleChat;

  // Matches rows by primary_key, not by the other user's id column.
  private final EntityDeletionOrUpdateAdapter<SingleChat> __updateAdapterOfSingleChat;

  // Shared statements are compiled once and reused; every acquire must be paired with a release,
  // which the methods do in finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Used by clearAllUnreadCount; its SQL has no WHERE clause.
  private final SharedSQLiteStatement __preparedStmtOfClearAllUnreadCount;

  public SingleChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSingleChat = new EntityInsertionAdapter<SingleChat>(__db) {
      @Override
      public String createQuery() {
        // nullif binds a primary_key of 0 as NULL, so a new chat gets its key from SQLite.
        return "INSERT OR ABORT INTO `SingleChat` (`primary_key`,`_id`,`last_read_at`,`last_msg_at`,`unread_count`,`last_msg_text`,`msg_time`,`id`,`sex`,`name`,`image`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SingleChat value) {
        // primary_key, unread_count, msg_time and sex are primitives, so they are bound directly
        // with no null branch.
        stmt.bindLong(1, value.primary_key);
        if (value._id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value._id);
        }
        if (value.last_read_at == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.last_read_at);
        }
        if (value.last_msg_at == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.last_msg_at);
        }
        stmt.bindLong(5, value.unread_count);
        if (value.last_msg_text == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.last_msg_text);
        }
        stmt.bindLong(7, value.msg_time);
        final SingleChat.UserInfo _tmpUi = value.ui;
        // A null ui binds all four user columns as NULL, which __readSingleChat turns back into a
        // null ui.
        if (_tmpUi != null) {
          if (_tmpUi.id == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpUi.id);
          }
          // sex is always bound as a number when ui exists, so a present ui never leaves all four
          // columns NULL. For example, id "u1" with name and image null is stored as "u1", 0,
          // NULL, NULL and is read back as a UserInfo, not as null.
          stmt.bindLong(9, _tmpUi.sex);
          if (_tmpUi.name == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpUi.name);
          }
          if (_tmpUi.image == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpUi.image);
          }
        } else {
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    this.__updateAdapterOfSingleChat = new EntityDeletionOrUpdateAdapter<SingleChat>(__db) {
      @Override
      public String createQuery() {
        // primary_key is set to its own value and also used in the WHERE clause. The update
        // therefore touches only a row that already has that key; if there is none, nothing
        // changes and no error is raised.
        return "UPDATE OR ABORT `SingleChat` SET `primary_key` = ?,`_id` = ?,`last_read_at` = ?,`last_msg_at` = ?,`unread_count` = ?,`last_msg_text` = ?,`msg_time` = ?,`id` = ?,`sex` = ?,`name` = ?,`image` = ? WHERE `primary_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SingleChat value) {
        stmt.bindLong(1, value.primary_key);
        if (value._id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value._id);
        }
        if (value.last_read_at == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.last_read_at);
        }
        if (value.last_msg_at == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.last_msg_at);
        }
        stmt.bindLong(5, value.unread_count);
        if (value.last_msg_text == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.last_msg_text);
        }
        stmt.bindLong(7, value.msg_time);
        final SingleChat.UserInfo _tmpUi = value.ui;
        if (_tmpUi != null) {
          if (_tmpUi.id == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpUi.id);
          }
          stmt.bindLong(9, _tmpUi.sex);
          if (_tmpUi.name == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpUi.name);
          }
          if (_tmpUi.image == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpUi.image);
          }
        } else {
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        // The twelfth placeholder is the WHERE key, bound from the same primary_key as the first.
        stmt.bindLong(12, value.primary_key);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches the other user's id column (ui.id), so every row for that user is deleted, not
        // just one primary_key.
        final String _query = "delete from SingleChat where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the table.
        final String _query = "delete from SingleChat";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets unread_count to 0 on every row in one statement.
        final String _query = "update SingleChat set unread_count = 0";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SingleChat... singleChats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts each chat in turn within this transaction; the keys SQLite assigns are not
      // returned and are not written back into the objects.
      __insertionAdapterOfSingleChat.insert(singleChats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SingleChat... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count is discarded, so chats that match no primary_key are skipped
      // silently.
      __updateAdapterOfSingleChat.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String uin) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it goes back to the shared slot even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null uin binds NULL, which no row equals, so deleteById(null) deletes nothing.
    if (uin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uin);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns no count; callers cannot tell how many chats were removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void clearAllUnreadCount() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllUnreadCount.acquire();
    __db.beginTransaction();
    try {
      // Runs in its own transaction like the deletes, so a failure leaves every count unchanged.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAllUnreadCount.release(_stmt);
    }
  }

  @Override
  public List<SingleChat> query(final int start, final int length) {
    // The first placeholder is LIMIT and the second is OFFSET, so length is bound before start.
    // For example, query(20, 10) gives limit 10 offset 20, the 21st to 30th newest chats. Rows
    // with equal msg_time have no further ordering, and SQLite treats a negative LIMIT as no
    // limit.
    final String _sql = "select * from SingleChat order by msg_time desc limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, length);
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _cursorIndices = __cursorIndicesOfSingleChat(_cursor);
      // An empty page gives an empty list, never null.
      final List<SingleChat> _result = new ArrayList<SingleChat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__readSingleChat(_cursor, _cursorIndices));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SingleChat queryOne(final String uin) {
    // Looks up by the other user's id column; if several rows share that id, one of them is
    // returned, and a miss returns null.
    final String _sql = "select * from SingleChat where id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uin);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _cursorIndices = __cursorIndicesOfSingleChat(_cursor);
      final SingleChat _result;
      // moveToFirst is false when no chat has that user id, which yields null.
      if(_cursor.moveToFirst()) {
        _result = __readSingleChat(_cursor, _cursorIndices);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Column positions are looked up by name once per query; a missing column throws here.
  private static int[] __cursorIndicesOfSingleChat(Cursor _cursor) {
    // The array order must match __readSingleChat: 0 primary_key, 1 _id, 2 last_read_at, 3
    // last_msg_at, 4 unread_count, 5 last_msg_text, 6 msg_time, 7 to 10 the four user columns.
    return new int[]{
        CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "_id"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_at"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_at"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "last_msg_text"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "msg_time"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "id"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "sex"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "name"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "image")
    };
  }

  // Reads the row at the cursor's current position and does not move the cursor.
  private static SingleChat __readSingleChat(Cursor _cursor, int[] _index) {
    final SingleChat _item = new SingleChat();
    // Primitive fields are read without isNull checks, so a NULL stored in primary_key,
    // unread_count or msg_time comes back as 0.
    _item.primary_key = _cursor.getLong(_index[0]);
    if (_cursor.isNull(_index[1])) {
      _item._id = null;
    } else {
      _item._id = _cursor.getString(_index[1]);
    }
    if (_cursor.isNull(_index[2])) {
      _item.last_read_at = null;
    } else {
      _item.last_read_at = _cursor.getString(_index[2]);
    }
    if (_cursor.isNull(_index[3])) {
      _item.last_msg_at = null;
    } else {
      _item.last_msg_at = _cursor.getString(_index[3]);
    }
    _item.unread_count = _cursor.getInt(_index[4]);
    if (_cursor.isNull(_index[5])) {
      _item.last_msg_text = null;
    } else {
      _item.last_msg_text = _cursor.getString(_index[5]);
    }
    _item.msg_time = _cursor.getLong(_index[6]);
    final SingleChat.UserInfo _tmpUi;
    // All of the embedded columns NULL means the embedded object itself was null.
    if (! (_cursor.isNull(_index[7]) && _cursor.isNull(_index[8]) && _cursor.isNull(_index[9]) && _cursor.isNull(_index[10]))) {
      _tmpUi = new SingleChat.UserInfo();
      if (_cursor.isNull(_index[7])) {
        _tmpUi.id = null;
      } else {
        _tmpUi.id = _cursor.getString(_index[7]);
      }
      // When some other user column is set but sex is NULL, getInt yields 0.
      _tmpUi.sex = _cursor.getInt(_index[8]);
      if (_cursor.isNull(_index[9])) {
        _tmpUi.name = null;
      } else {
        _tmpUi.name = _cursor.getString(_index[9]);
      }
      if (_cursor.isNull(_index[10])) {
        _tmpUi.image = null;
      } else {
        _tmpUi.image = _cursor.getString(_index[10]);
      }
    } else {
      // Reached only when all four user columns are NULL, matching the write path for a null ui.
      _tmpUi = null;
    }
    _item.ui = _tmpUi;
    return _item;
  }

  // Only integer and String columns are mapped, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
