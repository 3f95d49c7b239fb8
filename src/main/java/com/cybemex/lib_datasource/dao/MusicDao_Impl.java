/*
 * Stores and reads MusicInfo rows in a SQLite table through Room. The constructor builds four
 * reusable write statements: insert-or-replace, delete by _mid, full-row update by _mid, and an
 * alias update matched on oId. Each write method runs its statement inside its own transaction on
 * the shared RoomDatabase. The three readers send SQL through DBUtil, look up column positions by
 * name, and rebuild MusicInfo objects field by field, folding the status and approve columns into
 * a nested Share object. The insert and update binders write the same 22 columns in the same order
 * the readers expect, so a column added or renamed must change in every one of them.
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

import com.cybemex.lib_datasource.bean.MusicInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements MusicDao over a single RoomDatabase; its only state is the final adapters and
 * statement built in the constructor, and every method uses the same __db for transactions and
 * queries.
 */
@SuppressWarnings("unchecked")
public final class MusicDao_Impl implements MusicDao {
    /**
     * Database handle behind every transaction, cursor and statement in this class; the adapters
     * below are built on the same instance.
     */
    private final RoomDatabase __db;

    /**
     * Used only by insert; its SQL carries an OR REPLACE conflict clause, so it binds every
     * column, not just the changed ones.
     */
    private final EntityInsertionAdapter<MusicInfo> __insertionAdapterOfMusicInfo;

    /**
     * Used only by delete; it binds nothing but _mid, so the other fields of the passed MusicInfo
     * have no effect on which row is removed.
     */
    private final EntityDeletionOrUpdateAdapter<MusicInfo> __deletionAdapterOfMusicInfo;

    /**
     * Used only by update; it rewrites all 22 columns of the row whose _mid matches, so fields
     * left null or 0 on the passed object overwrite stored values.
     */
    private final EntityDeletionOrUpdateAdapter<MusicInfo> __updateAdapterOfMusicInfo;

    /**
     * Pooled statement for updateAlias; a caller must acquire it, bind both parameters, execute,
     * and then release it, as updateAlias does in its finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateAlias;

    /**
     * Only creates the adapter objects, each supplying its SQL through createQuery and its
     * parameter mapping through bind; no table access happens here.
     */
    public MusicDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMusicInfo = new EntityInsertionAdapter<MusicInfo>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a _mid of 0 into NULL, so an object whose _mid is still 0 is
                // not stored under key 0. Any other _mid is kept, and OR REPLACE makes a clash on
                // a unique or primary key delete the old row before inserting this one.
                return "INSERT OR REPLACE INTO `MusicInfo` (`_mid`,`author_name`,`song_name`,`timelength`,`sizeDes`,`id`,`img`,`play_url`,`lyric_url`,`bitrate`,`music_type`,`localPath`,`progress`,`speed`,`state`,`oId`,`create_time`,`user_name`,`alias`,`FileHash`,`status`,`approve`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MusicInfo value) {
                // Bound as-is; the SQL's nullif, not this code, maps a value of 0 to NULL.
                stmt.bindLong(1, value._mid);
                if (value.getAuthor_name() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAuthor_name());
                }
                if (value.getSong_name() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSong_name());
                }
                // timelength is read back with getInt, so it round-trips only while it fits in an
                // int even though it is bound as a long.
                stmt.bindLong(4, value.getTimelength());
                if (value.getSizeDes() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSizeDes());
                }
                if (value.getId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getId());
                }
                if (value.img == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.img);
                }
                if (value.play_url == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.play_url);
                }
                if (value.lyric_url == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.lyric_url);
                }
                // bitrate, progress and state are primitives with no null branch, so a fresh
                // object stores 0 for each of them rather than NULL.
                stmt.bindLong(10, value.bitrate);
                if (value.music_type == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.music_type);
                }
                if (value.localPath == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.localPath);
                }
                stmt.bindLong(13, value.progress);
                if (value.speed == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.speed);
                }
                stmt.bindLong(15, value.state);
                if (value.oId == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.oId);
                }
                // create_time is bound as a long and read back with getLong, so unlike the int
                // columns it keeps its full 64-bit range.
                stmt.bindLong(17, value.create_time);
                if (value.user_name == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.user_name);
                }
                if (value.alias == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.alias);
                }
                if (value.getFileHash() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getFileHash());
                }
                // Share is flattened into two integer columns: for example status=true,
                // approve=false binds 1 and 0 at positions 21 and 22. A null Share binds NULL to
                // both, which is the exact case the readers map back to a null Share.
                final MusicInfo.Share _tmpShare = value.getShare();
                if (_tmpShare != null) {
                    stmt.bindLong(21, _tmpShare.getStatus() ? 1L : 0L);
                    stmt.bindLong(22, _tmpShare.getApprove() ? 1L : 0L);
                } else {
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                }
            }
        };
        // Removes at most the one row whose _mid equals the object's _mid; an object never
        // inserted, whose _mid is 0, matches a row only if one is stored under key 0.
        this.__deletionAdapterOfMusicInfo = new EntityDeletionOrUpdateAdapter<MusicInfo>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `MusicInfo` WHERE `_mid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MusicInfo value) {
                // The only parameter is the WHERE key; no other field is read from value.
                stmt.bindLong(1, value._mid);
            }
        };
        this.__updateAdapterOfMusicInfo = new EntityDeletionOrUpdateAdapter<MusicInfo>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this statement and throw, without
                // replacing any row. Parameter 23 is the WHERE key. Unlike the INSERT there is no
                // nullif here, so a _mid of 0 updates only a row actually stored with key 0.
                return "UPDATE OR ABORT `MusicInfo` SET `_mid` = ?,`author_name` = ?,`song_name` = ?,`timelength` = ?,`sizeDes` = ?,`id` = ?,`img` = ?,`play_url` = ?,`lyric_url` = ?,`bitrate` = ?,`music_type` = ?,`localPath` = ?,`progress` = ?,`speed` = ?,`state` = ?,`oId` = ?,`create_time` = ?,`user_name` = ?,`alias` = ?,`FileHash` = ?,`status` = ?,`approve` = ? WHERE `_mid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MusicInfo value) {
                // Sets _mid to the same value used in the WHERE clause at position 23, so the
                // row's key never changes through this adapter.
                stmt.bindLong(1, value._mid);
                if (value.getAuthor_name() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAuthor_name());
                }
                if (value.getSong_name() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSong_name());
                }
                stmt.bindLong(4, value.getTimelength());
                if (value.getSizeDes() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSizeDes());
                }
                if (value.getId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getId());
                }
                if (value.img == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.img);
                }
                if (value.play_url == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.play_url);
                }
                if (value.lyric_url == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.lyric_url);
                }
                stmt.bindLong(10, value.bitrate);
                if (value.music_type == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.music_type);
                }
                if (value.localPath == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.localPath);
                }
                stmt.bindLong(13, value.progress);
                if (value.speed == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.speed);
                }
                stmt.bindLong(15, value.state);
                if (value.oId == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.oId);
                }
                stmt.bindLong(17, value.create_time);
                if (value.user_name == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.user_name);
                }
                if (value.alias == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.alias);
                }
                if (value.getFileHash() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getFileHash());
                }
                // Same flattening as in the insert binder: a null Share clears both status and
                // approve to NULL on the stored row.
                final MusicInfo.Share _tmpShare = value.getShare();
                if (_tmpShare != null) {
                    stmt.bindLong(21, _tmpShare.getStatus() ? 1L : 0L);
                    stmt.bindLong(22, _tmpShare.getApprove() ? 1L : 0L);
                } else {
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                }
                // Must carry the same _mid as position 1; if they differed, the matched row would
                // be re-keyed and could collide with another row under OR ABORT.
                stmt.bindLong(23, value._mid);
            }
        };
        // Binds two parameters, alias first and oId second, in the order they appear in the SQL;
        // updateAlias follows that order.
        this.__preparedStmtOfUpdateAlias = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches by oId rather than _mid, so every row sharing that oId gets the new
                // alias. Under SQL rules oId = NULL matches nothing, so a null oId updates no
                // rows.
                return "update MusicInfo set alias = ? where oId = ?";
            }
        };
    }

    @Override
    public long insert(MusicInfo msc) {
        // Room's guard that throws when called on a thread inside a suspending transaction, rather
        // than starting a nested blocking one.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the SQLite rowid of the inserted row. When nullif mapped _mid 0 to NULL,
            // this is how the caller learns the key the row was stored under; the passed object's
            // _mid is not updated here.
            long _result = __insertionAdapterOfMusicInfo.insertAndReturnId(msc);
            // Marks the transaction to commit; if insertAndReturnId throws, this line is skipped
            // and endTransaction in the finally block rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Always runs, so the transaction is closed even on failure; that commits or rolls
            // back depending on whether setTransactionSuccessful was reached.
            __db.endTransaction();
        }
    }

    @Override
    public void delete(MusicInfo msc) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle reports how many rows were deleted, but the count is dropped, so deleting a
            // row that does not exist completes silently.
            __deletionAdapterOfMusicInfo.handle(msc);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(MusicInfo msc) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // As with delete, the affected-row count is discarded; updating an object whose _mid
            // matches no stored row does nothing and raises no error.
            __updateAdapterOfMusicInfo.handle(msc);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateAlias(String oId, String alias) {
        // Parameters are bound before the transaction begins; only executeUpdateDelete runs inside
        // it.
        __db.assertNotSuspendingTransaction();
        // Takes the shared statement for this call; it is handed back in the finally block so
        // later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAlias.acquire();
        // Null alias is bound as NULL, which clears the alias column on every matched row.
        if (alias == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, alias);
        }
        if (oId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, oId);
        }
        __db.beginTransaction();
        try {
            // Returns the number of rows changed, which is ignored, so an oId with no rows is not
            // reported as a failure.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction, and even if the update threw, so the pooled statement
            // never stays acquired.
            __preparedStmtOfUpdateAlias.release(_stmt);
        }
    }

    @Override
    public List<MusicInfo> queryAll() {
        // Has no WHERE or ORDER BY clause, so it returns every row in whatever order SQLite yields
        // them.
        final String _sql = "select * from MusicInfo";
        // The second argument is the number of bind parameters, zero here; the statement comes
        // from a pool and is released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is returned directly and not copied into memory first; null means
        // the query has no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once, before the loop, and reused for every row;
            // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a named
            // column.
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
            final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "song_name");
            final int _cursorIndexOfTimelength = CursorUtil.getColumnIndexOrThrow(_cursor, "timelength");
            final int _cursorIndexOfSizeDes = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeDes");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
            final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "play_url");
            final int _cursorIndexOfLyricUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "lyric_url");
            final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
            final int _cursorIndexOfMusicType = CursorUtil.getColumnIndexOrThrow(_cursor, "music_type");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfOId = CursorUtil.getColumnIndexOrThrow(_cursor, "oId");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "FileHash");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "approve");
            // Sized from the cursor's row count; an empty table gives an empty list, never null.
            final List<MusicInfo> _result = new ArrayList<MusicInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MusicInfo.Share _tmpShare;
                // Share is null only when both columns are NULL. If only one is NULL, a Share is
                // still built and the NULL column is read through getInt, whose result for NULL
                // the Cursor contract leaves to the implementation.
                if (_cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfApprove)) {
                    _tmpShare = null;
                } else {
                    _tmpShare = new MusicInfo.Share();
                    final boolean _tmpStatus;
                    // Any non-zero stored value reads as true; for example 1 gives status=true,
                    // and 0 gives false.
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus) != 0;
                    _tmpShare.setStatus(_tmpStatus);
                    final boolean _tmpApprove;
                    _tmpApprove = _cursor.getInt(_cursorIndexOfApprove) != 0;
                    _tmpShare.setApprove(_tmpApprove);
                }
                final MusicInfo _item = new MusicInfo();
                // Read with no null check because _mid is a primitive long.
                _item._mid = _cursor.getLong(_cursorIndexOfMid);
                _item.setAuthor_name(_cursor.isNull(_cursorIndexOfAuthorName) ? null : _cursor.getString(_cursorIndexOfAuthorName));
                _item.setSong_name(_cursor.isNull(_cursorIndexOfSongName) ? null : _cursor.getString(_cursorIndexOfSongName));
                // Read with getInt, so a stored value outside int range would not come back
                // unchanged.
                _item.setTimelength(_cursor.getInt(_cursorIndexOfTimelength));
                _item.setSizeDes(_cursor.isNull(_cursorIndexOfSizeDes) ? null : _cursor.getString(_cursorIndexOfSizeDes));
                // id is a string column, distinct from _mid, and is the key queryS searches on.
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfImg)) {
                    _item.img = null;
                } else {
                    _item.img = _cursor.getString(_cursorIndexOfImg);
                }
                if (_cursor.isNull(_cursorIndexOfPlayUrl)) {
                    _item.play_url = null;
                } else {
                    _item.play_url = _cursor.getString(_cursorIndexOfPlayUrl);
                }
                if (_cursor.isNull(_cursorIndexOfLyricUrl)) {
                    _item.lyric_url = null;
                } else {
                    _item.lyric_url = _cursor.getString(_cursorIndexOfLyricUrl);
                }
                // bitrate, progress and state are primitive ints with no null branch, so a NULL in
                // these columns comes back through getInt.
                _item.bitrate = _cursor.getInt(_cursorIndexOfBitrate);
                if (_cursor.isNull(_cursorIndexOfMusicType)) {
                    _item.music_type = null;
                } else {
                    _item.music_type = _cursor.getString(_cursorIndexOfMusicType);
                }
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _item.localPath = null;
                } else {
                    _item.localPath = _cursor.getString(_cursorIndexOfLocalPath);
                }
                _item.progress = _cursor.getInt(_cursorIndexOfProgress);
                if (_cursor.isNull(_cursorIndexOfSpeed)) {
                    _item.speed = null;
                } else {
                    _item.speed = _cursor.getString(_cursorIndexOfSpeed);
                }
                _item.state = _cursor.getInt(_cursorIndexOfState);
                if (_cursor.isNull(_cursorIndexOfOId)) {
                    _item.oId = null;
                } else {
                    _item.oId = _cursor.getString(_cursorIndexOfOId);
                }
                // create_time is read with getLong, which matches how the insert binder stores it.
                _item.create_time = _cursor.getLong(_cursorIndexOfCreateTime);
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _item.user_name = null;
                } else {
                    _item.user_name = _cursor.getString(_cursorIndexOfUserName);
                }
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _item.alias = null;
                } else {
                    _item.alias = _cursor.getString(_cursorIndexOfAlias);
                }
                // FileHash goes through its setter, while several other fields are assigned
                // directly; either way a NULL column becomes a null field.
                _item.setFileHash(_cursor.isNull(_cursorIndexOfFileHash) ? null : _cursor.getString(_cursorIndexOfFileHash));
                // Attaches the Share built before the item, which is null when both status and
                // approve were NULL.
                _item.setShare(_tmpShare);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if mapping throws; the cursor is closed first and then the pooled
            // statement is returned.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public MusicInfo query(String oId) {
        // A single parameter bound to the oId column; the result is mapped from the first matching
        // row only.
        final String _sql = "select * from MusicInfo where oId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Null is bound as NULL, and oId = NULL matches no row, so a null argument always makes
        // this method return null.
        if (oId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, oId);
        }
        __db.assertNotSuspendingTransaction();
        // Same cursor setup as queryAll; the cursor is closed and the statement released in
        // finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
            final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "song_name");
            final int _cursorIndexOfTimelength = CursorUtil.getColumnIndexOrThrow(_cursor, "timelength");
            final int _cursorIndexOfSizeDes = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeDes");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
            final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "play_url");
            final int _cursorIndexOfLyricUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "lyric_url");
            final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
            final int _cursorIndexOfMusicType = CursorUtil.getColumnIndexOrThrow(_cursor, "music_type");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfOId = CursorUtil.getColumnIndexOrThrow(_cursor, "oId");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "FileHash");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "approve");
            final MusicInfo _result;
            // moveToFirst is false when no row matched, which leads to a null result. When several
            // rows share the oId, only the first one returned is mapped and the rest are ignored.
            if (_cursor.moveToFirst()) {
                final MusicInfo.Share _tmpShare;
                // Same rule as queryAll: a missing Share is stored as NULL in both columns and
                // comes back as a null Share.
                if (_cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfApprove)) {
                    _tmpShare = null;
                } else {
                    _tmpShare = new MusicInfo.Share();
                    final boolean _tmpStatus;
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus) != 0;
                    _tmpShare.setStatus(_tmpStatus);
                    final boolean _tmpApprove;
                    _tmpApprove = _cursor.getInt(_cursorIndexOfApprove) != 0;
                    _tmpShare.setApprove(_tmpApprove);
                }
                // Field-by-field mapping identical to queryAll; a column change must be made here,
                // in queryAll and in queryS.
                _result = new MusicInfo();
                _result._mid = _cursor.getLong(_cursorIndexOfMid);
                _result.setAuthor_name(_cursor.isNull(_cursorIndexOfAuthorName) ? null : _cursor.getString(_cursorIndexOfAuthorName));
                _result.setSong_name(_cursor.isNull(_cursorIndexOfSongName) ? null : _cursor.getString(_cursorIndexOfSongName));
                _result.setTimelength(_cursor.getInt(_cursorIndexOfTimelength));
                _result.setSizeDes(_cursor.isNull(_cursorIndexOfSizeDes) ? null : _cursor.getString(_cursorIndexOfSizeDes));
                _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfImg)) {
                    _result.img = null;
                } else {
                    _result.img = _cursor.getString(_cursorIndexOfImg);
                }
                if (_cursor.isNull(_cursorIndexOfPlayUrl)) {
                    _result.play_url = null;
                } else {
                    _result.play_url = _cursor.getString(_cursorIndexOfPlayUrl);
                }
                if (_cursor.isNull(_cursorIndexOfLyricUrl)) {
                    _result.lyric_url = null;
                } else {
                    _result.lyric_url = _cursor.getString(_cursorIndexOfLyricUrl);
                }
                _result.bitrate = _cursor.getInt(_cursorIndexOfBitrate);
                if (_cursor.isNull(_cursorIndexOfMusicType)) {
                    _result.music_type = null;
                } else {
                    _result.music_type = _cursor.getString(_cursorIndexOfMusicType);
                }
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _result.localPath = null;
                } else {
                    _result.localPath = _cursor.getString(_cursorIndexOfLocalPath);
                }
                _result.progress = _cursor.getInt(_cursorIndexOfProgress);
                if (_cursor.isNull(_cursorIndexOfSpeed)) {
                    _result.speed = null;
                } else {
                    _result.speed = _cursor.getString(_cursorIndexOfSpeed);
                }
                _result.state = _cursor.getInt(_cursorIndexOfState);
                if (_cursor.isNull(_cursorIndexOfOId)) {
                    _result.oId = null;
                } else {
                    _result.oId = _cursor.getString(_cursorIndexOfOId);
                }
                _result.create_time = _cursor.getLong(_cursorIndexOfCreateTime);
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _result.user_name = null;
                } else {
                    _result.user_name = _cursor.getString(_cursorIndexOfUserName);
                }
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _result.alias = null;
                } else {
                    _result.alias = _cursor.getString(_cursorIndexOfAlias);
                }
                _result.setFileHash(_cursor.isNull(_cursorIndexOfFileHash) ? null : _cursor.getString(_cursorIndexOfFileHash));
                _result.setShare(_tmpShare);
            } else {
                // No row matched oId, so the caller receives null rather than an empty object.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public MusicInfo queryS(String id) {
        // Looks up by the string id column, not by _mid or oId; a null id binds NULL and so
        // matches nothing.
        final String _sql = "select * from MusicInfo where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        // Same cursor setup and cleanup as query; only the WHERE column differs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "_mid");
            final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
            final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "song_name");
            final int _cursorIndexOfTimelength = CursorUtil.getColumnIndexOrThrow(_cursor, "timelength");
            final int _cursorIndexOfSizeDes = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeDes");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
            final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "play_url");
            final int _cursorIndexOfLyricUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "lyric_url");
            final int _cursorIndexOfBitrate = CursorUtil.getColumnIndexOrThrow(_cursor, "bitrate");
            final int _cursorIndexOfMusicType = CursorUtil.getColumnIndexOrThrow(_cursor, "music_type");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfOId = CursorUtil.getColumnIndexOrThrow(_cursor, "oId");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfFileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "FileHash");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "approve");
            final MusicInfo _result;
            // Returns the first row matching id, or null when none matches; further matches are
            // ignored.
            if (_cursor.moveToFirst()) {
                final MusicInfo.Share _tmpShare;
                // As in the other readers, Share is left null only when status and approve are
                // both NULL.
                if (_cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfApprove)) {
                    _tmpShare = null;
                } else {
                    _tmpShare = new MusicInfo.Share();
                    final boolean _tmpStatus;
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus) != 0;
                    _tmpShare.setStatus(_tmpStatus);
                    final boolean _tmpApprove;
                    _tmpApprove = _cursor.getInt(_cursorIndexOfApprove) != 0;
                    _tmpShare.setApprove(_tmpApprove);
                }
                _result = new MusicInfo();
                _result._mid = _cursor.getLong(_cursorIndexOfMid);
                _result.setAuthor_name(_cursor.isNull(_cursorIndexOfAuthorName) ? null : _cursor.getString(_cursorIndexOfAuthorName));
                _result.setSong_name(_cursor.isNull(_cursorIndexOfSongName) ? null : _cursor.getString(_cursorIndexOfSongName));
                _result.setTimelength(_cursor.getInt(_cursorIndexOfTimelength));
                _result.setSizeDes(_cursor.isNull(_cursorIndexOfSizeDes) ? null : _cursor.getString(_cursorIndexOfSizeDes));
                _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfImg)) {
                    _result.img = null;
                } else {
                    _result.img = _cursor.getString(_cursorIndexOfImg);
                }
                if (_cursor.isNull(_cursorIndexOfPlayUrl)) {
                    _result.play_url = null;
                } else {
                    _result.play_url = _cursor.getString(_cursorIndexOfPlayUrl);
                }
                if (_cursor.isNull(_cursorIndexOfLyricUrl)) {
                    _result.lyric_url = null;
                } else {
                    _result.lyric_url = _cursor.getString(_cursorIndexOfLyricUrl);
                }
                _result.bitrate = _cursor.getInt(_cursorIndexOfBitrate);
                if (_cursor.isNull(_cursorIndexOfMusicType)) {
                    _result.music_type = null;
                } else {
                    _result.music_type = _cursor.getString(_cursorIndexOfMusicType);
                }
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _result.localPath = null;
                } else {
                    _result.localPath = _cursor.getString(_cursorIndexOfLocalPath);
                }
                _result.progress = _cursor.getInt(_cursorIndexOfProgress);
                if (_cursor.isNull(_cursorIndexOfSpeed)) {
                    _result.speed = null;
                } else {
                    _result.speed = _cursor.getString(_cursorIndexOfSpeed);
                }
                _result.state = _cursor.getInt(_cursorIndexOfState);
                if (_cursor.isNull(_cursorIndexOfOId)) {
                    _result.oId = null;
                } else {
                    _result.oId = _cursor.getString(_cursorIndexOfOId);
                }
                _result.create_time = _cursor.getLong(_cursorIndexOfCreateTime);
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _result.user_name = null;
                } else {
                    _result.user_name = _cursor.getString(_cursorIndexOfUserName);
                }
                if (_cursor.isNull(_cursorIndexOfAlias)) {
                    _result.alias = null;
                } else {
                    _result.alias = _cursor.getString(_cursorIndexOfAlias);
                }
                // Last fields are set before the object is returned; the mapping order here has no
                // effect on the result.
                _result.setFileHash(_cursor.isNull(_cursorIndexOfFileHash) ? null : _cursor.getString(_cursorIndexOfFileHash));
                _result.setShare(_tmpShare);
            } else {
                // No stored row has this id, so null is returned.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list: no converter classes are needed, since every column here is bound and
     * read as a long, string or NULL by hand.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
