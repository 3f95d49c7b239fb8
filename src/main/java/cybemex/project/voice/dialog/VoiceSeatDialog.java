/*
 * Builds a full-screen voice-room dialog that shows a member's profile card and the seat actions
 * the viewer may take on that member. The caller creates it, sets the status flags and click
 * listeners, calls build() to choose which action rows are visible, and then shows it. The String
 * constructor starts an async user-info fetch; setDataAfterGetUserInfo fills the card and
 * controlView reveals the friend, report, blacklist and temporary-message rows. build() and
 * controlView both write to some of the same rows (add-friend, temporary message), so whichever
 * runs last decides what shows. mUserId and mUserInfoResult are shared by the report, blacklist
 * and temporary-message handlers.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.PLog;
import com.garteria.ToastToolKit;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.dialog.ReportDialog;
import com.cybemex.lib_common.dialog.VoiceLeaveDialog;
import com.cybemex.lib_common.facechat.adapter.VoiceSeatPhotoAdapter;
import com.cybemex.lib_common.music.MusicCompanyConfig;
import com.cybemex.lib_common.music.MusicSocketHelper;
import com.cybemex.lib_common.old.common.msg.RoomTempManager;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.family.FamilyTools;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_common.view.VipNameItemAdapterView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.mirezo.ToolKit;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.AppDecorateKt;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.manager.ApiManager;
import cybemex.project.common.tool.ConstellationTools;
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager;
import com.cybemex.lib_common.old.utils.RunnableFactory;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.view.ConstellationFrameAnimView;
import cybemex.project.common.view.FlowLayout;
import cybemex.project.voice.utils.PositionHelper;

/**
 * The dialog never adds or removes rows; it only toggles the visibility of views inflated from
 * dialog_user_voice, so every id looked up here must exist in that layout.
 */
public class VoiceSeatDialog extends SafeDialog {

    private static final String TAG = "VoiceSeatDialog";

    /**
     * Kept for inflating the layout, creating the report and leave dialogs, and building the photo
     * adapter.
     */
    private final Context mContext;

    /*view*/
    private View mDialogContainer;
    private View mFamilyContainer;

    private ConstellationFrameAnimView mDialogAnimTop;
    private ConstellationFrameAnimView mDialogAnimBottom;

    /**
     * Hidden in init and shown only by controlView, which runs only after the full UserInfoResult
     * arrives.
     */
    private ViewGroup llButtonContainer;
    private View llSendGift;
    private View llAddFriend;
    private View llSetDownSeat;
    private View llDownSeat;
    private View llLockSeat;
    private View llKickOut;
    private View llUserInfoContainer;
    private View llUserReportContainer;
    private View llSeatControlContainer;
    private View llUnLockSeat;
    private View btnAddBlackList;
    private View btnReport;
    private View llCarryUpSeat;
    private View llBanSeat;
    private View llUnBanSeat;
    private View llOpenKtv;
    private LinearLayout llChangeMaster;
    private View llCloseKtv;
    private ImageView mFamilyBadge;
    private TextView mFamilyName;
    private TextView mFamilyTitle;
    private ImageView mBg;
    private HeadDecorView mHeadView;
    private TextView userPopularity;
    private VipNameView userName;
    private TextView tvUserId;
    private TextView tvLevel;
    private VipNameItemAdapterView vipLevel;

    private LinearLayout rlPhotoContainer;
    private RecyclerView listPhotos;
    private View bottomLayout;
    private View btnMasterUpFree;
    private Button btnMasterFree;
    private Button btnMasterKTV;
    private TextView mLocation;
    private FlowLayout userRoles;
    private View mTemporaryMsg;
    /**
     * 是否显示控制区域，结合位置使用
     */
    private boolean needController = true;

    /*general info*/
    private String mUserName;
    /**
     * Set only by the String constructor. reportUser, addBlackToList and controlView's tourist
     * check read it, so it stays null when only the theme constructor is used.
     */
    private String mUserId;
    /**
     * Null until GetUserInfoApi answers. It is set only by the UserInfoResult overload of
     * setDataAfterGetUserInfo, never by setUser.
     */
    private UserInfoResult mUserInfoResult;
    /**
     * Stored so that the leave-confirmation dialog calls whichever down-seat listener was
     * registered last.
     */
    private View.OnClickListener onDownSeatListener;
    private View.OnClickListener onCloseKtvListener;
    private View.OnClickListener onOpenKtvListener;

    // Status Info
    private boolean isSelfAdmin;
    private boolean isLocked;
    private boolean isSeated;
    private boolean isBanMic;
    private boolean isFreeStyle;
    private boolean isSelf;
    private boolean isSelfMaster;
    /**
     * Seat index. build() hides the lock and kick rows for index 0 in the same way it does for the
     * viewer's own seat.
     */
    private int position;
    private boolean isKtv;
    /**
     * Set by initDialogParams: false when the dialog width is capped at the fixed maximum, true
     * when it follows the screen width.
     */
    private boolean isPhone = true;


    /**
     * All views are inflated and bound here, so every view field is non-null before any setter
     * runs. The listener setters depend on this.
     */
    public VoiceSeatDialog(Context context, int themeId) {
        super(context, themeId);
        mContext = context;
        init();
    }

    private void init() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_voice, null);
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        // Back dismisses the dialog and returns true to consume the key. The root must be
        // focusable, as set just above, to receive key events at all.
        root.setOnKeyListener((View view, int keyCode, KeyEvent event) -> {
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                dismiss();
                return true;
            }
            return false;
        });

        this.setContentView(root);

        // Lets content draw under a transparent status bar. This is limited to API 21 and up,
        // where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getWindow() != null) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }

        // After setContentView, the dialog's findViewById and root.findViewById search the same
        // view hierarchy, so the two styles used below are interchangeable.
        mDialogContainer = findViewById(R.id.dialog_container);

        mDialogAnimTop = (ConstellationFrameAnimView) findViewById(R.id.dialog_anim_top);
        mDialogAnimBottom = (ConstellationFrameAnimView) findViewById(R.id.dialog_anim_bottom);

        llUserInfoContainer = root.findViewById(R.id.user_info_container);
        llUserReportContainer = root.findViewById(R.id.ll_user_report);
        llButtonContainer = (ViewGroup) root.findViewById(R.id.ll_button_container);
        llSeatControlContainer = root.findViewById(R.id.ll_seat_controller);
        btnAddBlackList = root.findViewById(R.id.tv_user_add_black_list);
        btnReport = root.findViewById(R.id.ll_report_user);
        llCarryUpSeat = root.findViewById(R.id.voice_rl_force_seat);
        llBanSeat = root.findViewById(R.id.voice_rl_ban_seat);
        llUnBanSeat = root.findViewById(R.id.voice_rl_un_ban_seat_mic);
        llDownSeat = root.findViewById(R.id.btn_down_seat);

        llSetDownSeat = root.findViewById(R.id.voice_rl_set_down_seat);
        llLockSeat = root.findViewById(R.id.voice_rl_lock_seat);
        llUnLockSeat = root.findViewById(R.id.voice_rl_unlock_seat);
        llSendGift = root.findViewById(R.id.btn_send_gift);
        llAddFriend = root.findViewById(R.id.btn_add_friend);
        llKickOut = root.findViewById(R.id.voice_rl_kick_out);
        llOpenKtv = root.findViewById(R.id.voice_rl_open_ktv);
        llCloseKtv = root.findViewById(R.id.voice_rl_close_ktv);
        mTemporaryMsg = root.findViewById(R.id.btn_temporary_msg);

        mHeadView = (HeadDecorView) findViewById(R.id.user_head_view);
        userName = (VipNameView) findViewById(R.id.voice_user_name);
        userPopularity = (TextView) findViewById(R.id.voice_user_popularity);
        userRoles = (FlowLayout) findViewById(R.id.id_user_detail_flowlayout);
        // Limits the role-tag flow to 50dp, converted to pixels for the current screen density.
        userRoles.setMaxHeight(ScreenUtils.dip2px(50));
        userRoles.setVisibility(View.VISIBLE);
        tvUserId = (TextView) findViewById(R.id.tv_user_id);
        tvLevel = (TextView) findViewById(R.id.voice_user_level);
        // The ID stays hidden until one of the setDataAfterGetUserInfo overloads fills it.
        tvUserId.setVisibility(View.GONE);
        vipLevel = (VipNameItemAdapterView) findViewById(R.id.vip_level);
        bottomLayout = (View) findViewById(R.id.bottom_dialog);

        rlPhotoContainer = (LinearLayout) findViewById(R.id.rl_photo_container);
        listPhotos = (RecyclerView) findViewById(R.id.rl_photos_list);
        // Four-column grid with both scroll directions disabled, so the photo list never scrolls
        // itself and lays out all of its items.
        WrapContentGridLayoutManager wrapContentGridLayoutManager = new WrapContentGridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        listPhotos.setLayoutManager(wrapContentGridLayoutManager);

        // Optional rows start hidden. build() and controlView reveal the ones that apply to the
        // current viewer and target.
        llCarryUpSeat.setVisibility(View.GONE);
        rlPhotoContainer.setVisibility(View.GONE);
        llUserReportContainer.setVisibility(View.GONE);
        llButtonContainer.setVisibility(View.GONE);
        llAddFriend.setVisibility(View.GONE);
        llOpenKtv.setVisibility(View.GONE);
        llCloseKtv.setVisibility(View.GONE);
        llChangeMaster = (LinearLayout) findViewById(R.id.voice_ll_change_master);
        llChangeMaster.setVisibility(View.GONE);

        mLocation = (TextView) findViewById(R.id.user_location);

        mBg = (ImageView) findViewById(R.id.bg);
        mFamilyContainer = findViewById(R.id.id_family_container);
        mFamilyBadge = (ImageView) findViewById(R.id.id_family_badge);
        mFamilyName = (TextView) findViewById(R.id.id_family_name);
        mFamilyTitle = (TextView) findViewById(R.id.id_family_title);
        // Sizing needs mDialogContainer and the listeners need every view, so both calls come
        // after all lookups.
        initDialogParams();
        initListener();
    }

    /**
     * Caps the card at 320dp only when the space left beside it exceeds a quarter of the screen;
     * otherwise the card uses 85% of the width. Example with a 1080px screen at density 3: cap
     * 960, quarter 270, leftover 120 is not greater than 270, so the width becomes 918. With a
     * 1600px screen at density 2: cap 640, leftover 960 > 400, so the width is 640.
     */
    private void initDialogParams() {

        int phoneMax = ScreenUtils.dip2px(320);
        ViewGroup.LayoutParams dialogParams = mDialogContainer.getLayoutParams();
        int space = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if (ScreenUtils.getScreenWidth() - phoneMax > space) {
            dialogParams.width = phoneMax;
            isPhone = false;
        } else {
            dialogParams.width = (int) (ScreenUtils.getScreenWidth() * 0.85f);
            isPhone = true;
        }
    }

    private void initListener() {
        btnReport.setOnClickListener((view) -> {
            reportUser();
        });

        btnAddBlackList.setOnClickListener((View) -> {

            addBlackToList();
        });

        // A do-nothing click handler makes the card consume taps, so that only taps reaching mBg,
        // whose handler dismisses, close the dialog.
        mDialogContainer.setOnClickListener(v -> {
        });

        mBg.setOnClickListener(v -> dismiss());
    }

    /**
     * Passes the avatar, or an empty string before info loads, together with mUserName and a flag
     * that is 1 whenever mUserInfoResult is loaded and 0 otherwise. On confirm, it sends TipOff
     * for mUserId with the chosen option and typed text. It shows a success or error toast based
     * only on whether the callback's error is null.
     */
    private void reportUser() {
        ReportDialog dialog = new ReportDialog(mContext);
        String headIcon = mUserInfoResult == null ? "" : mUserInfoResult.image;
        int isVip = mUserInfoResult == null ? 0 : 1;
        dialog.setUserInfo(headIcon, mUserName, isVip);
        dialog.setOnConfirmClickListener((byOption, byInput) -> {
            ApiManager.TipOff(mUserId, byOption, byInput, (ret, e) -> {
                runSafely(() -> {
                    if (e == null) {
                        ToastToolKit.showShort(MessageUtils.getString(R.string.str_profile_report_success));
                    } else {
                        ToastToolKit.showShort(MessageUtils.getString(R.string.str_profile_report_error));
                    }
                });
            });
        });
        dialog.show();
    }

    /**
     * The status setters only store values. Call them before build(), which is where they take
     * effect.
     */
    public void setMaster(boolean isSelfMaster) {
        this.isSelfMaster = isSelfMaster;
    }

    public void setAdmin(boolean isSelfAdmin) {
        this.isSelfAdmin = isSelfAdmin;
    }

    public void setLocked(boolean isLock) {
        this.isLocked = isLock;
    }

    public void setSeated(boolean isSeated) {
        this.isSeated = isSeated;
    }

    public void setBanMic(boolean isBanMic) {
        this.isBanMic = isBanMic;
    }

    public void setFreeStyle(boolean isFreeStyle) {
        this.isFreeStyle = isFreeStyle;
    }

    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Fills the header from a room user item without fetching full info. mUserInfoResult is left
     * unchanged, so controlView does not run and the button and report areas stay hidden on this
     * path.
     */
    public void setUser(EnterRoomResult.EnterRoomUserItem clickUser) {
        setDataAfterGetUserInfo(clickUser);
    }

    public void setKtv(boolean ktv) {
        isKtv = ktv;
    }

    public void setNeedController(boolean need) {
        this.needController = need;
    }

    // Action
    public void setOnCarryUpSeatListener(View.OnClickListener l) {
        llCarryUpSeat.setOnClickListener(l);
    }

    /**
     * Three paths: with MusicCompanyConfig.ignoreSeat the listener runs at once. In a KTV room
     * where the current user is the singer, a confirmation dialog appears first. Otherwise the
     * listener runs directly. On confirm, the KTV and singer condition is checked again, because
     * it may have changed while the dialog was open, before stop-singing is sent and the stored
     * listener is called.
     */
    public void setOnDownSeatListener(View.OnClickListener l) {
        this.onDownSeatListener = l;
        llDownSeat.setOnClickListener(view -> {
            if (MusicCompanyConfig.ignoreSeat) {
                l.onClick(view);
            } else {
                if (VoiceRoomConfig.isIsKTV() && PositionHelper.isSinger()) {
                    VoiceLeaveDialog dialog = new VoiceLeaveDialog(
                            mContext,
                            cybemex.project.common.utils.MessageUtils.getString(R.string.dialog_hint),
                            cybemex.project.common.utils.MessageUtils.getString(R.string.str_music_singer_warn_down_seat));
                    dialog.setConfirmClickListener(v -> {
                        if (VoiceRoomConfig.isIsKTV() && PositionHelper.isSinger()) {
                            MusicSocketHelper.INSTANCE.sendStopSing();
                        }
                        onDownSeatListener.onClick(v);
                        dialog.dismiss();
                    });
                    dialog.negative(true);
                    dialog.show();
                } else {
                    l.onClick(view);
                }
            }
        });
    }

    public void setOnPersonalInfoListener(View.OnClickListener l) {
        mHeadView.setOnClickListener(l);
    }

    public void setOnSetDownSeatListener(View.OnClickListener l) {
        llSetDownSeat.setOnClickListener(l);
    }

    public void setOnLockSeatListener(View.OnClickListener l) {
        llLockSeat.setOnClickListener(l);
    }

    public void setOnUnLockSeatListener(View.OnClickListener l) {
        llUnLockSeat.setOnClickListener(l);
    }

    public void setOnSendGiftListener(View.OnClickListener l) {
        llSendGift.setOnClickListener(l);
    }

    public void setOnAddFriendListener(View.OnClickListener l) {
        llAddFriend.setOnClickListener(l);
    }

    public void setOnKickOutListener(View.OnClickListener l) {
        llKickOut.setOnClickListener(l);
    }

    public void setOnBanSeatListener(View.OnClickListener l) {
        llBanSeat.setOnClickListener(l);
    }

    public void setOnUnBanSeatListener(View.OnClickListener l) {
        llUnBanSeat.setOnClickListener(l);
    }

    public void setOnCancelClickListener(View.OnClickListener l) {
    }

    public void setOnFreeStyleListener(View.OnClickListener l) {

    }

    public void setOnUnFreeStyleListener(View.OnClickListener l) {

    }

    /**
     * Both KTV setters keep the listener in a field as well as on the view; build() decides which
     * of the two rows is visible.
     */
    public void setOnOpenKtvListener(View.OnClickListener l) {
        onOpenKtvListener = l;
        llOpenKtv.setOnClickListener(onOpenKtvListener);
    }

    public void setOnCloseKtvListener(View.OnClickListener l) {
        onCloseKtvListener = l;
        llCloseKtv.setOnClickListener(onCloseKtvListener);
    }

    /**
     * Shows a toast and stops when the target has disabled temporary messages. Any exception
     * raised by that check is swallowed and the listener still runs. Before user info loads, the
     * check is skipped entirely.
     */
    public void setOnTemporaryMsgListener(View.OnClickListener l) {
        mTemporaryMsg.setOnClickListener((view) -> {
            try {
                if (mUserInfoResult != null && mUserInfoResult.privacy.disableTempMsg()) {
                    ToastToolKit.showShort(R.string.string_disable_temp_msg_send);
                    return;
                }
            } catch (Exception e) {
            }
            if (l != null) {
                l.onClick(view);
            }
        });
    }

    public void setOnChangeMaster(View.OnClickListener changemaster) {
        llChangeMaster.setOnClickListener(changemaster);
    }

    /**
     * Visibility rules. For a master or admin: a locked seat shows only unlock. On an unlocked
     * seat holding another member (not seat 0), the lock, kick, set-down, gift, friend and control
     * rows appear, with ban or unban chosen by isBanMic and KTV open or close chosen by isKtv
     * unless autoSing is on. On an empty unlocked seat, lock is shown and kick is hidden. For
     * other viewers, all controls are hidden, and down-seat shows only on their own unlocked,
     * occupied seat. The checks after the role branch override it, so their order matters.
     */
    public VoiceSeatDialog build() {
        mTemporaryMsg.setVisibility(View.GONE);
        llAddFriend.setVisibility(View.GONE);
        llSetDownSeat.setVisibility(View.GONE);
        llBanSeat.setVisibility(View.GONE);
        llUnBanSeat.setVisibility(View.GONE);
        llOpenKtv.setVisibility(View.GONE);
        llCloseKtv.setVisibility(View.GONE);

        // Down-seat starts hidden for masters and admins and is re-shown below only for an admin
        // viewing their own seat.
        if (isSelfMaster || isSelfAdmin) {
            llDownSeat.setVisibility(View.GONE);
            if (isLocked) {
                llUnLockSeat.setVisibility(View.VISIBLE);
                llLockSeat.setVisibility(View.GONE);
                llKickOut.setVisibility(View.GONE);
            } else {
                llUnLockSeat.setVisibility(View.GONE);
                llLockSeat.setVisibility(View.VISIBLE);
                if (isSeated) {
                    llCarryUpSeat.setVisibility(View.GONE);
                    // Example: an admin tapping their own seat gets no lock, kick or control rows
                    // but does get down-seat. A master tapping seat 0 gets none of these.
                    if (isSelf || position == 0) {
                        llLockSeat.setVisibility(View.GONE);
                        llKickOut.setVisibility(View.GONE);
                        llSeatControlContainer.setVisibility(View.GONE);
                        if (isSelf && isSelfAdmin) {
                            llDownSeat.setVisibility(View.VISIBLE);
                        }
                    } else {
                        llLockSeat.setVisibility(View.VISIBLE);
                        llKickOut.setVisibility(View.VISIBLE);
                        llSendGift.setVisibility(View.VISIBLE);
                        llAddFriend.setVisibility(View.VISIBLE);
                        llSetDownSeat.setVisibility(View.VISIBLE);
                        llSeatControlContainer.setVisibility(View.VISIBLE);
                        if (isBanMic) {
                            llBanSeat.setVisibility(View.GONE);
                            llUnBanSeat.setVisibility(View.VISIBLE);
                        } else {
                            llBanSeat.setVisibility(View.VISIBLE);
                            llUnBanSeat.setVisibility(View.GONE);
                        }
                        if (VoiceRoomConfig.isIsKTV()) {
                            if (MusicCompanyConfig.autoSing()) {
                                llOpenKtv.setVisibility(View.GONE);
                                llCloseKtv.setVisibility(View.GONE);
                            } else {
                                if (isKtv) {
                                    llCloseKtv.setVisibility(View.VISIBLE);
                                    llOpenKtv.setVisibility(View.GONE);
                                } else {
                                    llOpenKtv.setVisibility(View.VISIBLE);
                                    llCloseKtv.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            llOpenKtv.setVisibility(View.GONE);
                            llCloseKtv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    llKickOut.setVisibility(View.GONE);
                    llOpenKtv.setVisibility(View.GONE);
                    llCloseKtv.setVisibility(View.GONE);
                }
            }
        } else {
            // self is neither master nor admin
            llKickOut.setVisibility(View.GONE);
            llCarryUpSeat.setVisibility(View.GONE);
            llLockSeat.setVisibility(View.GONE);
            llBanSeat.setVisibility(View.GONE);
            llUnLockSeat.setVisibility(View.GONE);
            llSeatControlContainer.setVisibility(View.GONE);
            llOpenKtv.setVisibility(View.GONE);
            llCloseKtv.setVisibility(View.GONE);
            if (isLocked) {
                llDownSeat.setVisibility(View.GONE);
            } else {
                if (isSeated) {
                    if (isSelf) {
                        llDownSeat.setVisibility(View.VISIBLE);
                    } else {
                        llDownSeat.setVisibility(View.GONE);
                        llSendGift.setVisibility(View.VISIBLE);
                        llAddFriend.setVisibility(View.VISIBLE);
                    }
                } else {
                    llDownSeat.setVisibility(View.GONE);
                }
            }
        }

        // The profile area depends only on isSeated, so tapping an empty seat shows just the seat
        // controls.
        if (!isSeated) {
            llUserInfoContainer.setVisibility(View.GONE);
        } else {
            llUserInfoContainer.setVisibility(View.VISIBLE);
        }

        // This override and the ones after it run after the role branch, so they win over anything
        // it showed.
        if (!needController) {
            llDownSeat.setVisibility(View.GONE);
        }

        // In a spy room, the seat controls and down-seat are hidden only while a game is playing.
        if (VoiceRoomConfig.isSpyRoom()) {
            if (VoiceRoomConfig.isIsPlaying()) {
                llSeatControlContainer.setVisibility(View.GONE);
                llDownSeat.setVisibility(View.GONE);
            }
        }

        // During a dating game, seat controls for an occupied seat are hidden. With no room
        // context, this step is skipped.
        IVoiceRoomContext voiceRoomContext = ContextHelper.Companion.getVoiceRoomContext();
        if (voiceRoomContext != null) {
            if (voiceRoomContext.getDatingGame()) {
                if (isSeated) {
                    llSeatControlContainer.setVisibility(View.GONE);
                }
            }
        }

        if (VoiceRoomConfig.isIsKTV()) {
            if (isSelfMaster && isSeated && !isSelf) {//房主点击上麦的用户
            } else if (isFreeStyle) {// 自由模式
            } else {
            }
            if (!MusicCompanyConfig.autoSing()) {
                if (isKtv) {
                    toCloseKtvBtn();
                } else {
                    toOpenKtvBtn();
                }
            }
        }
        // Change-master appears only when the viewer is master, the target is seated and the
        // target is not the viewer, for example a master tapping another seated member.
        if (!isSelfMaster || !isSeated || isSelf) {
            llChangeMaster.setVisibility(View.GONE);
        } else {
            llChangeMaster.setVisibility(View.VISIBLE);
        }

        // Lobby rooms never offer down-seat, whatever was decided above.
        if (VoiceRoomConfig.isLobby()) {
            llDownSeat.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public void show() {
        super.show();
        PLog.e("Status--", isSelfMaster + "," + isLocked + "," + isSeated + "," + isSelf);
    }

    @Override
    protected void release() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * Delegates to the theme constructor with the full-screen style so that all views exist, then
     * stores mUserId before starting the fetch that fills the card asynchronously.
     */
    public VoiceSeatDialog(Context context, String userId) {
        this(context, R.style.Dialog_FullScreen);
        mUserId = userId;
        getUserInfo(mUserId);
    }

    /**
     * Runs on every start: it removes the window background and stretches the window to full
     * screen so that the layout alone draws what is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }


    public void destroy() {
        release();
    }


    /**
     * An empty id means no fetch, and the card keeps its placeholders. The callback's error
     * argument is ignored. A null result is dropped by the null check in setDataAfterGetUserInfo,
     * and the callback is wrapped in runSafely like every other API callback in this class.
     */
    private void getUserInfo(String userId) {
        if (TextUtils.isEmpty(userId)) return;
        try {
            ApiManager.GetUserInfoApi("dialog", userId, (ret, e) -> {
                runSafely(() -> {
                    setDataAfterGetUserInfo(ret);
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mUserInfoResult is stored first because reportUser and the temporary-message handler read
     * it. After that come the header, level and popularity, the location (hidden when absent),
     * roles and photos. Then controlView sets the action rows, the viewer's own blocking
     * preference is synced, and family and card styling are applied.
     */
    private void setDataAfterGetUserInfo(UserInfoResult ret) {
        if (ret == null) {
            return;
        }
        this.mUserInfoResult = ret;
        PLog.e(TAG, "UserInfoResult = " + ret.toString());
        this.mUserName = ret.name;
        this.mHeadView.setUserHeadImageUrl(ret.image, AppDecorateKt.getDefaultUserHead(ret.sex));
        AppLifecycleDataStore.INSTANCE.DecorateUserName(this.userName, ret.id, ret.name);
        vipLevel.handleVipInfo(ret.vipInfo);
        mHeadView.setUserSex(ret.sex);
        mHeadView.setHeadDecorate(ret.avatar_box);
        tvUserId.setVisibility(View.VISIBLE);
        tvUserId.setText("ID:" + ret.uid);
        tvLevel.setText("LV." + ret.active.level);
        userPopularity.setText(String.valueOf(ret.popular));

        if (ret.location_v2 == null || TextUtils.isEmpty(ret.location_v2.s)) {
            mLocation.setVisibility(View.GONE);
        } else {
            mLocation.setVisibility(View.VISIBLE);
            mLocation.setText(ret.location_v2.s);
        }
        try {
            List<String> tempItems = new ArrayList<>();
            if (ret.role != null && ret.role.customs != null && ret.role.customs.size() > 0) {
                tempItems.addAll(ret.role.customs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ret.role != null && !ToolKit.isEmpty(ret.role.customs)) {
            userRoles.setVisibility(View.VISIBLE);
            userRoles.addTextViews(ret.role.customs, Color.parseColor("#2d1c4c"), 10, true);
        } else {
            userRoles.setVisibility(View.GONE);
        }
        // Photos take priority. A couple with no photos keeps the container but hides the list;
        // with neither, the container is hidden.
        if (ret.photos != null && ret.photos.size() > 0) {//照片墙
            rlPhotoContainer.setVisibility(View.VISIBLE);
            VoiceSeatPhotoAdapter voiceSeatPhotoAdapter = new VoiceSeatPhotoAdapter(mContext, ret.photos);
            listPhotos.setAdapter(voiceSeatPhotoAdapter);
        } else if (ret.couple != null && ret.couple.has_couple) {//情侣
            listPhotos.setVisibility(View.GONE);
            rlPhotoContainer.setVisibility(View.VISIBLE);
        } else {
            rlPhotoContainer.setVisibility(View.GONE);
        }

        controlView(ret);
        // Only when the card shows the viewer's own profile: RoomTempManager's blocking flag is
        // set or cleared to match the server's temporary-message privacy.
        if (GlobalUserState.getGlobalState().getUserId().equals(ret.id)) {
            if (ret.privacy.disableTempMsg()) {
                RoomTempManager.INSTANCE.markPosition(RoomTempManager.INSTANCE.getOPEN_BLOCKING());
            } else {
                RoomTempManager.INSTANCE.clearPosition(RoomTempManager.INSTANCE.getOPEN_BLOCKING());
            }
        }
        handleFamilyDetail(ret);
        handleBirthdayInfo(ret);
        boolean loadCard = ret.card_effect != null && !TextUtils.isEmpty(ret.card_effect.decor_type);
        if (loadCard) {
            loadCardEffect(ret, ret.card_effect.decor_type);
        }
    }

    /**
     * Fills only the header (name, avatar, sex, frame, VIP, ID). Level, popularity, location,
     * roles, photos and family keep whatever they showed before.
     */
    private void setDataAfterGetUserInfo(EnterRoomResult.EnterRoomUserItem ret) {
        if (ret == null) {
            return;
        }
        PLog.e(TAG, "EnterRoomResult.EnterRoomUserItem = " + ret.toString());
        this.mUserName = ret.name;
        this.mHeadView.setUserHeadImageUrl(ret.avatar, AppDecorateKt.getDefaultUserHead(ret.sex));
        AppLifecycleDataStore.INSTANCE.DecorateUserName(this.userName, ret.id, ret.name);
        vipLevel.handleVipInfo(ret.vipInfo);
        mHeadView.setUserSex(ret.sex);
        mHeadView.setHeadDecorate(ret.avatar_box);
        tvUserId.setVisibility(View.VISIBLE);
        tvUserId.setText("ID:" + ret.uid);
    }

    /**
     * 加载个性卡积
     */
    private void loadCardEffect(UserInfoResult ret, String decor_type) {
        ConstellationTools.loadCardDecorType(decor_type, (isSuccess) -> {
            if (isSuccess) {
                userName.handleVipInfo(ret.vipInfo, -1);
                ConstellationTools.setTextColor(tvUserId);
                ConstellationTools.setTextColor(userPopularity);
                ConstellationTools.setTextColor(mLocation);
                ConstellationTools.setImageSrc((ImageView) findViewById(R.id.arrow), R.mipmap.right_room_arrow);
                ConstellationTools.setTextDrawableStart(userPopularity, getContext().getResources().getDrawable(R.mipmap.icon_user_popular));
                ConstellationTools.setTextDrawableStart(mLocation, getContext().getResources().getDrawable(R.mipmap.icon_user_location_white));
            } else {
                runSafely(() -> loadCardEffect(ret, decor_type), 2000);
            }
        });
    }

    private void handleBirthdayInfo(UserInfoResult ret) {

    }

    /**
     * When a group is present, the name is taken from pf_dis if non-empty, else short_name. The
     * title colour is a fixed colour for the owner and a per-title colour otherwise, and the title
     * text is title_name or the mapped title. Tapping the family area only dismisses. When the
     * profile is the viewer's own, FamilyMemo is refreshed with this group.
     */
    private void handleFamilyDetail(UserInfoResult ret) {
        if (ret.group != null) {
            setHasFamily(true);
            FamilyTools.FillFamilyBadge(getContext(), ret.group, mFamilyBadge);
            if (!TextUtils.isEmpty(ret.group.pf_dis)) {
                mFamilyName.setText(cybemex.project.common.utils.MessageUtils.getString(R.string.string_family_detail_dialog_shortname, ret.group.pf_dis));
            } else {
                mFamilyName.setText(cybemex.project.common.utils.MessageUtils.getString(R.string.string_family_detail_dialog_shortname, ret.group.short_name));
            }
            mFamilyContainer.setOnClickListener((v) -> dismiss());

            if (ret.group.is_owner) {
                mFamilyTitle.setTextColor(Color.parseColor("#BE2E2E"));
            } else {
                mFamilyTitle.setTextColor(FamilyTools.GetFamilyMemberColor(ret.group.title));
            }

            if (!TextUtils.isEmpty(ret.group.title_name)) {
                mFamilyTitle.setText(ret.group.title_name);
            } else {
                mFamilyTitle.setText(FamilyTools.GetFamilyMemberTitle(ret.group.title));
            }

            /*更新家族的内存记录*/
            if (TextUtils.equals(ret.id, GlobalUserState.getGlobalState().getUserId())) {
                FamilyMemo.UpdateMemo(ret.group);
            }
        } else {
            setHasFamily(false);
        }
    }

    /**
     * Toggles the badge, name and title only; mFamilyContainer itself keeps its visibility.
     */
    private void setHasFamily(boolean has) {
        if (has) {
            mFamilyBadge.setVisibility(View.VISIBLE);
            mFamilyName.setVisibility(View.VISIBLE);
            mFamilyTitle.setVisibility(View.VISIBLE);
        } else {
            mFamilyBadge.setVisibility(View.GONE);
            mFamilyName.setVisibility(View.GONE);
            mFamilyTitle.setVisibility(View.GONE);
        }
    }

    private void toCloseKtvBtn() {    //点击关闭KTV

    }

    private void toOpenKtvBtn() {    //点击打开KTV

    }

    /**
     * Runs after build() in the usual order, so it reopens the add-friend row that build hid.
     * Add-friend is shown for others and then hidden again if they are already a friend. Report is
     * hidden for self or a tourist target. Blacklist becomes INVISIBLE, keeping its space, for a
     * tourist viewer, and GONE when the target is already blocked.
     */
    private void controlView(UserInfoResult result) {

        llButtonContainer.setVisibility(View.VISIBLE);

        if (this.isSelf) {
            llAddFriend.setVisibility(View.GONE);
        } else {
            llAddFriend.setVisibility(View.VISIBLE);
        }

        // mUserId is null when the dialog was created without an id, and the tourist check then
        // receives null.
        if (this.isSelf || Utils.checkUserIdIsTourist(mUserId)) {
            llUserReportContainer.setVisibility(View.GONE);
        } else {
            llUserReportContainer.setVisibility(View.VISIBLE);
        }

        if (Utils.checkUserIdIsTourist(GlobalUserState.getGlobalState().getUserId())) {
            btnAddBlackList.setVisibility(View.INVISIBLE);
        }

        if (result.is_friend) {
            llAddFriend.setVisibility(View.GONE);
        }

        // Members who are both on seats may send each other temporary messages.
        if (PositionHelper.isUpSeat() && PositionHelper.isUpSeat(result.id) && !isSelf) {
            mTemporaryMsg.setVisibility(View.VISIBLE);
        }

        if (result.isBlock) {
            btnAddBlackList.setVisibility(View.GONE);
        }
    }

    /**
     * On success, the id is added to the local blacklist manager and the add action is broadcast.
     * The toast built from ret runs in every case, success or failure.
     */
    private void addBlackToList() {
        ApiManager.AddToBlackApi(mContext, mUserId, (ret, e) -> {
            runSafely(() -> {
                if (e == null) {
                    AppLifecycleDataStore.INSTANCE.getMAppBlackListManager().add(mUserId);
                    UnifiedBridgeHelper.SendBlackListAddAction(mUserId);
                }
                RunnableFactory.createMsgToastRunnable(ret).run();
            });
        });
    }

    /**
     * Returns null until the fetch started by the String constructor completes.
     */
    public UserInfoResult getUserInfo() {
        return this.mUserInfoResult;
    }
}
