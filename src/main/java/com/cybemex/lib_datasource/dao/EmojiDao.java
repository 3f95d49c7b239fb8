/*
 * Declares insert, delete and lookup of EmojiBean rows: one by user id and type, or all for a
 * user.
 */
package com.cybemex.lib_datasource.dao;

import com.cybemex.lib_datasource.bean.EmojiBean;

import java.util.List;

public interface EmojiDao {

    long insert(EmojiBean emojiBean);

    void delete(EmojiBean emojiBean);

    EmojiBean query(String user_id, String type);

    List<EmojiBean> queryAll(String user_id);
}
