/*
 * Declares the Room data access for MiniGameRecordEntity rows: one insert, one delete, a
 * single-row lookup and two list lookups, each lookup filtered by user_id. The two query methods
 * share a name and differ only in argument count.
 */
package com.cybemex.lib_datasource.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.cybemex.lib_datasource.bean.MiniGameRecordEntity;

import java.util.List;

@Dao

public interface MiniGameRecordEntityDao {


    /**
     * Returns the row id that SQLite gives the new row.
     */
    @Insert
    long insert(MiniGameRecordEntity entity);

    /**
     * Removes the row whose id equals the entity's id.
     */
    @Delete
    void delete(MiniGameRecordEntity entity);

    /**
     * 根据用户id，游戏记录id，游戏类型，查询游戏记录
     */
    @Query("select * from MiniGameRecordEntity where user_id =? and game_record_id=? and game_type=? limit 1")
    MiniGameRecordEntity query(String user_id,String game_record_id,String game_type);

    /**
     * 根据用户id，游戏类型，查询游戏记录
     */
    @Query("select * from MiniGameRecordEntity where user_id =? and game_type=?")
    List<MiniGameRecordEntity> query(String user_id,String game_type);


    /**
     * 查询当前用户全部游戏记录
     */
    @Query("select * from MiniGameRecordEntity where user_id=?")
    List<MiniGameRecordEntity> queryAll(String user_id);

}
