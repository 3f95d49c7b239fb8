/*
 * Common entry point the game and KTV handlers implement to join a room.
 */
package com.cybemex.lib_common.brigde.game;

import android.content.Context;

public interface IGameAction {

    void enterRoom(GameActionBean actionBean, Context context, EnterGameCallback callback);

}
