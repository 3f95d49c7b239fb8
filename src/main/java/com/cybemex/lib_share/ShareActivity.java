/*
 * Full-screen share sheet: Launch puts a ShareData into the intent, init reads it back, builds a
 * grid of targets, and can render a registered view to a bitmap kept by ShareProvider under the
 * data's type. A tap on a target goes to doShare. Copy-link, friends and family are handled
 * locally. The other targets first ask ShareApi for a share code, rewrite the link, then hand off
 * to the WeChat SDK, the Facebook share dialog or a package-targeted send intent. Each path sets
 * shareTo and shareChannel before shareReport reads them. EventBus is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.cybemex.lib_share;

import android.Manifest;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.cybemex.lib_share.ShareConstants.*;

/**
 * shareTo and shareChannel are written by doShare right before a share method runs, and shareCode
 * by the server reply; shareReport sends whatever the three hold at that moment.
 */
public class ShareActivity extends AppCompatActivity {
    private static final String TAG = "ShareActivity";
    /**
     * Thumbnails are scaled to exactly 150x150 whatever the source ratio, so a 300x200 image is
     * squeezed to a square.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Set once in init and never null afterwards; the share-code callback in doShare later
     * overwrites its link.
     */
    private ShareData data;
    private IWXAPI api;
    private View mRootView;
    private ImageView ivPreview;
    /**
     * Created on the first Facebook share and fed by onActivityResult, which is how the dialog's
     * callbacks are delivered.
     */
    private CallbackManager callbackManager;
    private String shareTo;
    private String shareChannel;
    private String shareCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The layout-fullscreen flag together with the transparent status bar lets the root view
        // draw behind the status bar.
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Paired with the unregister in onDestroy; without it the default bus would keep a
        // reference to the finished activity.
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        // The same IWXAPI instance is used by both WeChat send methods; the false argument turns
        // off signature checking.
        api = WXAPIFactory.createWXAPI(this, ShareProvider.WX_ID, false);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Reads the extra under the same key that Launch writes.
                data = (ShareData) bundle.getSerializable(PARAMS_SHARE_DATA);
            }
        }
        // Missing extras fall back to an empty ShareData carrying ShareProvider.token, so every
        // later data call works on a real object.
        if (data == null) {
            data = ShareData.empty().setToken(ShareProvider.token).app();
        }
        ivPreview = findViewById(R.id.iv_preview);

        mRootView = findViewById(R.id.root);
        // Tapping the background outside the grid closes the sheet.
        mRootView.setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Four columns: with the friends item the eight targets fill two rows, and without it the
        // last row holds three.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        List<ShareItemBean> list = new ArrayList<>();
        // Only the friends entry is conditional; the seven entries below it are always added, in
        // this order.
        if (data.showFriend()) {
            list.add(new ShareItemBean(R.mipmap.icon_friends, R.string.share_friends, ShareMedia.FRIENDS));
        }
        data.isShowFM();
        list.add(new ShareItemBean(R.mipmap.icon_wechat, R.string.share_we_chat, ShareMedia.WEIXIN));
        list.add(new ShareItemBean(R.mipmap.icon_moments, R.string.share_moments, ShareMedia.WEIXIN_CIRCLE));
        list.add(new ShareItemBean(R.mipmap.icon_facebook, R.string.share_facebook, ShareMedia.FACEBOOK));
        list.add(new ShareItemBean(R.mipmap.icon_whatsapp, R.string.share_whatsapp, ShareMedia.WHATSAPP));
        list.add(new ShareItemBean(R.mipmap.icon_instragram, R.string.share_ins, ShareMedia.INS));
        list.add(new ShareItemBean(R.mipmap.icon_messenger, R.string.share_messenger, ShareMedia.MESSENGER));
        list.add(new ShareItemBean(R.mipmap.icon_copy_link, R.string.share_link, ShareMedia.LINK));
        ShareItemAdapter adapter = new ShareItemAdapter(list);
        adapter.setOnShareItemClick(item -> {
            Logger.d(item);
            doShare(item);
        });
        recyclerView.setAdapter(adapter);

        // Draws the view at its current width and height and stores the result under the data's
        // type, where shareWXImg, shareFBImg and shareIns look for it.
        if (data.isView()) {
            View view = ShareProvider.getV(data.getType());
            if (view != null) {
                Bitmap bitmap = createBitmap(view);
                ShareProvider.store(data.getType(), bitmap);
            } else {
                Logger.d(TAG, "share view but view is null");
            }
        }

        // Only applies to image or view shares; the stored bitmap is shown and then stored again
        // under the same type.
        if (data.isPreview() && (data.isImg() || data.isView())) {
            Bitmap bitmap = ShareProvider.get(data.getType());
            showPreview(bitmap);
            ShareProvider.store(data.getType(), bitmap);
        }

        // This runs after showPreview, so a parseable data color replaces the preview's dim
        // background. parseColor throws on an unknown string, and the catch then leaves the
        // earlier background in place.
        if (!TextUtils.isEmpty(data.getColor())) {
            try {
                int color = Color.parseColor(data.getColor());
                setRootViewBG(color);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    private void setRootViewBG(@ColorInt int color) {
        mRootView.setBackgroundColor(color);
    }

    private void showPreview(Bitmap bitmap) {
        ivPreview.setImageBitmap(bitmap);
        ivPreview.setVisibility(View.VISIBLE);
        // Dims the area behind the preview; init may replace this color with data.getColor().
        setRootViewBG(Color.parseColor("#66666666"));
    }

    /**
     * Copy-link, friends and family finish at once without a network call. Every other target
     * waits for the share-code request, and the activity closes inside that callback.
     */
    private void doShare(ShareItemBean item) {
        // The link is copied before any share code is added, so it is the link as received. The
        // toast needs the clipboard service, but the activity closes either way.
        if (item.getShare_media() == ShareMedia.LINK) {
            String url = data.getLink();
            ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (manager != null) {
                ClipData clipData = ClipData.newPlainText(null, url);
                manager.setPrimaryClip(clipData);
                ToastToolKit.showShort(R.string.str_copied);
            }
            finish();
            return;
        }

        // shareReport is wrapped as the event's pre-confirm action, so the report is sent only if
        // the receiver runs it. The fields are set first because shareReport reads them at that
        // time.
        if (item.getShare_media() == ShareMedia.FRIENDS) {
            shareTo = SHARE_TO_FRIEND;
            shareChannel = game_friend;
            EventBus.getDefault().post(new ShareEvent(item.getShare_media()).setPreConfirm(() -> shareReport()));
            finish();
            return;
        }

        // Unlike friends, the family report is sent straight away, after the event is posted.
        if (item.getShare_media() == ShareMedia.FAMILY) {
            shareTo = SHARE_TO_FAMILY;
            shareChannel = family;
            EventBus.getDefault().post(new ShareEvent(item.getShare_media()));
            shareReport();
            finish();
            return;
        }

        // The holder lets the callback lambda replace the link, which a plain local variable could
        // not be reassigned from inside it.
        AtomicReference<String> url = new AtomicReference<>(data.getLink());
        data.getIcon();

        // The reply is moved to the main thread before any UI or share call. On an error or a null
        // bean the link stays as it was and shareCode stays null, but the share still goes ahead.
        ShareApi.getShareCode(data.getReportType(), data.getToken(), (bean, e) -> {
            runOnUiThread(() -> {
                if (e == null && bean != null) {
                    shareCode = bean.code;
                    // A server url takes precedence over the code. With only a code, link "p?a=1"
                    // and code "abc" become "p?a=1&code=abc".
                    if (!TextUtils.isEmpty(bean.url)) {
                        url.set(bean.url);
                    } else if (!TextUtils.isEmpty(bean.code)) {
                        url.set(concatUrl(url.get(), bean.code));
                    }
                }
                // An empty result never overwrites the data's link.
                if (!TextUtils.isEmpty(url.get())) {
                    data.setLink(url.get());
                }

                // Each branch sets shareTo and shareChannel before calling its share method,
                // because those methods may call shareReport.
                if (item.getShare_media() == ShareMedia.WEIXIN) {
                    shareTo = SHARE_TO_WX_QQ;
                    shareChannel = weixin;
                    shareWX(data, SendMessageToWX.Req.WXSceneSession);
                } else if (item.getShare_media() == ShareMedia.WEIXIN_CIRCLE) {
                    shareTo = SHARE_TO_WX_CIRCLE;
                    shareChannel = weixin_circle;
                    shareWX(data, SendMessageToWX.Req.WXSceneTimeline);
                } else if (item.getShare_media() == ShareMedia.FACEBOOK) {
                    shareTo = SHARE_TO_FB;
                    shareChannel = facebook;
                    shareFB(data);
                } else if (item.getShare_media() == ShareMedia.WHATSAPP) {
                    shareTo = SHARE_TO_WHATSAPP;
                    shareChannel = whatsapp;
                    shareWhatsApp(data);
                } else if (item.getShare_media() == ShareMedia.INS) {
                    shareTo = SHARE_TO_INS;
                    shareChannel = instagram;
                    shareIns(data);
                } else if (item.getShare_media() == ShareMedia.MESSENGER) {
                    shareTo = SHARE_TO_MESSENGER;
                    shareChannel = messenger;
                    shareMessenger(data);
                }

                // Runs right after the chosen share method has been called, whichever branch
                // matched, including none.
                finish();
            });
        });

    }

    /**
     * Image and view types go as an image and everything else as a webpage. The server report
     * follows whatever sendReq returned.
     */
    private void shareWX(ShareData data, int scene) {
        if (data.isImg() || data.isView()) {
            shareWXImg(data, scene);
        } else {
            shareWXLink(data, scene);
        }
        shareReport();
    }

    /**
     * The thumbnail comes from the ic_share resource, not from the shared content. A false from
     * sendReq shows share_error, but the analytics report is still sent.
     */
    public void shareWXLink(ShareData data, int scene) {
        Logger.d(TAG, "shareWXLink: " + data);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = data.getLink();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = data.getTitle();
        msg.description = data.getMessage();
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share);
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = Util.bmpToByteArray(thumbBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        if (!api.sendReq(req)) {
            ToastToolKit.showShort(R.string.share_error);
        }
        // Timeline scene is reported as the circle target and any other scene as the chat target.
        report(scene == SendMessageToWX.Req.WXSceneTimeline ? SHARE_TO_WX_CIRCLE : SHARE_TO_WX_QQ, ShareProvider.share_link);
    }

    /**
     * With no bitmap stored for the type, the share falls back to a webpage share of the link.
     */
    public void shareWXImg(ShareData data, int scene) {
        Bitmap img = ShareProvider.get(data.getType());
        Logger.d(TAG, "shareWXImg, bitmap: " + img);
        if (img == null) {
            shareWXLink(data, scene);
            return;
        }
        WXImageObject imgObj = new WXImageObject(img);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(img, THUMB_SIZE, THUMB_SIZE, true);
        // The thumbnail must be scaled before recycle, because a recycled bitmap can no longer be
        // read. A previewed bitmap is still shown by ivPreview, so it is not recycled.
        if (!data.isPreview()) {
            img.recycle();
        }
        msg.thumbData = Util.bmpToByteArray(thumbBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "img" followed by the current milliseconds, so two sends in the same
        // millisecond would share an id.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        if (!api.sendReq(req)) {
            ToastToolKit.showShort(R.string.share_error);
        }
        report(scene == SendMessageToWX.Req.WXSceneTimeline ? SHARE_TO_WX_CIRCLE : SHARE_TO_WX_QQ, ShareProvider.share_img);
    }

    /**
     * The same image or view versus link split as shareWX. The server report happens only in the
     * dialog's success callback.
     */
    private void shareFB(ShareData data) {
        if (data.isImg() || data.isView()) {
            shareFBImg(data);
        } else {
            shareFBLink(data);
        }
    }

    private void shareFBLink(ShareData data) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle(data.getTitle())
                .setContentDescription(data.getMessage())
                .setContentUrl(Uri.parse(data.getLink()))
                .build();
        // The analytics report below fires as soon as the dialog is shown, before the user
        // confirms.
        doFBShare(content);
        report(SHARE_TO_FB, ShareProvider.share_link);
    }

    private void shareFBImg(ShareData data) {
        Bitmap img = ShareProvider.get(data.getType());
        Logger.d(TAG, "shareFBImg, bitmap: " + img);
        if (img == null) {
            shareFBLink(data);
            return;
        }
        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setBitmap(img)
                .build();
        ShareContent content = new SharePhotoContent.Builder()
                .addPhoto(sharePhoto)
                .build();
        doFBShare(content);
        report(SHARE_TO_FB, ShareProvider.share_img);
    }

    /**
     * A new dialog is built on every call, while one callbackManager is shared. Success sends the
     * server report and closes the activity; cancel and error close it without reporting.
     */
    private void doFBShare(ShareContent shareContent) {
        ShareDialog shareDialog = new ShareDialog(this);
        if (callbackManager == null)
            callbackManager = CallbackManager.Factory.create();
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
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
        shareDialog.show(shareContent);
    }

    /**
     * If the app is missing, checkInstall shows share_error and nothing is sent or reported.
     */
    private void shareWhatsApp(ShareData data) {
        if (!checkInstall("share_through_whatsapp")) {
            data.getMessage();
            return;
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The title is added only when non-empty; the link always goes as the text.
        if (!TextUtils.isEmpty(data.getTitle())) {
            sendIntent.putExtra(Intent.EXTRA_TITLE, data.getTitle());
        }
        sendIntent.putExtra(Intent.EXTRA_TEXT, data.getLink());
        sendIntent.setType("text/*");
        sendIntent.setPackage("com.whatsapp");
        startActivity(sendIntent);
        shareReport();
        report(SHARE_TO_WHATSAPP, ShareProvider.share_link);
    }

    /**
     * Write permission is requested first, and a denial is only logged. When granted, the stored
     * bitmap is written as a full-quality PNG to share_page.png on a background thread. The intent
     * is then started on the UI thread with a FileProvider uri.
     */
    private void shareIns(ShareData data) {
        if (!checkInstall("share_through_instagram")) return;
        Runnable action = () -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("image/*");
            sendIntent.setPackage("com.instagram.android");
            ThreadTool.postAsyncSingle(() -> {
                String path = StorageToolKit.GetStoragePath(this, "share");
                File file = new File(path, "share_page.png");
                if (file.exists()) {
                    file.deleteOnExit();
                }

                // When no bitmap is stored, nothing is written, yet the intent below still points
                // at the same file path.
                Bitmap img = ShareProvider.get(data.getType());
                if (img != null) {
                    // try-with-resources closes the stream even when compress or the write fails.
                    try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                        img.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed write shows share_error and returns without starting the
                        // intent or reporting.
                        ThreadTool.postToUI(() -> ToastToolKit.showShort(R.string.share_error));
                        return;
                    }
                } else {
                    Log.e(TAG, "get bitmap is null, type is " + data.getType());
                }
                ThreadTool.postToUI(() -> {
                    // The authority string has to match a FileProvider declared for the app;
                    // getUriForFile throws when the file's directory is not covered by that
                    // provider's paths.
                    Uri uri = FileProvider.getUriForFile(ShareActivity.this, "com.welmeren.kako.provider", file);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(sendIntent);
                    shareReport();
                    report(SHARE_TO_INS, ShareProvider.share_img);
                });
            });
        };
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        action.run();
                    } else {
                        Log.e(TAG, "request permissions failed");
                    }
                });
    }

    /**
     * Any Throwable from building or starting the intent is swallowed, and both reports below
     * still run.
     */
    private void shareMessenger(ShareData data) {
        if (!checkInstall("share_through_messenger")) return;
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            if (!TextUtils.isEmpty(data.getTitle())) {
                sendIntent.putExtra(Intent.EXTRA_TITLE, data.getTitle());
            }
            sendIntent.putExtra(Intent.EXTRA_TEXT, data.getLink());
            sendIntent.setType("text/*");
            sendIntent.setPackage("com.facebook.orca");
            startActivity(sendIntent);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        shareReport();
        report(SHARE_TO_MESSENGER, ShareProvider.share_link);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);
        try {
            if (callbackManager != null)
                callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            Logger.e("UMShareAPI onActivityResult error: " + ex);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context has to be an Activity for startActivity
     * to succeed.
     */
    public static void Launch(Context context, ShareData data) {
        Intent intent = new Intent(context, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAMS_SHARE_DATA, data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    private String buildTransaction(final String type) {
        // A null type gives the bare millisecond count; otherwise the type is prefixed, as in
        // "webpage" followed by the millis.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Always joins with "&", so raw is expected to already carry a query: "p?a=1" with "abc" gives
     * "p?a=1&code=abc".
     */
    private String concatUrl(String raw, String param) {
        return raw + "&" + "code=" + param;
    }

    private void onShareFinish() {
        finish();
    }

    /**
     * The registration in onCreate is for this: a share finished elsewhere closes the sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent.ShareFinishEvent event) {
        // Runs on the main thread and closes the activity the same way the Facebook callbacks do.
        onShareFinish();
    }

    /**
     * shareCode is null on the friends and family paths and whenever the code request failed.
     */
    private void shareReport() {
        ShareApi.shareReport(data.getReportType(), shareTo, shareCode, data.getToken(), shareChannel, data.getShareID());
    }

    /**
     * The view must already be laid out; a zero width or height makes Bitmap.createBitmap throw.
     * At 4 bytes per ARGB_8888 pixel, a 1080x1920 view takes 8,294,400 bytes.
     */
    public Bitmap createBitmap(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * The platform key is passed to ShareTools.existsApp; when it says no, share_error is shown
     * and the caller returns early.
     */
    private boolean checkInstall(String platform) {
        if (!ShareTools.existsApp(this, platform)) {
            ToastToolKit.showShort(R.string.share_error);
            return false;
        }
        return true;
    }

    /**
     * Analytics event only, separate from the server report that shareReport sends.
     */
    private void report(String type, String variant) {
        MobclickAgent.reportShare(type, variant);
    }

}
