package com.cybemex.lib_common.old.common.pay.bean;

import com.cybemex.lib_datasource.bean.PayAssit;
import com.cybemex.lib_datasource.dao.PayAssitDao;

/**
 * Remembers the subscription orders already reported to the server, in the PayAssit table.
 */
public class GooglePaySubsOrderAssitHelper {

    private final PayAssitDao mDao;

    public GooglePaySubsOrderAssitHelper(PayAssitDao dao) {
        mDao = dao;
    }

    public boolean contains(String orderId) {
        return mDao.query(orderId) != null;
    }

    public void insert(String orderId) {
        PayAssit payAssit = new PayAssit();
        payAssit.orderId = orderId;
        mDao.insert(payAssit);
    }
}
