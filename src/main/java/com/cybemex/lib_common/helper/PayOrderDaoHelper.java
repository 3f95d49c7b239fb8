/*
 * Implements PayOrderDao by forwarding to the DAO from AppDatabase. It adds helpers that start
 * from an order id: delete by id, set a referrer on a found order, and test whether an order id is
 * stored. These helpers call the class's own forwarding methods, so they reach the same DAO.
 */
package com.cybemex.lib_common.helper;

import android.text.TextUtils;

import com.cybemex.lib_datasource.bean.PayOrder;
import com.cybemex.lib_datasource.dao.PayOrderDao;
import com.cybemex.lib_datasource.database.AppDatabase;

import java.util.List;

public class PayOrderDaoHelper implements PayOrderDao {

    private final PayOrderDao payOrderDao = AppDatabase.get().payOrderDao();

    @Override
    public long insert(PayOrder order) {
        return payOrderDao.insert(order);
    }

    @Override
    public PayOrder query(String orderId) {
        return payOrderDao.query(orderId);
    }

    @Override
    public List<PayOrder> query() {
        return payOrderDao.query();
    }

    @Override
    public PayOrder query(String orderId, String userId) {
        return payOrderDao.query(orderId, userId);
    }

    @Override
    public void update(PayOrder... order) {
        payOrderDao.update(order);
    }

    @Override
    public void delete(PayOrder... order) {
        payOrderDao.delete(order);
    }

    /**
     * Looks the order up first; an unknown id deletes nothing.
     */
    public void delete(String orderId) {
        PayOrder order = query(orderId);
        if (order != null)
            delete(order);
    }

    /**
     * Finds the order through the two-argument query with orderId and planId, stores referrer in
     * otherData1 and writes the order back; nothing changes when no order matches.
     */
    public void update(String orderId, String planId, String referrer) {
        PayOrder order = query(orderId, planId);
        if (order != null) {
            order.setOtherData1(referrer);
            update(order);
        }
    }

    /**
     * Returns false for a blank id, for no match, or when the query throws; the exception is
     * printed rather than passed on.
     */
    public boolean containsOrderId(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return false;
        }
        if (payOrderDao != null) {
            try {
                PayOrder payOrder = payOrderDao.query(orderId);
                if (payOrder != null) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
