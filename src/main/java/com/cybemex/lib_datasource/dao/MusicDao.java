/*
 * Declares the MusicInfo storage operations: an insert returning a long, delete, update, an alias
 * change by oId, a full listing and two single-row lookups.
 */
package com.cybemex.lib_datasource.dao;

import com.cybemex.lib_datasource.bean.MusicInfo;

import java.util.List;

public interface MusicDao {

    long insert(MusicInfo msc);

    void delete(MusicInfo msc);

    void update(MusicInfo msc);

    void updateAlias(String oId, String alias);

    List<MusicInfo> queryAll();

    MusicInfo query(String oId);

    MusicInfo queryS(String id);
}
