/*
 * Stores and reads Friend rows in the Friend table through Room. Inserts replace conflicting rows
 * and updates match on _id; both run through entity adapters in one transaction per call. Deleting
 * one friend, clearing presence and emptying the table each use a shared one-statement SQL that is
 * acquired, bound, run in a transaction and released. Reads bind arguments to a pooled
 * RoomSQLiteQuery and turn each cursor row into a Friend with two helpers. Column indices are
 * found once per query, then each row is read into a Friend and its embedded Game.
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

import com.cybemex.lib_datasource.bean.Friend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Friend table access. A friend's game record is stored in the experience, win, lose, escape
 * and level columns; when all of them are NULL the friend has no game record (game is null).
 * Paged queries take the row offset first and the page size second.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FriendDao_Impl implements FriendDao {
  // The database shared by all adapters and statements below.
  private final RoomDatabase __db;

  // Binds every Friend field, including the five Game fields, in column order for INSERT OR
  // REPLACE.
  private final EntityInsertionAdapter<Friend> __insertionAdapterOfFriend;

  // Rewrites all eighteen columns of the row whose _id matches.
  private final EntityDeletionOrUpdateAdapter<Friend> __updateAdapterOfFriend;

  // One reusable compiled statement for deleting by the id column; each acquire must be paired
  // with a release.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Statement that clears online and in_room on every row at once.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAllOffline;

  // Statement that removes every row.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FriendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, a row that clashes on a key or unique constraint is deleted and this one
    // inserted in its place. The whole row is overwritten, Game columns included, so a Friend with
    // a null game replaces a stored record with NULLs.
    this.__insertionAdapterOfFriend = new EntityInsertionAdapter<Friend>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Friend` (`_id`,`sex`,`name`,`image`,`signature`,`status`,`uid`,`id`,`remark`,`in_top`,`online`,`in_room`,`update_time`,`experience`,`win`,`lose`,`escape`,`level`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Friend value) {
        // Placeholders 1 to 18 follow the column list above in order, so a column change needs
        // both edited together.
        if (value._id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value._id);
        }
        stmt.bindLong(2, value.sex);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.image == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.image);
        }
        if (value.signature == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.signature);
        }
        if (value.status == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.status);
        }
        stmt.bindLong(7, value.uid);
        if (value.id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.id);
        }
        if (value.remark == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.remark);
        }
        // The three booleans are stored as 1 for true and 0 for false, which is what online = 1 in
        // queryOnline and online = 0 in updateAllOffline rely on.
        stmt.bindLong(10, value.in_top ? 1 : 0);
        stmt.bindLong(11, value.online ? 1 : 0);
        stmt.bindLong(12, value.inRoom ? 1 : 0);
        stmt.bindLong(13, value.updateTime);
        final Friend.Game _tmpGame = value.game;
        // A null game binds NULL to all five game columns, which __readFriend turns back into a
        // null game. A Game with all zeros binds five zeros and reads back as a Game.
        if (_tmpGame != null) {
          stmt.bindLong(14, _tmpGame.experience);
          stmt.bindLong(15, _tmpGame.win);
          stmt.bindLong(16, _tmpGame.lose);
          stmt.bindLong(17, _tmpGame.escape);
          stmt.bindLong(18, _tmpGame.level);
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
      }
    };
    // UPDATE OR ABORT by _id: a Friend whose _id has no row changes nothing, and a constraint
    // conflict throws.
    this.__updateAdapterOfFriend = new EntityDeletionOrUpdateAdapter<Friend>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Friend` SET `_id` = ?,`sex` = ?,`name` = ?,`image` = ?,`signature` = ?,`status` = ?,`uid` = ?,`id` = ?,`remark` = ?,`in_top` = ?,`online` = ?,`in_room` = ?,`update_time` = ?,`experience` = ?,`win` = ?,`lose` = ?,`escape` = ?,`level` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Friend value) {
        if (value._id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value._id);
        }
        stmt.bindLong(2, value.sex);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.image == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.image);
        }
        if (value.signature == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.signature);
        }
        if (value.status == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.status);
        }
        stmt.bindLong(7, value.uid);
        if (value.id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.id);
        }
        if (value.remark == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.remark);
        }
        stmt.bindLong(10, value.in_top ? 1 : 0);
        stmt.bindLong(11, value.online ? 1 : 0);
        stmt.bindLong(12, value.inRoom ? 1 : 0);
        stmt.bindLong(13, value.updateTime);
        final Friend.Game _tmpGame = value.game;
        if (_tmpGame != null) {
          stmt.bindLong(14, _tmpGame.experience);
          stmt.bindLong(15, _tmpGame.win);
          stmt.bindLong(16, _tmpGame.lose);
          stmt.bindLong(17, _tmpGame.escape);
          stmt.bindLong(18, _tmpGame.level);
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
        // The 19th placeholder is the WHERE key. A null _id binds NULL, and _id = NULL matches no
        // row, so such a Friend is never updated.
        if (value._id == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value._id);
        }
      }
    };
    // Matches on the id column, the same one queryOne looks up, not on _id, which update matches.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Friend where id = ?";
        return _query;
      }
    };
    // Has no WHERE clause, so every row is set offline and out of a room, whatever its current
    // state.
    this.__preparedStmtOfUpdateAllOffline = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update Friend set online = 0, in_room = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Friend";
        return _query;
      }
    };
  }

  // All friends go in within one transaction. Because the statement is OR REPLACE, a duplicate key
  // replaces the old row instead of failing, and any other failure rolls back the whole batch.
  @Override
  public void insert(final Friend... friends) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFriend.insert(friends);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each friend is updated by its _id in one shared transaction; friends without a matching row
  // are skipped without error.
  @Override
  public void update(final Friend... friends) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFriend.handleMultiple(friends);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // userId is bound before the transaction begins. A null userId binds NULL, which matches no row,
  // so nothing is deleted.
  @Override
  public void delete(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction inside finally, so the shared statement goes back for reuse
      // even when the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Runs the argument-free statement in its own transaction; nothing needs binding.
  @Override
  public void updateAllOffline() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllOffline.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllOffline.release(_stmt);
    }
  }

  // Removes all friends in one transaction; afterwards queryOne returns null and the list reads
  // return empty lists until new inserts.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Finds a friend by the id column; no matching row, or a null userId, gives null.
  @Override
  public Friend queryOne(final String userId) {
    final String _sql = "select * from Friend where id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _cursorIndices = __cursorIndicesOfFriend(_cursor);
      final Friend _result;
      if(_cursor.moveToFirst()) {
        _result = __readFriend(_cursor, _cursorIndices);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Parameters arrive as offset then limit, but the SQL needs limit first, so they are bound
  // swapped. For example, query(20, 10) binds limit 10 and offset 20 and returns rows 21 to 30.
  // Without an ORDER BY, which rows form a page is left to SQLite.
  @Override
  public List<Friend> query(final int offset, final int limit) {
    final String _sql = "select * from Friend limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _cursorIndices = __cursorIndicesOfFriend(_cursor);
      final List<Friend> _result = new ArrayList<Friend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__readFriend(_cursor, _cursorIndices));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every friend whose online column is 1, without paging.
  @Override
  public List<Friend> queryOnline() {
    final String _sql = "select * from Friend where online = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _cursorIndices = __cursorIndicesOfFriend(_cursor);
      final List<Friend> _result = new ArrayList<Friend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__readFriend(_cursor, _cursorIndices));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Paged form of queryOnline with the same swapped binding as query; offset 0 with limit 15
  // returns the first 15 online friends.
  @Override
  public List<Friend> queryOnline(final int offset, final int limit) {
    final String _sql = "select * from Friend where online = 1 limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _cursorIndices = __cursorIndicesOfFriend(_cursor);
      final List<Friend> _result = new ArrayList<Friend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__readFriend(_cursor, _cursorIndices));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The text is matched anywhere in the name, the remark or the uid.
  @Override
  public List<Friend> queryBySearch(final String search, final int offset, final int limit) {
    // One search value is bound three times, and LIMIT and OFFSET apply to the combined result.
    // SQLite LIKE ignores case for ASCII letters and treats % and _ in the search text as
    // wildcards. uid is compared as text, so search 12 matches uid 3125. A null search makes every
    // pattern NULL, so no row matches and the list is empty.
    final String _sql = "select * from Friend where name like '%' || ? || '%' or remark like '%' || ? || '%' or uid like '%' || ? || '%' limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 2;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 3;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _cursorIndices = __cursorIndicesOfFriend(_cursor);
      final List<Friend> _result = new ArrayList<Friend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__readFriend(_cursor, _cursorIndices));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Column positions are looked up by name once per query; a missing column throws here.
  private static int[] __cursorIndicesOfFriend(Cursor _cursor) {
    // The order of this array is the order __readFriend relies on; e.g. _index[13] to _index[17]
    // are the five game columns. Change both together.
    return new int[]{
        CursorUtil.getColumnIndexOrThrow(_cursor, "_id"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "sex"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "name"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "image"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "signature"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "status"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "uid"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "id"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "remark"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "in_top"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "online"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "in_room"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "update_time"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "experience"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "win"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "lose"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "escape"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "level")
    };
  }

  // Reads the row at the cursor's current position. Nullable strings are checked with isNull,
  // while sex, uid, update_time and the three flags are read directly.
  private static Friend __readFriend(Cursor _cursor, int[] _index) {
    final Friend _item = new Friend();
    if (_cursor.isNull(_index[0])) {
      _item._id = null;
    } else {
      _item._id = _cursor.getString(_index[0]);
    }
    _item.sex = _cursor.getInt(_index[1]);
    if (_cursor.isNull(_index[2])) {
      _item.name = null;
    } else {
      _item.name = _cursor.getString(_index[2]);
    }
    if (_cursor.isNull(_index[3])) {
      _item.image = null;
    } else {
      _item.image = _cursor.getString(_index[3]);
    }
    if (_cursor.isNull(_index[4])) {
      _item.signature = null;
    } else {
      _item.signature = _cursor.getString(_index[4]);
    }
    if (_cursor.isNull(_index[5])) {
      _item.status = null;
    } else {
      _item.status = _cursor.getString(_index[5]);
    }
    _item.uid = _cursor.getInt(_index[6]);
    if (_cursor.isNull(_index[7])) {
      _item.id = null;
    } else {
      _item.id = _cursor.getString(_index[7]);
    }
    if (_cursor.isNull(_index[8])) {
      _item.remark = null;
    } else {
      _item.remark = _cursor.getString(_index[8]);
    }
    // Any non-zero value reads as true, matching the 1 or 0 written by the adapters.
    _item.in_top = _cursor.getInt(_index[9]) != 0;
    _item.online = _cursor.getInt(_index[10]) != 0;
    _item.inRoom = _cursor.getInt(_index[11]) != 0;
    _item.updateTime = _cursor.getLong(_index[12]);
    final Friend.Game _tmpGame;
    // All of the embedded columns NULL means the embedded object itself was null.
    if (! (_cursor.isNull(_index[13]) && _cursor.isNull(_index[14]) && _cursor.isNull(_index[15]) && _cursor.isNull(_index[16]) && _cursor.isNull(_index[17]))) {
      // A Game is built when at least one of the five columns is non-NULL; e.g. win 3 with the
      // other four NULL still yields a Game.
      _tmpGame = new Friend.Game();
      _tmpGame.experience = _cursor.getInt(_index[13]);
      _tmpGame.win = _cursor.getInt(_index[14]);
      _tmpGame.lose = _cursor.getInt(_index[15]);
      _tmpGame.escape = _cursor.getInt(_index[16]);
      _tmpGame.level = _cursor.getInt(_index[17]);
    } else {
      _tmpGame = null;
    }
    _item.game = _tmpGame;
    return _item;
  }

  // Only integer and String columns are mapped, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
