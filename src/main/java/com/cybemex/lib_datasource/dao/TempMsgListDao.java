/*
 * Declares data access calls for TempMsgListBean rows: an insert returning a long, an update, and
 * removal, list, single-row and unread-count read and write calls. Each of those calls takes
 * otherId plus ownerId, sender or both.
 */
package com.cybemex.lib_datasource.dao;

import com.cybemex.lib_datasource.bean.TempMsgListBean;

import java.util.List;

public interface TempMsgListDao {

    public long insert(TempMsgListBean listBean);

    public void update(TempMsgListBean listBean);

    public void removeIf(String ownerId, String otherId);

    public void removeIf(String ownerId, String otherId, String sender);

    public List<TempMsgListBean> queryAll(String ownerId, String otherId);

    public List<TempMsgListBean> queryAll(String ownerId, String otherId, String sender);

    public TempMsgListBean query(String ownerId, String otherId, String sender);

    public int getUnReadCount(String ownerId, String otherId);

    public void updateUnReadCount(String otherId, String sender, int value);

    public void updateUnReadCount(String ownerId, String otherId, String sender, int value);
}
