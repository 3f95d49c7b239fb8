/*
 * Builds small JSON payloads and pushes them to the RN side through
 * UnifiedBridge.Api().SendCommendIntoRN, mostly one static method per command name. Most methods
 * either fill a JSONObject by hand or turn a model from UnifiedBridgeModel into JSON with Gson,
 * then send it. When filling by hand throws a JSONException, the error is printed and the partly
 * filled object is still sent. Methods that take an IUnifiedBridge send through that instance
 * instead, and do nothing when it is null. A few navigation methods also post
 * FinishConversationEvent and GotoSquareEvent on EventBus and RxToolKit after the command goes
 * out.
 */
package com.cybemex.lib_common.old.common.union;

import android.text.TextUtils;

import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.ThreadToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.AddressBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.old.AppGotoManager;
import com.cybemex.lib_common.old.common.event.ActivityEvent;
import com.cybemex.lib_common.old.common.event.FinishConversationEvent;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifest;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.model.UpLoadFileResultParams;
import com.cybemex.lib_common.old.model.UpLoadFinishItem;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_tools.network.parser.GsonParser;
import com.cybemex.lib_tools.old.support.GsonHelper;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷发送指令给RN
 *
 */

public class UnifiedBridgeHelper {

    /********************** function:RN与Android交互相关方法    **************************************************************************************/
    public static void SendLeaveFlightChessAction() {

    }

    /**
     * Sends the url under the "url" key as an "app_goto" command, then tells listeners to close
     * the conversation screen and go to the main page. The bridge command goes out before the
     * events are posted. FinishConversationEvent goes to both RxToolKit and EventBus, while
     * GotoSquareEvent goes only to EventBus here.
     */
    public static void LaunchPushActivityToRn(String url) {
        JSONObject params = new JSONObject();
        try {
            params.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("app_goto", params);//Launch-----------RN
        RxToolKit.Emit(new FinishConversationEvent());//finish-----------IM
        EventBus.getDefault().post(new FinishConversationEvent());//finish-----------IM
        EventBus.getDefault().post(new ActivityEvent.GotoSquareEvent());//goto-----------主页
    }

    /**
     * Sends "enter_square" with the "userId" key, then posts FinishConversationEvent and
     * GotoSquareEvent on both RxToolKit and EventBus, so subscribers on either bus see each event.
     */
    public static void SendGoToSquare(String userId) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("enter_square", params);//Goto-----------广场
        RxToolKit.Emit(new FinishConversationEvent());//finish-----------IM
        EventBus.getDefault().post(new FinishConversationEvent());//finish-----------IM
        EventBus.getDefault().post(new ActivityEvent.GotoSquareEvent());//goto-----------主页
        RxToolKit.Emit(new ActivityEvent.GotoSquareEvent());//goto-----------主页

    }

    /**
     * Reuses the "enter_square" command and marks it with type "musicAlbum".
     * FinishConversationEvent is posted only on EventBus here, not also on RxToolKit as in
     * SendGoToSquare.
     */
    public static void SendGoToMusicAlbum(String userId) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userId);
            params.put("type", "musicAlbum");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("enter_square", params);//goto-----------音乐专辑
        EventBus.getDefault().post(new FinishConversationEvent());//finish-----------IM
        EventBus.getDefault().post(new ActivityEvent.GotoSquareEvent());//goto-----------主页
        RxToolKit.Emit(new ActivityEvent.GotoSquareEvent());//goto-----------主页
    }

    /**
     * The friend and blacklist commands use the key "user_id", unlike the "userId" key of the
     * square commands, so the RN side must read the matching spelling.
     */
    public static void SendDeleteFriendAction(String userId) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_DELETE_FRIEND", params);
    }

    public static void SendAddFriendAction(String userId) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_ADD_FRIEND", params);
    }

    /**
     * Uses the overload without params, for commands that carry no data.
     */
    public static void SendLeaveAudioRoomAction() {
        UnifiedBridge.Api().SendCommendIntoRN("LEAVE_AUDIO_ROOM");
    }

    public static void SendBlackListAddAction(String userId) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("black_list_add", params);
    }

    public static void SendMiniGameReportToRn() {
        UnifiedBridge.Api().SendCommendIntoRN("EVENT_SHARE_MINI_GAME_SUCCESS");
    }

    /**
     * Replies to a pending action with code -1 and the localized timeout text, built by
     * CreateCommonRequestResultJSON. A null bridge means nothing is sent.
     */
    public static void SendTaskTimeOut(IUnifiedBridge unifiedBridge, String action) {
        if (unifiedBridge != null) {
            unifiedBridge.SendCommendIntoRN(action, CreateCommonRequestResultJSON(-1, MessageUtils.getString(R.string.string_action_timeout)), false, false, 0L);
        }
    }

    /**
     * Same reply shape as SendTaskTimeOut but with the caller's code and message; e.g. code 500
     * and "busy" gives {"code":500,"message":"busy"}.
     */
    public static void SendRequestCommonResultError(IUnifiedBridge unifiedBridge, String action, int code, String message) {
        if (unifiedBridge != null) {
            unifiedBridge.SendCommendIntoRN(action, CreateCommonRequestResultJSON(code, message), false, false, 0L);
        }
    }

    public static void SendQuitFamilyToRn() {
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_QUIT_FAMILY");
    }

    /**
     * Wraps the uploaded items as code 0, an empty message and data = items. It then turns the
     * object into JSON text with Gson and parses that back into a JSONObject. If either step
     * throws, the error is printed and nothing is sent.
     */
    public static void SendUpLoadSuccessResultToRn(IUnifiedBridge unifiedBridge, String action, ArrayList<UpLoadFinishItem> items) {
        if (unifiedBridge != null) {
            UpLoadFileResultParams params = new UpLoadFileResultParams();
            params.code = 0;
            params.message = "";
            params.data = items;
            try {
                unifiedBridge.SendCommendIntoRN(action, new JSONObject(GsonHelper.getGson().toJson(params)), false, false, 0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one entry per gift with its type, name and image, then sends the list as "datas"
     * under ACTION_APP_SUPPORT_GIFTS. Any exception, such as iterating a null gifts list, aborts
     * the whole send.
     */
    public static void SendGiftManifestToRN(GiftManifest giftManifest) {
        try {
            UnifiedBridgeModel.UnifiedBridgeGifts unifiedBridgeGifts = new UnifiedBridgeModel.UnifiedBridgeGifts();
            unifiedBridgeGifts.datas = new ArrayList<>();
            for (GiftManifestItem item : giftManifest.gifts) {
                UnifiedBridgeModel.UnifiedBridgeGiftsItem unifiedBridgeGiftsItem = new UnifiedBridgeModel.UnifiedBridgeGiftsItem();
                unifiedBridgeGiftsItem.type = item.gift_type;
                unifiedBridgeGiftsItem.gift_name = item.getName();
                // The image source is chosen in order. A bundled mipmap resource (non-zero id)
                // gives the marker "local". Otherwise a non-empty cached file path from
                // EffectsMainFestManager is used, and failing that, the item's own image value.
                // E.g. no resource and no cache leaves gift_image equal to item.image.
                if (ApkResourceManager.GetApkMipMapResource(item.localImage) != 0) {
                    unifiedBridgeGiftsItem.gift_image = "local";
                } else {
                    String path = EffectsMainFestManager.GetImageCacheFilePath(item.image);
                    if (!TextUtils.isEmpty(path)) {
                        unifiedBridgeGiftsItem.gift_image = path;
                    } else {
                        unifiedBridgeGiftsItem.gift_image = item.image;
                    }
                }
                unifiedBridgeGifts.datas.add(unifiedBridgeGiftsItem);
            }
            UnifiedBridge.Api().SendCommendIntoRN("ACTION_APP_SUPPORT_GIFTS",
                    new JSONObject(GsonHelper.getGson().toJson(unifiedBridgeGifts)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the outcome of entering a room as roomType plus the integer code.
     */
    public static void enterRoomResult(String roomType, int code) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomType", roomType);
            params.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_ENTER_ROOM_RESULT", params);
    }

    /**
     * Android's JSONObject.put removes the key when given a null value, so a null message yields
     * an object with only "code".
     */
    public static JSONObject CreateCommonRequestResultJSON(int code, String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * If the Gson output fails to parse, params stays null and the command is still sent with null
     * params. This method and sendUploadResultRoRN pass true as the third argument of the
     * five-argument SendCommendIntoRN.
     */
    public static void sendUploadProgressToRN(UnifiedBridgeModel.RNUploadProgress progress) {
        JSONObject params = null;

        try {
            params = new JSONObject(GsonHelper.createJson(progress));
            PLog.e("sendLocalRecordListToRN", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_LOCAL_MUSIC_UPLOAD_PROGRESS", params, true, false, 0L);
    }

    /**
     * Same flow as sendUploadProgressToRN, but carries the final upload state under
     * ACTION_LOCAL_MUSIC_UPLOAD_STATUS.
     */
    public static void sendUploadResultRoRN(UnifiedBridgeModel.RNUploadResult result) {
        JSONObject params = null;

        try {
            params = new JSONObject(GsonHelper.createJson(result));
            PLog.e("sendUploadResultRoRN", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_LOCAL_MUSIC_UPLOAD_STATUS", params, true, false, 0L);
    }

    /**
     * Serializes the voice-type result with Gson; a parse failure leaves params null, and the
     * command is still sent.
     */
    public static void sendChangeVoiceTypeToRN(UnifiedBridgeModel.RNChangeVoiceTypeResult result) {
        JSONObject params = null;

        try {
            params = new JSONObject(GsonHelper.createJson(result));
            PLog.e("sendChangeVoiceTypetoRN", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_CHANGE_VOICE_TYPE", params);
    }

    /**
     * params starts as an empty object, so a failed parse sends {} rather than null. The same
     * holds for sendSelfRealVolumeToRN and getFriendIDsFromRN.
     */
    public static void sendOpenHTMLToRN(UnifiedBridgeModel.RNOpenHtml event) {
        JSONObject params = new JSONObject();

        try {
            params = new JSONObject(GsonHelper.createJson(event));
            PLog.e("sendOpenHTMLToRN", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_OPEN_RN_HTML", params);
    }

    /**
     * Does not use the bridge command path: it builds a goto url and hands it to AppGotoManager.
     * Only from and child are read from the model; type and needLogin are fixed in the base url.
     */
    public static void sendGotoGameListToRN(UnifiedBridgeModel.RNGotoGameList from) {
        String url = "https://app.example?action=gotoMiniGameList&type=1&needLogin=true";
        // from is appended only when non-empty, but child is appended in every case, so a null
        // child becomes the text "null". E.g. from "home" and child "2" give the base url plus
        // "&from=home&child=2". Values are appended as given.
        if (!TextUtils.isEmpty(from.from)) {
            url = url + "&from=" + from.from;
        }
        url = url + "&child=" + from.child;
        PLog.e("sendGotoGameListToRN", url);
        AppGotoManager.Companion.sendAppGotoToReact(url);
    }

    public static void sendSelfRealVolumeToRN(UnifiedBridgeModel.RNSelfRealVolume event) {
        JSONObject params = new JSONObject();

        try {
            params = new JSONObject(GsonHelper.createJson(event));
            PLog.e("sendSelfRealVolumeToRN", params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_SELF_VOLUME", params);
    }

    /**
     * The JSON building and the FRIENDLY_USER_REQUEST send both run inside the task handed to
     * ThreadToolKit.postIntoSinglePool, not directly in this call.
     */
    public static void getFriendIDsFromRN(UnifiedBridgeModel.RNGetFriendsList event) {
        ThreadToolKit.postIntoSinglePool(() -> {
            JSONObject params = new JSONObject();
            try {
                params = new JSONObject(GsonHelper.createJson(event));
                PLog.e("getFriendIDsFromRN", params.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            UnifiedBridge.Api().SendCommendIntoRN("FRIENDLY_USER_REQUEST", params);
        });
    }

    public static void sendSaveFamilyInfoToRn() {
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_UPDATE_GROUP");
    }

    /**
     * Sends an empty object rather than using the no-params overload; sendOpenDevToRN does the
     * same.
     */
    public static void sendLogoutToRn() {
        JSONObject params = new JSONObject();
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_NATIVE_LOGOUT", params);
    }

    /**
     * GsonParser.createJSONObject can return null, and then nothing is sent; sendUpdateCountryCode
     * checks the same way.
     */
    public static void sendUpdateProfileToRn(UserBean user) {
        JSONObject json = GsonParser.createJSONObject(user);
        if (json == null) {
            return;
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_UPDATE_USER", json);
    }

    public static void sendUpdateCountryCode(UnifiedBridgeModel.RNCountryCode event) {
        JSONObject json = GsonParser.createJSONObject(event);
        if (json == null) {
            return;
        }
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_UPDATE_SELECTED_COUNTRY", json);
    }

    /**
     * The in-top and remark updates share the command ACTION_UPDATE_REMARK_OR_INTOP. Their payload
     * classes each hold a fixed type value.
     */
    public static void sendInTopToRN(UnifiedBridgeModel.RNInTop event) {
        JSONObject json = GsonParser.createJSONObject(event);
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_UPDATE_REMARK_OR_INTOP", json);
    }

    public static void sendRemarkToRN(UnifiedBridgeModel.RNRemark event) {
        JSONObject json = GsonParser.createJSONObject(event);
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_UPDATE_REMARK_OR_INTOP", json);
    }

    public static void sendOpenDevToRN() {
        JSONObject params = new JSONObject();
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_OPEN_DEVELOPER", params);
    }

    /**
     * Packs the address as a nested object under "location", with type and from beside it. If the
     * address converts to null, put drops the "location" key. The full payload is logged before
     * sending.
     */
    public static void sendLoaction(int type, AddressBean addressBean,final String from) {
        JSONObject params = new JSONObject();
        try {
            params.put("location", GsonParser.createJSONObject(addressBean));
            params.put("type", type);
            params.put("from", from);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d("sendLoaction","---------: "+ params.toString());
        UnifiedBridge.Api().SendCommendIntoRN("SEARCH_LOACTION_REQUEST", params);
    }


}
