/*
 * Shows an incoming friend request from one user, with accept, refuse and close buttons and a
 * checkbox to stop further requests. Construction builds the views, places the window near the
 * bottom, wires the buttons, requests the user's info and registers with the default EventBus.
 * Accept and refuse both dismiss first, then call the friend API and toast the reply. Every
 * dismiss unregisters from EventBus; if the checkbox was ticked it also disables requests on the
 * server and posts FriendReqDismissEvent, whose subscribers dismiss through onEvent.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garteria.ToastToolKit;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.activity.PersonalInfoActivity;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.Utils;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceFriendDialog extends SafeDialog {

    private UserHeadView mHeadView;
    private TextView userName;
    private TextView userPopularity;
    private View llUserInfoContainer;

    private View btnSure;
    private View btnCancel;
    private View btn_close;
    /**
     * Sent with every action and used for the profile link.
     */
    private final String mUserId;
    private Context mContext;

    public static final String TAG = "VoiceFriendDialog";
    private CheckBox mDisableFriend;
    /**
     * Mirrors the checkbox; read in dismiss to decide whether to turn off future requests.
     */
    private boolean mDisable;

    public VoiceFriendDialog(Context context, String userId) {
        this(context, R.style.DarkDialog2, userId);
    }

    public VoiceFriendDialog(Context context, int theme, String userId) {
        super(context, theme);
        this.mUserId = userId;
        this.mContext = context;
        init();
    }

    private void init() {
        initView();
        initWindow();
        initListener();
        initData();
        // Registered last, once the views exist, since onEvent dismisses the dialog; dismiss
        // unregisters it.
        EventBus.getDefault().register(this);
    }


    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_receive_friend, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.dismiss();
                return true;
            }
            return false;
        });

        setContentView(contentView);
        llUserInfoContainer = contentView.findViewById(R.id.rl_user_detail_container);

        btnSure = contentView.findViewById(R.id.btn_sure);
        btnCancel = contentView.findViewById(R.id.btn_cancel);
        mHeadView = findViewById(R.id.user_head_view);
        userName = findViewById(R.id.voice_user_name);
        userPopularity = findViewById(R.id.voice_user_popularity);
        btn_close = findViewById(R.id.ibtn_close);
        mDisableFriend = findViewById(R.id.close_friend_request);
        // mDisable is still false at this point, so the box starts unchecked.
        mDisableFriend.setChecked(mDisable);
        mDisableFriend.setOnCheckedChangeListener((buttonView, isChecked) -> mDisable = isChecked);
    }

    private void initWindow() {
        int dialogMaxWidth = ScreenUtils.dip2px(360);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        int widthGap = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        // E.g. at density 3 the cap is 1080 px: on a 1440 px screen the gap 1440 - 1080 = 360 is
        // not above 360, so the width is 1368 px (95%).
        if ((ScreenUtils.getScreenWidth() - dialogMaxWidth) > widthGap) {
            p.width = (dialogMaxWidth);
        } else {
            p.width = ((int) (ScreenUtils.getScreenWidth() * 0.95f));
        }
        // Anchored to the bottom and lifted 80 dp above it.
        p.gravity = Gravity.BOTTOM;
        p.y = ScreenUtils.dip2px(80);
        getWindow().setAttributes(p);
    }

    /**
     * Replaces the default handler, so accept is no longer called from this button.
     */
    public void setSureOnClickListener(View.OnClickListener listener) {
        btnSure.setOnClickListener(listener);
    }

    /**
     * Replaces the default handler, so refuse is no longer called from this button; the close
     * button still refuses.
     */
    public void setCancelOnClickListener(View.OnClickListener listener) {
        btnCancel.setOnClickListener(listener);
    }

    private void initListener() {
        btnSure.setOnClickListener(v -> accept());
        btnCancel.setOnClickListener(v -> refuse());
        llUserInfoContainer.setOnClickListener(v -> toPersonalInfoActivity());
        btn_close.setOnClickListener(v -> refuse());
    }

    private void toPersonalInfoActivity() {
        if (Utils.checkUserIdIsTourist(mUserId)) {
            ToastToolKit.showShort(R.string.str_login_info);
            return;
        }
        PersonalInfoActivity.Launch(mContext, mUserId);
    }

    private void getUserInfo(String userId) {
        if (TextUtils.isEmpty(userId)) return;
        try {
            ApiManager.GetUserInfoApi("dialog", userId, (result, ex) -> {
                runSafely(() -> updateData(result));
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        getUserInfo(mUserId);
    }


    private void updateData(UserInfoResult result) {
        // A null result leaves the header untouched.
        if (result != null) {
            // The head view receives sex and image URL and renders both itself.
            mHeadView.setUserSex(result.sex);
            mHeadView.setUserHeadImageUrl(result.image);
            userName.setText(result.name);
            userPopularity.setText(MessageUtils.getString(R.string.user_popular_text,
                    Integer.toString(result.popular)));
        }
    }

    private void accept() {
        // Dismissed before the request, so the dialog never waits on the reply; the reply is
        // handled through runSafely after the dialog is gone.
        dismiss();
        ApiManager.AcceptFriend(mUserId, (msg, e) -> {
            runSafely(() -> {
                // Only a successful accept tells the unified bridge about the new friend; the
                // message is toasted either way.
                if (e == null) {
                    UnifiedBridgeHelper.SendAddFriendAction(mUserId);
                }
                ToastToolKit.showShort(msg);
            });
        });
    }

    private void refuse() {
        dismiss();
        // Refusing sends no bridge action; only the reply message is toasted.
        ApiManager.RefuseFriend(mUserId, (msg, e) -> {
            runSafely(() -> {
                ToastToolKit.showShort(msg);
            });
        });
    }

    /**
     * Runs on the main thread whenever FriendReqDismissEvent is posted while this dialog is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceEvent.FriendReqDismissEvent event) {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // The buttons, the back key, the close button and the event all end here, so a ticked
        // checkbox takes effect however the dialog closes.
        super.dismiss();
        if (mDisable) {
            ApiManager.disableFriendReq();
            EventBus.getDefault().post(new VoiceEvent.FriendReqDismissEvent());
        }
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void release() {
        mContext = null;
    }
}
