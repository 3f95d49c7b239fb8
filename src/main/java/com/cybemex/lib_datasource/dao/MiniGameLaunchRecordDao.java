/*
 * Declares the same five operations as MiniGameAIRecordEntityDao, typed for
 * MiniGameLaunchRecordEntity: insert returning a long, delete, varargs update, one-record lookup
 * and list lookup.
 */
package com.cybemex.lib_datasource.dao;

import com.cybemex.lib_datasource.bean.MiniGameLaunchRecordEntity;

import java.util.List;

public interface MiniGameLaunchRecordDao {
    long insert(MiniGameLaunchRecordEntity entity);

    void delete(MiniGameLaunchRecordEntity entity);

    void update(MiniGameLaunchRecordEntity... entities);

    //查询某一游戏记录
    MiniGameLaunchRecordEntity query(String id, String game_type);

    //查询所有添加记录
    List<MiniGameLaunchRecordEntity> queryAll(String id);
}
