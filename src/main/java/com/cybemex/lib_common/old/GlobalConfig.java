/*
 * Stores a per-user group-notice flag in shared preferences, using a store name built from the
 * current user id.
 */
package com.cybemex.lib_common.old;

import android.content.Context;

import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.old.support.SharePreStoreUtils;

/**
 * 全局配置
 */

public class GlobalConfig {

    public static final String GLOBAL_CONFIG = "GLOBAL_CONFIG";
    public static final String GROUP_NOTICE_ENABLE = "GROUP_NOTICE_ENABLE";

    /**
     * For example, user id 42 gives the store name "42GLOBAL_CONFIG", which keeps each user's
     * setting separate.
     */
    private static String GetGlobalConfigNameByUserId() {
        return GlobalUserState.getGlobalState().getUserId() + GLOBAL_CONFIG;
    }

    /**
     * Reads the key GROUP_NOTICE_ENABLE as the disable flag and defaults to false when the key is
     * unset.
     */
    public static boolean GetGroupNoticeDisable(Context context) {
        return SharePreStoreUtils.getBoolean(GetGlobalConfigNameByUserId(), context, GROUP_NOTICE_ENABLE, false);
    }

    public static void UpdateGroupNoticeDisable(Context context, boolean flag) {
        SharePreStoreUtils.save(GetGlobalConfigNameByUserId(), context, GROUP_NOTICE_ENABLE, flag);
    }
}
