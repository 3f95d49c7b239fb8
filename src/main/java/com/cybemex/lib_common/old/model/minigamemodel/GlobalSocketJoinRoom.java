/*
 * Plain data holder whose type field defaults to "join_room", paired with a ServerGet payload in
 * data.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.cybemex.lib_common.old.model.ServerGet;
import com.mirezo.action.Keepable;

public class GlobalSocketJoinRoom implements Keepable {
    public String type = "join_room";
    public ServerGet data;
}
