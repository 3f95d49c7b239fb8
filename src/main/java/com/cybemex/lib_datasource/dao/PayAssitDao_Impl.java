/*
 * Implements PayAssitDao on a RoomDatabase. The constructor builds an insert adapter, a delete
 * adapter and an update adapter; each holds its SQL and binds a PayAssit's fields to the
 * placeholders. insert, delete and update each run one adapter inside their own transaction, which
 * commits only if setTransactionSuccessful is reached. Both queries bind into a pooled
 * RoomSQLiteQuery, find column positions with __cursorIndicesOfPayAssit and build each PayAssit
 * with __readPayAssit. They then close the cursor and release the statement in finally. Null
 * fields are written as SQL NULL, and NULL columns are read back as null fields.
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

import com.cybemex.lib_datasource.bean.PayAssit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * PayAssit table access; rows are found by the order id they belong to.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PayAssitDao_Impl implements PayAssitDao {
  // Database that all three adapters and both queries run on; each write opens and ends its own
  // transaction on it.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement, so an insert whose key conflicts with a stored row
  // replaces that row instead of failing.
  private final EntityInsertionAdapter<PayAssit> __insertionAdapterOfPayAssit;

  // Deletes by id only; orderId and the extra columns play no part in matching.
  private final EntityDeletionOrUpdateAdapter<PayAssit> __deletionAdapterOfPayAssit;

  // Rewrites all four columns of the row whose id equals the object's id.
  private final EntityDeletionOrUpdateAdapter<PayAssit> __updateAdapterOfPayAssit;

  public PayAssitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPayAssit = new EntityInsertionAdapter<PayAssit>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PayAssit` (`id`,`orderId`,`extra1`,`extra2`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PayAssit value) {
        // Placeholders are 1-based and follow the column list order; id is a boxed Long, so null
        // is bound as SQL NULL instead of unboxed.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.orderId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.orderId);
        }
        if (value.extra1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.extra1);
        }
        if (value.extra2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.extra2);
        }
      }
    };
    this.__deletionAdapterOfPayAssit = new EntityDeletionOrUpdateAdapter<PayAssit>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PayAssit` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PayAssit value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__updateAdapterOfPayAssit = new EntityDeletionOrUpdateAdapter<PayAssit>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint conflict throw, and the exception leaves the
        // enclosing transaction uncommitted.
        return "UPDATE OR ABORT `PayAssit` SET `id` = ?,`orderId` = ?,`extra1` = ?,`extra2` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PayAssit value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.orderId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.orderId);
        }
        if (value.extra1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.extra1);
        }
        if (value.extra2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.extra2);
        }
        // The fifth placeholder is the WHERE key; a null id binds NULL, and `id = NULL` is never
        // true in SQL, so such an object updates nothing.
        if (value.id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.id);
        }
      }
    };
  }

  @Override
  public long insert(final PayAssit payAssit) {
    // Room check that rejects this blocking call while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the SQLite rowid of the written row, or -1 if SQLite reports the
      // insert failed.
      final long _result = __insertionAdapterOfPayAssit.insertAndReturnId(payAssit);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PayAssit... payAssit) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element inside this one transaction, so a throw
      // part-way undoes the earlier deletes; an empty array commits an empty transaction.
      __deletionAdapterOfPayAssit.handleMultiple(payAssit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PayAssit... payAssit) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows that handleMultiple returns is dropped, so objects that match no
      // row go unnoticed.
      __updateAdapterOfPayAssit.handleMultiple(payAssit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PayAssit query(final String orderId) {
    // With no ORDER BY, if several rows share an orderId the one returned is whichever SQLite
    // yields first.
    final String _sql = "select * from PayAssit where orderId = ? limit 1";
    // Takes a statement from Room's shared pool sized for one argument; the release in finally
    // hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null orderId binds NULL, which no row equals under `=`, so query(null) returns null.
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    __db.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal are requested.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _cursorIndices = __cursorIndicesOfPayAssit(_cursor);
      final PayAssit _result;
      // moveToFirst is false on an empty result, which yields null instead of an exception.
      if(_cursor.moveToFirst()) {
        _result = __readPayAssit(_cursor, _cursorIndices);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PayAssit> query() {
    final String _sql = "select * from PayAssit";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int[] _cursorIndices = __cursorIndicesOfPayAssit(_cursor);
      // getCount only presizes the list; an empty table gives an empty list, never null.
      final List<PayAssit> _result = new ArrayList<PayAssit>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__readPayAssit(_cursor, _cursorIndices));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Column positions are looked up by name once per query; a missing column throws here.
  private static int[] __cursorIndicesOfPayAssit(Cursor _cursor) {
    // The array order must match the _index positions that __readPayAssit reads: 0 id, 1 orderId,
    // 2 extra1, 3 extra2.
    return new int[]{
        CursorUtil.getColumnIndexOrThrow(_cursor, "id"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "orderId"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "extra1"),
        CursorUtil.getColumnIndexOrThrow(_cursor, "extra2")
    };
  }

  // Reads the row at the cursor's current position and does not move the cursor.
  private static PayAssit __readPayAssit(Cursor _cursor, int[] _index) {
    final PayAssit _item = new PayAssit();
    // isNull is checked first because getLong on a NULL column would return 0 and lose the
    // difference between no id and id 0.
    if (_cursor.isNull(_index[0])) {
      _item.id = null;
    } else {
      _item.id = _cursor.getLong(_index[0]);
    }
    if (_cursor.isNull(_index[1])) {
      _item.orderId = null;
    } else {
      _item.orderId = _cursor.getString(_index[1]);
    }
    if (_cursor.isNull(_index[2])) {
      _item.extra1 = null;
    } else {
      _item.extra1 = _cursor.getString(_index[2]);
    }
    if (_cursor.isNull(_index[3])) {
      _item.extra2 = null;
    } else {
      _item.extra2 = _cursor.getString(_index[3]);
    }
    return _item;
  }

  // Only integer and String columns are mapped, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
