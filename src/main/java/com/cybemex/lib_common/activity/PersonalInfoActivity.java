/*
 * Static helpers that open a user's profile screen. Each Launch overload fills in defaults and
 * ends in the four-argument version, which passes only the context and user id to
 * RouterService.toProfileActivity.
 */
package com.cybemex.lib_common.activity;

import android.content.Context;

import com.cybemex.lib_common.brigde.RouterService;
import com.cybemex.lib_common.old.model.UserInfoResult;

public class PersonalInfoActivity {

    public static class RefreshUserInfoEvent {

    }

    public static void Launch(Context context, String userId) {
        Launch(context, userId, false);
    }

    public static void Launch(Context context, String userId, boolean isCanSendMsg) {
        Launch(context, userId, isCanSendMsg, true);
    }

    /**
     * The shorter overloads reach this method with isCanSendMsg defaulting to false and
     * isShowByTouchAvatar defaulting to true.
     */
    public static void Launch(Context context, String userId, boolean isCanSendMsg, boolean isShowByTouchAvatar) {
        RouterService.toProfileActivity(context, userId);
    }

    public static void LaunchForMiniGameRecord(Context context, String userId) {
    }

    public static void LaunchWithUserInfo(Context context, UserInfoResult userInfoResult) {
    }
}
