/*
 * Implements PayOrderDao as SQLite access to the PayOrder table through a Room database. The
 * constructor builds three statement adapters: insert-or-replace, delete by id and update by id.
 * insert, delete and update each run one of these adapters inside their own transaction, so a
 * batch either commits whole or rolls back. The three query methods acquire a pooled
 * RoomSQLiteQuery and bind its arguments. They copy cursor columns into new PayOrder objects
 * through their setters, then close the cursor and release the query in a finally block.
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

import com.cybemex.lib_datasource.bean.PayOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PayOrderDao_Impl implements PayOrderDao {

    /**
     * Shared by every method for transactions and queries, and handed to each adapter so their
     * statements are compiled against this same database.
     */
    private final RoomDatabase db;

    /**
     * Writes one PayOrder with INSERT OR REPLACE, so a row whose key conflicts with an existing
     * row replaces that row instead of failing.
     */
    private final EntityInsertionAdapter<PayOrder> insertionAdapterOfPayOrder;

    /**
     * Deletes by id only; every other field of the passed object is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<PayOrder> deletionAdapterOfPayOrder;

    /**
     * Rewrites all twelve columns of the row whose id matches, with OR ABORT so a constraint
     * conflict aborts the statement.
     */
    private final EntityDeletionOrUpdateAdapter<PayOrder> updateAdapterOfPayOrder;

    /**
     * Each adapter pairs a SQL string with a bind method. Bind indices are 1-based and follow the
     * column order in that SQL, so adding a column means changing the string and the bind calls
     * together.
     */
    public PayOrderDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapterOfPayOrder = new EntityInsertionAdapter<PayOrder>(database) {
            @Override
            public String createQuery() {
                // The twelve placeholders run id, userId, orderId, packageName, productId,
                // purchaseTime, purchaseToken, purchaseData, signature, otherData1, otherData2,
                // orderState, and bind fills them 1 to 12 in that same order.
                return "INSERT OR REPLACE INTO `PayOrder` (`id`,`userId`,`orderId`,`packageName`,`productId`,`purchaseTime`,`purchaseToken`,`purchaseData`,`signature`,`otherData1`,`otherData2`,`orderState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PayOrder value) {
                // Object-typed fields are checked for null, so a missing value is stored as SQL
                // NULL instead of being unboxed or bound as a string.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserId());
                }
                if (value.getOrderId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getOrderId());
                }
                if (value.getPackageName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPackageName());
                }
                if (value.getProductId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getProductId());
                }
                // purchaseTime here and orderState at index 12 are bound directly with no null
                // check, matching the read side, which treats them as plain numbers.
                stmt.bindLong(6, value.getPurchaseTime());
                if (value.getPurchaseToken() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPurchaseToken());
                }
                if (value.getPurchaseData() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPurchaseData());
                }
                if (value.getSignature() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getSignature());
                }
                if (value.getOtherData1() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getOtherData1());
                }
                if (value.getOtherData2() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getOtherData2());
                }
                stmt.bindLong(12, value.getOrderState());
            }
        };
        this.deletionAdapterOfPayOrder = new EntityDeletionOrUpdateAdapter<PayOrder>(database) {
            @Override
            public String createQuery() {
                // With a null id the comparison id = NULL is never true in SQL, so nothing is
                // deleted for that object.
                return "DELETE FROM `PayOrder` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PayOrder value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
            }
        };
        this.updateAdapterOfPayOrder = new EntityDeletionOrUpdateAdapter<PayOrder>(database) {
            @Override
            public String createQuery() {
                // The thirteenth placeholder is the WHERE id. The row is found by the object's
                // current id, and every column, id included, is then set from the object.
                return "UPDATE OR ABORT `PayOrder` SET `id` = ?,`userId` = ?,`orderId` = ?,`packageName` = ?,`productId` = ?,`purchaseTime` = ?,`purchaseToken` = ?,`purchaseData` = ?,`signature` = ?,`otherData1` = ?,`otherData2` = ?,`orderState` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PayOrder value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserId());
                }
                if (value.getOrderId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getOrderId());
                }
                if (value.getPackageName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPackageName());
                }
                if (value.getProductId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getProductId());
                }
                stmt.bindLong(6, value.getPurchaseTime());
                if (value.getPurchaseToken() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPurchaseToken());
                }
                if (value.getPurchaseData() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPurchaseData());
                }
                if (value.getSignature() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getSignature());
                }
                if (value.getOtherData1() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getOtherData1());
                }
                if (value.getOtherData2() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getOtherData2());
                }
                stmt.bindLong(12, value.getOrderState());
                // Binds id a second time for the WHERE clause; a null id matches no row, so that
                // update changes nothing.
                if (value.getId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getId());
                }
            }
        };
    }

    @Override
    public long insert(PayOrder order) {
        // Room's guard that throws if this blocking call is made from inside a suspending
        // transaction.
        this.db.assertNotSuspendingTransaction();
        // The initial 0 is never returned. If the insert throws, the exception leaves the method
        // after the finally block runs.
        long result = 0;
        this.db.beginTransaction();
        try {
            // Yields the SQLite row id of the inserted row, or of the row that replaced a
            // conflicting one.
            result = this.insertionAdapterOfPayOrder.insertAndReturnId(order);
            // Without this mark endTransaction rolls back, so an exception thrown above discards
            // the write.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        return result;
    }

    @Override
    public void delete(PayOrder... orders) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Deletes each order in turn within the one transaction, so a failure partway rolls
            // back the deletions already made; an empty array executes no statement.
            this.deletionAdapterOfPayOrder.handleMultiple(orders);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void update(PayOrder... orders) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Applies one update per element. The adapter's count of changed rows is not used, so
            // a caller cannot tell an unmatched id from a row that was updated.
            this.updateAdapterOfPayOrder.handleMultiple(orders);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public PayOrder query(String orderId) {
        // Matches on order id alone. If several rows share it, only the first row the cursor
        // returns is mapped, and with no ORDER BY which row that is is not defined.
        final String _sql = "select * from PayOrder where orderId = ?";
        // The 1 is the number of bound arguments; the pooled query must be released in the finally
        // block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null orderId binds NULL, and orderId = NULL never matches, so the method then returns
        // null.
        if (orderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderId);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Columns are located by name once, before any row is read; a column missing from the
            // result makes these calls throw.
            final int _tmp_id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _tmp_userId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _tmp_orderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            final int _tmp_packageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _tmp_sId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _tmp_purchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseTime");
            final int _tmp_purchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
            final int _tmp_purchaseData = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseData");
            final int _tmp_signature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
            final int _tmp_otherData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "otherData1");
            final int _tmp_otherData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "otherData2");
            final int _tmp_orderState = CursorUtil.getColumnIndexOrThrow(_cursor, "orderState");
            PayOrder entity = null;
            // With no row, entity stays null, and that null is what callers receive for "not
            // found".
            if (_cursor.moveToFirst()) {
                entity = new PayOrder();
                final Long _tmp;
                if (_cursor.isNull(_tmp_id)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_tmp_id);
                }
                entity.setId(_tmp);
                final String _tmp_userId_result = _cursor.isNull(_tmp_userId) ? null : _cursor.getString(_tmp_userId);
                entity.setUserId(_tmp_userId_result);
                final String _tmp_orderId_result = _cursor.isNull(_tmp_orderId) ? null : _cursor.getString(_tmp_orderId);
                entity.setOrderId(_tmp_orderId_result);
                final String _tmp_packageName_result = _cursor.isNull(_tmp_packageName) ? null : _cursor.getString(_tmp_packageName);
                entity.setPackageName(_tmp_packageName_result);
                final String _tmp_sId_result = _cursor.isNull(_tmp_sId) ? null : _cursor.getString(_tmp_sId);
                entity.setProductId(_tmp_sId_result);
                // purchaseTime and orderState are read without isNull checks and go straight into
                // primitive setters.
                final long _tmp_purchaseTime_result = _cursor.getLong(_tmp_purchaseTime);
                entity.setPurchaseTime(_tmp_purchaseTime_result);
                final String _tmp_purchaseToken_result = _cursor.isNull(_tmp_purchaseToken) ? null : _cursor.getString(_tmp_purchaseToken);
                entity.setPurchaseToken(_tmp_purchaseToken_result);
                final String _tmp_purchaseData_result = _cursor.isNull(_tmp_purchaseData) ? null : _cursor.getString(_tmp_purchaseData);
                entity.setPurchaseData(_tmp_purchaseData_result);
                final String _tmp_signature_result = _cursor.isNull(_tmp_signature) ? null : _cursor.getString(_tmp_signature);
                entity.setSignature(_tmp_signature_result);
                final String _tmp_otherData1_result = _cursor.isNull(_tmp_otherData1) ? null : _cursor.getString(_tmp_otherData1);
                entity.setOtherData1(_tmp_otherData1_result);
                final String _tmp_otherData2_result = _cursor.isNull(_tmp_otherData2) ? null : _cursor.getString(_tmp_otherData2);
                entity.setOtherData2(_tmp_otherData2_result);
                final int _tmp_orderState_result = _cursor.getInt(_tmp_orderState);
                entity.setOrderState(_tmp_orderState_result);
            }
            return entity;
        } finally {
            // Both calls run even when reading throws. After release the statement can be reused
            // by another query, so it must not be touched again here.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public PayOrder query(String userId, String orderId) {
        // Both userId and orderId must match; a null for either one binds NULL and finds nothing.
        final String _sql = "select * from PayOrder where userId = ? and orderId = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // Arguments are 1-based and follow the order of the ? marks: userId is 1 and orderId is 2.
        _argIndex = 2;
        if (orderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orderId);
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _tmp_id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _tmp_userId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _tmp_orderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            final int _tmp_packageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _tmp_sId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _tmp_purchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseTime");
            final int _tmp_purchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
            final int _tmp_purchaseData = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseData");
            final int _tmp_signature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
            final int _tmp_otherData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "otherData1");
            final int _tmp_otherData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "otherData2");
            final int _tmp_orderState = CursorUtil.getColumnIndexOrThrow(_cursor, "orderState");
            PayOrder entity = null;
            // As in the single-key lookup, only the first matching row is mapped and any further
            // matches are ignored.
            if (_cursor.moveToFirst()) {
                entity = new PayOrder();
                final Long _tmp;
                if (_cursor.isNull(_tmp_id)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_tmp_id);
                }
                entity.setId(_tmp);
                final String _tmp_userId_result = _cursor.isNull(_tmp_userId) ? null : _cursor.getString(_tmp_userId);
                entity.setUserId(_tmp_userId_result);
                final String _tmp_orderId_result = _cursor.isNull(_tmp_orderId) ? null : _cursor.getString(_tmp_orderId);
                entity.setOrderId(_tmp_orderId_result);
                final String _tmp_packageName_result = _cursor.isNull(_tmp_packageName) ? null : _cursor.getString(_tmp_packageName);
                entity.setPackageName(_tmp_packageName_result);
                final String _tmp_sId_result = _cursor.isNull(_tmp_sId) ? null : _cursor.getString(_tmp_sId);
                entity.setProductId(_tmp_sId_result);
                final long _tmp_purchaseTime_result = _cursor.getLong(_tmp_purchaseTime);
                entity.setPurchaseTime(_tmp_purchaseTime_result);
                final String _tmp_purchaseToken_result = _cursor.isNull(_tmp_purchaseToken) ? null : _cursor.getString(_tmp_purchaseToken);
                entity.setPurchaseToken(_tmp_purchaseToken_result);
                final String _tmp_purchaseData_result = _cursor.isNull(_tmp_purchaseData) ? null : _cursor.getString(_tmp_purchaseData);
                entity.setPurchaseData(_tmp_purchaseData_result);
                final String _tmp_signature_result = _cursor.isNull(_tmp_signature) ? null : _cursor.getString(_tmp_signature);
                entity.setSignature(_tmp_signature_result);
                final String _tmp_otherData1_result = _cursor.isNull(_tmp_otherData1) ? null : _cursor.getString(_tmp_otherData1);
                entity.setOtherData1(_tmp_otherData1_result);
                final String _tmp_otherData2_result = _cursor.isNull(_tmp_otherData2) ? null : _cursor.getString(_tmp_otherData2);
                entity.setOtherData2(_tmp_otherData2_result);
                final int _tmp_orderState_result = _cursor.getInt(_tmp_orderState);
                entity.setOrderState(_tmp_orderState_result);
            }
            return entity;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PayOrder> query() {
        // Reads every row with no filter and no ORDER BY, so the list order is whatever SQLite
        // returns.
        final String _sql = "select * from PayOrder";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _tmp_id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _tmp_userId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _tmp_orderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            final int _tmp_packageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _tmp_sId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
            final int _tmp_purchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseTime");
            final int _tmp_purchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
            final int _tmp_purchaseData = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseData");
            final int _tmp_signature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
            final int _tmp_otherData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "otherData1");
            final int _tmp_otherData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "otherData2");
            final int _tmp_orderState = CursorUtil.getColumnIndexOrThrow(_cursor, "orderState");
            // Capacity comes from the row count, so 3 rows gives capacity 3. An empty table yields
            // an empty list, never null.
            final List<PayOrder> _result = new ArrayList<PayOrder>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once,
            // and a fresh PayOrder is built for each.
            while (_cursor.moveToNext()) {
                final PayOrder _item;
                _item = new PayOrder();
                final Long _tmp;
                if (_cursor.isNull(_tmp_id)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_tmp_id);
                }
                _item.setId(_tmp);
                final String _tmp_userId_result = _cursor.isNull(_tmp_userId) ? null : _cursor.getString(_tmp_userId);
                _item.setUserId(_tmp_userId_result);
                final String _tmp_orderId_result = _cursor.isNull(_tmp_orderId) ? null : _cursor.getString(_tmp_orderId);
                _item.setOrderId(_tmp_orderId_result);
                final String _tmp_packageName_result = _cursor.isNull(_tmp_packageName) ? null : _cursor.getString(_tmp_packageName);
                _item.setPackageName(_tmp_packageName_result);
                final String _tmp_sId_result = _cursor.isNull(_tmp_sId) ? null : _cursor.getString(_tmp_sId);
                _item.setProductId(_tmp_sId_result);
                final long _tmp_purchaseTime_result = _cursor.getLong(_tmp_purchaseTime);
                _item.setPurchaseTime(_tmp_purchaseTime_result);
                final String _tmp_purchaseToken_result = _cursor.isNull(_tmp_purchaseToken) ? null : _cursor.getString(_tmp_purchaseToken);
                _item.setPurchaseToken(_tmp_purchaseToken_result);
                final String _tmp_purchaseData_result = _cursor.isNull(_tmp_purchaseData) ? null : _cursor.getString(_tmp_purchaseData);
                _item.setPurchaseData(_tmp_purchaseData_result);
                final String _tmp_signature_result = _cursor.isNull(_tmp_signature) ? null : _cursor.getString(_tmp_signature);
                _item.setSignature(_tmp_signature_result);
                final String _tmp_otherData1_result = _cursor.isNull(_tmp_otherData1) ? null : _cursor.getString(_tmp_otherData1);
                _item.setOtherData1(_tmp_otherData1_result);
                final String _tmp_otherData2_result = _cursor.isNull(_tmp_otherData2) ? null : _cursor.getString(_tmp_otherData2);
                _item.setOtherData2(_tmp_otherData2_result);
                final int _tmp_orderState_result = _cursor.getInt(_tmp_orderState);
                _item.setOrderState(_tmp_orderState_result);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty because every mapped column is a Long, long, int or String, none of which needs a type
     * converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
