/*
 * Ready flag for one user id, with ready defaulting to false.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.mirezo.action.Keepable;

public class MiniGameReadyServer implements Keepable {
    public String user_id;
    public boolean ready = false;
}
