/*
 * Wraps a ConversationMsg with client-side status: which side hosts it (client or server) and a
 * bit-flag state that tracks upload and transport progress. Each mark method clears the flags it
 * conflicts with and sets one, so upload and transport flags can coexist. markSuccess wipes all
 * flags and restamps the message time. The other getters read fields or attrs of the wrapped
 * message, turning most missing data into "" or 0.
 */
package com.cybemex.lib_common.chat.bean;

import android.text.TextUtils;

public class ConversationMsgWrapper {

    private static final int HOST_CLIENT = 1;
    private static final int HOST_SERVER = 2;

    private final ConversationMsg mRealMsg;
    private int mHost = HOST_CLIENT;

    /**
     * Copied from cov_data.mType at construction, so the constructor throws when cov_data is null.
     */
    public int mMsgType = -1;
    /**
     * Bit set of the STATE_ values below; starts at 0, which is STATE_NONE.
     */
    private int mState;

    /**
     * Each state is its own power of two so that states combine with OR; for example,
     * UPLOAD_SUCCESS | TRANSPORTING = 4 | 8 = 12.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_UPLOAD_ERROR = 2;
    public static final int STATE_UPLOAD_SUCCESS = 4;
    public static final int STATE_TRANSPORTING = 8;
    public static final int STATE_TRANSPORTING_ERROR = 16;
    public static final int STATE_SUCCESS = 32;

    public ConversationMsgWrapper(ConversationMsg realMsg) {
        mRealMsg = realMsg;
        mMsgType = realMsg.cov_data.mType;
    }

    /**
     * True only when every bit of targetState is set; with a state of 12, hasState(8) is true and
     * hasState(1) is false.
     */
    private boolean hasState(int targetState) {
        return (mState & targetState) == targetState;
    }

    private void markState(int targetState) {
        mState |= targetState;
    }

    private void clearState(int targetState) {
        mState &= (~targetState);
    }

    private void clearState() {
        // ANDing with 0 resets every flag to STATE_NONE.
        mState &= 0;
    }

    /**
     * A resend clears earlier upload and transport errors, so isError turns false while isLoading
     * turns true.
     */
    public void markTransporting() {
        clearState(STATE_TRANSPORTING_ERROR);
        clearState(STATE_UPLOAD_ERROR);
        markState(STATE_TRANSPORTING);
    }

    /**
     * Leaves any upload flags as they were.
     */
    public void markTransportError() {
        clearState(STATE_TRANSPORTING);
        markState(STATE_TRANSPORTING_ERROR);
    }

    /**
     * Wipes every flag first, so only STATE_SUCCESS remains, then restamps created_at to the
     * moment of success.
     */
    public void markSuccess() {
        clearState();
        markState(STATE_SUCCESS);
        getRealMsg().refreshCreateAt();
    }

    public void markUploading() {
        clearState(STATE_UPLOAD_ERROR);
        markState(STATE_UPLOADING);
    }

    /**
     * Transport flags stay as they were, so a message can be TRANSPORTING | UPLOAD_ERROR = 8 | 2 =
     * 10.
     */
    public void markUploadError() {
        clearState(STATE_UPLOADING);
        markState(STATE_UPLOAD_ERROR);
    }

    public void markUploadSuccess() {
        clearState(STATE_UPLOADING);
        clearState(STATE_UPLOAD_ERROR);
        markState(STATE_UPLOAD_SUCCESS);
    }

    /**
     * Overwrites the whole bit set and bypasses the clearing rules of the mark methods.
     */
    public void setState(int state) {
        mState = state;
    }

    public boolean isUploadSuccess() {
        return hasState(STATE_UPLOAD_SUCCESS);
    }

    public boolean isUploadError() {
        return hasState(STATE_UPLOAD_ERROR);
    }

    public boolean isClient() {
        return mHost == HOST_CLIENT;
    }

    public void markClient() {
        mHost = HOST_CLIENT;
    }

    public void markServer() {
        mHost = HOST_SERVER;
    }

    public boolean isServer() {
        return mHost == HOST_SERVER;
    }

    /**
     * Can be true at the same time as isError, for example with state 10, where the transport bit
     * and the upload error bit are both set.
     */
    public boolean isLoading() {
        return hasState(STATE_UPLOADING) || hasState(STATE_TRANSPORTING);
    }

    public boolean isError() {
        return hasState(STATE_UPLOAD_ERROR) || hasState(STATE_TRANSPORTING_ERROR);
    }

    public boolean isSuccess() {
        return hasState(STATE_SUCCESS);
    }

    public ConversationMsg getRealMsg() {
        return mRealMsg;
    }

    /**
     * Any missing link is caught and logged; a null or empty url also becomes "".
     */
    public String getAudioUrl() {
        String url = "";
        try {
            url = mRealMsg.cov_data.data.file.url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(url) ? "" : url;
    }

    /**
     * Zero when the file or meta is missing.
     */
    public long getAudioLength() {
        long length = 0;
        try {
            length = mRealMsg.cov_data.data.file.meta.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    public String getFileLocalPath() {
        String path = "";
        try {
            path = mRealMsg.cov_data.data.file.path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(path) ? "" : path;
    }

    public String getMsgText() {
        String text = "";
        try {
            text = getRealMsg().cov_data.data.text;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(text) ? "" : text;
    }

    public String getAppGoto() {
        String v = "";
        try {
            // Reads attrs directly, so this returns null when SYS_DATA is absent, unlike the
            // fromAttrs-based getters below, which return "".
            v = getRealMsg().cov_data.data.attrs.get("SYS_DATA");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    public String getInviteRoomType() {
        // Delegates to ConversationMsg.fromAttrs, so this and the getters that follow never return
        // null.
        return mRealMsg.fromAttrs("GAME_TYPE");
    }

    public String getInviteRoomChildType() {
        return mRealMsg.fromAttrs("child_type");
    }

    public String getInviteRoomId() {
        return mRealMsg.fromAttrs("ROOM_ID");
    }

    public String getInviteRoomPassword() {
        return mRealMsg.fromAttrs("ROOM_PASSWORD");
    }

    public String getGiftIcon() {
        return mRealMsg.fromAttrs("GIFT_IMAGE");
    }

    public String getGiftType() {
        return mRealMsg.fromAttrs("GIFT_TYPE");
    }

    public String getGiftName() {
        return mRealMsg.fromAttrs("GIFT_NAME");
    }

    public String getGiftRebate() {
        return mRealMsg.fromAttrs("GIFT_REBATE");
    }

    public String getGiftRebateData() {
        return mRealMsg.fromAttrs("GIFT_REBATE_DATA");
    }

    public String getMiniGameType() {
        return mRealMsg.fromAttrs("MINI_GAME_TYPE");
    }

    public String getMiniGameName() {
        return mRealMsg.fromAttrs("MINI_GAME_NAME");
    }

    public String getMiniGameIcon() {
        return mRealMsg.fromAttrs("MINI_GAME_ICON");
    }

    public String getMiniGameCountDown() {
        return mRealMsg.fromAttrs("MINI_COUNTDOWN_TIME");
    }

    public String getPrivacyRoomCountDown() {
        return mRealMsg.fromAttrs("PRIVACY_COUNTDOWN_TIME");
    }

    public boolean isSame(ConversationMsgWrapper from) {
        if (from == null) return false;
        // A null wrapper or message never matches; otherwise the result follows
        // ConversationMsg.isSame.
        if (getRealMsg() == null || from.getRealMsg() == null) return false;
        return getRealMsg().isSame(from.getRealMsg());
    }

    public boolean isAfter(ConversationMsgWrapper from) {
        if (from == null) return false;
        if (getRealMsg() == null || from.getRealMsg() == null) return false;
        return getRealMsg().isAfter(from.getRealMsg());
    }
}
