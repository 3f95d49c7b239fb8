/*
 * Storage contract for TempMsgRecordBean records, addressed by a room id together with a self id,
 * except for one query that takes the self id alone.
 */
package com.cybemex.lib_datasource.dao;

import com.cybemex.lib_datasource.bean.TempMsgRecordBean;

import java.util.List;

public interface TempRecordDao {

    void insert(TempMsgRecordBean tempMsgRecordBean);

    void update(TempMsgRecordBean tempMsgRecordBean);

    void removeIf(String roomId, String selfId);

    List<TempMsgRecordBean> queryAll(String roomId, String selfId);

    List<TempMsgRecordBean> queryAll(String selfId);

    TempMsgRecordBean queryIf(String roomId, String selfId);
}
