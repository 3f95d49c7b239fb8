/*
 * Wraps a list of MiniGameItem entries in games, which stays null until assigned.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import com.cybemex.lib_common.old.model.minigame.MiniGameItem;
import com.mirezo.action.Keepable;

import java.util.ArrayList;

public class MiniGamesListResult implements Keepable {
    public ArrayList<MiniGameItem> games;
}
