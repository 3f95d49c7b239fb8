/*
 * Carries a user's id, name, sex and icon between screens as a Parcelable. The Parcel constructor
 * reads the four fields in exactly the order writeToParcel writes them, and CREATOR is the hook
 * Android uses to rebuild an instance, or an array of them, from a Parcel.
 */
package com.cybemex.lib_common.old.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirezo.action.Keepable;

/**
 * A user as passed between screens in an Intent or Bundle.
 */
public class UserData implements Parcelable, Keepable {
    public String userId;
    public String userName;
    public int userSex;
    public String userIcon;

    public UserData() {
    }

    /**
     * Reads id, name, sex, then icon. This is the same order writeToParcel uses, so adding or
     * moving a field on one side only shifts every later value.
     */
    protected UserData(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        userSex = in.readInt();
        userIcon = in.readString();
    }

    /**
     * Fills a new instance field by field. Null strings are kept as given, and Parcel.writeString
     * accepts null.
     */
    public static UserData createUserData(String userId, String userName, int userSex, String userIcon) {
        UserData data = new UserData();
        data.userId = userId;
        data.userName = userName;
        data.userSex = userSex;
        data.userIcon = userIcon;
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeInt(userSex);
        dest.writeString(userIcon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name when unparcelling. createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel in) {
            return new UserData(in);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };
}
