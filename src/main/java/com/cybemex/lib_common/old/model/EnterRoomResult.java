/*
 * Models the data for entering a room as public-field holders: the top result links a media-server
 * description, the room message with user maps keyed by Integer, its RoomConfig with
 * RoomConfigRoomInfo and a RoomRight, and optional game, KTV, PK, anonymous and privacy sections.
 * Logic is limited to small checks. RoomRight turns bits of its state and update ints into
 * permission answers, some combined with Detail switches. The display types compare by field
 * values, nesting into each other. EnterRoomUserItem answers identity and mic-state questions
 * against GlobalUserState and MusicCompanyConfig.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;

import com.garteria.transport.Transportable;
import com.cybemex.lib_common.music.MusicCompanyConfig;
import com.cybemex.lib_common.old.model.action.ServerActionStartSong;
import com.cybemex.lib_common.old.model.couple.MarryInfo;
import com.cybemex.lib_common.old.model.music.model.PrepareSingBean;
import com.cybemex.lib_common.old.model.voice.model.RightDetailNewBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceRoomConfigBean;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.UserVipInfo;
import com.cybemex.lib_voice_engine.bean.AudioServerInfo;
import com.mirezo.action.Keepable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterRoomResult implements Serializable, Transportable {

    /**
     * Starts at -1 until a value is assigned; EnterRoomUserItem uses the same default and reserves
     * -111 for isFromLobby.
     */
    public int position = -1;
    public long block_upseat_duration = 0;
    public long enter_time = 0;
    public boolean is_observer = false;
    /**
     * Holds 30 unless another value is assigned; no code here reads it.
     */
    public int wait_for_call_up = 30;

    public RoomServerMessage media_server;
    public EnterRoomMessage room;
    public PrivacyDouble privacy_double;
    public AnonymousStatus anonymous;

    public RestoreResult.DatingGame game;
    public MarryInfo merry;
    public KTV ktv;

    public String agora_token;
    public RestoreResult.RestoreRoleMessage game_info;
    public EnterUserStatistics entered_user_info;// 服务器返回的用户统计
    public String upseat_decor;

    public int uc;
    public HigInfo hig;

    public PKInfo pk;

    /**
     * Prints only the room section, so the media server, game, KTV, PK and the other sections
     * never show up in this output.
     */
    @Override
    public String toString() {
        return "EnterRoomResult{" +
                "room=" + room +
                '}';
    }

    public static class HigInfo implements Serializable, Keepable {
        public ServerActionRoomGameState config;
    }

    /**
     * Groups the song data; the list of songs is separate from the single prepared and current
     * entries and may be null.
     */
    public static class KTV implements Serializable, Keepable {
        public boolean auto_sing;

        public PrepareSingBean.PrepareSong prepared_song; // 用户点的歌
        public PrepareSingBean.PrepareSong current_song;  // 当前唱的歌
        public AuthorizedUser authorized_user;

        public List<PrepareSingBean.PrepareSong> songs;

        public static class AuthorizedUser implements Serializable, Keepable {
            /**
             * Defaults to an empty string, so a TextUtils comparison against a user id sees ""
             * rather than null unless null is assigned.
             */
            public String user_id = "";
        }
    }

    /**
     * Every string defaults to empty and both flags to false.
     */
    public static class MusicLive implements Serializable, Keepable {
        public boolean is_live_broadcast; // 这首歌是不是直播间直播 默认false
        public boolean broadcast_record; // 是否录音 默认false
        public String broadcast_host = ""; //直播拉流的地址
        public String broadcast_receive = "";// 直播推流的地址
        public String live_broadcast_id = ""; // 直播ID
        public String broadcast_lyric_url = ""; // 歌词Url
        public String music_id = ""; // 歌曲ID
    }

    public static class UserDisplayRole implements Serializable, Keepable {
        /**
         * 名称
         */
        public String role;

        /**
         * 图片
         */
        public String avatar;
        public int sex;
        public UserDisplaySize size;

        public String name;

        /**
         * Any object that is not a UserDisplayRole, null included, falls through to Object.equals
         * and so compares unequal.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof UserDisplayRole) {
                UserDisplayRole role = (UserDisplayRole) obj;
                return isEqual(role);
            }
            return super.equals(obj);
        }


        /**
         * TextUtils.equals treats two nulls as equal, so two roles with null avatar, name and role
         * and equal sex and size match. The size check is null-safe and uses
         * UserDisplaySize.equals.
         */
        private boolean isEqual(UserDisplayRole display) {
            return TextUtils.equals(avatar, display.avatar) &&
                    TextUtils.equals(name, display.name) &&
                    TextUtils.equals(role, display.role) &&
                    sex == display.sex &&
                    (size == null ? display.size == null : size.equals(display.size));
        }

    }

    public static class UserDisplaySize implements Serializable, Keepable {
        /**
         * 标题尺寸
         */
        public float w;
        public float h;

        /**
         * Compares w and h with ==, so a NaN side never matches, even against itself, while 0.0
         * and -0.0 do.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof UserDisplaySize) {
                UserDisplaySize display = (UserDisplaySize) obj;
                return w == display.w && h == display.h;
            }
            return super.equals(obj);
        }
    }

    public static class UserDisplayRect implements Serializable, Keepable {
        /**
         * 标题开始位置
         */
        public float x;
        public float y;

        /**
         * 标题尺寸
         */
        public float w;
        public float h;

        /**
         * All four floats must match under ==, with the same NaN and signed-zero behavior as
         * UserDisplaySize.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof UserDisplayRect) {
                UserDisplayRect display = (UserDisplayRect) obj;
                return display.x == x
                        && display.y == y
                        && display.w == w
                        && display.h == h;
            }
            return super.equals(obj);
        }
    }

    public static class PubNotice implements Keepable {
        public String content;
        public long expire_time;
        public String img_id;
        public String img_url;
        public int open_mode;
    }

    /**
     * Per-feature switches read by RoomRight: pk, scene, turn_table, list and play_list are tested
     * against 1, chat against 1, 2 and 4, and image against 1 and 2. play_list starts at -1, so
     * openMusicConsole stays false until it is set to 1.
     */
    public static class Detail implements Keepable {
        public int pk = 1;
        public int image = 1;
        public int scene = 1;
        public int turn_table = 1;
        public int chat = 1;
        public int apply_role = 1;
        public int append_time = 2;
        public int screens = 1;
        public int gift = 1;
        public int barrage = 0;
        public int play_list = -1;
        public int cpa = 1;
        public int inprivate = 1;
        public int list = 1;
        /**
         * Copied into the mic state by RoomRight.initMic.
         */
        public int insert_speak;
    }

    public static class InsertMicBean implements Keepable {
        public long expire_time;
        public long curr_time;
        public int detail;

        /**
         * Gives the time left as a plain difference in the units of both fields. For example,
         * expire 1500 and curr 1000 give 500, and a past expiry gives a negative value.
         */
        public long delay() {
            return expire_time - curr_time;
        }
    }

    public static class ExpireTime implements Keepable {
        public long inprivate = 0;
        /**
         * Read by RoomRight.initMic as the mic expiry; inprivate is not read here.
         */
        public long insert_speak;
    }

    /**
     * state is a capability bitmask tested as (state & (1 << n)) > 0, so with bits up to 23 a set
     * bit always reads true. For update, a set bit in 0 to 5 blocks the matching canHostChange*
     * method, while bits 8 and 9 enable. For example, state 0x105 sets bits 0, 2 and 8: seat
     * change, up/down-seat permission and supportPK are true, and canPK also needs detail.pk == 1.
     */
    public static class RoomRight implements Serializable, Keepable {
        public int state = 0;
        public long update = 0;
        public Detail detail = new Detail();
        public ExpireTime expire_time = new ExpireTime();
        public long curr_time = 0;

        //换位
        public boolean canChangeSeat() {
            return (state & (0x01 << 0)) > 0;
        }

        //发红包
        public boolean canSendRedPacket() {
            return (state & (0x01 << 1)) > 0;
        }

        //上下麦
        public boolean canChangeUpseatPermission() {
            return (state & (0x01 << 2)) > 0;
        }

        public boolean canShowPokerAndDiceNew() {
            // Bit 3 of state.
            return (state & (0x01 << 3)) > 0;
        }

        //随机八爪鱼/随机点数
        public boolean canShowOctopusAndDice() {
            return (state & (0x01 << 4)) > 0;
        }

        //换位管理更改权限
        public boolean canChangeFMAudienceSeatNumber() {
            // Bit 6 of state.
            return (state & (0x01 << 6)) > 0;
        }

        public boolean canImageFight() {
            return (state & (0x01 << 7)) > 0;
        }

        /**
         * Needs both bit 8 and detail.pk == 1; supportPK below checks the bit alone, so a room can
         * support PK while it is switched off.
         */
        public boolean canPK() {
            return (state & (0x01 << 8)) > 0 && detail.pk == 1;
        }

        public boolean supportPK() {
            return (state & (0x01 << 8)) > 0;
        }

        /**
         * Bit 9 plus detail.scene == 1; supportChangeWhisperMode checks only the bit.
         */
        public boolean canChangeWhisperMode() {
            return (state & (0x01 << 9)) > 0 && detail.scene == 1;
        }

        public boolean supportChangeWhisperMode() {
            return (state & (0x01 << 9)) > 0;
        }

        /**
         * Bit 10 plus detail.turn_table == 1; supportLottery checks only the bit.
         */
        public boolean canLottery() {
            return (state & (0x01 << 10)) > 0 && detail.turn_table == 1;
        }

        /**
         * Depends only on detail.list and ignores the state bits.
         */
        public boolean isRoomRankOpen() {
            return detail.list == 1;
        }

        public boolean supportLottery() {
            return (state & (0x01 << 10)) > 0;
        }

        public boolean supportMultiScreen() {
            return (state & (0x01 << 11)) > 0;
        }

        public boolean canChangeGiftShow() {
            return (state & (0x01 << 12)) > 0;
        }

        public boolean supportMusicConsole() {
            return (state & (0x01 << 13)) > 0;
        }

        /**
         * Bit 22 of state.
         */
        public boolean canCallPet() {
            return (state & (0x01 << 22)) > 0;
        }

        public int getSendImageDetail() {
            return detail.image;
        }

        /**
         * Reads the image rule from the right held by VoiceRoomConfig, not from this instance;
         * null there gives false. A trusted user passes when the level is 2 and a host when it is
         * 1. For example, with level 1 a trusted non-host gets false and a host gets true.
         */
        public boolean canSendImage(boolean isTrust, boolean isHost) {
            RoomRight right = VoiceRoomConfig.getRight();
            if (right != null) {
                if (isTrust && VoiceRoomConfig.getRight().getSendImageDetail() == 2) {
                    return true;
                }
                if (isHost && VoiceRoomConfig.getRight().getSendImageDetail() == 1) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Opposite sense to the state checks: true while bit 0 of update is clear. For example,
         * update 0b10 allows the title but blocks the theme.
         */
        public boolean canHostChangeTitle() {
            return (update & (0x01 << 0)) <= 0;
        }

        public boolean canHostChangeTheme() {
            return (update & (0x01 << 1)) <= 0;
        }

        public boolean canHostChangePsw() {
            return (update & (0x01 << 2)) <= 0;
        }

        public boolean canHostChangeBg() {
            return (update & (0x01 << 3)) <= 0;
        }

        public boolean canHostChangeSeat() {
            return (update & (0x01 << 4)) <= 0;
        }

        public boolean canHostChangeFunction() {
            return (update & (0x01 << 5)) <= 0;
        }

        /**
         * Host or trusted users always pass. chat 1 opens chat to everyone, and chat 2 to guests
         * or friends. The chat 4 clause only holds for host or trusted users, who already passed,
         * so with 4, or any other value, everyone else gets false.
         */
        public boolean canChat(boolean isHost, boolean isTrust, boolean isGuest, boolean isFriend) {
            //如果自己是房主或者麦上
            return isHost || isTrust || detail.chat == 1
                    || (detail.chat == 2 && (isGuest || isFriend))
                    || (detail.chat == 4 && (isHost || isTrust));
        }

        /**
         * Returns false whatever the fields hold.
         */
        public boolean speakIgnoreSeat() {
            return false;
        }

        /**
         * Set bit 9 of update enables this, unlike the blocking bits 0 to 5.
         */
        public boolean trustCanUseAllFunction() {
            return (update & (0x01 << 9)) > 0;
        }

        /**
         * Set bit 8 of update enables this.
         */
        public boolean isOnlyTrustCanBeMaster() {
            return (update & (0x01 << 8)) > 0;
        }

        /**
         * False with the default play_list of -1.
         */
        public boolean openMusicConsole() {
            return detail.play_list == 1;
        }

        /**
         * Bit 17 of state.
         */
        public boolean canShowSmallGame() {
            return (state & (0x01 << 17)) > 0;
        }
        /**
         * Bit 23 of state.
         */
        public boolean canShowPKLive() {
            return (state & (0x01 << 23)) > 0;
        }

        /**
         * Created with the object and then filled by either inflateMic or initMic. Each overwrites
         * only the fields it copies.
         */
        private InsertMicBean mic = new InsertMicBean();

        /**
         * Copies curr_time, expire_time and detail from the bean. A null bean throws
         * NullPointerException.
         */
        public void inflateMic(RightDetailNewBean bean) {
            this.mic.curr_time = bean.curr_time;
            this.mic.expire_time = bean.expire_time;
            this.mic.detail = bean.detail;
        }

        /**
         * Returns the held instance itself, so changes made by the caller show up in later reads.
         */
        public InsertMicBean getMic() {
            return mic;
        }

        /**
         * Takes detail from Detail.insert_speak and expiry from ExpireTime.insert_speak. When
         * expire_time is null the previous expiry stays, and curr_time is never touched, so
         * delay() may mix values set by inflateMic.
         */
        public void initMic() {
            mic.detail = detail.insert_speak;
            if (expire_time != null) {
                this.mic.expire_time = expire_time.insert_speak;
            }
        }
    }

    public static class Theme implements Serializable, Keepable {
        public String background;
        public int version;
        /**
         * Defaults to true; toString leaves it out.
         */
        public boolean blur = true;

        @Override
        public String toString() {
            return "Theme{" +
                    "version='" + version + '\'' +
                    ", background='" + background + '\'' +
                    '}';
        }
    }

    public static class EnterUserStatistics implements Serializable, Keepable {
        public long today;
        public long week;
        public long all;
    }

    /**
     * Per-user state in a room, also used in the users and observers maps of EnterRoomMessage. It
     * combines profile, seat, mic and effect data with client-side flags.
     */
    public static class EnterRoomUserItem implements Serializable {
        public String id = "";
        public int uid;
        public String name = "";
        public String avatar;
        public String signature;
        public String status;
        public String state;
        public boolean prepared;
        public boolean is_master;
        public String upper;
        public int level;
        public String experience;
        public String enter_time;
        public int sex;
        public boolean isOut;
        public boolean is_leaved;
        public HashMap<String, Object> dress;
        /**
         * -111 marks isFromLobby; -1 is the default.
         */
        public int position = -1;
        /**
         * Transient, so Java serialization skips it and a deserialized copy holds null, not "".
         */
        public transient String clientUpSeatDecor = "";
        public boolean is_observer = false;
        public boolean isOffline;
        public boolean is_disconnected;
        public long curr_time;
        public long prepared_expire;
        public boolean speaking;
        public UserInfoResult.UserActiveInfo active;

        //特效相关
        public UserInfoResult.EnterEffect ef;
        public UserInfoResult.ChairEffect owner_effect;
        public UserInfoResult.AvatarBox avatar_box;
        public UserVipInfo vipInfo;
        public UserInfoResult.MicEffect mic;
        public String mini_game_title = "";

        //新挂件
        public UserInfoResult.MessageBox message_box;
        public UserInfoResult.PrivacyBox privacy_box;

        //可直接唱歌
        public boolean canSing = true;

        public boolean canSpeak;

        public int singScore;
        public int audio_role;

        /**
         * Starts at -1 until assigned.
         */
        public float userStartClient = -1;

        public SerializableObject binded_actions;
        // 可能为空
        public SerializableObject store;

        public boolean isPK = false;
        public boolean isFriend = false;
        public boolean speakChanged = false;
        public int volume = 0;

        public UserDisplay display;

        /**
         * True only for the exact state "limit".
         */
        public boolean isBanMic() {
            return "limit".equals(state);
        }

        /**
         * True for a null, empty or "free" state. Any other value, "limit" included, gives false,
         * so a state such as "busy" makes both this and isBanMic false.
         */
        public boolean isCanSpeak() {
            return TextUtils.isEmpty(state) || TextUtils.equals("free", state);
        }


        /**
         * Compares against the current global user id; since id defaults to "", an unset item
         * matches only an empty global id.
         */
        public boolean isSelf() {
            return TextUtils.equals(id, GlobalUserState.getGlobalState().getUserId());
        }

        /**
         * True for ids with the prefix "system_"; null or empty ids give false.
         */
        public boolean isSystemUser() {
            if (TextUtils.isEmpty(id)) {
                return false;
            } else {
                return id.startsWith("system_");
            }
        }

        public boolean isFromLobby() {
            return position == -111;
        }

        /**
         * Returns the speaking flag as is.
         */
        public boolean isFreeStyle() {
            return speaking;
        }

        /**
         * Compares against the static MusicCompanyConfig.singerId.
         */
        public boolean isSing() {
            return TextUtils.equals(id, MusicCompanyConfig.singerId);
        }

        @Override
        public String toString() {
            return "EnterRoomUserItem{" +
                    "id='" + id + '\'' +
                    ", uid=" + uid +
                    ", name='" + name + '\'' +
                    ", status='" + status + '\'' +
                    ", state='" + state + '\'' +
                    ", prepared=" + prepared +
                    ", is_master=" + is_master +
                    ", position=" + position +
                    '}';
        }
    }

    public static class AnonymousStatus implements Serializable, Keepable {
        public UserDisplayRect move_rect;
        public RoomConfigRoomInfoBackGround background;
        /**
         * Keyed by Integer; each UserDisplay in the map carries its own position field.
         */
        public Map<Integer, UserDisplay> roles;
        public boolean taking_away;
        public boolean publish;
        public String child_type;
        /**
         * The client_* fields default to 0 or false, except client_self_speaker, which starts
         * true.
         */
        public int client_cur_voice_type = 0;
        public int client_tomato_count = 0;
        public int client_snowball_count = 0;
        public boolean client_self_mute = false;
        public boolean client_self_speaker = true;
    }

    public static class UserDisplay implements Serializable, Keepable {
        /**
         * 用户位置
         */
        public int position;
        /**
         * 用户名称
         */
        public String name;
        /**
         * 用户性别
         */
        public int sex;

        /**
         * 按钮位置
         */
        public UserDisplayRect rect;

        public UserDisplayRole role;

        /**
         * Compares as UserDisplayRole does: any other type or null gives false.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof UserDisplay) {
                UserDisplay display = (UserDisplay) obj;
                return isEquals(display);
            }
            return super.equals(obj);
        }

        /**
         * 判断是否相等
         */
        private boolean isEquals(UserDisplay display) {
            return position == display.position &&
                    sex == display.sex &&
                    TextUtils.equals(name, display.name) &&
                    (role == null ? display.role == null : role.equals(display.role)) &&
                    (rect == null ? display.rect == null : rect.equals(display.rect));
        }
    }

    public static class EnterRoomMessage implements Serializable {
        public String room_id;
        public int min_user;
        public int max_user;
        public int user_count;
        public String title = "";
        public String export_type;
        public String type;
        public String child_type;
        public Theme theme;
        public int likeCount;
        public long popVal = 0L;
        public String password = "";
        public boolean isPlaying;
        public boolean is_new_user_list;

        public CallInState callin_state;// 电话占线

        public List<Integer> locked_positions;
        /**
         * Both maps are keyed by Integer and may be null; they are printed in full by toString.
         */
        public HashMap<Integer, EnterRoomUserItem> users;
        public HashMap<Integer, EnterRoomUserItem> observers;

        public RoomConfig config;

        // 背景音乐
        public ServerActionStartSong song;

        // 是否可以将他人踢下座位
        public boolean can_cut_speaker;

        // 是否正在进行发单操作
        public boolean pairing;

        // 主播直播
        public MusicLive broadcast_data;

        /**
         * Includes users and observers, which print through EnterRoomUserItem.toString, so output
         * grows with the room size.
         */
        @Override
        public String toString() {
            return "EnterRoomMessage{" +
                    "room_id='" + room_id + '\'' +
                    ", min_user=" + min_user +
                    ", max_user=" + max_user +
                    ", title='" + title + '\'' +
                    ", export_type='" + export_type + '\'' +
                    ", type='" + type + '\'' +
                    ", child_type='" + child_type + '\'' +
                    ", theme=" + theme +
                    ", likeCount=" + likeCount +
                    ", popVal=" + popVal +
                    ", password='" + password + '\'' +
                    ", locked_positions=" + locked_positions +
                    ", users=" + users +
                    ", observers=" + observers +
                    ", isPlaying=" + isPlaying +
                    ", config=" + config +
                    ", callin_state=" + callin_state +
                    ", user_count=" + user_count +
                    ", broadcast_data=" + broadcast_data +
                    '}';
        }
    }

    public static class CallInState implements Serializable, Keepable {
        public String user_id;
        public String name;
        public String avatar;
    }

    public static class RoomServerMessage implements Serializable, Keepable {
        public int type; //保存一下服务器返回的类型,用于重连
        public String server_type; // shake_game / voice_engine
        public String media_server; //用于语音的服务器 IP
        public String room_id; //房号服务器
        public int quality = 3; //音质
        public boolean relay_only; // 是否走转发服务器
        /**
         * Starts as an empty list rather than null.
         */
        public ArrayList<AudioServerInfo> turn_servers = new ArrayList<>();
        public AudioServerInfo standby_relay;// 备份的服务器

        public int free_type; //专业音效开关
        public int mix_count = 10;//本地混音最大同时播放数

        /**
         * Returns true for every instance, whatever the fields hold.
         */
        public boolean isGme() {
            return true;
        }

        /**
         * True only when free_type is exactly 1.
         */
        public boolean withGme() {
            return free_type == 1;
        }

        @Override
        public String toString() {
            return "RoomServerMessage{" +
                    "type=" + type +
                    ", standby_relay=" + standby_relay +
                    ", turn_servers=" + turn_servers +
                    ", relay_only=" + relay_only +
                    ", server_type='" + server_type + '\'' +
                    ", media_server='" + media_server + '\'' +
                    ", room_id='" + room_id + '\'' +
                    ", quality=" + quality +
                    '}';
        }
    }

    public static class RoomTheme implements Serializable, Keepable {
        public String title = "";
        public String description = "";
        public String tag_color = "";
        public String tag = "";
    }

    public static class RoomConfigRoomInfoBackGround implements Serializable, Keepable {
        public String url = "";
        public String image_id = "";
        public String type = "";
        public String dialog = "";
        /**
         * Starts as an empty list rather than null.
         */
        public List<String> purchased = new ArrayList<>();
    }


    public static class RoomConfigRoleSets implements Serializable {
        public String people_parts = "";
        public String werewolf_parts = "";
        public String extra_parts = "";
    }

    public static class ExportCostConfig implements Serializable {
        public int value;
        public String type;
    }

    public static class ExportConfig implements Serializable {
        public int level;
        /**
         * Cost is a value and a type pair and may be null.
         */
        public ExportCostConfig cost;
    }

    public static class RoomConfigRoomInfo implements Serializable {
        public String owner_type = "";
        public String server;
        public String room_id;
        public String level;
        public String password = "";
        public String status;
        /**
         * Created here, so a new info always has a RoomRight with the default Detail and
         * ExpireTime.
         */
        public RoomRight right = new RoomRight();
        public String owner_id = "";
        public String child_type = "";
        /**
         * Defaults to "chat", while child_type defaults to empty.
         */
        public String pre_child_type = "chat";
        public int upseat_limitation;
        public String subject = "";
        public int enterable = 0;
        public int red_packet;
        public String country_code;
        public PubNotice pub_notice;

        // 直播间皮肤类型
        public RoomConfigRoomInfoBackGround background;
        public int room_level;

        //场景语音房配置
        public String seat_d_s; //座位安全区域
        public String audience_d_s; //观众安全区域
        public String guest_d_s; //游客安全区域
        public String d_s; //安全阈值

        public int player_count;

        /**
         * Starts empty rather than null.
         */
        public ArrayList<Integer> trust_list = new ArrayList<>();

        //家族语音房需要返回的家族gid
        public String gid;
        public int sub_upseat_limit;
        public boolean pairing = false;

        /**
         * right has no toString of its own, so it prints as Object's class name and hash.
         */
        @Override
        public String toString() {
            return "RoomConfigRoomInfo{" +
                    "owner_type='" + owner_type + '\'' +
                    ", server='" + server + '\'' +
                    ", room_id='" + room_id + '\'' +
                    ", level='" + level + '\'' +
                    ", password='" + password + '\'' +
                    ", status='" + status + '\'' +
                    ", right='" + right + '\'' +
                    ", upseat_limitation='" + upseat_limitation + '\'' +
                    ", subject='" + subject + '\'' +
                    ", room_level='" + room_level + '\'' +
                    '}';
        }
    }

    public static class RoomConfigChange implements Serializable, Keepable {
        public String password = null;

        public long curr_time;

        public PubNotice pub_notice;

        public String audience_upseat_type;

        public int audience_count;

        public RoomTheme theme;

        public String country_code;

        /**
         * Boxed so that null is a third value besides true and false; password also defaults to
         * null.
         */
        public Boolean enable_share_image = null;
    }

    public static class MiniGameRoomConfig implements Serializable, Keepable {
        public String url;
    }

    public static class RoomConfig implements Serializable, Keepable {

        public boolean ai;
        public String type;
        public String start_type = "";
        public Map<String, Integer> experience;
        public int min_pair_count = 2;
        public boolean purchase_room;
        public int min_user;
        public int max_user;
        public int active_count;
        public String audience_upseat_type = "";
        public int audience_count;
        public boolean has_sheriff;
        public String guest_upseat_type = "";
        public boolean enable_guest;
        public boolean can_cut_speaker;
        public MiniGameRoomConfig mini_game;
        public String country_code;
        public ExportConfig export_request;

        public boolean can_boom;
        //是否支持查看死人身份
        public boolean show_role_if_dead;
        public int can_save_self;
        public RoomConfigRoleSets high_king;
        public boolean kill_all;
        public boolean enable_image_fight;
        public boolean enable_callin;

        //狼人杀、升级、游戏配置
        public int min_level;
        public int max_level;
        public HashMap<String, Integer> role_map;
        public RoomConfigRoomInfo room_info;

        public int level;
        public List<Integer> level_limitations;
        public int msg_dis_type;
        public boolean enable_share_image = false;

        public boolean mini_mode; //迷你模式

        /**
         * Evaluates to 30000.
         */
        public long image_expire_duration = 30 * 1000L; //图片过期时间

        /**
         * The three cut_type checks compare exact strings; a null cut_type makes all three false.
         */
        public boolean isNone() {
            return TextUtils.equals(cut_type, "none");
        }

        public boolean isSpeech() {
            return TextUtils.equals(cut_type, "speech");
        }

        public boolean isDefault() {
            return TextUtils.equals(cut_type, "default");
        }

        /**
         * True only when room_info is present and its gid is non-empty.
         */
        public boolean isOpenFamilyCall() {
            if (room_info != null) {
                return !TextUtils.isEmpty(room_info.gid);
            }
            return false;
        }

        /**
         * Defaults to "default", so isDefault is true until another value is assigned.
         */
        public String cut_type = "default";

        public RoomTheme theme;

        //是否开启夜聊模式
        public boolean night_speak = false;

        public RoomServerMessage olive;

        public int audience_start;
        //语音房锁定座位
        public int lock_start;

        public VoiceRoomConfigBean.UnderCoverConfig undercover;
    }

    public static class PrivacyDouble implements Serializable, Keepable {
        public long pair_time = 0;
        public boolean show_profile = false;
        public boolean can_show_profile = false;
    }
}
