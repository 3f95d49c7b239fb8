/*
 * Carries the parameters of a game-room request: either an existing room id or, when that id is
 * empty, the details needed to create a room, such as type, title, cover, location and player
 * counts. isCreate is the only logic here; everything else is plain state. Most fields are private
 * with accessors, but from, server and et are public and can be written directly as well as
 * through their setters.
 */
package com.cybemex.lib_common.brigde.game;

import android.text.TextUtils;

import com.mirezo.action.Keepable;

/**
 * What a caller asks of IGameAction.enterRoom: the room to enter, or, with no room id, the room to
 * create first.
 */
public class GameActionBean implements Keepable {

    private String roomId;
    private String type;
    /**
     * childType starts as an empty string rather than null and has no setter here, so getChildType
     * returns "" unless it is filled some other way.
     */
    private String childType = "";
    private String userId;
    private String token;
    private String password;
    private String title;
    private String cover_id;
    private String cover;
    private String location;
    private String country_code;
    /**
     * persons, dices and player_count default to 0 and have only getters.
     */
    private int persons;
    private int dices;
    private int player_count;

    /**
     * from starts empty while server and et start null, so a caller reading them must allow for
     * null.
     */
    public String from = "";
    public String server;
    public String et;

    public GameActionBean() {
    }

    public GameActionBean(String roomId) {
        this.roomId = roomId;
    }

    /**
     * A bean without a room id asks for a new room.
     */
    public boolean isCreate() {
        // TextUtils.isEmpty treats both null and "" as empty, so a bean built with the no-arg
        // constructor, or with new GameActionBean(""), asks for a create.
        return TextUtils.isEmpty(roomId);
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChildType() {
        return childType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_id() {
        return cover_id;
    }

    public String getCover() {
        return cover;
    }

    public String getLocation() {
        return location;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public int getPersons() {
        return persons;
    }

    public int getDices() {
        return dices;
    }

    public int getPlayer_count() {
        return player_count;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setEt(String et) {
        this.et = et;
    }
}
