/*
 * Defines constants shared by the share code. They include query-string templates with %s
 * placeholders, channel names, and the jump types that ShareBean and RNShareHelper compare
 * against. They also include source tags, such as from_miniGame used by
 * RNShareHelper.isFromMinigame, content-view keys used by ShareBridgeData.clearShareScreen, and
 * mode names. As interface fields, all of them are implicitly public static final.
 */
package cybemex.project.common.share;

public interface ShareAttributes {

    /**
     * Placeholders are filled in order: formatting with "line", "7", "42" gives
     * channel=line&caseid=7&uid=42.
     */
    String SHARE_APP_ATTRIBUTES = "channel=%s&caseid=%s&uid=%s";

    String SHARE_VOICE_ATTRIBUTES = "type=audio&roomid=%s&password=%s&caseid=%s&uid=%s";

    /**
     * Has six placeholders, so a String.format call needs six arguments in the order channel, id,
     * password, inviter, caseid, uid; fewer throws MissingFormatArgumentException.
     */
    String SHARE_GAME_ATTRIBUTES = "channel=%s&id=%s&password=%s&inviter=%s&caseid=%s&uid=%s";

    String SHARE_MINIGAME_ATTRIBUTES = "game_type=%s&caseid=%s&uid=%s";


    String SHARE_SPY_ATTRIBUTES = "room_id=%s&pass=%s&name=%s&avatar=%s&caseid=%s&uid=%s";

    String SHARE_FM_ATTRIBUTES = "type=fm&roomid=%s&password=%s&caseid=%s&uid=%s";

    String SHARE_PRIVATE_ATTRIBUTES = "type=privacy&roomid=%s&password=%s&caseid=%s&uid=%s";

    String SHARE_LOBBY_ATTRIBUTES = "caseid=%s&uid=%s";

    String SHARE_RED_PACKET_ATTRIBUTES = "id=%s&password=%s&inviter=%s&caseid=%s&uid=%s";

    String SHARE_FLIGHT_ATTRIBUTES = "type=hig_ludo&roomid=%s&password=%s&caseid=%s&uid=%s";

    //不同方式的分享
    String weixin = "weixin";
    String facebook = "facebook";
    String line = "line";
    String qq = "qq";
    String weixin_circle = "weixin_circle";
    String video = "video";
    String audio = "audio";
    String picture = "picture";
    String web = "web";
    String whatsapp = "whatsapp";

    //share jump type
    String jump_link = "link";
    String jump_screen = "screen";
    String jump_pics = "pics";


    //分享来源的标志符号
    String from_room = "from_room";
    String from_js = "from_js";
    String from_room_voice = "from_room_voice";
    String from_room_ktv = "from_room_ktv";
    String from_room_private = "from_room_private";
    String from_room_game = "from_room_game";
    String from_room_spy = "from_room_spy";
    String from_room_lobby = "from_room_lobby";
    String from_red_packet = "from_red_packet";
    String from_room_fm = "from_room_fm";
    String from_room_flight = "from_room_flight";
    String from_app = "from_app";
    String from_deed = "from_deed";
    String from_rank = "from_rank";
    String from_square = "from_square";
    String from_dress = "from_dress";
    String from_show = "from_show";
    /**
     * Compared case-sensitively through TextUtils.equals, so a source spelled "from_minigame"
     * would not match.
     */
    String from_miniGame = "from_miniGame";
    String from_cp = "from_cp";
    String from_spy_game_result = "from_spy_game_result";
    String from_wolf_game_result = "from_wolf_game_result";

    //share view
    String game_content_view = "game_content_view";
    String voice_content_view = "voice_content_view";
    String spy_content_view = "spy_content_view";
    String fm_content_view = "fm_content_view";
    String private_content_view = "private_content_view";
    String lobby_content_view = "lobby_content_view";

    //share type
    String game_friend = "game_friend";

    //多种分享模式
    String web_view = "web_view";
    String screen = "screen";
    String square = "square";
    String family = "family";
}
