/*
 * Synchronizes roles as a list of items, each with a role name, a seat position and an alive flag.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

import java.util.List;

/**
 * 数据同步
 */

public class ServerActionSyncState implements Keepable {
    public static final String TYPE = "sync_state";
    /**
     * Null when the payload sends no roles, since the field has no initializer.
     */
    public List<ServerActionSyncStateItem> roles;

    public static class ServerActionSyncStateItem implements Keepable {
        public String role;
        public int position;
        public boolean alive;
    }
}
