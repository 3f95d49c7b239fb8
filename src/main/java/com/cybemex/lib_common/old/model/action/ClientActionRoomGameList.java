/*
 * Groups the available room game states with the current one and a flag that forces the selection
 * dialog to show.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.Collections;
import java.util.List;

public class ClientActionRoomGameList {

    /**
     * Defaults to Collections.emptyList(), which is immutable, so assign a new list instead of
     * adding to this one.
     */
    public List<ClientActionRoomGameState> datas = Collections.emptyList();

    public ClientActionRoomGameState curGameState;

    public boolean showDialog;          //  是否强制显示选择dialog
}
