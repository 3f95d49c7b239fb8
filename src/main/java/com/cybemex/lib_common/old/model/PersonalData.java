/*
 * Holds the current user's identity, session and seat state for a voice room as private fields
 * behind getters and setters. Every setter stores its value as given, with no checks or side
 * effects. Strings start null, flags false and numbers 0, except selfPosition, which starts at -1.
 */
package com.cybemex.lib_common.old.model;

import com.mirezo.action.Keepable;

/**
 * The current user's own state in a voice room: who they are, their seat and what they are doing
 * on it.
 */
public class PersonalData implements Keepable {

    private String userId;
    private String userName;
    private int userSex;
    private int userExp;
    private int uid;
    private String imageUrl;
    private String token;
    private String gameType;
    private String roomId;
    private String curPassword;

    /**
     * -1 while not on a seat.
     */
    private int selfPosition = -1;
    /**
     * Null until set, whatever selfPosition holds; nothing ties the role to having a seat.
     */
    private String selfRole;

    /**
     * Each flag has its own field and no code here keeps the flags consistent with one another.
     * For example, speaking and banMic can both be true at once.
     */
    private boolean out;
    private boolean offline;
    private boolean prepared;
    private boolean speaking;
    private boolean canSpeak;
    private boolean banMic;
    private boolean freeStyle;
    private boolean canSing;
    private boolean sing;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public void setUserExp(int userExp) {
        this.userExp = userExp;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setCurPassword(String curPassword) {
        this.curPassword = curPassword;
    }

    public int getSelfPosition() {
        return selfPosition;
    }

    /**
     * There is no range check, so any int is stored. Writing -1 puts the user back into the
     * not-seated state.
     */
    public void setSelfPosition(int selfPosition) {
        this.selfPosition = selfPosition;
    }

    public String getSelfRole() {
        return selfRole;
    }

    public void setSelfRole(String selfRole) {
        this.selfRole = selfRole;
    }

    public boolean isOut() {
        return out;
    }

    public void setOut(boolean out) {
        this.out = out;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }

    public void setCanSpeak(boolean canSpeak) {
        this.canSpeak = canSpeak;
    }

    public void setBanMic(boolean banMic) {
        this.banMic = banMic;
    }

    public boolean isFreeStyle() {
        return freeStyle;
    }

    public void setFreeStyle(boolean freeStyle) {
        this.freeStyle = freeStyle;
    }

    public boolean isCanSing() {
        return canSing;
    }

    public void setCanSing(boolean canSing) {
        this.canSing = canSing;
    }

    public boolean isSing() {
        return sing;
    }

    /**
     * The same flag as isSing.
     */
    public boolean isSinging() {
        return sing;
    }

    /**
     * This one field backs both isSing and isSinging, so setting it changes both answers.
     */
    public void setSing(boolean sing) {
        this.sing = sing;
    }
}
