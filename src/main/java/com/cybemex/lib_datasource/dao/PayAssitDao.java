/*
 * Declares the PayAssit storage operations: a lookup by order id, a listing of every row, a single
 * insert returning a long, and batch delete and update.
 */
package com.cybemex.lib_datasource.dao;

import com.cybemex.lib_datasource.bean.PayAssit;

import java.util.List;

public interface PayAssitDao {

    PayAssit query(String orderId);

    List<PayAssit> query();

    long insert(PayAssit payAssit);

    void delete(PayAssit... payAssit);

    void update(PayAssit... payAssit);
}
