/*
 * Guest game-over event with win and tip flags; CONSTANT holds the game_over_guest name.
 */
package com.cybemex.lib_common.old.model.action;

import com.mirezo.action.Keepable;

public class ServerActionTipTourLogin implements Keepable {
    public static final String CONSTANT = "game_over_guest";
    public String event;
    public boolean isWin;
    public boolean isTip;
}
