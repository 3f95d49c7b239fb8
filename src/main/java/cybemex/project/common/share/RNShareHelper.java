/*
 * Prepares one share request described by a ShareBridgeData. shareFromRN copies the request into
 * instance fields and merges in the square ShareBean from PublicShareManager, which may capture a
 * screen bitmap. It then picks an icon and calls shareByChannel once that icon is ready. The
 * instance fields are the state shared between these steps, so isFromMinigame, and
 * shareSuccessReported through it, only give meaningful answers after shareFromRN has set
 * shareSource. Permission requests go through an RxPermissions bound to the same activity.
 */
package cybemex.project.common.share;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.R;
import com.garteria.PicassoUtils;
import com.garteria.ToastToolKit;
import com.garteria.UIActuator;
import com.cybemex.lib_tools.old.support.ShareTools;
import com.tbruyelle.rxpermissions.RxPermissions;

import cybemex.project.ProjectConfig;
import cybemex.project.common.manager.ApiManager;
import cybemex.share.CommonShareUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RNShareHelper {

    private final Activity activity;
    private final RxPermissions rxPermissions;
    private static final String TAG = "RNShareHelper";

    //share data
    private String mShareTitle;
    private String mShareMessage;
    private String mShareUrl;
    private String mImageUrl;
    private String jumpType;
    //share icon
    private Bitmap mShareIcon;
    //share channel
    private String shareChannel;
    private String shareSource;
    private String shareType;
    private String shareCode;
    private String musicUrl = "";
    private String child_type;
    /**
     * Kept across calls: shareFromRN replaces it only when the manager returns a non-null bean, so
     * a null result leaves the previous bean in use.
     */
    private PublicShareCase.ShareBean shareBean;
    /**
     * Assigned only when the screen-share conditions in shareFromRN all hold; otherwise it keeps
     * whatever value it had before.
     */
    private Bitmap screenCap;

    public RNShareHelper(Activity activity) {
        this.activity = activity;
        this.rxPermissions = new RxPermissions(activity);
    }

    /**
     * Delegates to ShareTools.existsApp, passing the application context rather than the activity.
     */
    private boolean filterApp(String app) {
        return ShareTools.existsApp(activity.getApplicationContext(), app);
    }

    /**
     * mImageUrl is filled from bridgeData.url, the same source as mShareUrl.
     */
    public void shareFromRN(ShareBridgeData bridgeData, View root) {
        //初始化数据
        shareChannel = bridgeData.share_channel;
        shareSource = bridgeData.share_source;
        shareType = bridgeData.share_type;
        mShareMessage = bridgeData.message;
        mShareTitle = bridgeData.title;
        mShareUrl = bridgeData.url;
        mImageUrl = bridgeData.url;
        musicUrl = bridgeData.musicDataUrl;
        child_type = bridgeData.child_type;

        PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getSquareShareContent();
        if (shareBean != null) {
            this.shareBean = shareBean;
        }

        if (this.shareBean != null) {
            // Rewrites "pics" to "link" before jumpType is copied below, so jumpType never ends up
            // as "pics" on this path.
            if (TextUtils.equals(ShareAttributes.jump_pics, this.shareBean.jump_type)) {
                this.shareBean.jump_type = ShareAttributes.jump_link;
            }
            // All three checks must pass: the bean maps this channel to "screen", the bridge
            // carries measureData, and the bean has a jump_screen. The card's link is set to the
            // share URL first, so the captured bitmap uses it. The capture uses the measured
            // height and pageY.
            if (this.shareBean.isShareScreen(shareChannel) && bridgeData.measureData != null && this.shareBean.jump_screen != null) {
                this.shareBean.jump_screen.link = mShareUrl;
                screenCap = CommonShareUtils.INSTANCE.screenBitmapShare(root, this.shareBean.jump_screen, true, bridgeData.measureData.height, bridgeData.measureData.pageY);
            }
            this.jumpType = this.shareBean.jump_type;
        }

        // Icon precedence: the project default, then the mini-game icon when shareSource is
        // from_miniGame, then any positive shareIconId. For example, a mini-game request with
        // shareIconId -1 gets ico_share_web_custom, while the same request with a positive id gets
        // that id.
        int bitmapResId = ProjectConfig.APP_SHARE_ICON;
        if (isFromMinigame()) {
            bitmapResId = R.mipmap.ico_share_web_custom;
        }
        if (bridgeData.shareIconId > 0) {
            bitmapResId = bridgeData.shareIconId;
        }
        mShareIcon = BitmapFactory.decodeResource(activity.getResources(), bitmapResId);
        // With no icon URL the share starts at once using the decoded resource. Otherwise it waits
        // for the image load. A null bitmap keeps the resource icon, and shareByChannel still
        // runs.
        if (TextUtils.isEmpty(bridgeData.shareIcon)) {
            shareByChannel(shareChannel);
        } else {
            PicassoUtils.getImage(activity.getApplicationContext(), bridgeData.shareIcon, bitmap -> UIActuator.postSafely(() -> {
                if (null != bitmap) {
                    mShareIcon = bitmap;
                }
                shareByChannel(shareChannel);
            }));
        }

    }

    private void shareSuccessReported(String roomId, String password) {
        if (isFromMinigame()) {
            // The mini-game report uses the longer DoShareApi overload; both branches pass 1 and
            // the current shareCode.
            ApiManager.DoShareApi(roomId, password, 1, null, true, shareCode);
        } else {
            ApiManager.DoShareApi(roomId, 1, password, shareCode);
        }
    }

    private void shareByChannel(String shareChannel) {
    }

    private void requestPermission(final Runnable runnable, Runnable error, String... permission) {
        // Both subscribeOn and observeOn use the main thread, so the success and error runnables
        // run there. onBackpressureBuffer(500) lets up to 500 results queue if the subscriber
        // lags.
        rxPermissions.request(permission).onBackpressureBuffer(500).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    runnable.run();
                } else {
                    error.run();
                }
            }
        });
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE. On denial it shows the permission_read_store_error toast
     * instead of running the action.
     */
    private void requestStoragePermission(final Runnable runnable) {
        requestPermission(runnable, new Runnable() {
            @Override
            public void run() {
                ToastToolKit.showShort(R.string.permission_read_store_error);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The comparison is case-sensitive and reads shareSource as last set by shareFromRN.
     */
    private boolean isFromMinigame() {
        return TextUtils.equals(ShareAttributes.from_miniGame, shareSource);
    }


}
