/*
 * Bundles what is needed to join a room (credentials, room id and type, user profile, socket
 * address and invitation details) and passes it between Android components as a Parcelable.
 * CreateSimplePayload fills only room id, type and password plus the token and user id from the
 * global user state. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them. player_count, roomCostType and socketEt are not in that sequence, so after a round trip
 * they hold 0, null and an empty string.
 */
package com.cybemex.lib_common.old.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cybemex.lib_datasource.GlobalUserState;

public class EnterRoomPayload implements Parcelable {

    public String token;
    public String password;
    public String type;
    public String roomId;
    public String userName;
    public String userId;
    public int userSex;
    public String avatar;
    public int exp;
    public String socketUrl;

    public int player_count;
    public int active_count;

    public String from = "";
    public String inviter = "";
    public String invitee = "";
    public String child_type = "";
    public String roomCostType;

    public String socketEt = "";

    public String server;
    public String et;

    public EnterRoomPayload() {

    }

    /**
     * Reads must mirror writeToParcel one for one: from is read right after socketUrl and before
     * child_type because it is written there, and swapping two string reads would silently put
     * values into the wrong fields.
     */
    protected EnterRoomPayload(Parcel in) {
        token = in.readString();
        password = in.readString();
        type = in.readString();
        roomId = in.readString();
        userName = in.readString();
        userId = in.readString();
        // userSex, exp and active_count must stay in the same slots as their writeInt calls, or
        // every later read shifts.
        userSex = in.readInt();
        avatar = in.readString();
        exp = in.readInt();
        socketUrl = in.readString();
        from = in.readString();
        child_type = in.readString();
        inviter = in.readString();
        invitee = in.readString();
        active_count = in.readInt();
        server = in.readString();
        et = in.readString();
    }

    /**
     * flags is not consulted; every listed field is written unconditionally, and
     * Parcel.writeString accepts null strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(password);
        dest.writeString(type);
        dest.writeString(roomId);
        dest.writeString(userName);
        dest.writeString(userId);
        dest.writeInt(userSex);
        dest.writeString(avatar);
        dest.writeInt(exp);
        dest.writeString(socketUrl);
        dest.writeString(from);
        dest.writeString(child_type);
        dest.writeString(inviter);
        dest.writeString(invitee);
        dest.writeInt(active_count);
        dest.writeString(server);
        dest.writeString(et);
    }

    /**
     * Only the token and user id come from global state; name, sex, avatar, socket address and the
     * other fields keep their defaults, so a caller that needs them must set them afterwards.
     */
    public static EnterRoomPayload CreateSimplePayload(String roomId, String type, String password) {
        EnterRoomPayload enterRoomPayload = new EnterRoomPayload();

        enterRoomPayload.password = password;
        enterRoomPayload.roomId = roomId;
        enterRoomPayload.type = type;

        enterRoomPayload.token = GlobalUserState.getGlobalState().getToken();
        enterRoomPayload.userId = GlobalUserState.getGlobalState().getUserId();

        return enterRoomPayload;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays when unparceling; single
     * instances go through the Parcel constructor.
     */
    public static final Creator<EnterRoomPayload> CREATOR = new Creator<EnterRoomPayload>() {
        @Override
        public EnterRoomPayload createFromParcel(Parcel in) {
            return new EnterRoomPayload(in);
        }

        @Override
        public EnterRoomPayload[] newArray(int size) {
            return new EnterRoomPayload[size];
        }
    };

    @Override
    public String toString() {
        // type is printed under the label gameType, and fields such as exp, inviter, invitee,
        // server and et are not printed.
        return "EnterRoomPayload{" +
                "token='" + token + '\'' +
                ", password='" + password + '\'' +
                ", gameType='" + type + '\'' +
                ", roomId='" + roomId + '\'' +
                ", userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", userSex=" + userSex +
                ", avatar='" + avatar + '\'' +
                ", socketUrl='" + socketUrl + '\'' +
                ", from='" + from + '\'' +
                ", child_type='" + child_type + '\'' +
                '}';
    }
}
