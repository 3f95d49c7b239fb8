/*
 * Mutable state of one room game: its URL, icons, type, display flags, speak location, duration
 * and a key string. reset() puts most of these back to defaults in place.
 */
package com.cybemex.lib_common.old.model.action;

public class ClientActionRoomGameState {

    public String gameUrl = "";

    public String gameIconBig = "";

    public String gameIconSmall = "";

    public String gameType = "";

    public boolean showWebView = false;

    public boolean inGame = false;

    public boolean opBar = true;

    public int showType;

    public String speakLocation;

    public int duration;

    public String serverKeyString;

    /**
     * Returns this so calls can chain. duration becomes 30, not its initial 0, and speakLocation
     * becomes "" rather than null. inGame and serverKeyString keep their current values.
     */
    public ClientActionRoomGameState reset() {
        this.gameUrl = "";
        this.gameIconBig = "";
        this.gameIconSmall = "";
        this.gameType = "";
        this.showWebView = false;
        this.showType = 0;
        this.opBar = true;
        this.speakLocation = "";
        this.duration = 30;
        return this;
    }
}
