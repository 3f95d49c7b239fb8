/*
 * Represents one bridge message as an action, a type, a params object and delivery options, and
 * converts it from and to JSON text. TurnToUnifiedBridgeModel turns incoming text into a model and
 * fills in defaults for a missing type or options. toJson writes action, params and options back
 * out. The nested classes are plain payloads that Gson turns into or out of JSON for single
 * commands; UnifiedBridgeHelper fills several of them, such as the gift list and upload progress,
 * before sending. The two shared option constants supply the defaults.
 */
package com.cybemex.lib_common.old.common.union;

import com.garteria.PLog;
import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.qiniu.android.utils.StringUtils;
import com.mirezo.action.Keepable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 关于统一事件的模型
 *
 */

public class UnifiedBridgeModel {

    public String action;
    /**
     * Set to "RN_Native" by TurnToUnifiedBridgeModel when the incoming JSON has no type key;
     * toJson does not write it.
     */
    public String type;
    /**
     * Null when the incoming params is missing, empty or not an object; toJson then writes {}.
     */
    public JSONObject params;
    public UnifiedBridgeModelOption options;

    /**
     * Shared instances handed to every model whose options are absent or fail to parse. Their
     * fields are public and mutable, so changing one changes it for all of those models.
     */
    public static final UnifiedBridgeModelOption default_options_without_callback = new UnifiedBridgeModelOption(false, false, 0);
    public static final UnifiedBridgeModelOption default_options_with_callback = new UnifiedBridgeModelOption(false, true, 0);

    /**
     * Gson fills these fields by name from the incoming options object, so the keys must be sync,
     * needcallback and timeout. Absent keys keep false, false and 0.
     */
    public static class UnifiedBridgeModelOption {

        public boolean sync;
        /**
         * 是否需要将结果返回
         */
        public boolean needcallback;

        public long timeout;

        public UnifiedBridgeModelOption() {

        }

        /**
         * The post argument is stored in sync; timeout stays 0.
         */
        public UnifiedBridgeModelOption(boolean post, boolean needcallback) {
            this.sync = post;
            this.needcallback = needcallback;
        }

        public UnifiedBridgeModelOption(boolean post, boolean needcallback, long timeout) {
            this.sync = post;
            this.needcallback = needcallback;
            this.timeout = timeout;
        }

        @Override
        public String toString() {
            return "UnifiedBridgeModelOption{" +
                    "postIntoUIThread=" + sync +
                    ", needcallback=" + needcallback +
                    ", timeout=" + timeout +
                    '}';
        }
    }

    /**
     * Filled by SendGiftManifestToRN; gift_image holds "local", a cached file path or the raw
     * image value.
     */
    public static class UnifiedBridgeGiftsItem implements Keepable {
        public String gift_name;
        public String gift_image;
        public String type;
    }

    public static class UnifiedBridgeGifts implements Keepable {
        public ArrayList<UnifiedBridgeModel.UnifiedBridgeGiftsItem> datas;
    }

    public static class Copy implements Keepable {
        public String str = "";
        public String from = "";
    }

    public static class JSBillData implements Keepable {
        public String id = "";
        public String price = "";
    }

    /**
     * 来自于RN显示loading页面
     */
    public static class RNShowLoading implements Keepable {
        public String status = "";

        /**
         * True only for the exact text "show"; null or any other value, including "Show", gives
         * false.
         */
        public boolean show() {
            return "show".equals(status);
        }
    }

    /**
     * 来自于RN需要跳转的类型
     */
    public static class RNJumpType implements Keepable {
        public HashMap<String, String> square;
    }

    /**
     * 来自于RN需要跳转到WEB上
     */
    public static class RNOpenHtml implements Keepable {
        /**
         * Sent by sendOpenHTMLToRN. The no-arg constructor also lets Gson build it from JSON.
         */
        public String url;
        public String from;

        public RNOpenHtml() {

        }

        public RNOpenHtml(String url, String from) {
            this.url = url;
            this.from = from;
        }
    }

    /**
     * 来自于RN需要跳转的url在Android中打开
     */
    public static class RNRgoto implements Keepable {
        public String url = "";
    }

    public static class RNShowResume implements Keepable {

    }

    /**
     * 来自于RN需要显示原生页面
     */
    public static class RNShowNativePage implements Keepable {
        public String pageName = "";
        public String url = "";
        public String id = "";
        public String name = "";
        public String avatar = "";
        public int sex = 0;
        public String gid = "";
        public String title;
        public String room_id = "";
        public String roomId = "";
        public String room_password = "";
        public String room_type = "";
        public String current = "";
        public String from = "";
        public String type = "";
        public String gametype;
        //分享相关
        public String share_id;
        public String share_source;
        public String share_type;
        public String entryType;

        /**
         * Leaves out roomId, gametype and entryType, so those do not appear in logged output.
         */
        @Override
        public String toString() {
            return "RNShowNativePage{" +
                    "pageName='" + pageName + '\'' +
                    ", url='" + url + '\'' +
                    ", id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", sex=" + sex +
                    ", gid='" + gid + '\'' +
                    ", title='" + title + '\'' +
                    ", room_id='" + room_id + '\'' +
                    ", room_password='" + room_password + '\'' +
                    ", room_type='" + room_type + '\'' +
                    ", current='" + current + '\'' +
                    ", from='" + from + '\'' +
                    ", type='" + type + '\'' +
                    ", share_id='" + share_id + '\'' +
                    ", share_source='" + share_source + '\'' +
                    ", share_type='" + share_type + '\'' +
                    '}';
        }
    }

    /**
     * 来自于RN需要显示原生弹窗页面
     */
    public static class RNShowNativeDialog implements Keepable {
        public String action = "";
        public FamilyInfoApiResult.FamilyInfoApiResultGroup params;
    }

    /**
     * 来自于RN需要增加或更新国家码
     */
    public static class RNCountryCode implements Keepable {
        /**
         * Sent by sendUpdateCountryCode under ACTION_UPDATE_SELECTED_COUNTRY, but only when
         * conversion to JSON gives a non-null object.
         */
        public String from;
        public CountryCode.CodeInfo country;
    }

    /**
     * 来自于RN需要更新备注或置顶状态
     */
    public static class RNFriendsRemarkList implements Keepable {
        public HashMap<String, String> remarks = new HashMap<>();
    }

    public static class RNFriendsTopList implements Keepable {
        public HashMap<String, Integer> intops = new HashMap<>();
    }


    /**
     * Serialized and sent as FRIENDLY_USER_REQUEST by getFriendIDsFromRN.
     */
    public static class RNGetFriendsList implements Keepable {
        public List<String> userIds;
    }

    public static class RNSelfRealVolume implements Keepable {
        /**
         * A caller that sets only realVolume gets the defaults roomType "anonymous" and maxVolume
         * 100.
         */
        public String roomType = "anonymous";
        public int realVolume;
        public int maxVolume = 100;
    }

    public static class RNImageUploadResult implements Keepable {
        public boolean result = false;
        public int code;
        public String message;
        public String file_id;
        public String file_path;
        public String file_url;
        public String file_hash;
    }

    /**
     * sendGotoGameListToRN reads only from and child; the url it builds fixes type 1 and needLogin
     * true, whatever these fields hold.
     */
    public static class RNGotoGameList implements Keepable {
        public String from;
        public String child;
        public int type = 1;
        public boolean needLogin = true;
    }


    public static class RNRecordMusicBean implements Keepable {
        public long creat_time;
        public String file_path;
        public String song_name;
        public String local_id;
        public String music_id;
        public long size;
        public int length;
        public int status = 1;
        public String room_id;
        public String avater;
    }

    public static class RNChangeVoiceTypeResult implements Keepable {
        public int type;
        public boolean success;
    }

    public static class RNUploadProgress implements Keepable {
        public String local_id;
        public float progress;
    }

    public static class RNUploadResult implements Keepable {
        public String local_id;
        public String url;
        public String hash;
        public String message;
        public int status = 0;
    }

    public static class RNRecordMusicDeleteBean implements Keepable {
        public Data data;

        public static class Data implements Keepable {
            public String local_id;
            public int status = 1;
            public String message = "";
        }
    }

    /**
     * Sent by sendInTopToRN under the same command as RNRemark. The private final type holds
     * "inTop" here and "remark" there.
     */
    public static class RNInTop implements Keepable {
        private final String type = "inTop";
        public String userId = "";
        public int inTop;

        public RNInTop(String userId, int inTop) {
            this.userId = userId;
            this.inTop = inTop;
        }
    }

    public static class RNRemark implements Keepable {
        private final String type = "remark";
        public String userId = "";
        public String remark = "";


        public RNRemark(String userId, String remark) {
            this.userId = userId;
            this.remark = remark;
        }
    }

    /**
     * 将Json转换成字符串
     */
    public String toJson() {
        // Builds the text by hand. action is placed between quotes as given, a null params becomes
        // {}, and options goes through Gson, which writes null for null options; type is not
        // included. E.g. action "a", no params and default options give
        // {"action":"a","params":{},"options":{"sync":false,"needcallback":false,"timeout":0}}.
        StringBuffer sb = new StringBuffer();
        sb.append("{")
                .append("\"action\":\"").append(action + "\"")
                .append(",")
                .append("\"params\":").append(params == null ? "{}" : params.toString())
                .append(",")
                .append("\"options\":").append(GsonHelper.getGson().toJson(options))
                .append("}");
        return sb.toString();
    }

    @Override
    public String toString() {
        return "UnifiedBridgeModel{" +
                "action='" + action + '\'' +
                ", type='" + type + '\'' +
                ", params=" + params +
                ", option=" + options +
                '}';
    }

    /**
     * 将参数转换成OBJ
     */
    public static UnifiedBridgeModel TurnToUnifiedBridgeModel(String json) {
        // Returns null when the text is not valid JSON or has no action key. Otherwise it returns
        // a model with action set, type defaulted, params possibly null, and options set to the
        // parsed value or the shared default.
        PLog.i("UnifiedBridge", "turn to mode [" + "json=" + json + "]");
        UnifiedBridgeModel unifiedBridgeModel = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.has("action")) {
                return null;
            }
            unifiedBridgeModel = new UnifiedBridgeModel();
            unifiedBridgeModel.action = jsonObject.optString("action");

            //如果没有type，默认RN传到native
            if (!jsonObject.has("type")) {
                unifiedBridgeModel.type = "RN_Native";
            } else {
                unifiedBridgeModel.type = jsonObject.optString("type");
            }
            // params is read as text and parsed again. A missing key gives "" and leaves params
            // null. If the value is not an object, params stays null and options are still read.
            String params = jsonObject.optString("params");
            if (!StringUtils.isNullOrEmpty(params)) {
                try {
                    unifiedBridgeModel.params = new JSONObject(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If options is present but not an object, optJSONObject returns null and the
            // resulting NullPointerException is caught, so the shared default is used; the same
            // happens on a Gson parse error.
            if (jsonObject.has("options")) {
                try {
                    unifiedBridgeModel.options = GsonHelper.getGson().fromJson(jsonObject.optJSONObject("options").toString(), UnifiedBridgeModelOption.class);
                } catch (Exception e) {
                    unifiedBridgeModel.options = default_options_without_callback;
                    e.printStackTrace();
                }
            } else {
                unifiedBridgeModel.options = UnifiedBridgeModel.default_options_without_callback;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return unifiedBridgeModel;
    }

    public UnifiedBridgeModel() {

    }

}
