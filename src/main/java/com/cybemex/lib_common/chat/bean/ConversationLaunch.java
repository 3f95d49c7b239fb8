/*
 * Parcelable launch settings for a conversation: type, title, feedback flag and type, target id,
 * and the two participant users. Fields are written by writeToParcel and read back by the Parcel
 * constructor, which CREATOR calls. isSingle and isGroup compare conversationType with
 * ConversationType.P2P and P2G, so any other value makes both false.
 */
package com.cybemex.lib_common.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cybemex.lib_common.chat.constant.ConversationType;

public class ConversationLaunch implements Parcelable {

    public static final String DEFAULT_CLIENT_SENDER = "DEFAULT_CLIENT_SENDER";
    public static String RN_CLIENT_SENDER = "RN_CLIENT_SENDER";
    public static final Parcelable.Creator<ConversationLaunch> CREATOR = new Parcelable.Creator<ConversationLaunch>() {
        @Override
        public ConversationLaunch createFromParcel(Parcel source) {
            return new ConversationLaunch(source);
        }

        @Override
        public ConversationLaunch[] newArray(int size) {
            return new ConversationLaunch[size];
        }
    };

    // 1 = single conversation, 2 = group conversation
    public int conversationType = ConversationType.P2P;
    public String title = "";
    public boolean isFeedBack = false;
    public String feedBackType = "default";
    public String tid = "";
    public ConversationUser leftUser;
    public ConversationUser rightUser;

    public ConversationLaunch() {
    }

    /**
     * Reads must follow the exact order of writeToParcel (int, string, byte, two strings, two
     * parcelables). Adding or reordering a field on one side only corrupts every field after it.
     */
    protected ConversationLaunch(Parcel in) {
        this.conversationType = in.readInt();
        this.title = in.readString();
        // The boolean travels as a byte, so any nonzero byte reads back as true.
        this.isFeedBack = in.readByte() != 0;
        this.feedBackType = in.readString();
        this.tid = in.readString();
        // Passing ConversationUser's class loader lets the nested parcelables be instantiated;
        // either user may come back null if it was written as null.
        this.leftUser =  in.readParcelable(ConversationUser.class.getClassLoader());
        this.rightUser = in.readParcelable(ConversationUser.class.getClassLoader());

    }

    public boolean isSingle() {
        return conversationType == ConversationType.P2P;
    }

    public boolean isGroup() {
        return conversationType == ConversationType.P2G;
    }

    public boolean isFeedBack() {
        return isFeedBack;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.conversationType);
        dest.writeString(this.title);
        dest.writeByte(this.isFeedBack ? (byte) 1 : (byte) 0);
        dest.writeString(this.feedBackType);
        dest.writeString(this.tid);
        dest.writeParcelable(this.leftUser, flags);
        dest.writeParcelable(this.rightUser, flags);
    }

    /**
     * Built from hashCode, which this class does not override, so two launches with identical
     * fields usually yield different sender strings, such as "123456789" and "987654321".
     */
    public String getClientSender() {
        return "" + hashCode();
    }


    @Override
    public String toString() {
        return "ConversationLaunch{" +
                "isFeedBack=" + isFeedBack +
                ", tid='" + tid + '\'' +
                ", leftUser=" + leftUser +
                ", rightUser=" + rightUser +
                '}';
    }
}
