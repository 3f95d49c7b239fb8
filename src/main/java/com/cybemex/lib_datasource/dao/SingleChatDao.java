/*
 * Declares chat storage operations: batch insert and update, removal by uin or of all, clearing
 * unread counts, and paged or single lookups.
 */
package com.cybemex.lib_datasource.dao;

import com.cybemex.lib_datasource.bean.SingleChat;

import java.util.List;

public interface SingleChatDao {

    void insert(SingleChat... singleChats);

    void update(SingleChat... users);

    void deleteById(String uin);

    void deleteAll();

    void clearAllUnreadCount();

    List<SingleChat> query(int start, int length);

    SingleChat queryOne(String uin);
}
