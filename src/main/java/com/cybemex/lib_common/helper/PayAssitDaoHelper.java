/*
 * Implements PayAssitDao by forwarding every call to the DAO from AppDatabase, so it can stand
 * anywhere a PayAssitDao is expected. Query by user id, list all, insert, delete and update all
 * pass straight through with their arguments unchanged.
 */
package com.cybemex.lib_common.helper;

import com.cybemex.lib_datasource.bean.PayAssit;
import com.cybemex.lib_datasource.dao.PayAssitDao;
import com.cybemex.lib_datasource.database.AppDatabase;

import java.util.List;

public class PayAssitDaoHelper implements PayAssitDao {

    /**
     * Taken from AppDatabase in the constructor; the helper adds no state of its own.
     */
    private final PayAssitDao payAssitDao;

    public PayAssitDaoHelper() {
        payAssitDao = AppDatabase.get().payAssitDao();
    }

    @Override
    public PayAssit query(String userId) {
        return payAssitDao.query(userId);
    }

    @Override
    public List<PayAssit> query() {
        return payAssitDao.query();
    }

    @Override
    public long insert(PayAssit payAssit) {
        return payAssitDao.insert(payAssit);
    }

    @Override
    public void delete(PayAssit... payAssit) {
        payAssitDao.delete(payAssit);
    }

    @Override
    public void update(PayAssit... payAssit) {
        payAssitDao.update( payAssit);
    }
}
