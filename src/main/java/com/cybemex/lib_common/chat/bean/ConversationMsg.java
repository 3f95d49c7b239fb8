/*
 * Chat message model exchanged with the chat server, whose transient fields hold client-side ids
 * that are not serialized. Sender details, subtype and flags live in the string map
 * cov_data.data.attrs. The fromAttrs method turns a missing map or key into "", but the direct
 * attribute getters do not. created_at is an ISO time string that isAfter, compareMsg and
 * getMsgTimeLong parse through DateToolKit. The feedback and group flags decide which
 * ConversationMsgRequest type tags getClientType and getServerType return.
 */
package com.cybemex.lib_common.chat.bean;

import android.text.TextUtils;

import com.garteria.DateToolKit;
import com.cybemex.lib_common.chat.constant.ConversationType;
import com.cybemex.lib_datasource.UserVipInfo;
import com.mirezo.action.Keepable;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class ConversationMsg implements Keepable {
    /**
     * Starts at -1; only ConversationType.P2G makes isGroup true.
     */
    public int cType = -1;
    public String _id = "";
    public String gid;
    public String from_id;
    public String to_id;
    /**
     * Each new instance is stamped with the current ISO time, and refreshCreateAt restamps it.
     */
    public String created_at = DateToolKit.getCurrentISOTime();
    public String readed_at;
    public boolean isFeedBack = false;
    public ConversationMsgData cov_data;
    public transient String client_conversationId = "";
    /**
     * A random UUID for each instance serves as the local id until setLocalId replaces it.
     */
    public transient String client_msg_id = UUID.randomUUID().toString();
    private boolean timeShow = true;

    public void setTimeShow(boolean show) {
        this.timeShow = show;
    }

    public boolean getTimeShow() {
        return this.timeShow;
    }

    public void refreshCreateAt() {
        this.created_at = DateToolKit.getCurrentISOTime();
    }

    public int getMsgType() {
        // Throws NullPointerException when cov_data is null, unlike the guarded accessors further
        // down.
        return cov_data.mType;
    }

    public static class ConversationMsgData implements Keepable {
        public int mType;
        public String cMsgId;
        public Data data;

        @Override
        public String toString() {
            return "ConversationMsgData{" +
                    "mType=" + mType +
                    ", data=" + data +
                    '}';
        }

        /**
         * A null data or attrs map throws here and is caught and logged; a missing key or null
         * value then yields "" rather than null.
         */
        public String fromAttrs(String key) {
            String value = "";
            try {
                value = data.attrs.get(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return value != null ? value : "";
        }

    }

    public static class Data implements Keepable {
        public File file;
        public String text = "";
        public HashMap<String, String> attrs;
        public HashMap<String, String> to_info;
        public String avatar_box_type = "";
        public String message_box_type = "";
        public UserVipInfo vipInfo;


        @Override
        public String toString() {
            return "Data{" +
                    "file=" + file +
                    ", text='" + text + '\'' +
                    ", attrs=" + attrs +
                    ", to_info=" + to_info +
                    ", avatar_box_type='" + avatar_box_type + '\'' +
                    ", message_box_type='" + message_box_type + '\'' +
                    ", vipInfo=" + vipInfo +
                    '}';
        }
    }

    public static class File implements Keepable {
        public String url;
        public String oId;
        public Meta meta;
        public transient String path;

        @Override
        public String toString() {
            return "File{" +
                    "url='" + url + '\'' +
                    ", old='" + oId + '\'' +
                    ", meta=" + meta +
                    '}';
        }

        public static class Meta implements Keepable {
            public long size;
            public String format;
            public int width;
            public int height;
            public long length;

            @Override
            public String toString() {
                return "Meta{" +
                        "size=" + size +
                        ", format='" + format + '\'' +
                        ", width=" + width +
                        ", height=" + height +
                        '}';
            }
        }
    }

    @Override
    public String toString() {
        return "ConversationMsg{" +
                "from_id='" + from_id + '\'' +
                ", to_id='" + to_id + '\'' +
                ", cov_data=" + cov_data +
                '}';
    }

    /**
     * $-------------------Common-Function-Start-----------------------
     */

    public String getMsgUserId() {
        // These attribute getters read attrs directly, so they return null for a missing key and
        // throw when cov_data, data or attrs is null.
        return cov_data.data.attrs.get("USER_ID");
    }

    public String getMsgUserName() {
        return cov_data.data.attrs.get("USER_NAME");
    }

    public String getPrivacyHint() {
        return cov_data.data.attrs.get("privacy_hint");
    }

    public String getMsgUserSex() {
        return cov_data.data.attrs.get("USER_SEX");
    }

    public String getMsgUserIcon() {
        return cov_data.data.attrs.get("USER_ICON");
    }

    public boolean hasToUserInfo() {
        boolean hasToInfo = false;
        try {
            // True only when to_info exists and holds at least one entry; a null cov_data or data
            // is caught and gives false.
            hasToInfo = cov_data.data.to_info != null;
            if (hasToInfo) {
                hasToInfo = !cov_data.data.to_info.isEmpty();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasToInfo;
    }

    /**
     * Returns "" only when cov_data, data or file is missing; if file exists but path was never
     * set, the result is null.
     */
    public String getLocalFilePath() {
        if (cov_data != null) {
            if (cov_data.data != null) {
                if (cov_data.data.file != null) {
                    return cov_data.data.file.path;
                }
            }
        }
        return "";
    }

    /**
     * Does nothing when the message has no file object, so the path is lost in that case.
     */
    public void setLocalFilePath(String localFilePath) {
        if (cov_data != null) {
            if (cov_data.data != null) {
                if (cov_data.data.file != null) {
                    cov_data.data.file.path = localFilePath;
                }
            }
        }
    }

    /**
     * Returns "" when to_info or anything before it is missing, but null when to_info exists
     * without a USER_ID key.
     */
    public String getToUserInfoUserId() {
        String id = "";
        try {
            if (cov_data.data.to_info != null) {
                id = cov_data.data.to_info.get("USER_ID");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public String getClientId() {
        // The client-assigned id inside cov_data, separate from the server _id and the transient
        // client_msg_id.
        return cov_data.cMsgId;
    }

    public String getLocalId() {
        return client_msg_id;
    }

    public void setLocalId(String localId) {
        client_msg_id = localId;
    }

    public String getServerId() {
        return _id;
    }

    public String getMsgText() {
        String text = "";
        try {
            // A null cov_data or data is caught and gives "", but a null text field is returned as
            // null.
            text = cov_data.data.text;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public String getMsgTypeFromAttrs() {
        return fromAttrs("MSG_TYPE");
    }

    public boolean isHelloMsg() {
        boolean isHello = false;
        try {
            // Only a SHOW_BIG_IMG value that parses to exactly 1 counts. An empty or non-numeric
            // value such as "abc" throws NumberFormatException and leaves the result false.
            String bigImg = fromAttrs("SHOW_BIG_IMG");
            int value = Integer.parseInt(bigImg);
            if (value == 1) {
                isHello = true;
            }
        } catch (Exception e) {
            // missing or non-numeric flag: not a hello message
        }
        return isHello;
    }

    public long getMsgTimeLong() {
        try {
            return DateToolKit.getDateFromUTCTime(created_at).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An unparsable created_at falls back to the current time, so such a message looks newest.
        return System.currentTimeMillis();
    }

    public String fromAttrs(String key) {
        String value = "";
        try {
            // Guards against a null cov_data, which cov_data.fromAttrs cannot catch itself; the
            // result is never null.
            value = cov_data.fromAttrs(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value != null ? value : "";
    }

    /**
     * $-------------------Common-Function-End-----------------------
     */

    public boolean isGroup() {
        return cType == ConversationType.P2G;
    }

    public void setFeedBack(boolean feedBack) {
        this.isFeedBack = feedBack;
    }

    public boolean isFeedBack() {
        return isFeedBack;
    }

    /**
     * Feedback is checked first, so a feedback message flagged as group still gets FB_TYPEC.
     */
    public String getClientType() {
        if (isFeedBack()) {
            return ConversationMsgRequest.FB_TYPEC;
        }
        if (isGroup()) {
            return ConversationMsgRequest.P2G_TYPEC;
        }
        return ConversationMsgRequest.P2P_TYPEC;
    }

    /**
     * Same precedence as getClientType: feedback, then group, then P2P.
     */
    public String getServerType() {
        if (isFeedBack()) {
            return ConversationMsgRequest.FB_TYPES;
        }
        if (isGroup()) {
            return ConversationMsgRequest.P2G_TYPES;
        }
        return ConversationMsgRequest.P2P_TYPES;
    }


    /**
     * Strictly later only; equal times, a null argument or a parse failure all give false.
     */
    public boolean isAfter(ConversationMsg msg) {
        if (msg == null) return false;
        try {
            Date thisDate = DateToolKit.getDateFromUTCTime(created_at);
            Date fromDate = DateToolKit.getDateFromUTCTime(msg.created_at);
            return thisDate.after(fromDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Follows Date.compareTo (negative, zero or positive). A null argument or an unparsable time
     * returns -1, so this message then ranks as earlier.
     */
    public int compareMsg(ConversationMsg msg) {
        if (msg == null) return -1;
        try {
            Date thisDate = DateToolKit.getDateFromUTCTime(created_at);
            Date fromDate = DateToolKit.getDateFromUTCTime(msg.created_at);
            return thisDate.compareTo(fromDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public boolean isSame(ConversationMsg msg) {
        if (msg == null) return false;
        if (cov_data == null || msg.cov_data == null) return false;
        if (!TextUtils.isEmpty(_id) && !TextUtils.isEmpty(msg._id)) {
            return TextUtils.equals(_id, msg._id);
        }
        if (!TextUtils.isEmpty(getClientId()) && !TextUtils.isEmpty(msg.getClientId())) {
            return TextUtils.equals(getClientId(), msg.getClientId());
        }
        if (!TextUtils.isEmpty(created_at) && !TextUtils.isEmpty(msg.created_at)) {
            return TextUtils.equals(created_at, msg.created_at);
        }
        return false;
    }

    public ConversationUser forkUser() {
        ConversationUser user = new ConversationUser();
        user.userId = getMsgUserId();
        // A missing USER_SEX becomes 0, but a non-numeric value throws NumberFormatException out
        // of this method.
        user.userSex = Integer.parseInt(getMsgUserSex() != null ? getMsgUserSex() : "0");
        user.userName = getMsgUserName();
        user.userHead = getMsgUserIcon();
        return user;
    }
}
