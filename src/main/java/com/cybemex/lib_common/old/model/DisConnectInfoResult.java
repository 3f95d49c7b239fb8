/*
 * Holds a room type, room id and password.
 */
package com.cybemex.lib_common.old.model;

public class DisConnectInfoResult {
    public String type;
    public String room_id;
    public String password;
}
