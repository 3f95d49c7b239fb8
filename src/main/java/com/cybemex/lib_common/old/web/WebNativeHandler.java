/*
 * Turns a JSON command string from a web page into a native action. handleJSCommand parses it with
 * GsonParser into WebNativeParams, tests the action field against known strings in a fixed order,
 * and hands the command to one private helper, returning at the first match. The helpers read
 * nested values from params.params, such as type or group_id, and start screens through the given
 * Activity. Any exception is caught and logged, and commands that match nothing fall through to a
 * final log of the raw string.
 */
package com.cybemex.lib_common.old.web;

import android.app.Activity;

import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.orhanobut.logger.Logger;

public class WebNativeHandler {

    private static final String TAG = "WebNativeHandler";

    public void handleJSCommand(String string, Activity activity) {
        try {
            WebNativeParams params = GsonParser.parseToBean(string, WebNativeParams.class);
            // A null parse result ends handling without reaching the final log line.
            if (params == null) return;
            if (WebNativeConstants.ACTION_OPEN_SHARE.equals(params.action)) {
                handleShare(params, activity);
                return;
            }
            if (WebNativeConstants.ACTION_APP_GOTO.equals(params.action)) {
                handleAppGoTo(params, activity);
                return;
            }
            if (WebNativeConstants.ACTION_CLOSE_VIEW.equals(params.action)) {
                activity.finish();
                return;
            }
            if (WebNativeConstants.SHOW_YOURSELF.equals(params.action)) {
                handleShow(params, activity);
                return;
            }
            // This action is matched by a literal string rather than a WebNativeConstants entry,
            // so editing the interface does not change this branch.
            if ("ACTION_SHOW_FAMILY_INFO".equals(params.action)) {
                handleToFamilyInfo(params, activity);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "error when handleJSCommand: " + e);
        }
        // Reached only when no action matched or an exception was thrown, because every matched
        // branch returns early.
        Logger.d(TAG, "handleJSCommand: [" + string + "]");
    }

    // 分享相关
    private void handleShare(WebNativeParams params, Activity activity) {
        Logger.d(TAG, "handleShare: [" + params + "]");
    }

    // app内跳转
    private void handleAppGoTo(WebNativeParams params, Activity activity) {
        // Only the type recharge_question leads anywhere, and any other type does nothing. The
        // type is read from the nested params object, not from the top-level type field.
        if ("recharge_question".equals(params.params.type)) {
            handleFeedback(params, activity);
        }
    }

    private void handleFeedback(WebNativeParams params, Activity activity) {
        // The type passed on here is always recharge_question, because this is the only branch
        // that calls handleFeedback.
        GlobalConversationHelper.LaunchFeedBack(activity, params.params.type);
    }

    private void handleToFamilyInfo(WebNativeParams params, Activity activity) {
        FamilyInfoActivity.Launch(activity, params.params.group_id);
    }

    private void handleShow(WebNativeParams params, Activity activity) {
    }
}
