/*
 * Stores PayOrder rows: insert, delete and update them, and query one by order id, by user and
 * order id, or all.
 */
package com.cybemex.lib_datasource.dao;

import com.cybemex.lib_datasource.bean.PayOrder;

import java.util.List;

public interface PayOrderDao {

    long insert(PayOrder order);

    void delete(PayOrder... orders);

    void update(PayOrder... orders);

    PayOrder query(String orderId);

    PayOrder query(String userId, String orderId);

    List<PayOrder> query();
}
