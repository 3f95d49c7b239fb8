/*
 * Stores temporary room messages: insert and update one, and by ownerId remove, list, or fetch a
 * single message.
 */
package com.cybemex.lib_datasource.dao;

import com.cybemex.lib_datasource.bean.TempMsgBean;

import java.util.List;

public interface TempMsgDao {

    long insert(TempMsgBean bean);

    void update(TempMsgBean bean);

    void removeIf(String ownerId);

    List<TempMsgBean> queryAll(String ownerId);

    TempMsgBean queryIf(String ownerId);
}
