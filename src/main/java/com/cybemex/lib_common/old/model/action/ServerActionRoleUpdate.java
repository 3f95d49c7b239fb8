/*
 * Pairs a user id with that user's new integer audio role.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

/**
 * 身份更新了
 */

public class ServerActionRoleUpdate implements Keepable {
    public int audio_role;
    public String user_id;
}
