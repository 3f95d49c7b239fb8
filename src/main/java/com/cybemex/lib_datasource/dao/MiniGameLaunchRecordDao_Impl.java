/*
 * Stores and reads mini-game launch records in the MiniGameLaunchRecordEntity table through Room.
 * The constructor builds three statement adapters on one shared database handle: an insert over
 * all four columns, a delete keyed on id, and an update keyed on id. Each write runs in its own
 * transaction, which commits only if the adapter call returns without throwing. Each read binds
 * its string arguments to a pooled query, maps cursor rows to entities field by field, and then
 * closes the cursor and releases the query in a finally block.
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

import com.cybemex.lib_datasource.bean.MiniGameLaunchRecordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MiniGameLaunchRecordDao_Impl implements MiniGameLaunchRecordDao {
  /**
   * Database handle shared by the three adapters and both reads; every method opens its
   * transaction or cursor on it.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR ABORT over all four columns, so a constraint violation aborts the statement and
   * throws instead of replacing a row.
   */
  private final EntityInsertionAdapter<MiniGameLaunchRecordEntity> __insertionAdapterOfMiniGameLaunchRecordEntity;

  /**
   * Matches rows on the id column only; the other fields of the passed entity play no part in
   * which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<MiniGameLaunchRecordEntity> __deletionAdapterOfMiniGameLaunchRecordEntity;

  /**
   * Rewrites all four columns of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<MiniGameLaunchRecordEntity> __updateAdapterOfMiniGameLaunchRecordEntity;

  public MiniGameLaunchRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMiniGameLaunchRecordEntity = new EntityInsertionAdapter<MiniGameLaunchRecordEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `MiniGameLaunchRecordEntity` (`id`,`user_id`,`game_type`,`game_launch_json`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MiniGameLaunchRecordEntity value) {
        // A null field is bound as SQL NULL rather than skipped, so placeholders 1 to 4 stay
        // aligned with the column list above.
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
        if (value.game_type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.game_type);
        }
        if (value.game_launch_json == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.game_launch_json);
        }
      }
    };
    this.__deletionAdapterOfMiniGameLaunchRecordEntity = new EntityDeletionOrUpdateAdapter<MiniGameLaunchRecordEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MiniGameLaunchRecordEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MiniGameLaunchRecordEntity value) {
        // With a null id the clause becomes id = NULL, which is never true in SQL, so nothing is
        // deleted and no error is raised.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__updateAdapterOfMiniGameLaunchRecordEntity = new EntityDeletionOrUpdateAdapter<MiniGameLaunchRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // The id appears in both SET and WHERE, so the row keeps its key; for an entity with id 7
        // this runs SET id = 7, ... WHERE id = 7.
        return "UPDATE OR ABORT `MiniGameLaunchRecordEntity` SET `id` = ?,`user_id` = ?,`game_type` = ?,`game_launch_json` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MiniGameLaunchRecordEntity value) {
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
        if (value.game_type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.game_type);
        }
        if (value.game_launch_json == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.game_launch_json);
        }
        // Position 5 is the WHERE placeholder and is bound from the same id as position 1, so the
        // row written is the row matched.
        if (value.id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.id);
        }
      }
    };
  }

  @Override
  public long insert(MiniGameLaunchRecordEntity entity) {
    // Room's guard, run before each blocking access in this class, against calling from inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the new row; if the insert throws, the commit flag is never
      // set and endTransaction rolls back.
      long _result = __insertionAdapterOfMiniGameLaunchRecordEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on exception, so the transaction is always closed on this thread.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MiniGameLaunchRecordEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count that handle returns is dropped, so a delete that matched nothing
      // looks the same to the caller.
      __deletionAdapterOfMiniGameLaunchRecordEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(MiniGameLaunchRecordEntity... list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities of the varargs array are written in one transaction, so a failure on any of
      // them rolls back the earlier ones; an empty array runs no statement and just commits.
      __updateAdapterOfMiniGameLaunchRecordEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MiniGameLaunchRecordEntity query(String user_id, String game_type) {
    // The first argument is compared with the user_id column. With limit 1, only the first
    // match is returned when several rows fit.
    final String _sql = "select * from MiniGameLaunchRecordEntity where user_id =? and game_type=? limit 1";
    // Pooled query sized for two arguments; it is released in the finally block so it can be
    // reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null user_id is bound as NULL, and user_id = NULL is never true in SQL, so the method then
    // returns null.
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
    // No cancellation signal is passed, so the read cannot be cancelled from outside once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // select * must yield these four columns; a missing one makes getColumnIndexOrThrow throw
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfGameLaunchJson = CursorUtil.getColumnIndexOrThrow(_cursor, "game_launch_json");
      final MiniGameLaunchRecordEntity _result;
      // An empty cursor gives a null result rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = new MiniGameLaunchRecordEntity();
        // Each column is checked for SQL NULL first so that NULL values come back as null fields.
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
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _result.game_type = null;
        } else {
          _result.game_type = _cursor.getString(_cursorIndexOfGameType);
        }
        if (_cursor.isNull(_cursorIndexOfGameLaunchJson)) {
          _result.game_launch_json = null;
        } else {
          _result.game_launch_json = _cursor.getString(_cursorIndexOfGameLaunchJson);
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
  public List<MiniGameLaunchRecordEntity> queryAll(String user_id) {
    // This filters on the user_id column, so every record of that user is returned.
    final String _sql = "select * from MiniGameLaunchRecordEntity where user_id=?";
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
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfGameLaunchJson = CursorUtil.getColumnIndexOrThrow(_cursor, "game_launch_json");
      // Sized to the row count up front; with zero matching rows the loop never runs and an empty
      // list comes back.
      final List<MiniGameLaunchRecordEntity> _result = new ArrayList<MiniGameLaunchRecordEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop stops after the last row.
      while(_cursor.moveToNext()) {
        final MiniGameLaunchRecordEntity _item;
        _item = new MiniGameLaunchRecordEntity();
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
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _item.game_type = null;
        } else {
          _item.game_type = _cursor.getString(_cursorIndexOfGameType);
        }
        if (_cursor.isNull(_cursorIndexOfGameLaunchJson)) {
          _item.game_launch_json = null;
        } else {
          _item.game_launch_json = _cursor.getString(_cursorIndexOfGameLaunchJson);
        }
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
