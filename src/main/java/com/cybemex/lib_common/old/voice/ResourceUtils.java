/*
 * Translates small-game keys into string resource IDs for result and action messages, each in a
 * plain and a master variant. Four static maps hold them and are filled once when the class loads.
 * Every getter returns the mapped ID, null for a non-empty key with no entry, and -1 for a null or
 * empty key, so callers meet two different "no message" results.
 */
package com.cybemex.lib_common.old.voice;

import android.text.TextUtils;

import com.cybemex.lib_common.R;

import java.util.HashMap;

public class ResourceUtils {

    private static final HashMap<String, Integer> smallGameResultMsg = new HashMap<>();

    private static final HashMap<String, Integer> smallGameResultMasterMsg = new HashMap<>();

    private static final HashMap<String, Integer> smallGameActionMsg = new HashMap<>();

    private static final HashMap<String, Integer> smallGameActionMasterMsg = new HashMap<>();

    static {
        // Both keys are registered in all four maps, so a known key resolves in every getter.
        smallGameResultMsg.put("poker", R.string.str_poker_msg);
        smallGameResultMsg.put("dice_v2", R.string.str_dice_new_msg);

        smallGameResultMasterMsg.put("poker", R.string.str_poker_msg_master);
        smallGameResultMasterMsg.put("dice_v2", R.string.str_dice_new_msg_master);

        smallGameActionMsg.put("poker", R.string.str_poker_action_msg);
        smallGameActionMsg.put("dice_v2", R.string.str_dice_new_action_msg);

        smallGameActionMasterMsg.put("poker", R.string.str_poker_action_msg_master);
        smallGameActionMasterMsg.put("dice_v2", R.string.str_dice_new_action_msg_master);
    }

    /**
     * The -1 literal is autoboxed to Integer; e.g. "poker" gives the mapped ID, "chess" gives null
     * and "" gives -1.
     */
    public static Integer getSmallGameActionMasterDes(String key) {
        if (!TextUtils.isEmpty(key)) {
            return smallGameActionMasterMsg.get(key);
        } else {
            return -1;
        }
    }

    public static Integer getSmallGameActionDes(String key) {
        if (!TextUtils.isEmpty(key)) {
            return smallGameActionMsg.get(key);
        } else {
            return -1;
        }
    }

    public static Integer getSmallGameResultMasterDes(String key) {
        if (!TextUtils.isEmpty(key)) {
            return smallGameResultMasterMsg.get(key);
        } else {
            return -1;
        }
    }

    public static Integer getSmallGameResultDes(String key) {
        if (!TextUtils.isEmpty(key)) {
            return smallGameResultMsg.get(key);
        } else {
            return -1;
        }
    }

}
