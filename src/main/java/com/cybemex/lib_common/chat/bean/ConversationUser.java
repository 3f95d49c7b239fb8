/*
 * Holds one chat participant's id, sex, name and avatar and passes them between Android components
 * as a Parcelable. The create_at time is transient and is not written to the parcel, so after
 * unparceling it is null and isAfter returns false. isEqual checks all four profile fields at
 * once, so a caller can tell whether a stored copy is out of date.
 */
package com.cybemex.lib_common.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garteria.DateToolKit;
import com.mirezo.action.Keepable;

import java.text.ParseException;
import java.util.Date;

public class ConversationUser implements Keepable, Parcelable {

    public String userId;
    public int userSex;
    public String userName;
    public String userHead;

    /**
     * Java serialization skips this field, and writeToParcel leaves it out too, so it survives
     * only on the original object.
     */
    public transient String create_at;

    public ConversationUser() {
    }

    @Override
    public String toString() {
        return "ConversationUser{" +
                "userId='" + userId + '\'' +
                ", userSex=" + userSex +
                ", userName='" + userName + '\'' +
                ", userHead='" + userHead + '\'' +
                '}';
    }

    /**
     * True only when both times are non-empty, both parse, and create_at is strictly later. For
     * example, create_at one second after utc gives true, while equal times or a parse error give
     * false.
     */
    public boolean isAfter(String utc) {
        try {
            if (TextUtils.isEmpty(this.create_at)) {
                return false;
            }
            if (TextUtils.isEmpty(utc)) {
                return false;
            }

            Date targetDate = DateToolKit.getDateFromUTCTime(this.create_at);
            Date sourceDate = DateToolKit.getDateFromUTCTime(utc);
            return targetDate.after(sourceDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * TextUtils.equals treats two nulls as equal, but null and "" as different. The result is true
     * only if all four values match, including sex.
     */
    public boolean isEqual(String userId, String userName, int userSex, String userHead) {
        return TextUtils.equals(userId, this.userId)
                && TextUtils.equals(userName, this.userName)
                && (userSex == this.userSex)
                && TextUtils.equals(userHead, this.userHead);
    }

    /**
     * Must read in the same order writeToParcel writes: string, int, string, string. If one side
     * changes, the fields shift.
     */
    protected ConversationUser(Parcel in) {
        userId = in.readString();
        userSex = in.readInt();
        userName = in.readString();
        userHead = in.readString();
    }

    public static final Creator<ConversationUser> CREATOR = new Creator<ConversationUser>() {
        @Override
        public ConversationUser createFromParcel(Parcel in) {
            return new ConversationUser(in);
        }

        @Override
        public ConversationUser[] newArray(int size) {
            return new ConversationUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(userSex);
        dest.writeString(userName);
        dest.writeString(userHead);
    }
}
