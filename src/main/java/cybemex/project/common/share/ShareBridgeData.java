/*
 * Carries the content of one share request: title, url, message, images, channel, source and
 * screen measurements. Helpers such as RNShareHelper.shareFromRN read these fields. It is filled
 * either by the constructors, one of which parses a JSON string, or by inflateDataFromJS from a
 * JSONObject, which also starts preloading the icon and image. Static helpers append a code
 * parameter to a link and call TransportHelper for each content-view key.
 */
package cybemex.project.common.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.R;
import com.garteria.PLog;
import com.garteria.PicassoUtils;
import com.garteria.transport.TransportHelper;
import com.cybemex.lib_share.ShareProvider;
import com.mirezo.action.Keepable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareBridgeData implements Serializable, Keepable {

    public static final String TAG = "ShareBridgeData";

    public String userName;
    public String title;
    public String url;
    public String message;
    public String shareOrigin;
    public String type;
    /**
     * Set only by the six-argument constructor; every other path leaves it as "".
     */
    public String json = "";

    /**
     * Matches one or more whitespace characters, any text, then the literal "$password". In "room
     * abc $password", group 1 is " ", group 2 is "abc " (the greedy .* keeps the trailing space),
     * and group 3 is "$password".
     */
    public static final String REGEX_PASSWORD = "(\\s+)(.*)(\\$password)";
    public static final String $PASSWORD = "$password";
    public static final String $ROOMID = "$roomid";

    //share case id
    public static final String SHARE_COMMON_SINGLE = "data";
    public static final String SHARE_COMMON_DEED = "deed";
    public static final String SHARE_FROM_LOBBY = "share_from_lobby";//大厅的分享
    public static final String SHARE_FROM_VOICE = "share_from_voice";//语音房的分享
    public static final String SHARE_FROM_GANE = "share_from_game";
    public static final String SHARE_FROM_SPY_ROOM = "share_from_spy";//谁是卧底
    public static final String SHARE_FROM_FM = "share_from_fm";//电台的分享
    public static final String SHARE_FROM_PRIVATE = "share_from_private";//聊天分享
    public static final String SHARE_FROM_DEED = "share_from_deed";
    public static final String SHARE_RED_PACKET = "share_red_packet";//红包分享
    public static final String SHARE_FROM_JS = "share_from_js";//H5分享
    public static final String SHARE_FROM_SETTING = "share_from_setting";//设置->分享理由我们App
    public static final String SHARE_FROM_MINIGAME = "share_from_mini_game";//专门为小游戏分享做的配置
    public static final String SHARE_FROM_RN = "share_from_rn";
    public static final String SHARE_FROM_CUSTOM = "share_from_custom";//分享自定义路径文件
    public static final String SHARE_FROM_FLIGHT = "share_from_flight";
    public static final String SHARE_ONLY_IMAGE = "share_only_image";//分享只要一个图片

    /**
     * getShareID returns this value as the share id.
     */
    public String share_from = "";

    //share by RN
    public String fromType = "";
    /**
     * RNShareHelper uses this both as the channel to share to and as the key looked up in
     * ShareBean.jump_config.
     */
    public String share_channel;
    public String share_source;
    public String share_type;
    public String shareContentType;
    public String child_type;//当share_source为miniGame（小游戏的时候）这个是游戏类型
    //share icon
    public String shareIcon = "";//此时这是一个web链接
    public String image;
    public String shareType;
    public String share_link;
    public String share_view;
    public boolean isImg() {
        return TextUtils.equals(ShareProvider.share_img,share_link);
    }

    public boolean isView() {
        return TextUtils.equals(ShareProvider.share_view,share_view);
    }
    /**
     * RNShareHelper only honours positive ids, so the -1 default keeps its own icon choice; the
     * JSON constructor sets ico_share_comment instead.
     */
    public int shareIconId = -1;
    /**
     * Stays null unless a measure_data object was parsed; RNShareHelper captures a screen only
     * when it is non-null, using height and pageY.
     */
    public MeasureData measureData;
    public String musicDataUrl;
    public String videoDataUrl;
    public Bitmap bitmap;
    public String avatar;
    public String roomId;
    public String password;

    /**
     * Keys missing from measure_data become 0 through optInt.
     */
    public static class MeasureData implements Keepable {
        public int pageX;
        public int pageY;
        public int width;
        public int height;

        @Override
        public String toString() {
            return "MeasureData{" +
                    "pageX=" + pageX +
                    ", pageY=" + pageY +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    public ShareBridgeData() {
    }

    public ShareBridgeData(String shareOrigin) {
        this.shareOrigin = shareOrigin;
    }

    public ShareBridgeData(String shareOrigin, String userName) {
        this.shareOrigin = shareOrigin;
        this.userName = userName;
    }

    /**
     * The JSONObject constructor is the only call that can throw here. On malformed JSON no parsed
     * field is assigned: title and the rest stay null and shareIcon stays "". shareOrigin,
     * userName and shareIconId are already set at that point. Keys that are absent from valid JSON
     * become "" through optString. The "image" key fills both shareIcon and image.
     */
    public ShareBridgeData(String shareOrigin, String userName, String jsonData) {
        PLog.e(TAG, "json = " + jsonData);
        this.shareOrigin = shareOrigin;
        this.userName = userName;
        this.shareIconId = R.mipmap.ico_share_comment;
        try {
            JSONObject mJson = new JSONObject(jsonData);
            this.title = mJson.optString("title");
            this.message = mJson.optString("message");
            this.url = mJson.optString("url");
            this.musicDataUrl = mJson.optString("music_data_url");
            this.share_source = mJson.optString("share_source");
            this.share_type = mJson.optString("share_type");
            this.share_channel = mJson.optString("share_channel");
            this.shareIcon = mJson.optString("image");
            this.child_type = mJson.optString("child_type");
            this.image = mJson.optString("image");
            // optJSONObject returns null when the key is absent or not an object, which leaves
            // measureData null.
            JSONObject object = mJson.optJSONObject("measure_data");
            if (object != null) {
                measureData = new MeasureData();
                measureData.pageX = object.optInt("pageX");
                measureData.pageY = object.optInt("pageY");
                measureData.width = object.optInt("width");
                measureData.height = object.optInt("height");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            PLog.e(TAG, "error occur when ShareBridgeData(,,), error is " + e.getMessage());
        }
    }

    public ShareBridgeData(String shareOrigin, String title, String link, String message) {
        this.shareOrigin = shareOrigin;
        this.title = title;
        this.url = link;
        this.message = message;
    }

    public ShareBridgeData(String shareOrigin, String title, String link, String message, String type) {
        this.shareOrigin = shareOrigin;
        this.title = title;
        this.url = link;
        this.message = message;
        this.type = type;
    }

    /**
     * The only constructor that sets json.
     */
    public ShareBridgeData(String shareOrigin, String title, String link, String message, String type, String json) {
        this.shareOrigin = shareOrigin;
        this.title = title;
        this.url = link;
        this.message = message;
        this.type = type;
        this.json = json;
    }

    /**
     * Several keys differ from the field names: "share_resource" fills share_type and "shareType"
     * fills shareType. Every listed field is overwritten, so absent keys become "". The image
     * loads are only started here; their callbacks just log, and the method returns this before
     * they finish.
     */
    public ShareBridgeData inflateDataFromJS(org.json.JSONObject data) {
        this.title = data.optString("title");
        this.url = data.optString("url");
        this.message = data.optString("message");
        this.shareType = data.optString("shareType");
        this.share_from = data.optString("share_from");
        this.shareIcon = data.optString("shareIcon");
        this.share_type = data.optString("share_resource");
        this.musicDataUrl = data.optString("music_data_url");
        this.image = data.optString("image");
        this.videoDataUrl = data.optString("video_data_url");
        this.share_link = data.optString("share_link");
        this.share_view = data.optString("share_view");
        if (!TextUtils.isEmpty(shareIcon)) {
            PicassoUtils.getImageWithCache(shareIcon, (result) -> {
                PLog.e(TAG, "inflateDataFromJS load shareIcon finished, url is: " + ShareBridgeData.this.shareIcon);
            });
        }
        if (!TextUtils.isEmpty(image)) {
            PicassoUtils.getImageWithCache(image, (result) -> {
                PLog.e(TAG, "inflateDataFromJS load image finished, url is: " + ShareBridgeData.this.image);
            });
        }
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getLink() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getShareID() {
        return share_from;
    }

    /**
     * Reports the same value as getType.
     */
    public String getReportType() {
        return getType();
    }

    /**
     * Calls TransportHelper.getTransport for each of the six content-view keys and discards the
     * results.
     */
    public static void clearShareScreen() {
        TransportHelper.getTransport(ShareAttributes.game_content_view);
        TransportHelper.getTransport(ShareAttributes.voice_content_view);
        TransportHelper.getTransport(ShareAttributes.spy_content_view);
        TransportHelper.getTransport(ShareAttributes.fm_content_view);
        TransportHelper.getTransport(ShareAttributes.private_content_view);
        TransportHelper.getTransport(ShareAttributes.lobby_content_view);
    }


    /**
     * 链接已带参数时用 & 拼接 code，否则用 ?。
     */
    public static String concatShareUrl(String shareUrl, String shareCode) {
        if (!TextUtils.isEmpty(shareUrl) && shareUrl.contains("?")) {
            shareUrl += "&code=";
        } else {
            shareUrl += "?code=";
        }

        shareUrl += shareCode;
        return shareUrl;
    }
}
