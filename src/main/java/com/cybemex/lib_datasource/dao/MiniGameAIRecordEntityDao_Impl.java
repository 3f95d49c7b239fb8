/*
 * Implements MiniGameAIRecordEntityDao on a Room database for the MiniGameAIRecordEntity table.
 * Its rows hold a nullable id, the user_id, user_token and game_type strings, two int values and
 * two extra strings. The constructor creates three adapters on the shared __db: an eight-column
 * insert, a delete by id and an update of every column matched by id. insert, delete and update
 * each wrap their adapter in a transaction that is marked successful only if the adapter returns,
 * so an exception rolls it back. query and queryAll bind strings into a pooled RoomSQLiteQuery,
 * copy each row into a new entity, and close the cursor and release the statement in finally.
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

import com.cybemex.lib_datasource.bean.MiniGameAIRecordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MiniGameAIRecordEntityDao_Impl implements MiniGameAIRecordEntityDao {
  private final RoomDatabase __db;

  // Insert adapter writing all eight columns, id included, in the order of its SQL.
  private final EntityInsertionAdapter<MiniGameAIRecordEntity> __insertionAdapterOfMiniGameAIRecordEntity;

  // Delete adapter keyed on id only; the entity's other fields are not read.
  private final EntityDeletionOrUpdateAdapter<MiniGameAIRecordEntity> __deletionAdapterOfMiniGameAIRecordEntity;

  // Update adapter that rewrites every column of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<MiniGameAIRecordEntity> __updateAdapterOfMiniGameAIRecordEntity;

  public MiniGameAIRecordEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMiniGameAIRecordEntity = new EntityInsertionAdapter<MiniGameAIRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif here, unlike EmojiDao_Impl. A null id is bound as NULL, and a set id,
        // including 0, is stored as given. A repeated id therefore makes OR ABORT throw and insert
        // roll back.
        return "INSERT OR ABORT INTO `MiniGameAIRecordEntity` (`id`,`user_id`,`user_token`,`game_type`,`ai_level`,`winning_streak`,`extra1`,`extra2`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MiniGameAIRecordEntity value) {
        // id is a boxed Long and may be null, so it gets the same null check as the strings.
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
        if (value.game_type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.game_type);
        }
        // ai_level and winning_streak are primitives, so they are bound directly with no null
        // branch.
        stmt.bindLong(5, value.ai_level);
        stmt.bindLong(6, value.winning_streak);
        if (value.extra1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.extra1);
        }
        if (value.extra2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.extra2);
        }
      }
    };
    this.__deletionAdapterOfMiniGameAIRecordEntity = new EntityDeletionOrUpdateAdapter<MiniGameAIRecordEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MiniGameAIRecordEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MiniGameAIRecordEntity value) {
        // A null id binds NULL, and id = NULL matches no row, so deleting an entity with a null id
        // removes nothing.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__updateAdapterOfMiniGameAIRecordEntity = new EntityDeletionOrUpdateAdapter<MiniGameAIRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice, once in SET and once in WHERE, so parameters 1 and 9 both come
        // from value.id and the key itself is rewritten to the same value.
        return "UPDATE OR ABORT `MiniGameAIRecordEntity` SET `id` = ?,`user_id` = ?,`user_token` = ?,`game_type` = ?,`ai_level` = ?,`winning_streak` = ?,`extra1` = ?,`extra2` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MiniGameAIRecordEntity value) {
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
        if (value.game_type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.game_type);
        }
        stmt.bindLong(5, value.ai_level);
        stmt.bindLong(6, value.winning_streak);
        if (value.extra1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.extra1);
        }
        if (value.extra2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.extra2);
        }
        // Parameter 9 is the WHERE id; with a null id no row matches and the update does nothing,
        // without an error.
        if (value.id == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.id);
        }
      }
    };
  }

  // Returns the row id from insertAndReturnId; the transaction rolls back if the adapter throws.
  @Override
  public long insert(final MiniGameAIRecordEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMiniGameAIRecordEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by id in its own transaction; the affected-row count is discarded.
  @Override
  public void delete(final MiniGameAIRecordEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMiniGameAIRecordEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All entities go through handleMultiple in one transaction, so an exception on any of them
  // rolls back the whole batch; an empty call updates nothing.
  @Override
  public void update(final MiniGameAIRecordEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMiniGameAIRecordEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The id argument is compared with the user_id column, not the id column. The result is the
  // first row matching both user_id and game_type, or null.
  @Override
  public MiniGameAIRecordEntity query(String id, String game_type) {
    // LIMIT 1 without ORDER BY, so when several rows match, SQLite picks which one is returned.
    final String _sql = "select * from MiniGameAIRecordEntity where user_id =? and game_type=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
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
      // Each column's position is looked up by name once per call, and the lookup throws if select
      // * lacks one of the eight names.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "user_token");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfAiLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_level");
      final int _cursorIndexOfWinningStreak = CursorUtil.getColumnIndexOrThrow(_cursor, "winning_streak");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      final MiniGameAIRecordEntity _result;
      // An empty result leaves moveToFirst false and gives null; a null argument always ends here
      // too, since = NULL never matches.
      if(_cursor.moveToFirst()) {
        _result = new MiniGameAIRecordEntity();
        // id is a boxed field, so a NULL column is kept as null; ai_level and winning_streak below
        // are read with getInt and have no such check.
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
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _result.game_type = null;
        } else {
          _result.game_type = _cursor.getString(_cursorIndexOfGameType);
        }
        _result.ai_level = _cursor.getInt(_cursorIndexOfAiLevel);
        _result.winning_streak = _cursor.getInt(_cursorIndexOfWinningStreak);
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _result.extra1 = null;
        } else {
          _result.extra1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _result.extra2 = null;
        } else {
          _result.extra2 = _cursor.getString(_cursorIndexOfExtra2);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first and the statement is then handed back to Room's pool; neither
      // is valid afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MiniGameAIRecordEntity> queryAll(String id) {
    // Filters on user_id. A null id matches nothing and yields an empty list.
    final String _sql = "select * from MiniGameAIRecordEntity where user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "user_token");
      final int _cursorIndexOfGameType = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfAiLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_level");
      final int _cursorIndexOfWinningStreak = CursorUtil.getColumnIndexOrThrow(_cursor, "winning_streak");
      final int _cursorIndexOfExtra1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra1");
      final int _cursorIndexOfExtra2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extra2");
      // Presized to the row count; moveToNext from before the first row visits each row once, and
      // each row becomes a fresh entity.
      final List<MiniGameAIRecordEntity> _result = new ArrayList<MiniGameAIRecordEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MiniGameAIRecordEntity _item;
        _item = new MiniGameAIRecordEntity();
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
        if (_cursor.isNull(_cursorIndexOfGameType)) {
          _item.game_type = null;
        } else {
          _item.game_type = _cursor.getString(_cursorIndexOfGameType);
        }
        _item.ai_level = _cursor.getInt(_cursorIndexOfAiLevel);
        _item.winning_streak = _cursor.getInt(_cursorIndexOfWinningStreak);
        if (_cursor.isNull(_cursorIndexOfExtra1)) {
          _item.extra1 = null;
        } else {
          _item.extra1 = _cursor.getString(_cursorIndexOfExtra1);
        }
        if (_cursor.isNull(_cursorIndexOfExtra2)) {
          _item.extra2 = null;
        } else {
          _item.extra2 = _cursor.getString(_cursorIndexOfExtra2);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because all fields are Long, int or String, so Room needs no type converters for this
  // DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
