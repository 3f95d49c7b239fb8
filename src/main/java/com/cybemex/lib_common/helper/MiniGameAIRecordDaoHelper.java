/*
 * Stores and reads a user's record against the computer opponent in mini games, namely the AI
 * level reached and the winning streak, keyed by user id and app token. Rows are inserted with
 * insertNewRecord, changed in place by updateAiRecord and read back by getAIRecord as a
 * MiniGameAiRecord. After destroy clears the DAO field, every method returns quietly, or returns
 * null, instead of touching the database.
 */
package com.cybemex.lib_common.helper;

import android.text.TextUtils;

import com.garteria.PLog;
import com.cybemex.lib_common.bean.MiniGameAiRecord;
import com.cybemex.lib_datasource.bean.MiniGameAIRecordEntity;
import com.cybemex.lib_datasource.dao.MiniGameAIRecordEntityDao;
import com.cybemex.lib_datasource.database.AppDatabase;
import com.mirezo.action.Destroyable;

/**
 * 小游戏人机数据相关的数据库操作
 */
public class MiniGameAIRecordDaoHelper implements Destroyable {
    private static final String TAG = "MiniGameAIRecordDaoHelp";
    /**
     * Not final so that destroy can drop it; each method copies it to a local before its null
     * check.
     */
    private MiniGameAIRecordEntityDao mMiniGameAIRecordEntityDao;

    public MiniGameAIRecordDaoHelper() {
        mMiniGameAIRecordEntityDao = AppDatabase.get().miniGameAIRecordEntityDao();
    }

    /**
     * 添加人机记录
     *
     * @param userId 用户id
     * @param token  用户的appToken
     */
    public void insertNewRecord(String userId, String token, String gameType, int level, int corrent) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (TextUtils.isEmpty(gameType)) {
            return;
        }
        MiniGameAIRecordEntityDao dao = mMiniGameAIRecordEntityDao;
        if (null != dao) {
            MiniGameAIRecordEntity entity = new MiniGameAIRecordEntity();
            entity.setUser_id(userId);
            entity.setUser_token(token);
            entity.setAi_level(level);
            entity.setWinning_streak(corrent);
            entity.setGame_type(gameType);
            dao.insert(entity);
            PLog.i(TAG, "insert " + entity);
        }
    }

    /**
     * Changes only an existing row found by user id and token, since gameType is not part of this
     * lookup; when no row matches, the database is left unchanged.
     */
    public void updateAiRecord(String userId, String token, int level, int corrent) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (TextUtils.isEmpty(token)) {
            return;
        }
        MiniGameAIRecordEntityDao dao = mMiniGameAIRecordEntityDao;
        if (null != dao) {
            MiniGameAIRecordEntity entity = dao.query(userId, token);
            if (null == entity) {
                return;
            }
            entity.setAi_level(level);
            entity.setWinning_streak(corrent);
            dao.update(entity);
            PLog.i(TAG, "update " + entity);
        }
    }

    /**
     * Returns null for blank input, after destroy, or when no row matches; otherwise copies just
     * the level and streak into a new record object.
     */
    public MiniGameAiRecord getAIRecord(String userId, String token) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        MiniGameAIRecordEntityDao dao = mMiniGameAIRecordEntityDao;
        if (null != dao) {
            MiniGameAIRecordEntity entity = dao.query(userId, token);
            if (null != entity) {
                MiniGameAiRecord record = new MiniGameAiRecord();
                record.ai_level = entity.getAi_level();
                record.winning_streak = entity.getWinning_streak();
                PLog.i(TAG, "get " + entity);
                return record;
            }
        }
        return null;
    }

    /**
     * Dropping the DAO reference turns later calls into no-ops; nothing is closed here.
     */
    @Override
    public void destroy() {
        if (null != mMiniGameAIRecordEntityDao) {
            mMiniGameAIRecordEntityDao = null;
        }
    }
}
