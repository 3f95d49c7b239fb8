/*
 * Payload for update_roles_position: rect_info maps integer keys to items that each pair a display
 * rectangle with a role string.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Keepable;

import java.util.Map;

public class ServerActionUpdateRolesPosition implements Keepable {
    public static final String TYPE = "update_roles_position";


    /**
     * Value type of rect_info; it is static, so it can be created without an outer instance.
     */
    public static class ServerActionUpdateRolesPositionItem implements Keepable {
        public EnterRoomResult.UserDisplayRect rect;
        public String role;

    }

    public Map<Integer, ServerActionUpdateRolesPositionItem> rect_info;
}
