/*
 * Notification holder whose from, to, type and msg default to empty strings, while serverType
 * starts null and is_friend false.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.mirezo.action.Keepable;

public class MiniGameNotify implements Keepable {
    public String from = "";
    public String to = "";
    public String type = "";
    public String msg = "";
    public String serverType;
    public boolean is_friend;
}
