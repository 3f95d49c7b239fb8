/*
 * Implements EmojiDao on a Room database, writing and reading EmojiBean rows of the EmojiBean
 * table. The constructor builds an insert adapter covering all ten columns and a delete adapter
 * keyed on id, both on the shared __db. insert and delete each run their adapter between
 * beginTransaction and endTransaction. setTransactionSuccessful is reached only if the adapter
 * returns, so a thrown exception rolls the work back. query and queryAll bind their string
 * arguments into a pooled RoomSQLiteQuery, run it through DBUtil, copy each row field by field
 * into a new EmojiBean, and close the cursor and release the statement in finally.
 */
package com.cybemex.lib_datasource.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cybemex.lib_datasource.bean.EmojiBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EmojiDao_Impl implements EmojiDao {
  // Database shared by both adapters and both queries; every method opens its transactions and
  // cursors through it.
  private final RoomDatabase __db;

  // Insert adapter built once in the constructor; its SQL and binding below fix the column order
  // for every insert.
  private final EntityInsertionAdapter<EmojiBean> __insertionAdapterOfEmojiBean;

  // Delete adapter that matches a row by id alone, so the other fields of the bean passed to
  // delete are not read.
  private final EntityDeletionOrUpdateAdapter<EmojiBean> __deletionAdapterOfEmojiBean;

  // Creates both adapters over the given database; the methods below decide when, and inside which
  // transaction, they run.
  public EmojiDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmojiBean = new EntityInsertionAdapter<EmojiBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a repeated key, throw instead of replacing
        // or skipping the row; insert then rolls back.
        return "INSERT OR ABORT INTO `EmojiBean` (`id`,`rev`,`vip_level`,`type`,`user_id`,`name`,`remote_zip`,`thumbnail`,`thumbnail_name`,`itemsJson`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmojiBean value) {
        // The SQL wraps parameter 1 in nullif(?, 0), so an id of 0 reaches the table as NULL
        // rather than 0. For example, a new bean with id 0 is stored under an id chosen by the
        // table, and that row id is what insert returns. Any non-zero id is stored as given.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.rev);
        stmt.bindLong(3, value.vip_level);
        // String fields go through bindNull when null and bindString otherwise, so a null Java
        // field becomes a NULL column; indexes 4 to 10 follow the insert's column list in order.
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
        if (value.user_id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.user_id);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.remote_zip == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.remote_zip);
        }
        if (value.thumbnail == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.thumbnail);
        }
        if (value.thumbnail_name == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.thumbnail_name);
        }
        if (value.itemsJson == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.itemsJson);
        }
      }
    };
    this.__deletionAdapterOfEmojiBean = new EntityDeletionOrUpdateAdapter<EmojiBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `EmojiBean` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmojiBean value) {
        // Only the id is bound; deleting a bean whose id matches no row changes nothing and raises
        // no error.
        stmt.bindLong(1, value.id);
      }
    };
  }

  // Runs the insert in its own transaction and returns the row id from insertAndReturnId. On a
  // conflict the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls
  // back.
  @Override
  public long insert(final EmojiBean emojiBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfEmojiBean.insertAndReturnId(emojiBean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row with the bean's id inside a transaction; the affected-row count from handle is
  // dropped, so callers cannot tell whether a row existed.
  @Override
  public void delete(final EmojiBean emojiBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEmojiBean.handle(emojiBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first row whose user_id and type both equal the arguments, or null when none does;
  // with no ORDER BY, SQLite picks which of several matches comes back.
  @Override
  public EmojiBean query(String user_id, String type) {
    final String _sql = "select * from EmojiBean where user_id =? and type=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and user_id = NULL is never true, so a null user_id or type
    // always yields null.
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    // Passes false and null, so the cursor is used directly and the query has no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before any row is read; a missing column, e.g.
      // after a schema change, throws here rather than producing a partial bean.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
      final int _cursorIndexOfVipLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_level");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRemoteZip = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_zip");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfThumbnailName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_name");
      final int _cursorIndexOfItemsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsJson");
      final EmojiBean _result;
      // moveToFirst is false on an empty result, which is the only path to the null return.
      if(_cursor.moveToFirst()) {
        _result = new EmojiBean();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.rev = _cursor.getLong(_cursorIndexOfRev);
        _result.vip_level = _cursor.getInt(_cursorIndexOfVipLevel);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _result.type = null;
        } else {
          _result.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.user_id = null;
        } else {
          _result.user_id = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfRemoteZip)) {
          _result.remote_zip = null;
        } else {
          _result.remote_zip = _cursor.getString(_cursorIndexOfRemoteZip);
        }
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _result.thumbnail = null;
        } else {
          _result.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        if (_cursor.isNull(_cursorIndexOfThumbnailName)) {
          _result.thumbnail_name = null;
        } else {
          _result.thumbnail_name = _cursor.getString(_cursorIndexOfThumbnailName);
        }
        if (_cursor.isNull(_cursorIndexOfItemsJson)) {
          _result.itemsJson = null;
        } else {
          _result.itemsJson = _cursor.getString(_cursorIndexOfItemsJson);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first and the statement is then returned to Room's shared pool;
      // neither may be used after this.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row for the user, in SQLite's order; no match gives an empty list, never null.
  @Override
  public List<EmojiBean> queryAll(String user_id) {
    final String _sql = "select * from EmojiBean where user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRev = CursorUtil.getColumnIndexOrThrow(_cursor, "rev");
      final int _cursorIndexOfVipLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "vip_level");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRemoteZip = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_zip");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfThumbnailName = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_name");
      final int _cursorIndexOfItemsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "itemsJson");
      // The list is presized to the row count. The cursor starts before the first row, so the
      // first moveToNext lands on row one and the loop ends after the last row.
      final List<EmojiBean> _result = new ArrayList<EmojiBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EmojiBean _item;
        _item = new EmojiBean();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.rev = _cursor.getLong(_cursorIndexOfRev);
        _item.vip_level = _cursor.getInt(_cursorIndexOfVipLevel);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.user_id = null;
        } else {
          _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfRemoteZip)) {
          _item.remote_zip = null;
        } else {
          _item.remote_zip = _cursor.getString(_cursorIndexOfRemoteZip);
        }
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _item.thumbnail = null;
        } else {
          _item.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        if (_cursor.isNull(_cursorIndexOfThumbnailName)) {
          _item.thumbnail_name = null;
        } else {
          _item.thumbnail_name = _cursor.getString(_cursorIndexOfThumbnailName);
        }
        if (_cursor.isNull(_cursorIndexOfItemsJson)) {
          _item.itemsJson = null;
        } else {
          _item.itemsJson = _cursor.getString(_cursorIndexOfItemsJson);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps to a long, int or String field, so no type converters are
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
