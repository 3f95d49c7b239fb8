/*
 * Stores and reads TempMsgBean rows in a Room database, filtering them by ownerId. The constructor
 * builds an insert adapter, an update adapter and a shared delete statement once, and all three
 * write methods run inside a transaction that commits only if the statement returns without
 * throwing. The two read methods bind the owner id into a pooled query, copy each cursor row field
 * by field into a new bean, and close the cursor and release the query in a finally block. All
 * five DAO methods first assert that they are not running inside a suspending transaction.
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

import com.cybemex.lib_datasource.bean.TempMsgBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TempMsgDao_Impl implements TempMsgDao {
    /**
     * All adapters, statements and transactions in this class run against this one database.
     */
    private final RoomDatabase db;
    private final EntityInsertionAdapter<TempMsgBean> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<TempMsgBean> updateAdapter;
    /**
     * Compiled once and handed out through acquire and release, so each use must release it
     * afterwards, as removeIf does in its finally block.
     */
    private final SharedSQLiteStatement removeIfStatement;

    public TempMsgDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter =  new EntityInsertionAdapter<TempMsgBean>(__db) {
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a new bean with id 0 is inserted without
                // an explicit key, and SQLite assigns one if id is an integer primary key. A bean
                // with id 42 is inserted with 42 as given.
                return "INSERT OR ABORT INTO `TempMsgBean` (`id`,`ownerId`,`sender`,`receiver`,`content`,`image`,`lobby`,`unread`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            // Placeholder numbers follow the INSERT column list: 1 is id, 2 to 6 are the nullable
            // strings, 7 is lobby and 8 is unread. A null string binds SQL NULL instead of
            // throwing.
            public void bind(SupportSQLiteStatement stmt, TempMsgBean value) {
                stmt.bindLong(1, value.getId());
                if (value.ownerId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.ownerId);
                }
                if (value.sender == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.sender);
                }
                if (value.receiver == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.receiver);
                }
                if (value.content == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.content);
                }
                if (value.image == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.image);
                }
                // lobby is stored as 1 for true and 0 for false. Both query methods read any
                // nonzero value back as true.
                stmt.bindLong(7, value.lobby ? 1L : 0L);
                stmt.bindLong(8, value.unread);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<TempMsgBean>(__db) {
            public String createQuery() {
                // With OR ABORT, a constraint conflict aborts the statement and throws, so update
                // never reaches setTransactionSuccessful and the change is rolled back.
                return "UPDATE OR ABORT `TempMsgBean` SET `id` = ?,`ownerId` = ?,`sender` = ?,`receiver` = ?,`content` = ?,`image` = ?,`lobby` = ?,`unread` = ? WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, TempMsgBean value) {
                stmt.bindLong(1, value.getId());
                if (value.ownerId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.ownerId);
                }
                if (value.sender == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.sender);
                }
                if (value.receiver == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.receiver);
                }
                if (value.content == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.content);
                }
                if (value.image == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.image);
                }
                stmt.bindLong(7, value.lobby ? 1L : 0L);
                stmt.bindLong(8, value.unread);
                // The ninth placeholder is the WHERE key, and slot 1 writes the same id back, so
                // the row keeps its key. A bean whose id matches no row changes nothing and raises
                // no error.
                stmt.bindLong(9, value.getId());
            }
        };
        this.removeIfStatement = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "delete from TempMsgBean where ownerId = ?";
            }
        };
    }

    /**
     * Returns the row id from insertAndReturnId. If the insert throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the write back, so the exception reaches the caller with
     * nothing stored.
     */
    public long insert(TempMsgBean bean) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();

        long result;
        try {
            result = this.insertionAdapter.insertAndReturnId(bean);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }

        return result;
    }

    /**
     * The row is matched on the bean's id, and the other seven columns are overwritten. The
     * updated-row count from handle is discarded.
     */
    public void update(TempMsgBean bean) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();

        try {
            this.updateAdapter.handle(bean);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }

    }

    public void removeIf(String ownerId) {
        this.db.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction starts. It is released
        // in the finally block, so it goes back for reuse even if the delete throws.
        SupportSQLiteStatement stmt = this.removeIfStatement.acquire();
        // A null ownerId binds NULL, and ownerId = NULL is never true in SQL. So removeIf(null)
        // deletes nothing, not even rows whose ownerId is NULL.
        if (ownerId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, ownerId);
        }

        this.db.beginTransaction();

        try {
            // executeUpdateDelete reports how many rows were deleted, but that count is not
            // returned to the caller.
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.removeIfStatement.release(stmt);
        }

    }

    /**
     * Returns every row for the owner, in whatever order SQLite yields them, since the query has
     * no ORDER BY.
     */
    public List<TempMsgBean> queryAll(String ownerId) {
        String _sql = "select * from TempMsgBean where ownerId = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (ownerId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, ownerId);
        }

        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);

        List<TempMsgBean> _list;
        try {
            // Column positions are looked up by name once, before the loop. If a column is
            // missing, the call throws instead of reading the wrong field.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
            int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
            int _cursorIndexOfReceiver = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver");
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfLobby = CursorUtil.getColumnIndexOrThrow(_cursor, "lobby");
            int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
            // Presized from the row count. An owner with no rows, or a null ownerId, yields an
            // empty list, never null.
            List<TempMsgBean> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                TempMsgBean _item = new TempMsgBean();
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                    _item.ownerId = null;
                } else {
                    _item.ownerId = _cursor.getString(_cursorIndexOfOwnerId);
                }

                if (_cursor.isNull(_cursorIndexOfSender)) {
                    _item.sender = null;
                } else {
                    _item.sender = _cursor.getString(_cursorIndexOfSender);
                }

                if (_cursor.isNull(_cursorIndexOfReceiver)) {
                    _item.receiver = null;
                } else {
                    _item.receiver = _cursor.getString(_cursorIndexOfReceiver);
                }

                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _item.content = null;
                } else {
                    _item.content = _cursor.getString(_cursorIndexOfContent);
                }

                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _item.image = null;
                } else {
                    _item.image = _cursor.getString(_cursorIndexOfImage);
                }

                boolean _tmp;
                // Any nonzero stored value counts as true, so 2 reads as true and 0 reads as
                // false.
                if (_cursor.getInt(_cursorIndexOfLobby) != 0) {
                    _tmp = true;
                } else {
                    _tmp = false;
                }

                _item.lobby = _tmp;
                _item.unread = _cursor.getInt(_cursorIndexOfUnread);
                _result.add(_item);
            }

            _list = _result;
        } finally {
            // Runs whether mapping succeeds or throws, so the cursor is always closed and the
            // pooled query is returned.
            _cursor.close();
            _statement.release();
        }

        return _list;
    }

    public TempMsgBean queryIf(String ownerId) {
        // Without ORDER BY, the query does not fix which of several matching rows is returned.
        String _sql = "select * from TempMsgBean where ownerId = ? limit 1";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (ownerId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, ownerId);
        }

        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);

        TempMsgBean _bean;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
            int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
            int _cursorIndexOfReceiver = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver");
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfLobby = CursorUtil.getColumnIndexOrThrow(_cursor, "lobby");
            int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
            TempMsgBean _result = null;
            // moveToFirst is false when no row matched, which leaves _result null. A null ownerId
            // also ends here, because the equality never matches NULL.
            if (_cursor.moveToFirst()) {
                _result = new TempMsgBean();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                    _result.ownerId = null;
                } else {
                    _result.ownerId = _cursor.getString(_cursorIndexOfOwnerId);
                }

                if (_cursor.isNull(_cursorIndexOfSender)) {
                    _result.sender = null;
                } else {
                    _result.sender = _cursor.getString(_cursorIndexOfSender);
                }

                if (_cursor.isNull(_cursorIndexOfReceiver)) {
                    _result.receiver = null;
                } else {
                    _result.receiver = _cursor.getString(_cursorIndexOfReceiver);
                }

                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _result.content = null;
                } else {
                    _result.content = _cursor.getString(_cursorIndexOfContent);
                }

                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _result.image = null;
                } else {
                    _result.image = _cursor.getString(_cursorIndexOfImage);
                }

                boolean _tmp;
                if (_cursor.getInt(_cursorIndexOfLobby) != 0) {
                    _tmp = true;
                } else {
                    _tmp = false;
                }

                _result.lobby = _tmp;
                _result.unread = _cursor.getInt(_cursorIndexOfUnread);
            }

            _bean = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return _bean;
    }

    /**
     * Returns an empty list because every column maps through plain long, int, boolean or String
     * cursor and bind calls, with no type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
