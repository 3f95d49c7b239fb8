/*
 * Gives typed read and write helpers over the key-value store returned by SP.get(), covering user
 * data, configuration JSON, country codes, language and judge-sound choices, a developer flag and
 * a pop-up timestamp. Getters and store methods are paired by a shared key string, so renaming the
 * key on one side breaks the pair. User data and game-mode JSON are parsed into beans with
 * GsonParser, and the game-mode read falls back to a built-in default when nothing is stored.
 * Language helpers prefer the user's own choice over a stored default, and the judge sound is
 * derived from that default when none is stored.
 */
package com.cybemex.lib_common.logic;

import android.text.TextUtils;
import android.util.Log;

import com.cybemex.lib_common.bean.GameModeConfig;
import com.cybemex.lib_common.bean.HomeConfigBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.orhanobut.logger.Logger;

import io.SP;

import org.json.JSONException;
import org.json.JSONObject;

public class LogicUtils {

    private static final String TAG = "LogicUtils";

    /**
     * Returns true only when the whole string parses as a signed decimal long: "10086" and "-5"
     * give true, while "abc", "", null and "99999999999999999999" (beyond Long range) throw inside
     * parseLong and fall through to false.
     */
    public static boolean isTour(String userId) {
        try {
            Long.parseLong(userId);
            return true;
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    /**
     * Builds the envelope {"type": action, "payload": payload, "msg_id": msgId} and serializes it.
     * JSONObject.put drops a key whose value is null, so a null payload or msgId leaves that key
     * out. If put throws, the exception is printed and whatever was added so far is still
     * returned.
     */
    public static String createSendMessageFromJsonToString(String action, JSONObject payload, String msgId) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", action);
            object.put("payload", payload);
            object.put("msg_id", msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Never returns null: a null or zero-length sequence becomes "", anything else its toString().
     */
    public static String getText(CharSequence charSequence) {
        if (!TextUtils.isEmpty(charSequence)) {
            return charSequence.toString();
        }
        return "";
    }

    public static HomeConfigBean getConfigSwitch() {
        return null;
    }

    public static void storeConfigSwitch(String json) {
        Logger.d(json);
        SP.get().store("CONFIG_SWITCH", json);
    }

    /**
     * A null or empty value is ignored, so the previously stored user data stays in place;
     * clearUserData is the way to remove it.
     */
    public static void storeUserData(String userData) {
        if (!TextUtils.isEmpty(userData)) {
            Logger.d(userData);
            SP.get().store("USERDATA.txt", userData);
        }
    }

    public static void clearUserData() {
        SP.get().clear("USERDATA.txt");
    }

    /**
     * Reads the string saved by storeUserData and parses it into a UserBean; any exception from
     * the read or the parse is printed and the method returns null, so callers must handle null.
     */
    public static UserBean getUserData() {
        try {
            String json = SP.get().get("USERDATA.txt");
            UserBean userBean = GsonParser.parseToBean(json, UserBean.class);
            Logger.d(userBean);
            return userBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void storeGameModeConfig(String json) {
        Logger.d(json);
        SP.get().store("GAME_MODE_CONFIG", json);
    }

    /**
     * Parses the JSON saved by storeGameModeConfig, using the built-in default below when nothing
     * usable is stored; a parse failure is printed and gives null.
     */
    public static GameModeConfig getGameModeConfig() {
        try {
            String json = SP.get().get("GAME_MODE_CONFIG");
            if (TextUtils.isEmpty(json)) {
                // The default defines three levels, easy, normal and hard, each with one sub-mode,
                // using room_level_limit 0, 8 and 12. It is not written back to storage, so it is
                // rebuilt and parsed on every call until a config is stored.
                json = "\n" +
                        "            {\n" +
                        "                \"mode_sv\":0,\n" +
                        "                \"easy\":{\n" +
                        "                    \"name\":\"Easy\",\n" +
                        "                    \"img\":\"https://game-cdn.example/werewolf_en/home/v1/game_easy.png?imageslim\",\n" +
                        "                    \"room_level_limit\":0,\n" +
                        "                    \"sub\":[\n" +
                        "                        {\n" +
                        "                            \"name\":\"6-10 people\",\n" +
                        "                            \"img\":\"https://game-cdn.example/werewolf_en/home/v1/6-10_people.png?imageslim\",\n" +
                        "                            \"room_level_limit\":0,\n" +
                        "                            \"type\":\"pre_simple\",\n" +
                        "                            \"child_type\":\"\"\n" +
                        "                        }\n" +
                        "                    ]\n" +
                        "                },\n" +
                        "                \"normal\":{\n" +
                        "                    \"name\":\"Normal\",\n" +
                        "                    \"img\":\"https://game-cdn.example/werewolf_en/home/v1/gmae_normal.png?imageslim\",\n" +
                        "                    \"room_level_limit\":8,\n" +
                        "                    \"sub\":[\n" +
                        "                        {\n" +
                        "                            \"name\":\"12 people ·Cupid\",\n" +
                        "                            \"child_type\":\"\",\n" +
                        "                            \"img\":\"https://game-cdn.example/werewolf_en/home/v1/12_people_cupid.png?imageslim\",\n" +
                        "                            \"room_level_limit\":8,\n" +
                        "                            \"type\":\"normal\"\n" +
                        "                        }\n" +
                        "                    ]\n" +
                        "                },\n" +
                        "                \"hard\":{\n" +
                        "                    \"name\":\"Hard\",\n" +
                        "                    \"img\":\"https://game-cdn.example/werewolf_en/home/v1/game_hard.png?imageslim\",\n" +
                        "                    \"room_level_limit\":12,\n" +
                        "                    \"sub\":[\n" +
                        "                        {\n" +
                        "                            \"name\":\"12 people ·White Wolf king\",\n" +
                        "                            \"child_type\":\"\",\n" +
                        "                            \"room_level_limit\":12,\n" +
                        "                            \"img\":\"https://game-cdn.example/werewolf_en/home/v1/12_people_white_wolf_king.png?imageslim\",\n" +
                        "                            \"type\":\"high_king\"\n" +
                        "                        }\n" +
                        "                    ]\n" +
                        "                }\n" +
                        "            }\n" +
                        "        ";
            }
            GameModeConfig bean = GsonParser.parseToBean(json, GameModeConfig.class);
            Logger.d(bean);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Empty input is skipped, so a known country code is never overwritten with a blank.
     */
    public static void storeCountryCode(String countryCode) {
        if (!TextUtils.isEmpty(countryCode)) {
            Logger.d(countryCode);
            SP.get().store("COUNTRY_CODE", countryCode);
        }
    }

    public static String getCountryCode() {
        String result = SP.get().get("COUNTRY_CODE");
        Logger.e(result);
        return result;
    }

    /**
     * Kept under its own key, LOGIN_COUNTRY_CODE, so it does not overwrite the value read by
     * getCountryCode.
     */
    public static void storeLoginCountryCode(String countryCode) {
        if (!TextUtils.isEmpty(countryCode)) {
            Logger.d(countryCode);
            SP.get().store("LOGIN_COUNTRY_CODE", countryCode);
        }
    }

    public static String getLoginCountryCode() {
        String result = SP.get().get("LOGIN_COUNTRY_CODE");
        Logger.e(result);
        return result;
    }

    public static boolean isNull(Object data) {
        return data == null;
    }

    public static boolean notNull(Object data) {
        return !isNull(data);
    }

    /**
     * Shares the OLD_USER_ID key with storeUserId below, which is its only writer in this class.
     */
    public static String getOldUserId() {
        String result = SP.get().get("OLD_USER_ID");
        Logger.d("getOldUserId: " + result);
        return result;
    }

    public static void storeUserId(String userId) {
        SP.get().store("OLD_USER_ID", userId);
    }

    public static boolean readProtocol() {
        // Agreed until the user unticks the box: a fresh install starts with it ticked.
        boolean accept = SP.get().getBoolean("PROTOCOL", true);
        Logger.d("readProtocol: " + accept);
        return accept;
    }

    /**
     * Persists the tick-box state that readProtocol returns; only an explicit false stored here
     * makes readProtocol return false.
     */
    public static void storeProtocol(boolean accept) {
        SP.get().store("PROTOCOL", accept);
    }

    public static String getAppAPI() {
        String result = SP.get().get("APP_API");
        Logger.d("getAppAPI: " + result);
        return result;
    }

    public static void storeAppAPI(String data) {
        SP.get().store("APP_API", data);
    }

    public static String getJudgeSoundType() {
        String result = SP.get().get("JUDGE_SOUND");
        Logger.d("getJudgeSoundType: " + result);
        return result;
    }

    public static void storeJudgeSoundType(String type) {
        SP.get().store("JUDGE_SOUND", type);
    }

    /**
     * Returns the stored judge sound if set; otherwise derives one from the default language by
     * substring checks in the fixed order ms, in, th, vi, else English, e.g. "ms_MY" gives
     * SOUND_MLXY and "fr" gives SOUND_EN. The checks are case-sensitive substrings, so a value
     * containing both "in" and "th" resolves to SOUND_IN. The derived value is not stored, and if
     * the default language is empty too, the empty stored result is returned unchanged.
     */
    public static String getFirstJudgeSoundType() {
        String result = getJudgeSoundType();
        if (TextUtils.isEmpty(result)) {
            String defaultLang = getDefaultLanguage();
            if (!TextUtils.isEmpty(defaultLang)) {
                if (defaultLang.contains("ms")) {
                    result = "SOUND_MLXY";
                } else if (defaultLang.contains("in")) {
                    result = "SOUND_IN";
                } else if (defaultLang.contains("th")) {
                    result = "SOUND_TH";
                } else if (defaultLang.contains("vi")) {
                    result = "SOUND_VI";
                } else {
                    result = "SOUND_EN";
                }
            }
        }
        return result;
    }

    public static String getBlacklistData() {
        String data = SP.get().get("BLACK_LIST_DATA");
        Logger.d("getBlacklistData:" + data);
        return data;
    }

    public static void storeBlacklist(String data) {
        SP.get().store("BLACK_LIST_DATA", data);
    }

    public static String getRemarkData() {
        return SP.get().get("FRIEND_REMARK_DATA");
    }

    /**
     * Overwrites the whole remark string; clearRemarkData removes the key entirely.
     */
    public static void saveRemarkData(String data) {
        SP.get().store("FRIEND_REMARK_DATA", data);
    }

    public static void clearRemarkData() {
        SP.get().clear("FRIEND_REMARK_DATA");
    }

    /**
     * Compares with the current global user id; TextUtils.equals also returns true when both ids
     * are null.
     */
    public static boolean isSelf(String userId) {
        return TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), userId);
    }

    /**
     * The default language (key default_language) and the user's own choice (key language, via
     * storeLanguage) are kept apart; getFirstLanguage decides which one applies.
     */
    public static void storeDefaultLanguage(String data) {
        SP.get().store("default_language", data);
    }

    public static String getDefaultLanguage() {
        String result = SP.get().get("default_language");
        Logger.d("language default: " + result);
        return result;
    }

    public static void storeLanguage(String data) {
        SP.get().store("language", data);
    }

    public static String getLanguage() {
        String result = SP.get().get("language");
        Logger.d("language: " + result);
        return result;
    }

    /**
     * The user's own language wins; when it is empty the stored default is used instead, and the
     * chosen value is logged.
     */
    public static String getFirstLanguage() {
        String data = LogicUtils.getLanguage();
        if (TextUtils.isEmpty(data)) {
            data = LogicUtils.getDefaultLanguage();
        }
        Log.e(TAG, "system lang is: " + data);
        return data;
    }

    /**
     * Case-sensitive substring match on the effective language, e.g. "ms" or "ms_MY" gives true;
     * contains() is called on the result directly, so a language value is expected to be stored.
     */
    public static boolean useMalay() {
        return getFirstLanguage().contains("ms");
    }

    /**
     * Matches "in" anywhere in the effective language, so "in_ID" gives true.
     */
    public static boolean useIn() {
        return getFirstLanguage().contains("in");
    }

    /**
     * Looks only at the stored default, ignoring any language the user picked.
     */
    public static boolean useDefaultMalay() {
        return getDefaultLanguage().contains("ms");
    }

    /**
     * Sets a lasting flag; nothing in this class sets FM_ENTERED back to false.
     */
    public static void recordEnterFMRoom() {
        SP.get().store("FM_ENTERED", true);
    }

    public static boolean hasEnteredFMRoom() {
        return SP.get().getBoolean("FM_ENTERED");
    }

    public static boolean isFirst() {
        return true;
    }

    public static boolean isFirstMaster() {
        return true;
    }

    public static void storeGameEnter(boolean enter) {
    }

    public static void storeGameMaster(boolean master) {
    }

    public static void storeLauncherBeanData(String data) {
        SP.get().store("LAUNCHER_CONFIG_BEAN", data);
    }

    public static String getLauncherBeanData() {
        return SP.get().get("LAUNCHER_CONFIG_BEAN");
    }

    public static String getSMSTemplate() {
        return SP.get().get("SMS_TEMPLATE");
    }

    public static void storeSMSTemplate(String data) {
        SP.get().store("SMS_TEMPLATE", data);
    }

    public static int getSMSSvCode() {
       return SP.get().getInt("SMS_SV_CODE");
    }

    public static void storeSMSSvCode(int data) {
        SP.get().store("SMS_SV_CODE", data);
    }

    /**
     * A persisted boolean under the key shown, written by setDevMode.
     */
    public static boolean isDevMode() {
        return SP.get().getBoolean("Developer_Password");
    }

    public static void setDevMode(boolean result) {
        SP.get().store("Developer_Password", result);
    }

    /**
     * Records the current time in milliseconds, which makes getPop return false for the next 24
     * hours.
     */
    public static void storeNoPop() {
        SP.get().store("POP_RECORD_TIME", System.currentTimeMillis());
    }

    public static boolean getPop() {
        long time = SP.get().getLong("POP_RECORD_TIME");
        long now = System.currentTimeMillis();
        // 1000 * 60 * 60 * 24 = 86,400,000 ms. The test is strict: stored at t, a call at t +
        // 86,400,000 returns false and at t + 86,400,001 returns true. A stored time later than
        // now, as after a clock change, gives a negative gap and false.
        if (now - time > 1000 * 60 * 60 * 24) {
            return true;
        }
        return false;
    }
}
