/*
 * Handles inbound bridge actions for one activity, turning each known action name into native
 * work: posting EventBus events, showing toasts, opening screens, reporting, or installing the RN
 * message filter on the bridge singleton. Every recognised name is consumed by returning true.
 * Unknown names return false, so later filters and registered handlers still get them. Several
 * cases parse the whole params object into a model with GsonParser before posting it, and a few
 * move work onto a worker or single-thread pool.
 */
package com.cybemex.lib_common.old.common.union;

import android.app.Activity;
import android.text.TextUtils;

import com.garteria.PLog;
import com.garteria.ThreadToolKit;
import com.garteria.ToastToolKit;
import com.cybemex.lib_common.ReportRobot;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.brigde.RouterService;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifest;
import com.cybemex.lib_common.old.common.pay.PayActivity;
import com.cybemex.lib_common.old.common.union.event.RNNativeEvent;
import com.cybemex.lib_common.old.common.union.model.ReactNativeSocketFilter;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import com.cybemex.lib_common.old.model.MyFriendIDsBean;
import com.cybemex.lib_tools.network.parser.GsonParser;

import io.SP;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UnifiedBridgeFilterImpl implements UnifiedBridgeFilter {
    private static final String TAG = "UnifiedBridgeFilterImpl";

    /**
     * Used as the context for opening the profile and payment screens; it is held for this
     * filter's lifetime, since destroy does nothing.
     */
    private Activity bindActivity;

    public UnifiedBridgeFilterImpl(Activity activity) {
        this.bindActivity = activity;
    }

    @Override
    public boolean filterAction(String action, JSONObject jsonObject, UnifiedBridgeModel.UnifiedBridgeModelOption option, IUnifiedBridge api) {
        PLog.e(TAG, "action = " + action);


        // filterMsg only calls filters with a non-empty action, which this switch depends on,
        // because switching on a null string throws NullPointerException.
        switch (action) {
            case "token_invalid":
            // Both names post the same logout event; only token_invalid also shows a toast.
            case "logout":
                EventBus.getDefault().post(new RNNativeEvent.LogOutEvent());
                if ("token_invalid".equals(action)) {
                    ToastToolKit.showShort("token expired");
                }
                break;
            case "ACTION_NATIVE_LOGOUT":
                EventBus.getDefault().post(new RNNativeEvent.LogOutEvent());
                break;
            case "ACTION_SHOW_USER_INFO":
                try {
                    String userID = jsonObject.optString("user_id");
                    boolean isFromWeb = jsonObject.optBoolean("isFromWeb");

                    if (!TextUtils.isEmpty(userID)) {
                        RouterService.toProfileActivity(bindActivity, userID);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns directly instead of breaking, with the same effect as the other handled
                // cases; an empty user_id opens nothing but still consumes the action.
                return true;
            case "buy":
                // optString yields an empty string when id is missing, and that empty id is still
                // passed to preparePay.
                String id = jsonObject.optString("id");
                PayActivity.preparePay(bindActivity, id);
                break;
            case "ACTION_RN_FILTER_LOBAL_MESSAGE":
                try {
                    // Parses the whole params object as the filter; on failure the exception is
                    // printed and the previously installed filter stays in place.
                    ReactNativeSocketFilter sf = GsonParser.parseToBean(jsonObject.toString(), ReactNativeSocketFilter.class);
                    UnifiedBridge.Impl().setReactFilter(sf);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "ACTION_GET_APP_SUPPORT_GIFTS":
                // Runs off the caller's thread; while the gift effects manager is checking, or
                // when there is no manifest, nothing is sent back.
                ThreadToolKit.postIntoWorkerPool(() -> {
                    if (!EffectsManager.INSTANCE.getGiftsEffectsManager().isChecking()) {
                        GiftManifest gm = EffectsMainFestManager.aManager.getGiftManifest();
                        if (gm != null) {
                            UnifiedBridgeHelper.SendGiftManifestToRN(gm);
                        }
                    }
                });
                break;
            case "ACTION_RESUM_ROOM_NATIVE":
                EventBus.getDefault().post(new RNNativeEvent.RNMiNiGame());
                break;

            case "REPORT_ERROR_TO_NATIVE":
                PLog.i("REPORT_ERROR_TO_NATIVE", jsonObject.toString());
                // The params are always logged, but the dialog appears only when the
                // Developer_Mode preference is true, with the raw params JSON as its title.
                if (SP.get().getBoolean("Developer_Mode")) {
                    final UnifiedBridgeModel.RNShowNativeDialog show = new UnifiedBridgeModel.RNShowNativeDialog();
                    show.action = "error";
                    show.params = new FamilyInfoApiResult.FamilyInfoApiResultGroup();
                    show.params.title = jsonObject.toString();
                    EventBus.getDefault().post(new RNNativeEvent.RNShowDialogEvent(show, null));
                }
                break;
            case "ACTION_DISMISS_NATIVE_LAUNCHER":
                EventBus.getDefault().post(new RNNativeEvent.RNHideNativeMainHolderEvent());
                break;
            case "ACTION_NEED_UPDATE_USER_INFO":
                EventBus.getDefault().post(new RNNativeEvent.RnUserInfo(false));
                break;
            case "FRIENDLY_USER_REQUEST":
                // Parsed on the single-thread pool and posted as the bean itself, so subscribers
                // receive it by its MyFriendIDsBean type.
                ThreadToolKit.postIntoSinglePool(() -> {
                    try {
                        MyFriendIDsBean friendIDs = GsonParser.parseToBean(jsonObject.toString(), MyFriendIDsBean.class);
                        EventBus.getDefault().post(friendIDs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
                break;
            case "ACTION_SHOW_NATIVE_TOAST":
                String msg = jsonObject.optString("message");
                if (!TextUtils.isEmpty(msg)) {
                    ToastToolKit.showShort(msg);
                }
                break;
            case "ACTION_APP_GOTO":
                // Unlike the guarded cases, this parse has no try block, so anything GsonParser
                // throws leaves filterAction; the same holds for the unguarded parses below.
                UnifiedBridgeModel.RNRgoto rgoto = GsonParser.parseToBean(jsonObject.toString(), UnifiedBridgeModel.RNRgoto.class);
                EventBus.getDefault().post(new RNNativeEvent.RNgoto(rgoto));
                break;
            case "ACTION_REPORT":
                try {
                    String key = jsonObject.optString("key");
                    ReportRobot.robot.report(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "ACTION_SHOW_NATIVE_LOADING":
                // The parsed model itself is the EventBus event; it is not wrapped in an
                // RNNativeEvent.
                UnifiedBridgeModel.RNShowLoading showLoading = GsonParser.parseToBean(jsonObject.toString(), UnifiedBridgeModel.RNShowLoading.class);
                EventBus.getDefault().post(showLoading);
                break;
            // Consumed without doing anything, which keeps this action from reaching registered
            // handlers.
            case "ACTION_SHOW_FAMILY_INFO":

                break;
            case "REPORT_TO_SHUSHU":
                // 最外层两个判断避免数据带入奔溃
                if (jsonObject.has("event") && jsonObject.has("properties")) {
                    try {
                        String event = jsonObject.optString("event");
                        // properties may arrive as a nested object or as text; optString returns
                        // JSON text either way, which is then parsed back into a JSONObject.
                        // Malformed text throws JSONException, which is caught below.
                        String propertiesText = jsonObject.optString("properties");
                        JSONObject properties = new JSONObject(propertiesText);
                        if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(propertiesText)) {
                            ReportUtils.INSTANCE.fromRnReport(event, properties);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "ACTION_COPY_LINK":
                UnifiedBridgeModel.Copy copy = GsonParser.parseToBean(jsonObject.toString(), UnifiedBridgeModel.Copy.class);
                EventBus.getDefault().post(new RNNativeEvent.RNCopy(copy));
                break;
            case "ACTION_FRIENDS_INTOPS_LIST":
                UnifiedBridgeModel.RNFriendsTopList top = GsonParser.parseToBean(jsonObject.toString(), UnifiedBridgeModel.RNFriendsTopList.class);
                EventBus.getDefault().post(new RNNativeEvent.RNUpdateFriendTopList(top));
                break;
            case "ACTION_FRIENDS_REMARK_NAME_LIST":
                UnifiedBridgeModel.RNFriendsRemarkList remark = GsonParser.parseToBean(jsonObject.toString(), UnifiedBridgeModel.RNFriendsRemarkList.class);
                EventBus.getDefault().post(new RNNativeEvent.RNUpdateFriendRemarkList(remark));
                break;
            case "rnStartMiniGame":
                UnifiedBridgeModel.RNShowNativePage nativeMiniPage = GsonParser.parseToBean(jsonObject.toString(), UnifiedBridgeModel.RNShowNativePage.class);
                // The parsed page model is unpacked, and only its from and gametype values go into
                // the event.
                EventBus.getDefault().post(new RNNativeEvent.rnStartMiniGame(nativeMiniPage.from,nativeMiniPage.gametype));
                break;
            default:
                // Unknown actions are not consumed, so the next filter or the registered handlers
                // can take them.
                return false;
        }
        return true;
    }

    @Override
    public void destroy() {

    }
}
