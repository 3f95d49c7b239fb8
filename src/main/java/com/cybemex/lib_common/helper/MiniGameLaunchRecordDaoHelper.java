/*
 * Keeps one launch JSON string per user and game type in the mini game launch table.
 * insertOrUpdateLaunch asks getLaunch whether a non-empty JSON is already stored. If none is found
 * it inserts a new entity; otherwise it loads the entity again and overwrites its JSON. getLaunch
 * returns the stored string, or null.
 */
package com.cybemex.lib_common.helper;

import android.text.TextUtils;

import com.cybemex.lib_datasource.bean.MiniGameLaunchRecordEntity;
import com.cybemex.lib_datasource.dao.MiniGameLaunchRecordDao;
import com.cybemex.lib_datasource.database.AppDatabase;

public class MiniGameLaunchRecordDaoHelper {

    /**
     * Fetched once in the constructor from AppDatabase and never replaced.
     */
    private final MiniGameLaunchRecordDao miniGameLaunchRecordDao;

    public MiniGameLaunchRecordDaoHelper() {
        miniGameLaunchRecordDao = AppDatabase.get().miniGameLaunchRecordDao();
    }


    /**
     * 向数据库更新或者插入游戏启动json数据
     *
     * @param userId     用户Id
     * @param game_type  游戏类型
     * @param LaunchBean 游戏启动json
     */
    public void insertOrUpdateLaunch(String userId, String game_type, String LaunchBean) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (TextUtils.isEmpty(game_type)) {
            return;
        }
        if (TextUtils.isEmpty(LaunchBean)) {
            return;
        }
        if (miniGameLaunchRecordDao != null) {
            // An empty result takes the insert branch, whether no row exists or the stored JSON is
            // empty; the inputs were already checked above.
            if (TextUtils.isEmpty(getLaunch(userId, game_type))) {
                //未查询到记录，新增
                MiniGameLaunchRecordEntity miniGameLaunchRecordEntity = new MiniGameLaunchRecordEntity();
                miniGameLaunchRecordEntity.setGame_launch_json(LaunchBean);
                miniGameLaunchRecordEntity.setUserId(userId);
                miniGameLaunchRecordEntity.setGame_type(game_type);
                miniGameLaunchRecordDao.insert(miniGameLaunchRecordEntity);
            } else {
                //查询到记录，更新
                MiniGameLaunchRecordEntity miniGameLaunchRecordEntity = miniGameLaunchRecordDao.query(userId, game_type);
                // The row read inside getLaunch is fetched again here, and this null check covers
                // it being gone in between.
                if (miniGameLaunchRecordEntity != null) {
                    miniGameLaunchRecordEntity.setGame_launch_json(LaunchBean);
                    miniGameLaunchRecordDao.update(miniGameLaunchRecordEntity);
                }
            }
        }
    }

    /**
     * 根据游戏类型和用户id获取记录的游戏启动json数据
     *
     * @param userId    用户Id
     * @param game_type 游戏类型
     */
    public String getLaunch(String userId, String game_type) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (TextUtils.isEmpty(game_type)) {
            return null;
        }
        if (miniGameLaunchRecordDao != null) {
            MiniGameLaunchRecordEntity miniGameLaunchRecordEntity = miniGameLaunchRecordDao.query(userId, game_type);
            if (miniGameLaunchRecordEntity == null) {
                return null;
            }
            return miniGameLaunchRecordEntity.getGame_launch_json();
        }
        return null;
    }
}
