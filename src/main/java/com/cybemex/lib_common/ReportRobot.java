/*
 * Collects the app's analytics reporting behind one shared enum instance. Callers first call init
 * with a Context to build the UReporter. After that, the two-argument report and reportNormalError
 * forward to it and print the stack trace of any exception instead of throwing. Most no-argument
 * methods pass one fixed event-name field to the one-argument report. The methods that take a
 * parameter put it in a map and send it through the two-argument report; all of them except
 * reportException also look up a token in adjustEvents for ApplicationReporter.trackEvent. The
 * phone, WeChat, Facebook and Google login methods hand off to ReportUtils.INSTANCE.reportLogin
 * instead.
 */
package com.cybemex.lib_common;

import android.content.Context;
import android.text.TextUtils;

import com.cybemex.lib_share.analytics.UReporter;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter;

import java.util.HashMap;
import java.util.Map;

public enum ReportRobot {
    /**
     * The JVM creates robot once, when the enum class initializes, so every caller shares one
     * uReporter and one adjustEvents map.
     */
    robot;

    /**
     * Null until init runs. report and reportNormalError dereference it without a null check and
     * rely on their catch blocks.
     */
    private UReporter uReporter;

    /**
     * Only the first call builds the reporter; later calls, even with another Context, keep the
     * first one. Until init has run, any event sent to the two-argument report ends as a printed
     * stack trace and is not delivered.
     */
    public void init(Context context) {
        if (uReporter == null) {
            uReporter = new UReporter(context);
        }
    }

    public void report(String event, Map<String, String> map) {
        try {
            // When init has not been called, this throws a NullPointerException, and the catch
            // below absorbs it like any other failure from UReporter.
            uReporter.onEvent(event, map);
        } catch (Exception e) {
            // Catching Exception keeps a reporting failure from reaching the caller, so analytics
            // can never break the code path that reports.
            e.printStackTrace();
        }
    }

    public void reportNormalError(String message, Exception e) {
        try {
            // UReporter.reportError takes the exception first and the message second, the reverse
            // of this method's own parameter order.
            uReporter.reportError(e, message);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    //简约模式
    private final String simple_mode = "simple_mode";
    /**
     * Each of these constants is both the event name sent to UReporter and the key looked up in
     * adjustEvents, so renaming one changes both.
     */
    private final String standard_model = "standard_model";
    private final String high_model = "high_model";
    private final String create_simple_mode = "create_simple_mode";
    private final String create_standard_model = "create_standard_model";
    private final String create_high_model = "create_high_model";
    private final String AUDIO_RECORD_RELEASE = "AUDIO_RECORD_RELEASE";
    private final String AUDIO_RECORD_INIT_NORMAL = "AUDIO_RECORD_INIT_NORMAL";
    private final String change_signature = "change_signature";
    private final String application_market = "application_market";
    private final String event_search_family = "event_search_family";
    private final String event_search_room = "event_search_room";
    private final String event_search_user = "event_search_user";
    private final String event_create_family = "event_create_family";
    private final String feedback = "feedback";
    //登录
    private final String guest_login = "guest_login";
    /**
     * google_login has no entry in adjustEvents, while the other login names here do.
     */
    private final String we_chat_login = "we_chat_login";
    private final String facebook_login = "facebook_login";
    private final String phone_login = "phone_login";
    private final String id_login = "id_login";
    private final String google_login = "google_login";
    //游戏
    private final String ONPRESS_RECOMMEND_USER = "ONPRESS_RECOMMEND_USER";
    private final String EVENT_GAME_LEAVE_ISGAMING = "EVENT_GAME_LEAVE_ISGAMING";
    private final String EVENT_GAME_LEAVE = "EVENT_GAME_LEAVE";
    private final String EVENT_GAME_ENTER = "EVENT_GAME_ENTER";
    private final String change_face_upload_image = "change_face_upload_image";
    private final String select_judge_voice_en = "select_judge_voice_en";   //英文声音
    private final String select_judge_voice_maya_man = "select_judge_voice_maya_man";   //玛雅男声
    private final String select_judge_voice_maya_wuman = "select_judge_voice_maya_wuman";   //玛雅女生

    //闪屏页展示
    private final String LAUNCHER_DISPLAY = "LAUNCHER_DISPLAY";
    /**
     * 我的
     */
    private final String event_look_help = "event_look_help";
    private final String event_look_notice = "event_look_notice";
    private final String event_look_game_record = "event_look_game_record";
    private final String event_add_friend = "event_add_friend";
    private final String event_refuse_friend = "event_refuse_friend";
    private final String event_set_location = "event_set_location";
    private final String event_set_privacy = "event_set_privacy";
    private final String event_upload_photo = "event_upload_photo";
    private final String event_change_sex = "event_change_sex";
    private final String event_change_head = "event_change_head";
    private final String event_change_name = "event_change_name";
    private final String event_click_gift = "event_click_gift";
    private final String event_send_private_message = "event_send_private_message";
    private final String event_click_task = "event_click_task";
    private final String event_adjust_media_volume_error = "event_adjust_media_volume_error";
    private final String event_upload_to_qiniu_failure = "event_upload_to_qiniu_failure";
    private final String event_upload_to_server_failure = "event_upload_to_server_failure";
    private final String event_share_report = "event_share_report";
    private final String event_conversion_msg_error = "event_conversion_msg_error";
    private final String event_enter_fm = "event_enter_fm";
    private final String event_leave_fm = "event_leave_fm";
    private final String event_create_fm = "event_create_fm";
    private final String event_click_fm = "event_click_fm";
    private final String event_search_fm = "event_search_fm";
    private final String event_share_fm = "event_share_fm";
    private final String event_share_facebook_fm = "event_share_facebook_fm";
    private final String event_share_messenger_fm = "event_share_messenger_fm";
    private final String event_share_instagram_fm = "event_share_instagram_fm";
    private final String event_share_whatsapp_fm = "event_share_whatsapp_fm";
    private final String event_share_family_fm = "event_share_family_fm";
    private final String event_like_fm = "event_like_fm";
    private final String event_private_letter_fm = "event_private_letter_fm";
    private final String event_game_fm = "event_game_fm";
    private final String event_emoji_fm = "event_emoji_fm";
    private final String event_message_fm = "event_message_fm";
    private final String event_callin_fm = "event_callin_fm";
    private final String event_music_fm = "event_music_fm";
    private final String event_purchase_fm = "event_purchase_fm";
    private final String event_rename_fm = "event_rename_fm";
    private final String event_change_cover_fm = "event_change_cover_fm";
    private final String event_set_password_fm = "event_set_password_fm";
    private final String event_edit_announcement_fm = "event_edit_announcement_fm";
    private final String event_ranking_fm = "event_ranking_fm";
    //异常
    private final String event_exception = "event_exception";

    private final String ludo_profile = "ludo_profile";
    private final String ludo_profile_add_action = "ludo_profile_add_action";
    private final String ludo_profile_add_success = "ludo_profile_add_success";
    private final String ludo_profile_message_action = "ludo_profile_message_action";

    //注册
    private final String werewolf_registered = "werewolf_registered";
    private final String werewolf_registered_action = "werewolf_registered_action";
    //发红包
    private final String werewolf_red_wolf = "werewolf_red_wolf";
    private final String werewolf_red_club = "werewolf_red_club";
    private final String werewolf_red_fm = "werewolf_red_fm";
    //领红包
    private final String werewolf_passred_wolf = "werewolf_passred_wolf";
    private final String werewolf_passred_club = "werewolf_passred_club";
    private final String werewolf_passred_fm = "werewolf_passred_fm";
    //显示cp
    private final String werewolf_couple = "werewolf_couple";

    /**
     * Maps event names to ApplicationReporter tokens. It is filled by the instance initializer
     * that follows, which must stay below this declaration, since Java rejects reading a field
     * before it is declared. Only reportShare, reportGlobalMsgError, reportRegisterType and the two
     * upload-failure reporters look tokens up. A name with no entry, such as google_login or
     * event_exception, yields null, and the first three of those methods then skip
     * ApplicationReporter.
     */
    private final Map<String, String> adjustEvents = new HashMap<>();

    {
        // HashMap keeps one value per key, so putting the same name twice would silently replace
        // the earlier token with the later one.
        adjustEvents.put(simple_mode, "mblz9s");
        adjustEvents.put(standard_model, "sxs2km");
        adjustEvents.put(high_model, "hloqeh");
        adjustEvents.put(create_simple_mode, "8dht2p");
        adjustEvents.put(create_standard_model, "kv24j8");
        adjustEvents.put(create_high_model, "wqzng1");
        adjustEvents.put(AUDIO_RECORD_RELEASE, "y4mio6");
        adjustEvents.put(AUDIO_RECORD_INIT_NORMAL, "ugf3cx");
        adjustEvents.put(change_signature, "uh4l5g");
        adjustEvents.put(application_market, "5y1as0");
        adjustEvents.put(event_search_family, "npbozv");
        adjustEvents.put(event_search_room, "5bw0h6");
        adjustEvents.put(event_search_user, "qwdfr8");
        adjustEvents.put(event_create_family, "ed10mt");
        adjustEvents.put(feedback, "j4ujno");
        adjustEvents.put(guest_login, "wdo6uk");
        adjustEvents.put(we_chat_login, "u6ecik");
        adjustEvents.put(facebook_login, "ksagmx");
        adjustEvents.put(phone_login, "z5xw4e");
        adjustEvents.put(id_login, "q38jv7");
        adjustEvents.put(ONPRESS_RECOMMEND_USER, "vt8ul9");
        adjustEvents.put(EVENT_GAME_LEAVE_ISGAMING, "b5s3yl");
        adjustEvents.put(EVENT_GAME_LEAVE, "txc8xp");
        adjustEvents.put(EVENT_GAME_ENTER, "i0km3h");
        adjustEvents.put(change_face_upload_image, "x2gzmn");
        adjustEvents.put(select_judge_voice_en, "ogd4os");
        adjustEvents.put(select_judge_voice_maya_man, "q7vyvd");
        adjustEvents.put(select_judge_voice_maya_wuman, "qhfyql");
        adjustEvents.put(LAUNCHER_DISPLAY, "c4p37s");
        adjustEvents.put(event_look_help, "ir9i5k");
        adjustEvents.put(event_look_notice, "wf7c8e");
        adjustEvents.put(event_look_game_record, "21ukjs");
        adjustEvents.put(event_add_friend, "ltx5uh");
        adjustEvents.put(event_refuse_friend, "ju6l1k");
        adjustEvents.put(event_set_location, "i9jmpk");
        adjustEvents.put(event_set_privacy, "j4vhm9");
        adjustEvents.put(event_upload_photo, "aemuvi");
        adjustEvents.put(event_change_sex, "4502tq");
        adjustEvents.put(event_change_head, "rljsmi");
        adjustEvents.put(event_change_name, "y5jw1j");
        adjustEvents.put(event_click_gift, "6pvkaf");
        adjustEvents.put(event_send_private_message, "cmcccn");
        adjustEvents.put(event_click_task, "gwrd4w");
        adjustEvents.put(event_adjust_media_volume_error, "by980o");
        adjustEvents.put(event_upload_to_qiniu_failure, "jqk9ix");
        adjustEvents.put(event_upload_to_server_failure, "nek929");
        adjustEvents.put(event_share_report, "ddt6i8");
        adjustEvents.put(event_conversion_msg_error, "cc32i7");
        adjustEvents.put(event_enter_fm, "ymdveh");
        adjustEvents.put(event_leave_fm, "36smi1");
        adjustEvents.put(event_create_fm, "woj642");
        adjustEvents.put(event_click_fm, "ct8qza");
        adjustEvents.put(event_search_fm, "523h5n");
        adjustEvents.put(event_share_fm, "5zr5xo");
        adjustEvents.put(event_share_facebook_fm, "hglvka");
        adjustEvents.put(event_share_messenger_fm, "3z7lcb");
        adjustEvents.put(event_share_instagram_fm, "1yuaks");
        adjustEvents.put(event_share_whatsapp_fm, "l3yrl4");
        adjustEvents.put(event_share_family_fm, "m9qfs3");
        adjustEvents.put(event_like_fm, "tdosy9");
        adjustEvents.put(event_private_letter_fm, "5ifdl3");
        adjustEvents.put(event_game_fm, "95dn1m");
        adjustEvents.put(event_emoji_fm, "2yswvm");
        adjustEvents.put(event_message_fm, "luorcd");
        adjustEvents.put(event_callin_fm, "msqa83");
        adjustEvents.put(event_music_fm, "woj0g9");
        adjustEvents.put(event_purchase_fm, "xecnt8");
        adjustEvents.put(event_rename_fm, "gj4zzg");
        adjustEvents.put(event_change_cover_fm, "pxkggz");
        adjustEvents.put(event_set_password_fm, "ninbog");
        adjustEvents.put(event_edit_announcement_fm, "9z57ym");
        adjustEvents.put(event_ranking_fm, "3uwm5m");
        adjustEvents.put(ludo_profile, "3bjebm");
        adjustEvents.put(ludo_profile_add_action, "ngeyaw");
        adjustEvents.put(ludo_profile_add_success, "v2idm3");
        adjustEvents.put(ludo_profile_message_action, "r3awj1");
        adjustEvents.put(werewolf_registered, "vsxgy7");
        adjustEvents.put(werewolf_registered_action, "ys6gtf");
        adjustEvents.put(werewolf_red_wolf, "l31d0v");
        adjustEvents.put(werewolf_red_club, "b62x4s");
        adjustEvents.put(werewolf_red_fm, "68qmzc");
        adjustEvents.put(werewolf_passred_wolf, "c7al36");
        adjustEvents.put(werewolf_passred_club, "3fgnlv");
        adjustEvents.put(werewolf_passred_fm, "zhfsrt");
        // The map is written only here, while robot is being constructed, and is only read
        // afterwards.
        adjustEvents.put(werewolf_couple, "tpss8q");
    }

    public void reportClickSimple() {
        // Calls the one-argument report declared at the bottom of the enum, not the map-taking
        // overload, so adjustEvents is not consulted on this path.
        report(simple_mode);
    }

    public void reportCreateSimple() {
        report(create_simple_mode);
    }

    public void reportClickNormal() {
        report(standard_model);
    }

    public void reportCreateNormal() {
        report(create_standard_model);
    }

    public void reportClickHigh() {
        report(high_model);
    }

    public void reportCreateHigh() {
        report(create_high_model);
    }

    public void reportAudioCreate() {
        report(AUDIO_RECORD_INIT_NORMAL);
    }

    public void reportAudioRelease() {
        report(AUDIO_RECORD_RELEASE);
    }

    public void reportChangeSignature() {
        report(change_signature);
    }

    public void reportToMarket() {
        report(application_market);
    }

    public void reportSearchFamily() {
        report(event_search_family);
    }

    public void reportSearchRoom() {
        report(event_search_room);
    }

    public void reportSearchFriend() {
        // Sends event_search_user; the method name says friend, but the event name is the user
        // one.
        report(event_search_user);
    }

    public void reportCreateFamily() {
        report(event_create_family);
    }

    public void reportFeedback() {
        report(feedback);
    }

    public void reportIDLogin() {
        report(id_login);
    }

    public void reportPhoneLogin() {
        // Skips this enum's event names and passes the fixed code 1 to ReportUtils.reportLogin.
        // The WeChat, Facebook and Google hand-offs pass 2, 3 and 6.
        ReportUtils.INSTANCE.reportLogin(1);
    }

    public void reportTourLogin() {
        report(guest_login);
    }

    public void reportWeXinLogin() {
        ReportUtils.INSTANCE.reportLogin(2);
    }

    public void reportFBLogin() {
        ReportUtils.INSTANCE.reportLogin(3);
    }

    public void reportGoogleLogin() {
        // The value 6 is passed on unchanged, and what it means is decided inside ReportUtils.
        ReportUtils.INSTANCE.reportLogin(6);
    }

    public void reportClickRecommendFriends() {
        report(ONPRESS_RECOMMEND_USER);
    }

    public void reportLeaveGaming() {
        report(EVENT_GAME_LEAVE_ISGAMING);
    }

    public void reportEnterGame() {
        report(EVENT_GAME_ENTER);
    }

    public void reportLeaveGame() {
        report(EVENT_GAME_LEAVE);
    }

    public void reportUploadFace() {
        report(change_face_upload_image);
    }

    public void reportSetJudgeVoiceEn() {
        report(select_judge_voice_en);
    }

    public void reportSetJudgeVoiceMa() {

    }

    public void reportSetJudgeVoiceMaMan() {
        report(select_judge_voice_maya_man);
    }

    public void reportSetJudgeVoiceMaWuman() {
        report(select_judge_voice_maya_wuman);
    }

    public void reportDisplaySplash() {
        report(LAUNCHER_DISPLAY);
    }

    public void reportLookHelp() {
        report(event_look_help);
    }

    public void reportLookNotice() {
        report(event_look_notice);
    }

    public void reportLookGameRecord() {
        report(event_look_game_record);
    }

    public void reportAddFriend() {
        report(event_add_friend);
    }

    public void reportRefuseFriend() {
        report(event_refuse_friend);
    }

    public void reportSetLocation() {
        report(event_set_location);
    }

    public void reportPrivacySet() {
        report(event_set_privacy);
    }

    public void reportUploadPhoto() {
        report(event_upload_photo);
    }

    public void reportChangeName() {
        report(event_change_name);
    }

    public void reportChangeSex() {
        report(event_change_sex);
    }

    public void reportChangeHead() {
        report(event_change_head);
    }

    public void reportClickGift() {
        report(event_click_gift);
    }

    public void reportSendPrivateMsg() {
        report(event_send_private_message);
    }

    public void reportClickTask() {
        report(event_click_task);
    }

    public void reportAdjustMediaVolumeError() {
        report(event_adjust_media_volume_error);
    }

    /**
     * Sent on both channels. ApplicationReporter receives the token mapped in adjustEvents as its
     * first argument. A null reason is kept in the map as a null value.
     */
    public void reportUploadQiNiuFailure(String reason) {
        // The map key is the literal "reason", the same string given as the key argument to
        // trackEvent below.
        HashMap<String, String> map = new HashMap<>();
        map.put("reason", reason);
        report(event_upload_to_qiniu_failure, map);
        // Unlike reportShare, this calls trackEvent without an isEmpty check on the token.
        // adjustEvents does hold an entry for this name, so the lookup returns a token.
        ApplicationReporter.trackEvent(adjustEvents.get(event_upload_to_qiniu_failure), "reason", reason);
    }

    public void reportUploadServerFailure(String reason) {
        HashMap<String, String> map = new HashMap<>();
        map.put("reason", reason);
        report(event_upload_to_server_failure, map);
        // Same two-channel pattern as the QiNiu variant, with the server-failure name and token.
        ApplicationReporter.trackEvent(adjustEvents.get(event_upload_to_server_failure), "reason", reason);
    }

    public void reportShare(String platform, String type) {
        Map<String, String> map = new HashMap<>();
        // Both values go into the map as they are, so a null platform or type is stored as a null
        // value.
        map.put("platform", platform);
        map.put("type", type);
        report(event_share_report, map);
        String token = adjustEvents.get(event_share_report);
        // TextUtils.isEmpty is true for both null and an empty string. A missing or empty token
        // therefore skips ApplicationReporter, while the UReporter event above has already been
        // sent.
        if (!TextUtils.isEmpty(token)) {
            // The platform is passed where other callers pass a key name, so ApplicationReporter
            // receives the platform as the key and the type as the value. For example,
            // reportShare("sms", "image") puts {platform=sms, type=image} in the map and then
            // calls trackEvent(token, "sms", "image").
            ApplicationReporter.trackEvent(token, platform, type);
        }
    }

    public void reportGlobalMsgError(String message) {
        Map<String, String> map = new HashMap<>();
        // The message is stored under "reason", the same key the upload-failure reporters use, so
        // all three share one parameter name downstream.
        map.put("reason", message);
        report(event_conversion_msg_error, map);
        String token = adjustEvents.get(event_conversion_msg_error);
        if (!TextUtils.isEmpty(token)) {
            // Reached only when adjustEvents yields a non-empty token; otherwise only the
            // UReporter event goes out.
            ApplicationReporter.trackEvent(token, "reason", message);
        }
    }

    public void reportEnterFM() {
        report(event_enter_fm);
    }

    public void reportLeaveFM() {
        report(event_leave_fm);
    }

    public void reportCreateFM() {
        report(event_create_fm);
    }

    public void reportClickFM() {
        report(event_click_fm);
    }

    public void reportSearchFM() {
        report(event_search_fm);
    }

    public void reportShareFM() {
        report(event_share_fm);
    }

    public void reportShareFMFamily() {
        report(event_share_family_fm);
    }

    public void reportLikeFM() {
        report(event_like_fm);
    }

    public void reportFMPrivateMsg() {
        report(event_private_letter_fm);
    }

    public void reportFMGame() {
        report(event_game_fm);
    }

    public void reportFMEmoji() {
        report(event_emoji_fm);
    }

    public void reportFMMsg() {
        report(event_message_fm);
    }

    public void reportFMCall() {
        report(event_callin_fm);
    }

    public void reportFMMusic() {
        report(event_music_fm);
    }

    public void reportFMPurchaseDeed() {
        report(event_purchase_fm);
    }

    public void reportFMRename() {
        report(event_rename_fm);
    }

    public void reportFMReCover() {
        report(event_change_cover_fm);
    }

    public void reportFMRePsw() {
        report(event_set_password_fm);
    }

    public void reportFMReAnnouncement() {
        report(event_edit_announcement_fm);
    }

    public void reportFMRank() {
        report(event_ranking_fm);
    }


    public void reportLudoProfile() {
        report(ludo_profile);
    }

    public void reportLudoAddFriend() {
        report(ludo_profile_add_action);
    }

    /**
     * Sends ludo_profile_message_action; the add and accept methods around it send the two
     * ludo_profile_add names.
     */
    public void reportLudoMessage() {
        report(ludo_profile_message_action);
    }

    /**
     * Sends ludo_profile_add_success, while reportLudoAddFriend sends ludo_profile_add_action.
     */
    public void reportLudoAcceptFriend() {
        report(ludo_profile_add_success);
    }

    public void reportShowRegister() {
        report(werewolf_registered);
    }

    public void reportWolfRedPacket() {
        report(werewolf_red_wolf);
    }

    public void reportClubRedPacket() {
        report(werewolf_red_club);
    }

    public void reportFMRedPacket() {
        report(werewolf_red_fm);
    }

    /**
     * The methods ending in 2 send the werewolf_passred names; the unsuffixed ones above send the
     * werewolf_red names for the same three places.
     */
    public void reportWolfRedPacket2() {
        report(werewolf_passred_wolf);
    }

    public void reportClubRedPacket2() {
        report(werewolf_passred_club);
    }

    public void reportFMRedPacket2() {
        report(werewolf_passred_fm);
    }

    public void reportRegisterType(String type) {
        Map<String, String> map = new HashMap<>();
        // The key "type" is used both in this map and as the key argument to trackEvent below, so
        // both channels receive the same key and value pair.
        map.put("type", type);
        report(werewolf_registered_action, map);
        // Despite its name, this local holds the ApplicationReporter token, not an event name.
        String event_type = adjustEvents.get(werewolf_registered_action);
        if (!TextUtils.isEmpty(event_type)) {
            // Guarded the same way as reportShare: a null or empty token skips this call.
            ApplicationReporter.trackEvent(event_type, "type", type);
        }
    }

    public void reportShowCp() {
        report(werewolf_couple);
    }


    public void reportException(Throwable throwable) {
        // A null throwable returns before any map is built, so nothing at all is reported for it.
        if (throwable == null) return;
        Map<String, String> map = new HashMap<>();
        // getMessage can be null, for example for new RuntimeException(), and that null is then
        // stored as the value.
        map.put("message", throwable.getMessage());
        // Only UReporter receives this event: event_exception has no adjustEvents entry, and no
        // trackEvent call follows.
        report(event_exception, map);
    }

    // Events without parameters are currently not sent anywhere.
    public void report(String event) {

    }
}
