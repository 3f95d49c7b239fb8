/*
 * Dispatches requests from the React Native side to native screens and dialogs by name. The
 * constructor fills two maps from a name to a lambda bound to the given Activity; startPage looks
 * up page.pageName and showDialog looks up event.bean.action, logging the name and doing nothing
 * for an unknown one. Confirmation dialogs answer through event.callback with a small JSON string
 * whose type is confirm or cancel.
 */
package com.welmeren.kako.bridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.garteria.PicassoUtils;
import com.garteria.ToastToolKit;
import com.garteria.thread.ThreadTool;
import com.welmeren.kako.R;
import com.cybemex.lib_common.brigde.RouterService;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.country_code.CountryCodeActivity;
import com.cybemex.lib_common.dialog.ReportDialog;
import com.cybemex.lib_common.dialog.TipDialog;
import com.cybemex.lib_common.global.GlobalTipsDialog;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.dialog.MsgDialog;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.common.union.event.RNNativeEvent;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.Utils;
import com.cybemex.lib_common.setting.AboutUsActivity;
import com.cybemex.lib_common.setting.PrivacySettingActivity;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.ShareActivity;
import com.cybemex.lib_share.ShareProvider;
import com.cybemex.lib_share.bean.ShareData;
import com.cybemex.lib_tools.network.old.URLManager;
import com.cybemex.lib_tools.view.LoadingDialog;
import com.cybemex.login.forget.ChangePasswordActivity;
import com.cybemex.profile.dialog.LanguageDialog;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import cybemex.project.common.activity.BlackListActivity;
import cybemex.project.common.web.WebViewActivity;

import org.greenrobot.eventbus.EventBus;

//rn 调用原生，按名称打开页面或弹窗
public class RNNativeBridge {
    private static final String TAG = "RNNativeBridge";
    /**
     * Keyed by pageName; a later put with the same key replaces the earlier action.
     */
    private final HashMap<String, RNPageAction> pageActionMap;
    private final HashMap<String, RNDialogAction> dialogActionMap;
    /**
     * Both answers go through onSuccess, so the caller tells them apart only by the type field.
     */
    private final String confirm = "{\"type\":\"confirm\"}";
    private final String cancel = "{\"type\":\"cancel\"}";

    /**
     * Both maps are filled here, so every name can be looked up once the constructor returns; each
     * lambda keeps this Activity.
     */
    public RNNativeBridge(Activity context) {
        pageActionMap = new HashMap<>();
        dialogActionMap = new HashMap<>();
        initPageAction(context);
        initDialogAction(context);
    }

    // 在映射集合中 关联 RNPageAction 接口的方法
    private void initPageAction(Activity context) {
        //打开关于我们
        pageActionMap.put("about", page -> AboutUsActivity.launch(context));
        //打开 webview
        pageActionMap.put("native_web", page -> WebViewActivity.load(context, URLManager.GetDefaultURL() + page.url));
        //打开其他用户个人信息
        pageActionMap.put("profile", page -> RouterService.toProfileActivity(context, page.id));
        pageActionMap.put("updatePassword", page -> ChangePasswordActivity.Launch(context));
        // Account cancellation opens no page; it posts a LogOutEvent on the default EventBus for a
        // subscriber to handle.
        pageActionMap.put("accountCancellation", page -> EventBus.getDefault().post(new RNNativeEvent.LogOutEvent()));
        pageActionMap.put("feedback", page -> GlobalConversationHelper.LaunchFeedBack(context));
        // page.current and page.from are passed on unchanged to the country picker.
        pageActionMap.put("select_country", page -> CountryCodeActivity.Launch(context, page.current, page.from));
        pageActionMap.put("new_friends", page -> RouterService.toNewFriendsActivity(context));
        // The first argument is an empty string; id, name, sex and avatar come from the page
        // request.
        pageActionMap.put("single_chat", page -> GlobalConversationHelper.LaunchConversation(context, "", page.id, page.name, page.sex, page.avatar));
        pageActionMap.put("privacy_settings", page -> PrivacySettingActivity.launch(context));
        pageActionMap.put("blacklist", page -> BlackListActivity.Start(context));
        // Builds ShareData from the request; a share_type of "picture" shares an image, and any
        // other value, null included since TextUtils.equals accepts null, shares page.url as a
        // link.
        pageActionMap.put("share", page -> {
            ShareData shareData = new ShareData();
            shareData.setType(page.share_source);
            // The token comes from the global user state at share time, not from the request.
            shareData.setToken(GlobalUserState.getGlobalState().getToken());
            shareData.setShareID(page.share_id);
            if (TextUtils.equals("picture", page.share_type)) {
                shareData.setShareType(ShareProvider.share_img);
                shareData.setImage(page.url);
                // The loading dialog stays up until the image has loaded and the QR code is drawn;
                // it is dismissed just before ShareActivity opens.
                LoadingDialog dialog = new LoadingDialog(context);
                dialog.show();
                PicassoUtils.getImage(context, page.url, bitmap -> {
                    // Drawing, dismissing the dialog and opening ShareActivity are posted to the
                    // UI thread, where views and dialogs must be touched.
                    ThreadTool.postToUI(() -> {
                        // The loaded bitmap is copied as mutable ARGB_8888 because a Canvas can
                        // only draw into a mutable bitmap.
                        Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        Canvas canvas = new Canvas(newBitmap);
                        Bitmap qrImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_qr_code);
                        // The QR code's top-left corner sits 300 px in from the right and bottom
                        // edges; on a 1080 x 1920 image it is drawn at (780, 1620).
                        canvas.drawBitmap(qrImage, newBitmap.getWidth() - 300, newBitmap.getHeight() - 300, new Paint());
                        // The result is stored under share_source before ShareActivity opens.
                        ShareProvider.store(page.share_source, newBitmap);
                        dialog.dismiss();
                        ShareActivity.Launch(context, shareData);
                    });
                });
            } else {
                shareData.setShareType(ShareProvider.share_link);
                shareData.setLink(page.url);
                ShareActivity.Launch(context, shareData);
            }
        });
    }

    //rn 请求显示的原生弹窗
    private void initDialogAction(Activity context) {
        // The guest-login and token-invalid handlers differ only in the boolean passed to
        // GlobalTipsDialog.
        dialogActionMap.put("tourists_login", event -> new GlobalTipsDialog(context, true).show());
        dialogActionMap.put("token_invalid", event -> new GlobalTipsDialog(context, false).show());
        dialogActionMap.put("language", event -> new LanguageDialog(context).show());
        //是否删除消息
        dialogActionMap.put("delete_message", event -> {
            // Sure answers confirm and cancel answers cancel through the event's callback; the
            // "delete_friend" handler repeats this with another message.
            TipDialog tipDialog = new TipDialog(context, MessageUtils.getString(R.string.str_message_delete_sure_tip));
            tipDialog.setOnTipListener(new TipDialog.OnTipListener() {
                @Override
                public void onSure() {
                    event.callback.onSuccess(confirm);
                }

                @Override
                public void onCancel() {
                    event.callback.onSuccess(cancel);
                }
            });
            tipDialog.show();
        });
        //是否删除朋友
        dialogActionMap.put("delete_friend", event -> {
            TipDialog tipDialog = new TipDialog(context, MessageUtils.getString(R.string.str_friend_delete_sure_tip));
            tipDialog.setOnTipListener(new TipDialog.OnTipListener() {
                @Override
                public void onSure() {
                    event.callback.onSuccess(confirm);
                }

                @Override
                public void onCancel() {
                    event.callback.onSuccess(cancel);
                }
            });
            tipDialog.show();

        });
        dialogActionMap.put("common", event -> {
            TipDialog tipDialog = new TipDialog(context);
            // Tip, cancel and confirm texts all come from the request's params.
            tipDialog.setTipText(event.bean.params.contentText);
            tipDialog.setCancelText(event.bean.params.cancelText);
            tipDialog.setSureText(event.bean.params.confirmText);
            tipDialog.setOnTipListener(new TipDialog.OnTipListener() {
                @Override
                public void onSure() {
                    event.callback.onSuccess(confirm);
                }

                @Override
                public void onCancel() {
                    event.callback.onSuccess(cancel);
                }
            });
            tipDialog.show();
        });
        dialogActionMap.put("error", event -> {
            // A request without params shows nothing.
            if (event.bean.params == null) {
                return;
            }
            // The dialog shows params.title; its only button just dismisses it.
            MsgDialog dialog = new MsgDialog(context, "title", event.bean.params.title, view -> {
            });
            dialog.setOnlyButtonListener(view -> dialog.dismiss());
            dialog.showDialog();
        });
        //举报功能
        dialogActionMap.put("report_user", event -> {
            // As with "error", a request without params shows nothing.
            if (event.bean.params == null) {
                return;
            }
            ReportDialog dialog = new ReportDialog(context);
            dialog.setUserInfo(event.bean.params.image, event.bean.params.name, event.bean.params.sex);
            // On confirm, the reason and detail are sent with params.id through ApiManager.TipOff;
            // the result handler shows a success toast when exception is null and a failure toast
            // otherwise, and dismisses the dialog in both cases.
            dialog.setOnConfirmClickListener((reason, detail) -> ApiManager.TipOff(event.bean.params.id, reason, detail, (result, exception) -> Utils.runSafely(() -> {
                if (exception == null) {
                    ToastToolKit.showLong(MessageUtils.getString(R.string.game_report_success));
                } else {
                    ToastToolKit.showLong(MessageUtils.getString(R.string.game_report_fail));
                }
                dialog.dismiss();
            })));
            dialog.show();
        });
    }

    //开启一个页面
    public void startPage(UnifiedBridgeModel.RNShowNativePage page) {
        Logger.d(TAG, "startPage, name = " + page.pageName);
        // An unknown pageName gives null from the map and is ignored after the log line.
        RNPageAction action = pageActionMap.get(page.pageName);
        if (action != null) {
            action.action(page);
        }
    }

    //开启一个弹窗
    public void showDialog(RNNativeEvent.RNShowDialogEvent event) {
        Logger.d(TAG, "showDialog, name = " + event.bean.action);
        // Same lookup for dialogs, keyed by event.bean.action.
        RNDialogAction dialog = dialogActionMap.get(event.bean.action);
        if (dialog != null) {
            dialog.action(event);
        }
    }
}
