/*
 * Records mini game results per user. Each call to addMiniGameRecord inserts a new row holding the
 * token, user id, game type, score and time, identified by a fresh random UUID that is returned to
 * the caller. Records can be removed one by one or by token, user id and game type. They can be
 * listed by user, or by user and game type. After destroy clears the DAO field, writes are skipped
 * and queries return null.
 */
package com.cybemex.lib_common.helper;

import android.text.TextUtils;

import com.cybemex.lib_datasource.bean.MiniGameRecordEntity;
import com.cybemex.lib_datasource.dao.MiniGameRecordEntityDao;
import com.cybemex.lib_datasource.database.AppDatabase;
import com.mirezo.action.Destroyable;

import java.util.List;
import java.util.UUID;

/**
 * 小游戏记录相关的数据库操作
 */
public class MiniGameRecordDaoHelper implements Destroyable {

    /**
     * Not final so that destroy can clear it; every method checks it for null before use.
     */
    private MiniGameRecordEntityDao mMiniGameRecordEntityDao;

    public MiniGameRecordDaoHelper() {
        mMiniGameRecordEntityDao = AppDatabase.get().miniGameRecordEntityDao();
    }

    /**
     * 添加小游戏记录，每条记录生成新的随机记录id
     *
     * @param userToken 游戏的用户token
     * @param userId    用户id
     * @param game_type 游戏类型
     * @param value     游戏结果分值
     * @param time      游戏通关用时
     * @return 新记录的id，参数无效时返回空字符串
     */
    public String addMiniGameRecord(String userToken, String userId, String game_type, long value, long time) {
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        if (TextUtils.isEmpty(userToken)) {
            return "";
        }
        // A random UUID string, so the record id does not depend on any of the other fields and
        // repeated results still get distinct ids.
        String game_record_id = UUID.randomUUID().toString();
        MiniGameRecordEntity miniGameRecordEntity = new MiniGameRecordEntity();
        miniGameRecordEntity.setUserId(userId);
        miniGameRecordEntity.setUserToken(userToken);
        miniGameRecordEntity.setGameType(game_type);
        miniGameRecordEntity.setGameScoreRecordValue(value);
        miniGameRecordEntity.setGameCostTime(time);
        miniGameRecordEntity.setGameRecordId(game_record_id);
        if (mMiniGameRecordEntityDao != null) {
            mMiniGameRecordEntityDao.insert(miniGameRecordEntity);
        }
        return game_record_id;
    }

    /**
     * 删除传入的小游戏记录
     *
     * @param miniGameRecordEntity 被删除的游戏记录
     */
    public void removeRecord(MiniGameRecordEntity miniGameRecordEntity) {
        if (mMiniGameRecordEntityDao != null) {
            mMiniGameRecordEntityDao.delete(miniGameRecordEntity);
        }
    }

    /**
     * 删除符合字段的游戏记录
     *
     * @param userToken 游戏的用户token
     * @param userId    用户的id
     * @param game_type 游戏类型
     */
    public void removeMiniGameRecord(String userToken, String userId, String game_type) {
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        if (mMiniGameRecordEntityDao != null) {
            MiniGameRecordEntity miniGameRecordEntity = mMiniGameRecordEntityDao.query(userToken, game_type, userId);
            if (miniGameRecordEntity != null) {
                removeRecord(miniGameRecordEntity);
            }
        }
    }

    /**
     * 根据用户id查询所有的游戏记录
     *
     * @param userId 用户id
     * @return 返回查询到的所有游戏记录
     */
    public List<MiniGameRecordEntity> getMiniGameRecord(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (mMiniGameRecordEntityDao != null) {
            return mMiniGameRecordEntityDao.queryAll(userId);
        }
        return null;
    }

    /**
     * 根据用户Id和游戏类型查询游戏记录
     *
     * @param userId    用户Id
     * @param game_type 游戏类型
     * @return 返回查询到的符合条件的游戏记录
     */
    public List<MiniGameRecordEntity> getMiniGameRecord(String userId, String game_type) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (mMiniGameRecordEntityDao != null) {
            return mMiniGameRecordEntityDao.query(userId, game_type);
        }
        return null;
    }

    /**
     * Drops the DAO reference so later writes are skipped and reads return null.
     */
    @Override
    public void destroy() {
        if (mMiniGameRecordEntityDao != null) {
            mMiniGameRecordEntityDao = null;
        }
    }
}
