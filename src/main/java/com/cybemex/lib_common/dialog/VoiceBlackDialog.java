/*
 * Asks the viewer to confirm removing a user from a voice room, with a checkbox that also adds
 * them to the room's block list. Construction sets up the views, sizes the window, wires the
 * buttons and then starts an asynchronous user-info request whose result fills the avatar, sex
 * icon, name and popularity. On confirm it refuses if the target owns a purchased room; otherwise
 * it notifies the KickOutListener, sends a block or a kick request over the room socket, and
 * dismisses. Tapping the user area opens their profile unless the id belongs to a tourist.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.PicassoUtils;
import com.garteria.ToastToolKit;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.activity.PersonalInfoActivity;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.Utils;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;

public class VoiceBlackDialog extends SafeDialog {

    private ImageView mHeadView;
    private ImageView ivUserSex;
    private TextView userName;
    private TextView userPopularity;
    private View llUserInfoContainer;

    private View btnSure;
    private View btnCancel;
    /**
     * Every action here uses this id: profile, user info, block and kick.
     */
    private final String mUserId;
    private Context mContext;

    public static final String TAG = "VoiceFriendDialog";
    private CheckBox addBlack;
    /**
     * Mirrors the checkbox; false by default and read only when confirm is pressed, choosing block
     * over a plain kick.
     */
    private boolean mIsBlack;
    private KickOutListener listener;

    public VoiceBlackDialog(Context context, String userId) {
        this(context, R.style.radius_dialog, userId);
    }

    public VoiceBlackDialog(Context context, int theme, String userId) {
        super(context, theme);
        this.mUserId = userId;
        this.mContext = context;
        init();
    }

    /**
     * Order matters: initWindow and initListener need the views from initView, and initData's
     * callback writes into those views.
     */
    private void init() {
        initView();
        initWindow();
        initListener();
        initData();
    }


    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_black_list, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // The content view is made focusable above so it can get this event; back closes the
        // dialog and is consumed, other keys pass on.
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
        ivUserSex = findViewById(R.id.iv_user_sex);
        // Hidden until user info arrives and updateData picks an icon.
        ivUserSex.setVisibility(View.GONE);
        userName = findViewById(R.id.voice_user_name);
        userPopularity = findViewById(R.id.voice_user_popularity);
        addBlack = findViewById(R.id.add_black);
        addBlack.setChecked(false);
        addBlack.setOnCheckedChangeListener((buttonView, isChecked) -> mIsBlack = isChecked);
    }

    private void initWindow() {
        int dialogMaxWidth = ScreenUtils.dip2px(360);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        int widthGap = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        // Width rule, e.g. at density 3 the cap is 1080 px: on a 1080 px screen 0 is not above
        // 270, so the width is 1026 px (95%); on a 2000 px screen 920 > 500, so the width is the
        // 1080 px cap.
        if ((ScreenUtils.getScreenWidth() - dialogMaxWidth) > widthGap) {
            p.width = dialogMaxWidth;
        } else {
            p.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }

        getWindow().setAttributes(p);
    }

    private void initListener() {
        btnSure.setOnClickListener(v -> {
            // The owner of a purchased room cannot be removed; a toast explains and the dialog
            // stays open.
            if (TextUtils.equals(mUserId, VoiceRoomConfig.getRoomOwnerId()) && VoiceRoomConfig.isIsPurchased()) {
                ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_can_not_kick_deed_owner));
            } else {
                addBlack();
                dismiss();
            }
        });
        btnCancel.setOnClickListener(v -> dismiss());
        llUserInfoContainer.setOnClickListener(v -> toPersonalInfoActivity());
    }

    private void toPersonalInfoActivity() {
        // Tourist ids have no profile to open, so a login hint is shown instead.
        if (Utils.checkUserIdIsTourist(mUserId)) {
            ToastToolKit.showShort(R.string.str_login_info);
            return;
        }
        PersonalInfoActivity.Launch(mContext, mUserId);
    }

    private void getUserInfo(String userId) {
        // With no id no request is sent and the header keeps its layout defaults.
        if (TextUtils.isEmpty(userId)) return;
        try {
            ApiManager.GetUserInfoApi("dialog", userId, (result, ex) -> {
                // The error argument is not checked here; the result goes to updateData through
                // the dialog's runSafely.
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
        if (!TextUtils.isEmpty(result.image)) {
            PicassoUtils.loadImage(mContext, result.image, mHeadView, R.mipmap.default_head);
        }
        // sex 1 shows the male icon, -1 hides the icon, and any other value, 0 included, shows the
        // other icon.
        if (result.sex == 1) {
            ivUserSex.setVisibility(View.VISIBLE);
            ivUserSex.setImageResource(R.mipmap.ico_voice_sex_man);
        } else if (result.sex == -1) {
            ivUserSex.setVisibility(View.GONE);
        } else {
            ivUserSex.setVisibility(View.VISIBLE);
            ivUserSex.setImageResource(R.mipmap.ico_voice_sex_wuman);
        }
        userName.setText(result.name);
        // The popularity number is formatted into the user_popular_text string.
        userPopularity.setText(MessageUtils.getString(R.string.user_popular_text,
                Integer.toString(result.popular)));
    }

    private void addBlack() {
        // The listener is told before any request is sent, whichever action follows, and does not
        // learn the outcome.
        if (listener != null) {
            listener.onSure(mUserId);
        }
        if (mIsBlack) {
            // On success the user's status is set to 0 through VoiceSocketHelper; on failure the
            // server message is toasted.
            RoomSocketEngineHelper.addVoiceBlack(mUserId, (id, msg) -> VoiceSocketHelper.setUserStatus(mUserId, 0, null, null),
                    (id, msg) -> ToastToolKit.showShort(msg));
        } else {
            // A plain kick passes no success callback; only failures are toasted.
            RoomSocketEngineHelper.kickOut(mUserId, null, (id, msg) -> ToastToolKit.showShort(msg));
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    protected void release() {
        // Drops the stored context, the only state this dialog clears on release.
        mContext = null;
    }

    /**
     * Implemented by the caller to learn which user id was confirmed for removal.
     */
    public interface KickOutListener {
        void onSure(String userId);
    }

    public void setKickOutListener(KickOutListener listener) {
        this.listener = listener;
    }
}
