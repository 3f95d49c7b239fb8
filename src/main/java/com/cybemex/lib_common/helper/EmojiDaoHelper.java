/*
 * Wraps the emoji DAO from the shared AppDatabase so callers work with per-user emotion packages
 * keyed by user id and package type. Reads turn stored EmojiBean rows into EmotionPackage objects
 * through EmotionPackageUtils, and writes turn them the other way. A package is rewritten only
 * when its revision changes. The old row is deleted before the new one is inserted, so a user
 * keeps one row per type.
 */
package com.cybemex.lib_common.helper;

import android.text.TextUtils;

import com.cybemex.lib_common.old.effect.emotion.EmotionPackageUtils;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import com.cybemex.lib_datasource.bean.EmojiBean;
import com.cybemex.lib_datasource.dao.EmojiDao;
import com.cybemex.lib_datasource.database.AppDatabase;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class EmojiDaoHelper {
    private static final String TAG = "EmojiDaoHelper";

    /**
     * Obtained once, when the helper is constructed, so AppDatabase.get() must be ready by then.
     */
    private final EmojiDao emojiDao = AppDatabase.get().emojiDao();

    public EmojiDaoHelper() {
    }

    /**
     * 获取表情信息
     *
     * @param userId
     * @param type
     */
    public EmojiBean getEmoji(String userId, String type) {
        EmojiBean bean = emojiDao.query(userId, type);
        Logger.d(TAG, "getEmoji: " + bean);
        return bean;
    }

    /**
     * 获取当前用户表情列表
     *
     * @param userId 当前用户id
     */
    public List<EmotionPackage> getEmojiList(String userId) {
        List<EmojiBean> list = emojiDao.queryAll(userId);
        List<EmotionPackage> emotionPackages = new ArrayList<>();
        // Each stored row maps to one package, in the order queryAll returns them.
        for (EmojiBean bean : list) {
            EmotionPackage emotionPackage = EmotionPackageUtils.turnDaoEntityIntoPackage(bean);
            emotionPackages.add(emotionPackage);
        }
        return emotionPackages;
    }

    /**
     * 新加一个表情（或者已经存在则更新）
     *
     * @param userId
     * @param emotionPackage
     */
    public void addEmojiPackage(String userId, EmotionPackage emotionPackage) {
        if (TextUtils.isEmpty(userId) || emotionPackage == null) {
            return;
        }
        EmojiBean emojiBean = emojiDao.query(userId, emotionPackage.type);
        // Example: stored rev 3 and incoming rev 3 skips the write; incoming rev 4 deletes the
        // stored row and inserts a fresh one built from the package.
        if (emojiBean == null || emojiBean.getRev() != emotionPackage.rev) {
            if (emojiBean != null) {
                emojiDao.delete(emojiBean);
            }
            EmojiBean bean = EmotionPackageUtils.turnPackageIntoDaoEntity(emotionPackage);
            long row = emojiDao.insert(bean);
            Logger.d(TAG, "addEmojiPackage: " + row);
        }
    }

    /**
     * 删除一种表情
     *
     * @param userId
     * @param emotionPackage
     */
    public void removeEmojiPackage(String userId, EmotionPackage emotionPackage) {
        if (TextUtils.isEmpty(userId) || emotionPackage == null) {
            return;
        }
        // Nothing happens when no row exists for this user and type.
        EmojiBean bean = emojiDao.query(userId, emotionPackage.type);
        if (bean != null) {
            emojiDao.delete(bean);
        }
    }


}
