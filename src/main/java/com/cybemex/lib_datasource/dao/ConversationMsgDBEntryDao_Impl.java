/*
 * Moves ConversationMsgDBEntity objects into and out of the ConversationMsgDBEntity table through
 * Room. The constructor builds three statement adapters: insert, delete by id, and full update by
 * id. The varargs write methods run these adapters inside one transaction per call. The read
 * methods bind their arguments to a pooled RoomSQLiteQuery and run it on the same RoomDatabase.
 * Each cursor row becomes an entity through the two private helpers, used in order: column indices
 * first, then one read per row. Every method blocks the calling thread until its SQL has finished.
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

import com.cybemex.lib_datasource.bean.ConversationMsgDBEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chat messages kept on the device. msgState 32 marks a message the server has; the list
 * queries page backwards in time, newest first, and the caller reverses the page for display.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationMsgDBEntryDao_Impl implements ConversationMsgDBEntryDao {
  // The database that every adapter and query here runs against; the adapters are tied to it when
  // they are built.
  private final RoomDatabase __db;

  // Binds all twelve columns of an entity, in column order, to the insert statement below.
  private final EntityInsertionAdapter<ConversationMsgDBEntity> __insertionAdapterOfConversationMsgDBEntity;

  // Deletes by primary id only; the other fields of the passed entity play no part.
  private final EntityDeletionOrUpdateAdapter<ConversationMsgDBEntity> __deletionAdapterOfConversationMsgDBEntity;

  // Rewrites every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<ConversationMsgDBEntity> __updateAdapterOfConversationMsgDBEntity;

  // Only builds the adapters; no SQL runs until one of the methods below is called.
  public ConversationMsgDBEntryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversationMsgDBEntity = new EntityInsertionAdapter<ConversationMsgDBEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL, so a new message gets its id from SQLite.
        return "INSERT OR ABORT INTO `ConversationMsgDBEntity` (`id`,`conversationId`,`content`,`msgId`,`msgTime`,`success`,`msgState`,`localFilePath`,`reserved1`,`reserved2`,`msgFromId`,`msgToId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are filled 1 to 12 in the same order as the column list in createQuery, so a
      // column added to one must be added to the other at the same position. Null strings are
      // bound as SQL NULL, and primitives are bound directly.
      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationMsgDBEntity value) {
        // An id of 0 becomes NULL through nullif, so SQLite assigns the id. A non-zero id is
        // inserted as given, and if a row already has that id, OR ABORT throws.
        stmt.bindLong(1, value.id);
        if (value.conversationId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.conversationId);
        }
        if (value.content == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.content);
        }
        if (value.msgId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.msgId);
        }
        // msgTime, success and msgState are primitives, so these adapters always bind a number for
        // them.
        stmt.bindLong(5, value.msgTime);
        stmt.bindLong(6, value.success);
        stmt.bindLong(7, value.msgState);
        if (value.localFilePath == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.localFilePath);
        }
        if (value.reserved1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.reserved1);
        }
        if (value.reserved2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.reserved2);
        }
        if (value.msgFromId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.msgFromId);
        }
        if (value.msgToId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.msgToId);
        }
      }
    };
    this.__deletionAdapterOfConversationMsgDBEntity = new EntityDeletionOrUpdateAdapter<ConversationMsgDBEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ConversationMsgDBEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationMsgDBEntity value) {
        // Only the id is needed. A message whose id is not in the table is skipped without error.
        stmt.bindLong(1, value.id);
      }
    };
    // Sets all twelve columns, id included, from the entity; the thirteenth placeholder is the
    // WHERE key.
    this.__updateAdapterOfConversationMsgDBEntity = new EntityDeletionOrUpdateAdapter<ConversationMsgDBEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ConversationMsgDBEntity` SET `id` = ?,`conversationId` = ?,`content` = ?,`msgId` = ?,`msgTime` = ?,`success` = ?,`msgState` = ?,`localFilePath` = ?,`reserved1` = ?,`reserved2` = ?,`msgFromId` = ?,`msgToId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationMsgDBEntity value) {
        stmt.bindLong(1, value.id);
        if (value.conversationId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.conversationId);
        }
        if (value.content == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.content);
        }
        if (value.msgId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.msgId);
        }
        stmt.bindLong(5, value.msgTime);
        stmt.bindLong(6, value.success);
        stmt.bindLong(7, value.msgState);
        if (value.localFilePath == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.localFilePath);
        }
        if (value.reserved1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.reserved1);
        }
        if (value.reserved2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.reserved2);
        }
        if (value.msgFromId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.msgFromId);
        }
        if (value.msgToId == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.msgToId);
        }
        // The WHERE key is the same id bound to the first placeholder, so an update cannot move a
        // row to a different id.
        stmt.bindLong(13, value.id);
      }
    };
  }

  // All messages go in within one transaction. OR ABORT makes a conflicting row throw, and
  // endTransaction then runs without setTransactionSuccessful. As a result, every row of this call
  // is rolled back, not just the failing one.
  @Override
  public void insert(final ConversationMsgDBEntity... msg_seq) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConversationMsgDBEntity.insert(msg_seq);
      // Reached only if every insert succeeded; it marks the transaction to be committed at
      // endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each entry is deleted by its id in one shared transaction, so if a statement throws, none of
  // the rows of this call are removed.
  @Override
  public void delete(final ConversationMsgDBEntity... entries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfConversationMsgDBEntity.handleMultiple(entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rows whose id is missing are skipped, so an entity that was never inserted is not created
  // here. A constraint conflict aborts and rolls back the whole batch.
  @Override
  public void update(final ConversationMsgDBEntity... msg_seq) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfConversationMsgDBEntity.handleMultiple(msg_seq);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Looks up by msgId alone, across all conversations. If several conversations share a msgId,
  // limit 1 returns one of them, and the query does not fix which. A null msgSeq is bound as NULL,
  // and msgId = NULL matches nothing, so the result is null.
  @Override
  public ConversationMsgDBEntity getMsgDBEntry(final String msgSeq) {
    final String _sql = "select * from ConversationMsgDBEntity where msgId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (msgSeq == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgSeq);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, so it has to be read before it is
    // closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _cursorIndices = __cursorIndicesOfConversationMsgDBEntity(_cursor);
      final ConversationMsgDBEntity _result;
      // moveToFirst returns false on an empty result, which yields null instead of an entity.
      if(_cursor.moveToFirst()) {
        _result = __readConversationMsgDBEntity(_cursor, _cursorIndices);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released back to Room's shared pool even when
      // reading throws. The statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  // Same lookup, narrowed to one conversation, so the same msgId in two conversations resolves to
  // the right row. Either argument being null yields null.
  @Override
  public ConversationMsgDBEntity getMsgDBEntry(final String msgSeq, final String conversation_id) {
    final String _sql = "select * from ConversationMsgDBEntity where msgId = ? and conversationId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (msgSeq == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgSeq);
    }
    _argIndex = 2;
    if (conversation_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversation_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _cursorIndices = __cursorIndicesOfConversationMsgDBEntity(_cursor);
      final ConversationMsgDBEntity _result;
      if(_cursor.moveToFirst()) {
        _result = __readConversationMsgDBEntity(_cursor, _cursorIndices);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Messages of the conversation older than timeStamp whose state is not msgStutas.
  @Override
  public List<ConversationMsgDBEntity> queryNotSuccessList(final String conversation_id, final String timeStamp, final int msgStutas, final int pageSize, final int offset) {
    // offset counts rows skipped after sorting; e.g. pageSize 20 with offset 40 returns the third
    // page of 20. With msgStutas 32, this pages through messages the server does not have.
    final String _sql = "select * from ConversationMsgDBEntity where conversationId = ? and msgTime < ? and msgState != ? order by msgTime desc limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (conversation_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversation_id);
    }
    _argIndex = 2;
    if (timeStamp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timeStamp);
    }
    _argIndex = 3;
    // Only the state msgStutas is excluded, so rows in every other state are returned.
    _statement.bindLong(_argIndex, msgStutas);
    _argIndex = 4;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _cursorIndices = __cursorIndicesOfConversationMsgDBEntity(_cursor);
      // The list is sized from getCount before the loop. An empty result gives an empty list,
      // never null.
      final List<ConversationMsgDBEntity> _result = new ArrayList<ConversationMsgDBEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__readConversationMsgDBEntity(_cursor, _cursorIndices));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // At most end messages of the conversation in state msg_status that are older than start.
  @Override
  public List<ConversationMsgDBEntity> queryList(final String conversation_id, final int msg_status, final long start, final long end) {
    // start is an exclusive upper bound on msgTime. Passing the msgTime of the oldest message
    // loaded so far returns the next older batch; e.g. start 1000 with end 20 returns up to 20
    // messages below 1000, newest first.
    final String _sql = "select * from ConversationMsgDBEntity where conversationId = ? and msgState = ? and msgTime < ? order by msgTime desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (conversation_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversation_id);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, msg_status);
    _argIndex = 3;
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    // end is bound as the LIMIT, a row count. In SQLite, 0 returns no rows and a negative value
    // lifts the limit.
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _cursorIndices = __cursorIndicesOfConversationMsgDBEntity(_cursor);
      final List<ConversationMsgDBEntity> _result = new ArrayList<ConversationMsgDBEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__readConversationMsgDBEntity(_cursor, _cursorIndices));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Column positions are looked up by name once per query; a missing column throws here.
  private static int[] __cursorIndicesOfConversationMsgDBEntity(Cursor _cursor) {
    // The order of this array fixes what each index means to __readConversationMsgDBEntity; e.g.
    // _index[4] is msgTime. The two must change together.
    return new int[]{
        CursorUtil.getColumnIndexOrThrow(_cursor, "id"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "content"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "msgId"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "msgTime"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "success"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "msgState"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "reserved1"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "reserved2"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "msgFromId"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "msgToId")
    };
  }

  // Reads one row at the cursor's current position without moving it. Nullable string columns are
  // checked with isNull first, while id, msgTime, success and msgState are read straight into
  // primitives.
  private static ConversationMsgDBEntity __readConversationMsgDBEntity(Cursor _cursor, int[] _index) {
    final ConversationMsgDBEntity _item = new ConversationMsgDBEntity();
    _item.id = _cursor.getLong(_index[0]);
    if (_cursor.isNull(_index[1])) {
      _item.conversationId = null;
    } else {
      _item.conversationId = _cursor.getString(_index[1]);
    }
    if (_cursor.isNull(_index[2])) {
      _item.content = null;
    } else {
      _item.content = _cursor.getString(_index[2]);
    }
    if (_cursor.isNull(_index[3])) {
      _item.msgId = null;
    } else {
      _item.msgId = _cursor.getString(_index[3]);
    }
    _item.msgTime = _cursor.getLong(_index[4]);
    _item.success = _cursor.getInt(_index[5]);
    _item.msgState = _cursor.getInt(_index[6]);
    if (_cursor.isNull(_index[7])) {
      _item.localFilePath = null;
    } else {
      _item.localFilePath = _cursor.getString(_index[7]);
    }
    if (_cursor.isNull(_index[8])) {
      _item.reserved1 = null;
    } else {
      _item.reserved1 = _cursor.getString(_index[8]);
    }
    if (_cursor.isNull(_index[9])) {
      _item.reserved2 = null;
    } else {
      _item.reserved2 = _cursor.getString(_index[9]);
    }
    if (_cursor.isNull(_index[10])) {
      _item.msgFromId = null;
    } else {
      _item.msgFromId = _cursor.getString(_index[10]);
    }
    if (_cursor.isNull(_index[11])) {
      _item.msgToId = null;
    } else {
      _item.msgToId = _cursor.getString(_index[11]);
    }
    return _item;
  }

  // Only integer and String columns are mapped, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
