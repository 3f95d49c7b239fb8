/*
 * Stores and reads mini-game records in the MiniGameRecordEntity table through Room. The
 * constructor builds two statement adapters on the shared database handle: an insert over all nine
 * columns and a delete keyed on id. Both writes run in a transaction that commits only when the
 * adapter call returns without throwing. The three reads bind their string arguments to a pooled
 * query, map each cursor row to an entity field by field, and close the cursor and release the
 * query in a finally block, so every exit path gives the query back.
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

import com.cybemex.lib_datasource.bean.MiniGameRecordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MiniGameRecordEntityDao_Impl implements MiniGameRecordEntityDao {
  /**
   * Shared by both adapters and all three reads; each method opens its transaction or cursor on
   * it.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR ABORT over nine columns, so a constraint violation throws and leaves no new row.
   */
  private final EntityInsertionAdapter<MiniGameRecordEntity> __insertionAdapterOfMiniGameRecordEntity;

  /**
   * Matches on id only; the rest of the entity does not affect which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<MiniGameRecordEntity> __deletionAdapterOfMiniGameRecordEntity;

  public MiniGameRecordEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMiniGameRecordEntity = new EntityInsertionAdapter<MiniGameRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // The bind method below must fill placeholders 1 to 9 in exactly this column order.
        return "INSERT OR ABORT INTO `MiniGameRecordEntity` (`id`,`user_id`,`user_token`,`game_record_id`,`game_type`,`game_cost_time`,`game_score_record_value`,`extra_data1`,`extra_data2`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MiniGameRecordEntity value) {
        // A null id is bound as NULL at position 1, keeping positions 2 to 9 aligned with the
        // column list.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.user_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.user_id);
        }
        if (value.user_token == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.user_token);
        }
        if (value.game_record_id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.game_record_id);
        }
        if (value.game_type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.game_type);
        }
        // The two numeric fields are bound with no null branch, unlike every other column:
        // game_cost_time at position 6 and game_score_record_value at 7.
        stmt.bindLong(6, value.game_cost_time);
        stmt.bindLong(7, value.game_score_record_value);
        if (value.extra_data1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.extra_data1);
        }
        if (value.extra_data2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.extra_data2);
        }
      }
    };
    this.__deletionAdapterOfMiniGameRecordEntity = new EntityDeletionOrUpdateAdapter<MiniGameRecordEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MiniGameRecordEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MiniGameRecordEntity value) {
        // With a null id the clause id = NULL matches no row, so the delete removes nothing and
        // raises no error.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
  }

  @Override
  public long insert(MiniGameRecordEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row; on an exception the commit flag is never set and
      // endTransaction rolls back.
      long _result = __insertionAdapterOfMiniGameRecordEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MiniGameRecordEntity entity) {
    // Same guard as in insert against calling this blocking method from a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is not returned, so a delete that matched nothing looks
      // the same as one that did.
      __deletionAdapterOfMiniGameRecordEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MiniGameRecordEntity query(String user_id, String game_record_id, String game_type) {
    // Filters by three columns, and the first argument is compared with user_id. With
    // limit 1, only the first match is returned.
    final String _sql = "select * from MiniGameRecordEntity where user_id =? and game_record_id=? and game_type=? limit 1";
    // Pooled query for three arguments, released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Nulls are bound as NULL, and a column = NULL test is never true in SQL; for example,
    // arguments ("u1", null, "race") bind NULL at position 2, no row matches, and the method
    // returns null.
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 2;
    if (game_record_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, game_record_id);
    }
    _argIndex = 3;
    if (game_type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, game_type);
    }
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the read runs to completion on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All nine columns must exist in the select * result, or getColumnIndexOrThrow throws before
      // any mapping.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "user_token");
      final int _cursorIndexOfGameRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_record_id");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfGameCostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cost_time");
      final int _cursorIndexOfGameScoreRecordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "game_score_record_value");
      final int _cursorIndexOfExtraData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data1");
      final int _cursorIndexOfExtraData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data2");
      final MiniGameRecordEntity _result;
      // Only the first matching row is mapped; an empty cursor gives a null result.
      if(_cursor.moveToFirst()) {
        _result = new MiniGameRecordEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.user_id = null;
        } else {
          _result.user_id = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfUserToken)) {
          _result.user_token = null;
        } else {
          _result.user_token = _cursor.getString(_cursorIndexOfUserToken);
        }
        if (_cursor.isNull(_cursorIndexOfGameRecordId)) {
          _result.game_record_id = null;
        } else {
          _result.game_record_id = _cursor.getString(_cursorIndexOfGameRecordId);
        }
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _result.game_type = null;
        } else {
          _result.game_type = _cursor.getString(_cursorIndexOfGameType);
        }
        // These two columns are read with getLong and no isNull check, so the fields never come
        // back as null.
        _result.game_cost_time = _cursor.getLong(_cursorIndexOfGameCostTime);
        _result.game_score_record_value = _cursor.getLong(_cursorIndexOfGameScoreRecordValue);
        if (_cursor.isNull(_cursorIndexOfExtraData1)) {
          _result.extra_data1 = null;
        } else {
          _result.extra_data1 = _cursor.getString(_cursorIndexOfExtraData1);
        }
        if (_cursor.isNull(_cursorIndexOfExtraData2)) {
          _result.extra_data2 = null;
        } else {
          _result.extra_data2 = _cursor.getString(_cursorIndexOfExtraData2);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Close and release run even when mapping throws, so the pooled query is always returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MiniGameRecordEntity> query(String user_id, String game_type) {
    // Every record of the user for that game type is returned.
    final String _sql = "select * from MiniGameRecordEntity where user_id =? and game_type=?";
    // Two-argument pooled query, returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null user_id or game_type never matches in SQL, so the list then comes back empty.
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 2;
    if (game_type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, game_type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "user_token");
      final int _cursorIndexOfGameRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_record_id");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfGameCostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cost_time");
      final int _cursorIndexOfGameScoreRecordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "game_score_record_value");
      final int _cursorIndexOfExtraData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data1");
      final int _cursorIndexOfExtraData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data2");
      // Capacity comes from the row count. No match gives an empty list, never null.
      final List<MiniGameRecordEntity> _result = new ArrayList<MiniGameRecordEntity>(_cursor.getCount());
      // Each row becomes a fresh entity; the SQL has no ORDER BY, so list order is whatever SQLite
      // yields.
      while(_cursor.moveToNext()) {
        final MiniGameRecordEntity _item;
        _item = new MiniGameRecordEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.user_id = null;
        } else {
          _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfUserToken)) {
          _item.user_token = null;
        } else {
          _item.user_token = _cursor.getString(_cursorIndexOfUserToken);
        }
        if (_cursor.isNull(_cursorIndexOfGameRecordId)) {
          _item.game_record_id = null;
        } else {
          _item.game_record_id = _cursor.getString(_cursorIndexOfGameRecordId);
        }
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _item.game_type = null;
        } else {
          _item.game_type = _cursor.getString(_cursorIndexOfGameType);
        }
        // These two columns skip the isNull check that the text and id columns get.
        _item.game_cost_time = _cursor.getLong(_cursorIndexOfGameCostTime);
        _item.game_score_record_value = _cursor.getLong(_cursorIndexOfGameScoreRecordValue);
        if (_cursor.isNull(_cursorIndexOfExtraData1)) {
          _item.extra_data1 = null;
        } else {
          _item.extra_data1 = _cursor.getString(_cursorIndexOfExtraData1);
        }
        if (_cursor.isNull(_cursorIndexOfExtraData2)) {
          _item.extra_data2 = null;
        } else {
          _item.extra_data2 = _cursor.getString(_cursorIndexOfExtraData2);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MiniGameRecordEntity> queryAll(String user_id) {
    // The user_id argument is compared with the user_id column.
    final String _sql = "select * from MiniGameRecordEntity where user_id=?";
    // One-argument pooled query, released after the cursor closes in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null user_id matches no row, so the result is an empty list.
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "user_token");
      final int _cursorIndexOfGameRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_record_id");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfGameCostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "game_cost_time");
      final int _cursorIndexOfGameScoreRecordValue = CursorUtil.getColumnIndexOrThrow(_cursor, "game_score_record_value");
      final int _cursorIndexOfExtraData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data1");
      final int _cursorIndexOfExtraData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_data2");
      // Sized from getCount; zero rows gives an empty list, never null.
      final List<MiniGameRecordEntity> _result = new ArrayList<MiniGameRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MiniGameRecordEntity _item;
        _item = new MiniGameRecordEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.user_id = null;
        } else {
          _item.user_id = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfUserToken)) {
          _item.user_token = null;
        } else {
          _item.user_token = _cursor.getString(_cursorIndexOfUserToken);
        }
        if (_cursor.isNull(_cursorIndexOfGameRecordId)) {
          _item.game_record_id = null;
        } else {
          _item.game_record_id = _cursor.getString(_cursorIndexOfGameRecordId);
        }
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _item.game_type = null;
        } else {
          _item.game_type = _cursor.getString(_cursorIndexOfGameType);
        }
        _item.game_cost_time = _cursor.getLong(_cursorIndexOfGameCostTime);
        _item.game_score_record_value = _cursor.getLong(_cursorIndexOfGameScoreRecordValue);
        if (_cursor.isNull(_cursorIndexOfExtraData1)) {
          _item.extra_data1 = null;
        } else {
          _item.extra_data1 = _cursor.getString(_cursorIndexOfExtraData1);
        }
        if (_cursor.isNull(_cursorIndexOfExtraData2)) {
          _item.extra_data2 = null;
        } else {
          _item.extra_data2 = _cursor.getString(_cursorIndexOfExtraData2);
        }
        // The list keeps cursor order, which the query does not fix since it has no ORDER BY.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every field is bound and read with the plain long and string calls, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
