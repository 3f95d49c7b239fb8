/*
 * Holds one user's profile data and derives display state from it. The colon-separated status
 * string is split again on each call by the online, room, spectating and gaming checks, and the
 * room number and room type are reported only while its first field marks the user as in a room.
 * Sex prefers the dress gender when it is set, group data backs getGid, getG_ID and isMyFm, and
 * privacy and game fall back to default objects when absent. toGuest turns this same instance into
 * a tourist account with a generated id, uid and token. The class and its nested types are
 * Serializable, so Java serialization of a UserBean throws NotSerializableException if any
 * non-transient field holds a non-serializable object at that time.
 */
package com.cybemex.lib_common.bean;

import android.text.TextUtils;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.ProjectConfig;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_datasource.MoneyBean;
import com.cybemex.lib_datasource.UserVipInfo;
import com.cybemex.lib_datasource.bean.DressBean;
import com.cybemex.lib_gift.bean.GiftBean;
import com.cybemex.lib_tools.action.Stable;
import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class UserBean extends BaseUserBean implements UserLogic,Serializable, Stable {

    /**
     * name, image and country_code start as empty strings, so their getters return non-null values
     * until a setter or coverBasicValue stores null.
     */
    private String name = "";
    /**
     * -1 marks an unset sex: getSexText then returns "" and getSexTag returns 0.
     */
    private int sex = -1;
    private String image = "";
    private String signature;
    private MoneyBean money;
    private GameBean game;
    private long reg_time;
    private long created_at;
    private HashMap<String, GiftBean> gifts;
    private List<PhotoBean> photos;
    private boolean is_friend;
    private LocationBean location_v2;
    private GroupBean group;
    public CoupleBean couple;
    private int popular;
    private int birthday;
    private PrivacyBean privacy;
    private boolean isBlock;
    private boolean isBeBlock;
    private boolean is_new_user = false;
    public DressBean dress;

    public BlockInfo block_info;
    public UserRoleInfo role;
    private String country_code = "";
    public RoomStatus room_status;
    /**
     * The default is Collections.emptyList(), which is immutable; calling add on it throws
     * UnsupportedOperationException, so supply a new list through setGift_cat_meta instead.
     */
    public List<UserInfoResult.GiftCatMeta> gift_cat_meta = Collections.emptyList();
    private UserVipInfo vipInfo;
    /**
     * avatar_box and message_box start as fresh instances, so their getters return non-null values
     * until a setter passes null.
     */
    private UserInfoResult.AvatarBox avatar_box = new UserInfoResult.AvatarBox();
    private UserInfoResult.MessageBox message_box = new UserInfoResult.MessageBox();
    private UserInfoResult.MiniGameDatas miniGame;

    /**
     * Reads mini_game_datas, which starts as a fresh instance, not the miniGame field.
     */
    public UserInfoResult.MiniGameDatas getMiniGameDatas() {
        return mini_game_datas;
    }

    private UserInfoResult.MiniGameDatas mini_game_datas = new UserInfoResult.MiniGameDatas();
    //instagram
    public InstagramInfoDTO instagram_info;
    public DressBean.KakoBean kako;

    /**
     * The boxed Integer and Boolean fields stay null when absent; unboxing one, as in if
     * (is_show), then throws NullPointerException.
     */
    public static class InstagramInfoDTO implements Stable, Serializable {
        public String ins_user_id;
        public String user_iduser_id;
        public String username;
        public Integer img_count;
        public String expire_time;
        public Boolean is_show;
        public Boolean binded;
    }

    public List<UserInfoResult.GiftCatMeta> getGift_cat_meta() {
        return gift_cat_meta;
    }

    public void setGift_cat_meta(List<UserInfoResult.GiftCatMeta> gift_cat_meta) {
        this.gift_cat_meta = gift_cat_meta;
    }

    /**
     * Sets binded to true on the passed object itself before storing it, so the caller's instance
     * changes too; a null argument throws NullPointerException.
     */
    public void setInstagramInfo(InstagramInfoDTO instagramInfo) {
        instagramInfo.binded = true;
        this.instagram_info = instagramInfo;
    }

    public InstagramInfoDTO getInstagramInfo() {
        return instagram_info;
    }

    /**
     * The string fields default to "". The room-kind checks compare level with fixed tags through
     * TextUtils.equals, which also accepts null.
     */
    public static class RoomStatus implements Stable, Serializable {
        public String room_id = "";//房间号
        public String child_type = "";
        public String level = "";
        public String country_code = "";
        public String title = "";
        public int userCount;
        public RoomStatusCover cover;

        public boolean isFMRoom() {
            return TextUtils.equals(level, "fm");
        }

        public boolean isLudoRoom() {
            return TextUtils.equals(level, "hig_ludo");
        }

        public boolean isLudoRoomNew() {
            return TextUtils.equals(level, "fly_chess_ludo");
        }

        /**
         * 是否是唱歌房间
         */
        public boolean isRobSingRoom() {
            return TextUtils.equals(level, "solo_sing");
        }

    }

    public static class RoomStatusCover implements Stable, Serializable {
        public String url;
    }


    public static class UserRoleInfo implements Keepable, Serializable {

        public int type;

        public String custom;

        public List<String> customs;
    }

    public static class BlockInfo implements Stable, Serializable {
        public boolean blocked;
        public String message;
    }

    //当前状态
    private String status = "";

    public boolean isBlock() {
        return isBlock;
    }

    public boolean isBeBlock() {
        return isBeBlock;
    }

    /**
     * Status is colon-separated and its first field is a state code. For example, "2:a:1001:fm"
     * gives isOnline true, isInRoom true, isPreparing true, getRoomNumber "1001" and getRoomType
     * "fm". String.split drops trailing empty fields, so "2:a:" yields only two parts, which is
     * why each reader below checks the array length before indexing.
     */
    public boolean isOnline() {
        String[] status = this.status.split(":");
        if (status.length > 0) {
            return !TextUtils.equals(status[0], "0");
        }
        return false;
    }

    /**
     * Both state "2" and state "3" count as in a room. An empty status splits into a single empty
     * field and returns false.
     */
    public boolean isInRoom() {
        String[] status = this.status.split(":");
        if (status.length > 0) {
            return TextUtils.equals(status[0], "2") || TextUtils.equals(status[0], "3");
        }
        return false;
    }

    public boolean isPreparing() {
        String[] status = this.status.split(":");
        if (status.length > 0) {
            return TextUtils.equals(status[0], "2");
        }
        return false;
    }

    /**
     * 旁观
     */
    public boolean isSpectating() {
        // Needs at least six fields and an in-room state. The sixth field is parsed as an int and
        // must exceed 11: "3:a:1001:fm:b:12" returns true, while a sixth field of 11 returns
        // false. A non-numeric sixth field throws NumberFormatException, which is not caught here.
        String[] status = this.status.split(":");
        if (status.length > 5) {
            if (TextUtils.equals(status[0], "2") || TextUtils.equals(status[0], "3")) {
                int level = Integer.parseInt(status[5]);
                return level > 11;
            }
        }
        return false;
    }

    public boolean isGaming() {
        String[] status = this.status.split(":");
        if (status.length > 0) {
            return TextUtils.equals(status[0], "3");
        }
        return false;
    }

    /**
     * Uses the type taken from status, not room_status.level, so it returns false whenever
     * isInRoom is false.
     */
    public boolean isFMRoom() {
        return TextUtils.equals(getRoomType(), "fm");
    }

    /**
     * Returns the fourth status field, or "" when the user is not in a room or status has fewer
     * than four fields.
     */
    public String getRoomType() {
        if (isInRoom()) {
            //status = state:...:roomId:roomType, roomType fm: FMRoom
            String[] status = this.status.split(":");
            if (status.length > 3) {
                return status[3];
            }
        }
        return "";
    }

    /**
     * 获取所在的房间号
     */
    public String getRoomNumber() {
        // Returns the third status field, or "" when the user is not in a room or status has fewer
        // than three fields.
        if (isInRoom()) {
            //status = state:...:roomId:roomType, roomType fm: FMRoom
            String[] status = this.status.split(":");
            if (status.length > 2) {
                return status[2];
            }
        }
        return "";
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return String.valueOf(uid);
    }

    public UserBean() {
    }

    public String getName() {
        return name;
    }

    /**
     * dress.gender overrides sex when both dress and its gender are non-null. getSexText and
     * getSexTag read the raw sex field only, so their results can differ from this one.
     */
    public int getSex() {
        if (dress != null && dress.gender != null) {
            return dress.gender;
        }
        return sex;
    }

    /**
     * 1 gives the male string, -1 gives "", and any other value (0, 2, ...) gives the female
     * string, resolved through MessageUtils.
     */
    public String getSexText() {
        int id = -1;
        if (sex == 1) {
            id = R.string.sex_male;
        } else if (sex == -1) {
            return "";
        } else {
            id = R.string.sex_female;
        }
        return MessageUtils.getString(id);
    }

    /**
     * Follows the same split as getSexText: 1 returns 1, -1 returns 0, and anything else returns
     * 2.
     */
    public int getSexTag() {
        if (sex == 1) {
            return 1;
        } else if (sex == -1) {
            return 0;
        } else {
            return 2;
        }
    }

    public String getImage() {
        return image;
    }

    public TokenBean getToken() {
        return token;
    }

    public String getSignature() {
        return signature;
    }

    public MoneyBean getMoney() {
        return money;
    }

    /**
     * The fallback is not stored. While game is null, each call returns a new GameBean, so changes
     * made to it are lost.
     */
    public GameBean getGame() {
        return game != null ? game : new GameBean();
    }

    public long getReg_time() {
        return reg_time;
    }

    public long getCreated_at() {
        return created_at;
    }

    public HashMap<String, GiftBean> getGifts() {
        return gifts;
    }

    public List<PhotoBean> getPhotos() {
        return photos;
    }

    public boolean isIs_friend() {
        return is_friend;
    }

    public LocationBean getLocation_v2() {
        return location_v2;
    }

    public GroupBean getGroup() {
        return group;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public int getPopular() {
        return popular;
    }

    /**
     * Creates the PrivacyBean lazily and stores it, so that writes made through coverPrivacy
     * persist.
     */
    public PrivacyBean getPrivacy() {
        if (privacy == null) {
            privacy = new PrivacyBean();
        }
        return privacy;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void coverPhotosValue(List<PhotoBean> photos) {
        this.photos = photos;
    }

    /**
     * A null or empty image keeps the current one. name, sex and signature are overwritten in
     * every case, even with null.
     */
    public void coverBasicValue(String image, String name, int sex, String signature) {
        if (!TextUtils.isEmpty(image))
            this.image = image;
        this.name = name;
        this.sex = sex;
        this.signature = signature;
    }

    public void coverPrivacy(int state) {
        getPrivacy().state = state;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public boolean isIs_new_user() {
        return is_new_user;
    }

    public UserVipInfo getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(UserVipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    public UserInfoResult.AvatarBox getAvatar_box() {
        return avatar_box;
    }

    public void setAvatar_box(UserInfoResult.AvatarBox avatar_box) {
        this.avatar_box = avatar_box;
    }

    public UserInfoResult.MessageBox getMessage_box() {
        return message_box;
    }

    public void setMessage_box(UserInfoResult.MessageBox message_box) {
        this.message_box = message_box;
    }

    @Override
    public int getGid() {
        // Returns 0 when there is no group.
        return group != null ? group.gid : 0;
    }

    @Override
    public String getG_ID() {
        // Returns "" when there is no group.
        return group != null ? group.group_id : "";
    }

    @Override
    public boolean isMyFm(String fmId) {
        // Matches when fmId equals the gid written as decimal text or equals the group_id string;
        // for example, gid 25 matches "25".
        return TextUtils.equals(fmId, String.valueOf(getGid())) || TextUtils.equals(getG_ID(), fmId);
    }

    public CoupleBean getCouple() {
        return couple;
    }

    public void setCouple(CoupleBean couple) {
        this.couple = couple;
    }

    /**
     * Changes and returns this instance rather than a copy. It calls tour(true) first, then sets
     * the name, an id from the current time in milliseconds, a uid from the absolute value of a
     * random UUID's hash and a fixed default avatar. Finally it passes a new TokenBean holding
     * ProjectConfig.token to addToken.
     */
    @Override
    public UserBean toGuest() {
        tour(true);
        setName("Tourist");
        setId(String.valueOf(System.currentTimeMillis()));
        setUid(String.valueOf(Math.abs(UUID.randomUUID().hashCode())));
        image = "https://game-cdn.example/werewolf_en/default_avatar/tourist_01.png?imageslim";
        TokenBean bean = new TokenBean();
        bean.setAccess_token(ProjectConfig.token);
        addToken(bean);
        return this;
    }

    /**
     * Prints the fields declared in this class apart from kako; id, uid and token are not
     * included. Nested objects appear through their own toString.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "name='" + name + '\'' +
                ", sex=" + sex +
                ", image='" + image + '\'' +
                ", signature='" + signature + '\'' +
                ", money=" + money +
                ", game=" + game +
                ", reg_time=" + reg_time +
                ", created_at=" + created_at +
                ", gift=" + gifts +
                ", photos=" + photos +
                ", is_friend=" + is_friend +
                ", location_v2=" + location_v2 +
                ", group=" + group +
                ", popular=" + popular +
                ", birthday=" + birthday +
                ", privacy=" + privacy +
                ", isBlock=" + isBlock +
                ", isBeBlock=" + isBeBlock +
                ", is_new_user=" + is_new_user +
                ", dress=" + dress +
                ", block_info=" + block_info +
                ", role=" + role +
                ", country_code='" + country_code + '\'' +
                ", room_status=" + room_status +
                ", couple=" + couple +
                ", gift_cat_meta=" + gift_cat_meta +
                ", vipInfo=" + vipInfo +
                ", avatar_box=" + avatar_box +
                ", message_box=" + message_box +
                ", miniGame=" + miniGame +
                ", mini_game_datas=" + mini_game_datas +
                ", instagram_info=" + instagram_info +
                ", status='" + status + '\'' +
                '}';
    }
}
