/*
 * Holds opaque event tokens as constants and a lookup from most of those tokens to readable
 * snake_case event names. Callers pass a token to the reporter and can look up its readable name
 * in the map, which is filled once when the class loads.
 */
package cybemex.project.common.reporter;

import java.util.HashMap;
import java.util.Map;

public class ApplicationReporterEvents {

    public static final String ADD_FAMILY = "7rl31e";
    public static final String ADD_FRIEND = "u58vob";
    public static final String FINISH_MINIGAME = "ut1ygq";
    public static final String LIKE_IN_SQUARE = "kqkd8s";
    public static final String LIKE_IN_VOICE = "2sh2xa";
    public static final String SEND_GIFT = "utw7z8";//送礼物
    public static final String RECEIVE_GIFT = "u8grns";//获得礼物
    public static final String SETTING_PROFILE = "m2m0ar";//资料设置
    public static final String BUY_DIM = "bs0f9m";//购买钻石
    public static final String BUY_VIP = "fs7mnf";//购买VIP
    public static final String BUY_TOOLS = "1s8eib";//购买道具
    public static final String ENTER_VOICE = "8qr1px";//进入语音
    public static final String ENTER_WEREWOLF = "7soisq";//进入狼人杀
    public static final String ENTER_FM = "cn0sl0";//进入FM语音直播间
    public static final String ENTER_SHOPPING_MALL = "5a1mqp";//进入商城
    public static final String ENTER_LOBBY = "ss71sl";//进入大厅
    public static final String ENTER_SQUARE = "eg8j0g";//进入广场
    public static final String DAILY_LOGIN = "laux6n";//每日登录
    public static final String SPEAK = "hxdafq";//语音房发言
    public static final String SEND_GIFT_CLICK_VOICE = "cda6va";//语音房点击送礼
    public static final String SEND_GIFT_CLICK_WEREWOLF = "gr89jf";//狼人杀点击送礼
    public static final String SEND_GIFT_CLICK_PROFILE = "qjedlp";//个人资料点击送礼
    public static final String SEND_GIFT_CLICK_CP = "8x2ct2";//情侣语音房点击送礼
    public static final String SEND_GIFT_CLICK_FM = "gxwiss";//FM语音房点击送礼
    public static final String SEND_GIFT_CLICK_SQUARE = "n0zve6";//广场点击送礼
    public static final String SEND_GIFT_CLICK = "bfxluw";//礼物面板点击送礼
    public static final String FAMILY_ADDED = "nkx4ql";//家族申请加入成功
    public static final String REVENUE = "ixxwyv";

    /**
     * Keyed by token and valued by readable name; 20 of the 28 tokens have entries. A get for
     * REVENUE or any SEND_GIFT_CLICK token returns null, so callers must handle a missing name.
     * The map is a plain public HashMap that any caller can change.
     */
    public static final Map<String, String> eventAdapterForFirebase = new HashMap<>();

    static {
        eventAdapterForFirebase.put(ADD_FAMILY, "add_family_request");
        // The literal keys here and below equal the values of FAMILY_ADDED, ENTER_WEREWOLF,
        // ENTER_FM, ENTER_SHOPPING_MALL, ENTER_LOBBY and ENTER_SQUARE; if one of those constants
        // changes, its literal must change with it or the lookup stops matching.
        eventAdapterForFirebase.put("nkx4ql", "add_family_success");
        eventAdapterForFirebase.put(ADD_FRIEND, "add_friend_success");
        eventAdapterForFirebase.put(FINISH_MINIGAME, "mini_game_finish");
        eventAdapterForFirebase.put(LIKE_IN_SQUARE, "like_in_square");
        eventAdapterForFirebase.put(LIKE_IN_VOICE, "like_in_voice");
        eventAdapterForFirebase.put(SEND_GIFT, "send_gift");
        eventAdapterForFirebase.put(RECEIVE_GIFT, "receive_gift");
        eventAdapterForFirebase.put(DAILY_LOGIN, "daily_login");
        eventAdapterForFirebase.put(SETTING_PROFILE, "setting_profile");
        eventAdapterForFirebase.put(BUY_DIM, "buy_dim");
        eventAdapterForFirebase.put(BUY_VIP, "buy_vip");
        eventAdapterForFirebase.put(BUY_TOOLS, "buy_tools");
        eventAdapterForFirebase.put(ENTER_VOICE, "enter_voice");
        eventAdapterForFirebase.put("7soisq", "enter_werewolf");
        eventAdapterForFirebase.put("cn0sl0", "enter_fm");
        eventAdapterForFirebase.put("5a1mqp", "enter_shop");
        eventAdapterForFirebase.put("ss71sl", "enter_lobby");
        eventAdapterForFirebase.put("eg8j0g", "enter_square");
        eventAdapterForFirebase.put(SPEAK, "room_speak");
    }
}
