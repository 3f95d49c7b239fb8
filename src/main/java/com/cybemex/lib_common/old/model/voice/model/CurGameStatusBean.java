package com.cybemex.lib_common.old.model.voice.model;

import com.mirezo.action.Keepable;

/**
 * Whether a mini game is being played in the room, from the game server.
 */
public class CurGameStatusBean implements Keepable {
    private boolean playing;
    private GameData gameData;

    public boolean getPlaying() {
        return playing;
    }

    public GameData getGameData() {
        return gameData;
    }

    public static class GameData implements Keepable {
        private String statusIcon;

        public String getStatusIcon() {
            return statusIcon;
        }
    }
}
