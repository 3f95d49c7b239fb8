/*
 * Holds the logged-in user's profile, session and in-app status in a single enum instance, reached
 * through INSTANCE or getGlobalState. Most members are plain getters and setters over mutable
 * fields, but a few setters couple fields. Clearing the room id also clears the password, an empty
 * game type is stored as an empty string, and a non-empty token is pushed to the one registered
 * observer. userId and userUid are static, so their instance accessors share state with direct
 * static access. Several fields start at values that keep checks such as isVip false until they
 * are set.
 */
package com.cybemex.lib_datasource;

import android.text.TextUtils;
import android.util.Log;

import com.cybemex.lib_datasource.bean.DressBean;
import com.cybemex.lib_tools.LConstants;
import com.mirezo.action.Action;

 /**
  *
  * 全局用户状态
  *
  */
public enum GlobalUserState {

    /**
     * The only constant; enum semantics make it the single shared instance for the whole process.
     */
    INSTANCE;

    private static final String TAG = "UserBehavior";
    private String avatarBox;
    private String messageBox;
    private String userName;
    private String token;
    /**
     * Static, like userUid, so Kotlin code can read GlobalUserState.userId; there is only the one
     * INSTANCE, so this is still that instance's state.
     */
    public static String userId;
    private int userSex;
    private String userIcon;
    /**
     * Starts as the string "0", unlike userId, which starts as null.
     */
    public static String userUid = "0";
    private int userExp;
    private String curChatUserId = "";
    private boolean isGaming = false;
    private int userLeveL = -1;
    private DressBean userDress;
    private String userLocation = "";
    private String curRoomId;
    private String curGameType;
    private String curConversationId = "";
    private String password = "";
    private boolean actionBlock = false;
    /**
     * Defaults to -1, so isVip stays false until a level above zero is set.
     */
    private int vipLevel = -1;
    private boolean isGlobalSocketInit = false;
    private boolean isReactiveNativeDataInit = false;
    /**
     * Starts true, so getGiftReportMark reports true until markGiftReportMark is called.
     */
    private boolean needReportGiftToRN = true;
    /**
     * Only one observer is held: setTokenObserver replaces any earlier one, and passing null stops
     * notifications.
     */
    private Action<String> mTokenObserver = null;
    private boolean hasCouple = false;

    public UserVipInfo getUserVipInfo() {
        return userVipInfo;
    }

    public void setUserVipInfo(UserVipInfo userVipInfo) {
        this.userVipInfo = userVipInfo;
    }

    private UserVipInfo userVipInfo;

    public String getAvatarBox() {
        return avatarBox;
    }

    public void setAvatarBox(String avatarBox) {
        this.avatarBox = avatarBox;
    }

    public String getMessageBox() {
        return messageBox;
    }

    public void setMessageBox(String messageBox) {
        this.messageBox = messageBox;
    }

    public boolean isSafeLock() {
        return safeLock;
    }

    public void setSafeLock(boolean safeLock) {
        this.safeLock = safeLock;
    }

    private boolean safeLock = false;
    private String default_type = "cover_default";

    public String getDefault_type() {
        return default_type;
    }

    public void setDefault_type(String default_type) {
        this.default_type = default_type;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    private String countryCode = "";

    public boolean isActionBlock() {
        return actionBlock;
    }

    public void setActionBlock(boolean actionBlock) {
        this.actionBlock = actionBlock;
    }

    public String getCurConversationId() {
        return curConversationId;
    }

    public void setCurConversationId(String curConversationId) {
        this.curConversationId = curConversationId;
    }

    public void setTokenObserver(Action<String> mTokenObserver) {
        this.mTokenObserver = mTokenObserver;
    }

    public String getCurRoomId() {
        return curRoomId;
    }

    public void setCurRoomId(String curRoomId) {
        this.curRoomId = curRoomId;
        // Clearing the room with null or an empty string also wipes the password, so getPassword
        // returns "" until setPassword is called again; a non-empty id leaves the password
        // untouched.
        if (TextUtils.isEmpty(curRoomId)) {
            setPassword("");
        }
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCurGameType() {
        return curGameType;
    }

    public void setCurGameType(String curGameType) {
        // Normalizes null to an empty string, so getCurGameType can return null only before the
        // first call.
        if (TextUtils.isEmpty(curGameType)) {
            this.curGameType = "";
        } else {
            this.curGameType = curGameType;
        }
        Log.i(TAG, "update cur Type " + this.curGameType);
    }

    private boolean isTourist = false;

    public String getCurChatUserId() {
        return curChatUserId;
    }

    public void setCurChatUserId(String curChatUserId) {
        this.curChatUserId = curChatUserId;
    }

    @Deprecated
    public boolean isGaming() {
        return isGaming;
    }

    @Deprecated
    public void setGaming(boolean gaming) {
        isGaming = gaming;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        // Writes the static field through the instance, so static reads of GlobalUserState.userId
        // see the new value too.
        this.userId = userId;
    }

    public int getUserSex() {
        // Reports LConstants.MALE whenever the stored value equals LConstants.NO_MALE; any other
        // value is returned unchanged.
        return userSex == LConstants.NO_MALE ? LConstants.MALE : userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String uid) {
        // The same static-through-instance write as setUserId, shared with direct reads of
        // GlobalUserState.userUid.
        this.userUid = uid;
    }

    public static GlobalUserState getGlobalState() {
        return INSTANCE;
    }

    public int getUserExp() {
        return userExp;
    }

    public void setUserExp(int userExp) {
        this.userExp = userExp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        // The token is stored even when empty, but the observer hears only about non-empty tokens.
        // For example, setToken("") makes getToken return "" with no callback. The callback runs
        // synchronously on the calling thread.
        if (!TextUtils.isEmpty(token)) {
            if (mTokenObserver != null) {
                mTokenObserver.func(token);
            }
        }
    }

    public boolean isHasCouple() {
        return hasCouple;
    }

    public void setHasCouple(boolean hasCouple) {
        this.hasCouple = hasCouple;
    }

    public boolean isTourist() {
        return isTourist;
    }

    public void setTourist(boolean tourist) {
        isTourist = tourist;
    }

    private MoneyBean moneyBean;
    private boolean binded;

    public void setMoney(MoneyBean moneyBean) {
        this.moneyBean = moneyBean;
    }

    public MoneyBean getMoneyBean() {
        return moneyBean;
    }

    public void setUserDress(DressBean dressBean) {
        this.userDress = dressBean;
    }

    public DressBean getUserDress() {
        return userDress;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public void setUserLeveL(int userLeveL) {
        this.userLeveL = userLeveL;
    }

    public int getUserLeveL() {
        return userLeveL;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public boolean isVip() {
        // The level must be strictly above zero, so both 0 and the default -1 count as not VIP.
        return vipLevel > 0;
    }

    public boolean isInSpyRoom() {
        // Needs both the deprecated isGaming flag and a game type of exactly "undercover"; after
        // setCurGameType(null) this is false.
        return isGaming && TextUtils.equals(curGameType, "undercover");
    }

    /*判断是否为自己*/
    public boolean isSelf(String other) {
        // Compares against the static userId; TextUtils.equals treats two nulls as equal, so
        // isSelf(null) is true while userId is unset.
        return TextUtils.equals(other, userId);
    }

    public boolean isGlobalSocketInit() {
        return isGlobalSocketInit;
    }

    public void setGlobalSocketInit(boolean globalSocketInit) {
        isGlobalSocketInit = globalSocketInit;
    }

    public boolean isReactiveNativeDataInit() {
        return isReactiveNativeDataInit;
    }

    public void setReactiveNativeDataInit(boolean reactiveNativeDataInit) {
        isReactiveNativeDataInit = reactiveNativeDataInit;
    }

    public void resetGiftReportMark() {
        this.needReportGiftToRN = true;
    }

    public void markGiftReportMark() {
        this.needReportGiftToRN = false;
    }

    public boolean getGiftReportMark() {
        return this.needReportGiftToRN;
    }

    public boolean isSelfName(String name) {
        // Exact, case-sensitive match against userName; a null name matches only while userName is
        // also null.
        return TextUtils.equals(name,userName);
    }

    /*Instagram绑定信息*/
    public void setInstagramInfo(Boolean binded) {
        // Unboxes the argument into the primitive field, so passing a null Boolean throws
        // NullPointerException; getInstagramInfo returns false before any call.
        this.binded = binded;
    }

    public Boolean getInstagramInfo() {
        return this.binded;
    }


}
