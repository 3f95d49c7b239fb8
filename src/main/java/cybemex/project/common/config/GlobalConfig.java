/*
 * Keeps a per-user notice setting in shared preferences. The file name is the current user id
 * followed by GLOBAL_CONFIG, so each signed-in user gets a separate store, and both accessors use
 * the same key.
 */
package cybemex.project.common.config;

import android.content.Context;

import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.old.support.SharePreStoreUtils;

public class GlobalConfig {
    public static final String GLOBAL_CONFIG = "GLOBAL_CONFIG";
    public static final String GROUP_NOTICE_ENABLE = "GROUP_NOTICE_ENABLE";

    /**
     * Preference file name scoped to the current user.
     */
    private static String GetGlobalConfigNameByUserId() {
        return GlobalUserState.getGlobalState().getUserId() + GLOBAL_CONFIG;
    }

    public static boolean GetGroupNoticeDisable(Context context) {
        // Returns false when nothing has been saved yet for this user.
        return SharePreStoreUtils.getBoolean(GetGlobalConfigNameByUserId(), context, GROUP_NOTICE_ENABLE, false);
    }

    public static void UpdateGroupNoticeDisable(Context context, boolean disable) {
        SharePreStoreUtils.save(GetGlobalConfigNameByUserId(), context, GROUP_NOTICE_ENABLE, disable);
    }
}
