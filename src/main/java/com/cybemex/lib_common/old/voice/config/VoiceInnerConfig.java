/*
 * Holds the mutable state of the current voice room: identity, password, ownership and purchase
 * flags, seat counts, limits, background, permissions and the nested undercover game settings.
 * Room type, id and password come from ContextHelper's current IFMRoomContext whenever one exists,
 * and fall back to the fields set here only otherwise. Several answers are derived rather than
 * stored, such as the lobby, spy, wedding and KTV checks from the room type and the chair count
 * bucket in setMaxChairNumber. clearConfig resets most of this state between rooms, and seat
 * counting is synchronized so concurrent seat events do not lose updates.
 */
package com.cybemex.lib_common.old.voice.config;

import android.graphics.Color;
import android.text.TextUtils;

import com.cybemex.lib_common.old.effect.EffectsUtils;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.IFMRoomContext;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyConfigBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyStart;
import com.cybemex.lib_common.old.voice.VoiceTopicManager;
import com.mirezo.action.Keepable;

public class VoiceInnerConfig {

    private long mEnterTime;

    public int redpacketSetting;

    public int mSendImgSetting;

    private String mLastRedpacketId;

    private String roomTitle = "";  // 房间名称

    /**
     * Used only when no room context exists, except that isIsKTV and isLobby compare this field
     * directly.
     */
    private String roomType = "";   // 房间类型

    private String roomId = "";     // 房间id

    private boolean isPlaying;  // 是否正在游玩中

    private boolean isSupportSW = false;  // 是否支持小窗模式

    private boolean isSupportDeed = false;  // 是否支持房契

    /**
     * isIsSupportChangeSeat answers from right, not from this field.
     */
    private boolean isSupportChangeSeat = true;  // 是否支持自由选坐

    private boolean isSupportChangeBg = true;  // 是否支持设置背景

    private boolean isOwnerRoom; // 是否是我的房间

    private boolean isPurchased; // 我是否购买

    /**
     * Starts at 10, but clearConfig sets it to 0.
     */
    private int roomPrice = 10; // 房间售价

    private String roomOwnerId = "";//房主id

    private String psw = "";//房间密码

    private String background = "";
    private String bgType = "";

    private boolean isSmallWindowStyle = false;

    private boolean isComeInBySW = false;//是否是小窗进入

    /**
     * Starts at 4; setMaxChairNumber only yields 0, 4, 6, 12 or 16, while clearConfig sets 8.
     */
    private int maxChairNumber = 4;//最大的麦位数

    /**
     * Writes go through synchronized methods; volatile lets getOnSeatNumber read without the lock.
     */
    private volatile int onSeatNumber;//当前上坐的人数

    /**
     * May be null: clearConfig checks it, but isIsSupportChangeSeat dereferences it, so it has to
     * be assigned before that call.
     */
    public EnterRoomResult.RoomRight right; //房间权限

    private boolean isLobby = false;

    public int seatPermission;//用于控制是否有上麦权限

    public int subSeatPermission;

    private boolean isHiddenMsg = false;

    private int userCount = 0;//当前房间人数

    /**
     * isIsKTV does not read this field; it compares roomType with "ktv".
     */
    public boolean isKtv = false;

    public int roomLevel;//房间等级

    /**
     * These four limits start with the defaults shown and are all zeroed by clearConfig.
     */
    private int mMaxDiamond = 2000; // 房间钻石上限

    private int mMinDiamond = 50; // 房间钻石下限

    private int mMaxPacket = 200; // 房间红包上限

    private int mMinPacket = 2; // 房间红包下限

    public boolean needChangeUI = false; //根据进房后权限来切换 ui

    public String roomSubject = "";

    /**
     * Not reset by clearConfig.
     */
    public VoiceShareConfig shareConfig = VoiceShareConfig.create();

    /**
     * clearConfig clears whichever instance is current in place; setSpyConfig can replace it.
     */
    private SpyConfig spyConfig = new SpyConfig();

    /**
     * True when the locally stored type is "pair" or the flag is set; the room context's type is
     * not consulted.
     */
    public boolean isLobby() {
        return TextUtils.equals(roomType, "pair") || isLobby;
    }

    public void setIsLobby(boolean isLobby) {
        this.isLobby = isLobby;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setPsw(String password) {
        this.psw = password;
    }

    /**
     * Looks up the topic description for the effective room type; any exception yields "".
     */
    public String transferTypeToShareTitle() {
        String des;
        try {
            des = VoiceTopicManager.getInstance().findTopicDesByType(getRoomType());
        } catch (Exception e) {
            des = "";
        }
        return des;
    }

    /**
     * The room context wins when present, so setRoomType only affects the result when there is
     * none. getRoomId and getPsw follow the same rule, with getPsw reading the current value of
     * the context's password holder.
     */
    public String getRoomType() {
        IFMRoomContext fmRoomContext = ContextHelper.Companion.getFMRoomContext();
        if (fmRoomContext != null) {
            return fmRoomContext.getContextType();
        }

        return roomType;
    }

    public String getRoomId() {
        IFMRoomContext fmRoomContext = ContextHelper.Companion.getFMRoomContext();
        if (fmRoomContext != null) {
            return fmRoomContext.getRoomId();
        }

        return roomId;
    }

    public String getPsw() {
        IFMRoomContext fmRoomContext = ContextHelper.Companion.getFMRoomContext();
        if (fmRoomContext != null) {
            return fmRoomContext.getRoomPassword().getValue();
        }

        return psw;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getRoomSubject() {
        return roomSubject;
    }

    public void setRoomSubject(String roomSubject) {
        this.roomSubject = roomSubject;
    }

    public int getRoomLevel() {
        return roomLevel;
    }

    /**
     * Also posts the new level through EffectsUtils, so a plain field write would skip that
     * notification.
     */
    public void setRoomLevel(int roomLevel) {
        this.roomLevel = roomLevel;
        EffectsUtils.postUpdateRoomLevel(roomLevel);
    }

    public boolean isIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    /**
     * The type is ignored; the same color is returned for every type.
     */
    public int getStatusBarColorByType(String type) {
        return Color.parseColor("#50168F");
    }

    /**
     * Transparent for every type.
     */
    public int getSpeakBarColorByType(String type) {
        return Color.TRANSPARENT;
    }

    public String getBackground() {
        return background;
    }

    /**
     * Null or empty input is ignored and the previous background kept; only clearConfig empties
     * it.
     */
    public void setBackground(String background) {
        if (!TextUtils.isEmpty(background)) {
            this.background = background;
        }
    }

    public String getBgType() {
        return bgType;
    }

    public void setBgType(String bgType) {
        this.bgType = bgType;
    }

    /**
     * True only for the exact bgType "blur_avatar".
     */
    public boolean isBlurBg() {
        return TextUtils.equals("blur_avatar", bgType);
    }

    /**
     * Both this and isWeddingRoom use the context-aware getRoomType, unlike isIsKTV, which reads
     * the stored field.
     */
    public boolean isSpyRoom() {
        return TextUtils.equals("undercover", getRoomType());
    }

    public boolean isWeddingRoom() {
        return TextUtils.equals("merry", getRoomType());
    }

    public int getOnSeatNumber() {
        return onSeatNumber;
    }

    public boolean isIsSmallWindowStyle() {
        return isSmallWindowStyle;
    }

    public void setIsSmallWindowStyle(boolean bySW) {
        this.isSmallWindowStyle = bySW;
    }

    public synchronized void setOnSeatNumber(int onSeatNumber) {
        this.onSeatNumber = onSeatNumber;
    }

    public boolean isIsComeInBySW() {
        return isComeInBySW;
    }

    public void setIsComeInBySW(boolean comeInBySW) {
        isComeInBySW = comeInBySW;
    }

    /**
     * synchronized so a concurrent increment and decrement cannot overwrite each other's
     * read-modify-write.
     */
    public synchronized void addOnSeatNumber() {
        this.onSeatNumber += 1;
    }

    /**
     * No bounds are applied: a decrement without a matching increment takes the count below zero.
     */
    public synchronized void subOnSeatNumber() {
        this.onSeatNumber -= 1;
    }

    public boolean isIsSupportSW() {
        return isSupportSW;
    }

    public void setIsSupportSW(boolean isSupportSW) {
        this.isSupportSW = isSupportSW;
    }

    public boolean isIsSupportDeed() {
        return isSupportDeed;
    }

    public void setIsSupportDeed(boolean isSupportDeed) {
        this.isSupportDeed = isSupportDeed;
    }

    public boolean isIsSupportChangeSeat() {
        return right.canChangeSeat();
    }

    public boolean isIsSupportChangeBg() {
        return isSupportChangeBg;
    }

    public void setIsSupportChangeBg(boolean isSupportChangeBg) {
        this.isSupportChangeBg = isSupportChangeBg;
    }

    public boolean isIsOwnerRoom() {
        return isOwnerRoom;
    }

    public void setIsOwnerRoom(boolean isOwnerRoom) {
        this.isOwnerRoom = isOwnerRoom;
    }

    public boolean isIsPurchased() {
        return isPurchased;
    }

    /**
     * Requires both flags; an owner who has not purchased is not a deed owner.
     */
    public boolean isDeedOwner() {
        return (isIsOwnerRoom() && isIsPurchased());
    }

    public void setIsPurchased(boolean isPurchased) {
        this.isPurchased = isPurchased;
    }

    public String getRoomOwnerId() {
        return roomOwnerId;
    }

    public void setRoomOwnerId(String roomOwnerId) {
        this.roomOwnerId = roomOwnerId;
    }

    public int getRoomPrice() {
        return roomPrice;
    }

    public void setRoomPrice(int roomPrice) {
        this.roomPrice = roomPrice;
    }

    public boolean isIsHiddenMsg() {
        return isHiddenMsg;
    }

    public void setIsHiddenMsg(boolean isHiddenMsg) {
        this.isHiddenMsg = isHiddenMsg;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public boolean isIsKTV() {
        return TextUtils.equals(roomType, "ktv");
    }

    /**
     * Buckets the requested count: 0 or less gives 0, 1-4 gives 4, 5-8 gives 6, 9-12 gives 12 and
     * above 12 gives 16; e.g. 8 becomes 6 and 20 becomes 16. The ranges don't overlap, so exactly
     * one branch assigns.
     */
    public void setMaxChairNumber(int chairNumber) {
        if (chairNumber <= 0) {
            this.maxChairNumber = 0;
        }
        if (chairNumber > 0 && chairNumber <= 4) {
            this.maxChairNumber = 4;
        }
        if (chairNumber > 4 && chairNumber <= 8) {
            this.maxChairNumber = 6;
        }
        if (chairNumber > 8 && chairNumber <= 12) {
            this.maxChairNumber = 12;
        }
        if (chairNumber > 12) {
            this.maxChairNumber = 16;
        }
    }

    public int getMaxChairNumber() {
        return maxChairNumber;
    }

    public void setEnterTime(long enterTime) {
        this.mEnterTime = enterTime;
    }

    public SpyConfig getSpyConfig() {
        return spyConfig;
    }

    public void setSpyConfig(SpyConfig spyConfig) {
        this.spyConfig = spyConfig;
    }

    /**
     * Resets room state between rooms, leaving bgType, isSupportChangeBg, isComeInBySW,
     * redpacketSetting, mSendImgSetting, mLastRedpacketId, isKtv, needChangeUI and shareConfig
     * untouched; roomPrice becomes 0 and maxChairNumber 8, not their initial 10 and 4.
     */
    public void clearConfig() {
        this.roomTitle = "";
        this.roomType = "";
        this.roomId = "";
        this.psw = "";
        this.background = "";
        this.isPlaying = false;
        this.isSupportSW = false;
        this.isSmallWindowStyle = false;
        this.onSeatNumber = 0;
        this.isOwnerRoom = false;
        this.isPurchased = false;
        this.roomPrice = 0;
        this.maxChairNumber = 8;
        this.roomOwnerId = "";
        this.isSupportSW = false;
        this.isSupportDeed = false;
        this.isHiddenMsg = false;
        this.userCount = 0;
        this.mEnterTime = 0L;

        this.mMaxDiamond = 0;
        this.mEnterTime = 0L;
        this.mMinDiamond = 0;
        this.mMaxPacket = 0;
        this.mMinPacket = 0;
        this.spyConfig.clearSpyConfig();
        // The RoomRight object itself is kept; only its state is zeroed.
        if (this.right != null) {
            this.right.state = 0;
        }
        this.isLobby = false;
        this.seatPermission = 0;
        this.subSeatPermission = 0;
        this.roomSubject = "";
        this.roomLevel = 0;
    }

    /**
     * Non-static inner class, so each instance belongs to a VoiceInnerConfig. It stores values
     * copied out of the VoiceSpyStart and VoiceSpyConfigBean it receives, and its setters can
     * override those values afterwards.
     */
    public class SpyConfig implements Keepable {
        private boolean addOneSpy;
        private boolean setSpyToGhost;
        private boolean canInsertMic;
        private boolean canGuessWord;
        private boolean isDefaultSetting;

        private String first;
        private String second;

        private int spyNumber;
        private int goodNumber;
        private int speakTime;

        private VoiceSpyStart spyStart;
        private VoiceSpyConfigBean spyConfig;

        private boolean isConfiging = false;
        private boolean isConfiged = false;

        /**
         * Copies the undercover and people counts from role_map; spyStart and its role_map must be
         * non-null.
         */
        public void setSpyStart(VoiceSpyStart spyStart) {
            this.spyStart = spyStart;
            this.spyNumber = spyStart.role_map.undercover;
            this.goodNumber = spyStart.role_map.people;
        }

        /**
         * Copies the four rule flags and both words from the bean, which must be non-null;
         * speakTime and isDefaultSetting are not touched.
         */
        public void setSpyConfig(VoiceSpyConfigBean spyConfig) {
            this.spyConfig = spyConfig;
            this.addOneSpy = spyConfig.more_undercover;
            this.setSpyToGhost = spyConfig.has_ghost;
            this.canInsertMic = spyConfig.can_cut_speaker;
            this.canGuessWord = spyConfig.can_guess;
            this.first = spyConfig.first;
            this.second = spyConfig.second;
        }

        public int getSpeakTime() {
            return speakTime;
        }

        public void setSpeakTime(int speakTime) {
            this.speakTime = speakTime;
        }


        public boolean isAddOneSpy() {
            return addOneSpy;
        }

        public boolean isSetSpyToGhost() {
            return setSpyToGhost;
        }

        public boolean isCanInsertMic() {
            return canInsertMic;
        }

        public boolean isCanGuessWord() {
            return canGuessWord;
        }

        public int getSpyNumber() {
            return spyNumber;
        }

        public int getGoodNumber() {
            return goodNumber;
        }

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }

        public boolean isIsDefaultSetting() {
            return isDefaultSetting;
        }

        public void setIsDefaultSetting(boolean isDefaultSetting) {
            this.isDefaultSetting = isDefaultSetting;
        }

        public boolean isIsConfiging() {
            return isConfiging;
        }

        public void setIsConfiging(boolean isConfiging) {
            this.isConfiging = isConfiging;
        }

        public boolean isIsConfiged() {
            return isConfiged;
        }

        public void setIsConfiged(boolean isConfiged) {
            this.isConfiged = isConfiged;
        }

        public void setAddOneSpy(boolean addOneSpy) {
            this.addOneSpy = addOneSpy;
        }

        public void setSetSpyToGhost(boolean setSpyToGhost) {
            this.setSpyToGhost = setSpyToGhost;
        }

        public void setCanInsertMic(boolean canInsertMic) {
            this.canInsertMic = canInsertMic;
        }

        public void setCanGuessWord(boolean canGuessWord) {
            this.canGuessWord = canGuessWord;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public void setSecond(String second) {
            this.second = second;
        }

        /**
         * Clears the four rule flags, then everything clearLenGameConfig resets.
         */
        public void clearSpyConfig() {
            this.addOneSpy = false;
            this.setSpyToGhost = false;
            this.canInsertMic = false;
            this.canGuessWord = false;
            clearLenGameConfig();
        }

        /**
         * Resets words, counts, speak time, both stored beans and the configuring flags, while
         * leaving the four rule flags as they are.
         */
        public void clearLenGameConfig() {
            this.isDefaultSetting = false;
            this.first = "";
            this.second = "";
            this.spyNumber = 0;
            this.goodNumber = 0;
            this.speakTime = 0;
            this.spyStart = null;
            this.spyConfig = null;
            this.isConfiging = false;
            this.isConfiged = false;
        }
    }
}
