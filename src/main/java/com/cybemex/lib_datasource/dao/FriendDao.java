/*
 * Declares the Friend data operations: varargs insert and update, delete and single lookup by user
 * id, paged reads by offset and limit, online reads, a bulk offline update, paged search and full
 * delete.
 */
package com.cybemex.lib_datasource.dao;

import com.cybemex.lib_datasource.bean.Friend;

import java.util.List;

public interface FriendDao {

    public abstract void insert(Friend... friends);

    public abstract void update(Friend... friends);

    public abstract void delete(String userId);

    public abstract Friend queryOne(String userId);

    public abstract List<Friend> query(int offset, int limit);

    public abstract List<Friend> queryOnline();

    public abstract List<Friend> queryOnline(int offset, int limit);

    public abstract void updateAllOffline();

    public abstract List<Friend> queryBySearch(String search, int offset, int limit);

    public abstract void deleteAll();
}
