/*
 * Declares storage operations for MiniGameAIRecordEntity: insert returning a long, delete, varargs
 * update, a single-record lookup and a list lookup.
 */
package com.cybemex.lib_datasource.dao;

import com.cybemex.lib_datasource.bean.MiniGameAIRecordEntity;

import java.util.List;

public interface MiniGameAIRecordEntityDao {
    long insert(MiniGameAIRecordEntity entity);

    void delete(MiniGameAIRecordEntity entity);

    void update(MiniGameAIRecordEntity... entities);

    //查询某一游戏记录
    MiniGameAIRecordEntity query(String id, String game_type);

    //查询所有添加记录
    List<MiniGameAIRecordEntity> queryAll(String id);
}
