/*
 * Routes a share request to one platform: the clipboard for a link, an EventBus event for in-app
 * friends or family, or, for external apps, a ShareApi code lookup that rewrites the link before
 * the main thread hands the content to the WeChat SDK, the Facebook ShareDialog or an ACTION_SEND
 * intent. init must run first, since it sets the context and WeChat API. Image shares read a
 * bitmap stored in ShareProvider under the data's type. Each dispatch sets shareTo and
 * shareChannel, which shareReport sends with shareCode to ShareApi, while report counts the event
 * through MobclickAgent.
 */
package com.cybemex.lib_share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.garteria.GarteRia;
import com.garteria.StorageToolKit;
import com.garteria.ToastToolKit;
import com.garteria.thread.ThreadTool;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.cybemex.lib_share.analytics.MobclickAgent;
import com.cybemex.lib_share.bean.ShareData;
import com.cybemex.lib_share.bean.ShareItemBean;
import com.cybemex.lib_share.event.ShareEvent;
import com.cybemex.lib_tools.old.support.ShareTools;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;

public class ShareManager {
    private static final String TAG = "ShareActivity";
    /**
     * Edge in pixels of the square WeChat thumbnail; both shareWXLink and shareWXImg scale to 150
     * by 150.
     */
    private static final int THUMB_SIZE = 150;

    private Context mContext;
    private View mRootView;
    private IWXAPI api;
    /**
     * Replaced by each share call; the posted dispatch and the Facebook callbacks read this field,
     * so a second share before they run changes what they send and report.
     */
    private ShareData data;
    /**
     * Created on the first Facebook share and reused for later dialogs.
     */
    private CallbackManager callbackManager;

    // for report
    private String shareTo;
    /**
     * Assigned only when a code lookup succeeds, so after a failed lookup it still holds the
     * previous share's code, or null if none succeeded.
     */
    private String shareCode;
    private String shareChannel;

    /**
     * Returns this so the caller can chain share; it must come before share, since every path
     * reads mContext or api.
     */
    public ShareManager init(Context context) {
        api = WXAPIFactory.createWXAPI(context, ShareProvider.WX_ID, false);
        mContext = context;
        return this;
    }

    public void share(ShareData data, ShareMedia type) {
        this.data = data;
        // doShare comes first; for external apps its platform step is posted to the main looper,
        // so when share runs on the main thread the view snapshot and preview below are stored
        // before shareWXImg, shareFBImg or shareIns read the bitmap.
        doShare(new ShareItemBean(type));

        if(this.data.isView()) {
            // getV removes the view from ShareProvider, so a registered view is drawn at most
            // once.
            View v = ShareProvider.getV(this.data.getType());
            if(v != null) {
                Bitmap bp = createBitmap(v);
                ShareProvider.store(this.data.getType(), bp);
            } else {
                Logger.d(TAG, "share view but view is null");
            }
        }
        if(this.data.isPreview() && (this.data.isImg() || this.data.isView())) {
            // get removes the bitmap, so it is stored again after the preview for the platform
            // step to consume; when nothing was stored, a null value is put back.
            Bitmap src = ShareProvider.get(this.data.getType());
            showPreview(src);
            ShareProvider.store(this.data.getType(), src); // re-add bitmap
        }
        if(!TextUtils.isEmpty(this.data.getColor())){
            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // on anything else; the catch keeps a bad color from ending share early.
            try{
                setRootViewBG(Color.parseColor(this.data.getColor()));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void finish() {
    }

    private void setRootViewBG(int color) {
        mRootView.setBackgroundColor(color);
    }

    private void showPreview(Bitmap bitmap) {
    }

    private void doShare(ShareItemBean itemBean) {

        // Copying the link needs no share code, so this returns before the ShareApi lookup; a null
        // clipboard service skips both the copy and the toast.
        if(itemBean.getShare_media() == ShareMedia.LINK){
            String link = data.getLink();
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if(cmb != null){
                cmb.setPrimaryClip(ClipData.newPlainText(null, link));
                ToastToolKit.showShort(R.string.str_copied);
            }
            finish();
            return;
        }

        if(itemBean.getShare_media() == ShareMedia.FRIENDS) {
            shareTo = "friend";
            shareChannel = "game_friend";
            // Friends hand shareReport to the event as its pre-confirm action instead of reporting
            // here, unlike the family branch below, which reports at once.
            EventBus.getDefault().post(new ShareEvent(itemBean.getShare_media()).setPreConfirm(() -> shareReport()));
            finish();
            return;
        }
        if(itemBean.getShare_media() == ShareMedia.FAMILY) {
            shareTo = "family_invite";
            shareChannel = "family";
            EventBus.getDefault().post(new ShareEvent(itemBean.getShare_media()));
            shareReport();
            finish();
            return;
        }
        // AtomicReference gives the lambdas a mutable holder for the link, since captured locals
        // must be effectively final.
        AtomicReference<String> link = new AtomicReference<>(data.getLink());
        data.getIcon();
        ShareApi.getShareCode(data.getReportType(), data.getToken(), (codeBean, error) -> {
            // The rest runs posted to the main looper, so views and activity launches are touched
            // on the UI thread whatever thread delivers the callback.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                // On success a non-empty url replaces the link outright; otherwise a non-empty
                // code is appended, e.g. base?a=1 with code AB becomes base?a=1&code=AB. On error
                // the original link is kept.
                if(error == null && codeBean != null) {
                    shareCode = codeBean.code;
                    if(!TextUtils.isEmpty(codeBean.url)) {
                        link.set(codeBean.url);
                    } else if(!TextUtils.isEmpty(codeBean.code)) {
                        link.set(concatUrl(link.get(), codeBean.code));
                    }
                }

                // An empty result leaves the link in data untouched.
                if(!TextUtils.isEmpty(link.get())) {
                    data.setLink(link.get());
                }

                if(itemBean.getShare_media() == ShareMedia.WEIXIN) {
                    shareTo = "share_to_weixin_qq";
                    shareChannel = "weixin";
                    shareWX(data, SendMessageToWX.Req.WXSceneSession);
                } else if(itemBean.getShare_media() == ShareMedia.WEIXIN_CIRCLE) {
                    shareTo = "share_to_wxwall";
                    shareChannel = "weixin_circle";
                    shareWX(data, SendMessageToWX.Req.WXSceneTimeline);
                } else if(itemBean.getShare_media() == ShareMedia.FACEBOOK) {
                    // The four non-WeChat apps share this shareTo value and differ only in
                    // shareChannel.
                    shareTo = "share_to_weixin_qq";
                    shareChannel = "facebook";
                    shareFB(data);
                } else if(itemBean.getShare_media() == ShareMedia.WHATSAPP) {
                    shareTo = "share_to_weixin_qq";
                    shareChannel = "whatsapp";
                    shareWhatsApp(data);
                } else if(itemBean.getShare_media() == ShareMedia.INS) {
                    shareTo = "share_to_weixin_qq";
                    shareChannel = "instagram";
                    shareIns(data);
                } else if(itemBean.getShare_media() == ShareMedia.MESSENGER) {
                    shareTo = "share_to_weixin_qq";
                    shareChannel = "messenger";
                    shareMessenger(data);
                }
                finish();
            });
        });
    }

    /**
     * Reports to ShareApi right after handing the request to WeChat, whether or not sendReq
     * succeeded; the Facebook path reports only from its success callback.
     */
    private void shareWX(ShareData data, int scene) {
        if(data.isImg() || data.isView()) {
            shareWXImg(data, scene);
        } else {
            shareWXLink(data, scene);
        }
        shareReport();
    }

    /**
     *
     * @param scene 0 (wechat), 1 (moment)
     */
    public void shareWXLink(ShareData data, int scene) {
        Logger.d(TAG, "shareWXLink: " + data);
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = data.getLink();
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = data.getTitle();
        msg.description = data.getMessage();
        // The thumbnail is the bundled ic_share icon scaled to THUMB_SIZE square, not taken from
        // the shared content.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_share), THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type prefix plus the current milliseconds, giving each request
        // its own id unless two are built in the same millisecond.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        // sendReq returns false when the request is not handed to WeChat; the analytics report
        // below is sent either way.
        if(!api.sendReq(req)){
            ToastToolKit.showShort(R.string.share_error);
        }
        // The timeline scene counts as share_to_wxwall and any other scene as share_to_weixin_qq.
        report(scene == SendMessageToWX.Req.WXSceneTimeline ? "share_to_wxwall" : "share_to_weixin_qq", ShareProvider.share_link);
    }

    public void shareWXImg(ShareData data, int scene) {
        // Consumes the stored bitmap; with none, the share falls back to a link share in the same
        // scene.
        Bitmap bitmap = ShareProvider.get(data.getType());
        Logger.d(TAG, "shareWXImg, bitmap: " + bitmap);
        if(bitmap == null) {
            shareWXLink(data, scene);
            return;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // The thumbnail is scaled before recycle, since a recycled bitmap can no longer be drawn.
        Bitmap thumBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        bitmap.recycle();
        msg.thumbData = Util.bmpToByteArray(thumBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        if(!api.sendReq(req)){
            ToastToolKit.showShort(R.string.share_error);
        }
        report(scene == SendMessageToWX.Req.WXSceneTimeline ? "share_to_wxwall" : "share_to_weixin_qq", ShareProvider.share_img);
    }

    private void shareFB(ShareData data) {
        if(data.isImg() || data.isView()) {
            shareFBImg(data);
        } else {
            shareFBLink(data);
        }
    }

    private void shareFBLink(ShareData data) {
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentTitle(data.getTitle())
                .setContentDescription(data.getMessage())
                .setContentUrl(Uri.parse(data.getLink()))
                .build();

        doFBShare(linkContent);
        report("share_to_weixin_qq", ShareProvider.share_link);
    }

    private void shareFBImg(ShareData data) {
        // Same fallback as the WeChat path: no stored bitmap means a link share.
        Bitmap bitmap = ShareProvider.get(data.getType());
        Logger.d(TAG, "shareFBImg, bitmap: " + bitmap);
        if(bitmap == null) {
            shareFBLink(data);
            return;
        }
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        SharePhotoContent shareContent =new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        doFBShare(shareContent);
        report("share_to_weixin_qq", ShareProvider.share_img);
    }

    private void doFBShare(ShareContent content) {
        // The dialog is bound to whichever activity GarteRia reports on top at call time.
        ShareDialog shareDialog = new ShareDialog(GarteRia.getTopActivity());
        if(callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        // Only success calls shareReport; cancel and error just finish.
        shareDialog.registerCallback(callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Logger.e(TAG, "onSuccess");
                        shareReport();
                        onShareFinish();
                    }

                    @Override
                    public void onCancel() {
                        Logger.e(TAG, "onCancel");
                        onShareFinish();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Logger.e(TAG, "onError" + error.toString());
                        onShareFinish();
                    }
                });
        shareDialog.show(content);
    }

    private void onShareFinish() {
        finish();
    }

    private void shareWhatsApp(ShareData data) {
        // On failure checkInstall has already shown the error toast, so nothing is sent or
        // reported.
        if(!checkInstall("share_through_whatsapp")) {
            data.getMessage();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(data.getTitle())) {
            intent.putExtra(Intent.EXTRA_TITLE, data.getTitle());
        }

        // Only the link goes in the text; the title is added when non-empty and the message is not
        // sent.
        intent.putExtra(Intent.EXTRA_TEXT, data.getLink());

        intent.setType("text/*");
        intent.setPackage("com.whatsapp");
        mContext.startActivity(intent);
        shareReport();
        report("share_to_weixin_qq", ShareProvider.share_link);
    }

    private void shareIns(ShareData data) {
        if(!checkInstall("share_through_instagram")) {
            return;
        }
        // Built as a task so that it runs only after the storage permission is granted below.
        Runnable task = () -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.setPackage("com.instagram.android");
            // File writing runs off the UI thread, and the launch is posted back to it.
            ThreadTool.postAsyncSingle(() -> {
                String path = StorageToolKit.GetStoragePath(mContext,"share");
                // A fixed file name, so each Instagram share overwrites the previous image in the
                // share folder.
                File share_temp = new File(path, "share_page.png");
                if (share_temp.exists()) {
                    share_temp.deleteOnExit();
                }

                Bitmap bitmap = ShareProvider.get(data.getType());
                if(bitmap != null) {
                    try (BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(share_temp))) {
                        // PNG is lossless and ignores the quality value, so 100 only fills the
                        // parameter.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    }catch (Exception e){
                        e.printStackTrace();
                        ThreadTool.postToUI(() -> ToastToolKit.showShort(R.string.share_error));
                        // A write failure shows the error toast and skips the launch and both
                        // reports.
                        return;
                    }
                } else {
                    // A missing bitmap is only logged; the UI step below still runs.
                    Log.e(TAG, "get bitmap is null, type is " + data.getType());
                }

                ThreadTool.postToUI(() -> {
                    // FileProvider turns the file into a content URI the receiving app can open;
                    // the authority must match a provider declared in the manifest.
                    Uri uri = FileProvider.getUriForFile(mContext,"com.welmeren.kako.provider", share_temp);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    mContext.startActivity(intent);
                    shareReport();
                    report("share_to_weixin_qq", ShareProvider.share_img);
                });
            });
        };

        String permissions = "android.permission.WRITE_EXTERNAL_STORAGE";
        // The permission is requested against the current top activity; a denial is only logged,
        // with no toast.
        new RxPermissions(GarteRia.getTopActivity())
                .request(permissions)
                .subscribe(granted -> {
                    if(granted) {
                        task.run();
                    } else {
                        Log.e(TAG, "request permissions failed");
                    }
                });
    }

    private void shareMessenger(ShareData data) {
        if(!checkInstall("share_through_messenger")){
            return;
        }
        // Launch failures, such as no activity handling the intent, are caught and printed; the
        // reports after the block still run.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            if (!TextUtils.isEmpty(data.getTitle())) {
                intent.putExtra(Intent.EXTRA_TITLE, data.getTitle());
            }
            intent.putExtra(Intent.EXTRA_TEXT, data.getLink());
            intent.setType("text/*");
            intent.setPackage("com.facebook.orca");
            mContext.startActivity(intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        shareReport();
        report("share_to_weixin_qq", ShareProvider.share_link);
    }

    /**
     * ShareData must be Serializable for putSerializable, and ShareActivity must read the same
     * PARAMS_SHARE_DATA key.
     */
    public static void Launch(Context context, ShareData data) {
        Intent i = new Intent(context, ShareActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("PARAMS_SHARE_DATA", data);
        i.putExtras(b);
        context.startActivity(i);
    }

    private String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private String concatUrl(String url, String code) {
        return url + "&code=" + code;
    }

    /**
     * Sends the fields set by the latest doShare together with values from data; shareCode is null
     * when no lookup has succeeded yet.
     */
    private void shareReport() {
        ShareApi.shareReport(data.getReportType(), shareTo, shareCode, data.getToken(), shareChannel, data.getShareID());
    }

    /**
     * Draws the view at its current size into an ARGB_8888 bitmap; the view must be laid out,
     * since a zero width or height makes Bitmap.createBitmap throw.
     */
    public Bitmap createBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Shows the error toast itself on failure, so callers just return.
     */
    private boolean checkInstall(String key) {
        if(!ShareTools.existsApp(mContext, key)) {
            ToastToolKit.showShort(R.string.share_error);
            return false;
        }
        return true;
    }

    /**
     * channel is the destination label and type is ShareProvider's share_link or share_img.
     */
    private void report(String channel, String type) {
        // 上报不同渠道事件数
        MobclickAgent.reportShare(channel, type);
    }
}
