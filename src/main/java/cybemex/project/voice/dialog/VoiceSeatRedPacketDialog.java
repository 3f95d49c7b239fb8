/*
 * Builds a full-screen dialog that shows one voice-room seat occupant's profile card and the seat
 * actions the viewer is allowed to take. The host sets the role and seat flags and attaches click
 * listeners through the setters, then calls build(). build() picks which action views are visible
 * from those flags and from room-wide state read from VoiceRoomConfig, MusicCompanyConfig and
 * PositionHelper. Constructing with a user id also starts an asynchronous profile fetch. When the
 * fetch returns, initData fills the header, tags, photos and family block, controlView adjusts the
 * social buttons, and an optional card decoration is loaded and retried until it succeeds.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.PLog;
import com.garteria.PicassoUtils;
import com.garteria.ToastToolKit;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.dialog.ReportDialog;
import com.cybemex.lib_common.dialog.VoiceLeaveDialog;
import com.cybemex.lib_common.facechat.adapter.VoiceSeatPhotoAdapter;
import com.cybemex.lib_common.music.MusicCompanyConfig;
import com.cybemex.lib_common.music.MusicSocketHelper;
import com.cybemex.lib_common.old.common.msg.RoomTempManager;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.family.FamilyTools;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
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
 * Views are looked up once in init. The flags are only read when build() runs, so changing a flag
 * after build has no visible effect until build is called again.
 */
public class VoiceSeatRedPacketDialog extends SafeDialog {

    /**
     * Log tag used when printing the fetched profile. It differs from the class name, so search
     * logs for this string.
     */
    private static final String TAG = "VoiceSeatDialog";
    private final Context mContext;
    private View line;

    private ImageView mBg;
    private View mTemporaryMsg;
    private View mDialogContainer;

    private View llSendGift;
    private View llAddFriend;
    private View btnReport;

    private View llSeatControlContainer;

    private HeadDecorView mHeadView;
    private VipNameView userName;
    private TextView userPopularity;
    private ConstellationFrameAnimView mDialogAnimTop;
    private ConstellationFrameAnimView mDialogAnimBottom;
    /**
     * Privacy settings from the last profile result. It stays null until the fetch completes, and
     * the temporary-message click handler reads it at click time rather than when the listener is
     * attached.
     */
    private UserInfoResult.Privacy mPrivacy;

    private View mDialogTopContainer;
    private View mFamilyContainer;
    private ImageView mFamilyBadge;
    private TextView mFamilyName;
    private TextView mFamilyTitle;
    private TextView mLocation;
    private View btnAddBlackList;

    /**
     * Filled from the profile in initData and passed to the report dialog, so it is null if
     * reporting starts before the profile has arrived.
     */
    private String mUserName;
    /**
     * Set only by the user-id constructor; reporting, blacklisting and the tourist check in
     * controlView all use it.
     */
    private String mUserId;
    /**
     * True when the occupant being viewed is the viewer. build reads it, and so does controlView
     * when the profile arrives.
     */
    private boolean isSelf;
    private LinearLayout llChangeMaster;

    /**
     * Kept as a field because the singer-leave confirmation invokes it later, after the original
     * click has already been handled.
     */
    private View.OnClickListener onDownSeatListener;
    /**
     * build binds these two to the single host KTV button at the moment it runs, so
     * setOnOpenKtvListener and setOnCloseKtvListener must be called before build.
     */
    private View.OnClickListener onOpenKtvListener;
    private View.OnClickListener onCloseKtvListener;

    /**
     * init inflates and binds every view here, so the listener setters can be used right after
     * construction. This constructor requests no profile, so the report and button sections stay
     * hidden.
     */
    public VoiceSeatRedPacketDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_voice, null);
        // The root must be focusable to receive key events. The listener consumes Back and
        // dismisses, and lets every other key pass through.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(view);
        // Lays the content out under the status bar and makes the bar transparent, so the
        // full-screen background covers the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getWindow() != null) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        mDialogContainer = findViewById(R.id.dialog_container);
        mDialogAnimTop = findViewById(R.id.dialog_anim_top);
        mDialogAnimBottom = findViewById(R.id.dialog_anim_bottom);
        llUserInfoContainer = view.findViewById(R.id.user_info_container);
        llUserReportContainer = view.findViewById(R.id.ll_user_report);
        llButtonContainer = view.findViewById(R.id.ll_button_container);
        llSeatControlContainer = view.findViewById(R.id.ll_seat_controller);
        btnAddBlackList = view.findViewById(R.id.tv_user_add_black_list);
        btnReport = view.findViewById(R.id.ll_report_user);
        llCarryUpSeat = view.findViewById(R.id.voice_rl_force_seat);
        llBanSeat = view.findViewById(R.id.voice_rl_ban_seat);
        llUnBanSeat = view.findViewById(R.id.voice_rl_un_ban_seat_mic);
        llDownSeat = view.findViewById(R.id.btn_down_seat);
        llPersonalInfo = view.findViewById(R.id.rl_user_detail_container);
        llSetDownSeat = view.findViewById(R.id.voice_rl_set_down_seat);
        llLockSeat = view.findViewById(R.id.voice_rl_lock_seat);
        llUnLockSeat = view.findViewById(R.id.voice_rl_unlock_seat);
        llSendGift = view.findViewById(R.id.btn_send_gift);
        llAddFriend = view.findViewById(R.id.btn_add_friend);
        llKickOut = view.findViewById(R.id.voice_rl_kick_out);
        llCancel = view.findViewById(R.id.btn_cancel);
        llOpenKtv = view.findViewById(R.id.voice_rl_open_ktv);
        llCloseKtv = view.findViewById(R.id.voice_rl_close_ktv);
        btnMasterFree = view.findViewById(R.id.btn_master_free);
        btnMasterUpFree = view.findViewById(R.id.btn_master_up_free);
        btnMasterKTV = view.findViewById(R.id.btn_master_ktv);
        mTemporaryMsg = view.findViewById(R.id.btn_temporary_msg);

        mHeadView = findViewById(R.id.user_head_view);
        userName = findViewById(R.id.voice_user_name);
        userPopularity = findViewById(R.id.voice_user_popularity);
        userRoles = findViewById(R.id.id_user_detail_flowlayout);
        // Caps the tag flow layout at 50dp, so a long tag list cannot push the action rows down.
        userRoles.setMaxHeight(ScreenUtils.dip2px(50));
        userRoles.setVisibility(View.VISIBLE);
        tvUserId = findViewById(R.id.tv_user_id);
        // The id line stays hidden until initData has a uid to show.
        tvUserId.setVisibility(View.GONE);
        rlPhotoContainer = findViewById(R.id.rl_photo_container);
        listPhotos = findViewById(R.id.rl_photos_list);

        // A 4-column grid with scrolling turned off in both directions. The photo list therefore
        // sizes to its content inside the card instead of scrolling on its own.
        WrapContentGridLayoutManager mgr = new WrapContentGridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        listPhotos.setLayoutManager(mgr);
        // These sections stay hidden until the profile arrives (photos, report, buttons) or build
        // decides (add friend, change master). If no fetch is made, they never appear.
        rlPhotoContainer.setVisibility(View.GONE);
        llUserReportContainer.setVisibility(View.GONE);
        llButtonContainer.setVisibility(View.GONE);
        llAddFriend.setVisibility(View.GONE);
        llChangeMaster = findViewById(R.id.voice_ll_change_master);
        llChangeMaster.setVisibility(View.GONE);

        mLocation = findViewById(R.id.user_location);

        mBg = findViewById(R.id.bg);
        mDialogTopContainer = findViewById(R.id.dialog_bg_top_container);
        mFamilyContainer = findViewById(R.id.id_family_container);
        mFamilyBadge = findViewById(R.id.id_family_badge);
        mFamilyName = findViewById(R.id.id_family_name);
        mFamilyTitle = findViewById(R.id.id_family_title);

        // Sizing must follow the lookup of mDialogContainer above, and it sets isPhone, which the
        // card decoration reads later.
        initDialogParams();
        initListener();
    }

    /**
     * Caps the card at 360dp on wide screens and otherwise uses 85% of the screen width. Example:
     * on a 1080px screen where 360dp is 1080px, 1080-1080=0 is not above the 270px quarter margin,
     * so the width becomes 918px and isPhone is true. On a 2000px screen where 360dp is 720px,
     * 1280 exceeds 500, so the width is 720px and isPhone is false.
     */
    private void initDialogParams() {
        int maxWidth = ScreenUtils.dip2px(360);
        ViewGroup.LayoutParams layoutParams = mDialogContainer.getLayoutParams();
        int margin = (int) (ScreenUtils.getScreenWidth() * 0.25F);
        if (ScreenUtils.getScreenWidth() - maxWidth > margin) {
            layoutParams.width = maxWidth;
            isPhone = false;
        } else {
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.85F);
            isPhone = true;
        }
    }

    /**
     * Only report, blacklist and tapping the background are wired here. Every other action gets
     * its handler from the host through the setters.
     */
    private void initListener() {
        btnReport.setOnClickListener(v -> reportUser());
        btnAddBlackList.setOnClickListener(v -> addBlackToList());
        mBg.setOnClickListener(v -> dismiss());
    }

    /**
     * Opens the report dialog with the name known so far. On confirm it sends the tip-off for
     * mUserId and shows a success or failure toast depending on whether the callback carried an
     * exception. The toast is posted through runSafely.
     */
    private void reportUser() {
        ReportDialog reportDialog = new ReportDialog(mContext);
        reportDialog.setUserInfo("", mUserName, 0);
        reportDialog.setOnConfirmClickListener((reportId, content) -> {
            ApiManager.TipOff(mUserId, reportId, content, (result, ex) -> runSafely(() -> {
                if (ex == null) {
                    ToastToolKit.showShort(MessageUtils.getString(R.string.str_profile_report_success));
                } else {
                    ToastToolKit.showShort(MessageUtils.getString(R.string.str_profile_report_error));
                }
            }));
        });
        reportDialog.show();
    }

    /**
     * The boolean and position setters only store state. Call them before build(), which is the
     * only place that reads them for visibility.
     */
    public void setMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setSeated(boolean seated) {
        isSeated = seated;
    }

    public void setBanMic(boolean banMic) {
        isBanMic = banMic;
    }

    public void setFreeStyle(boolean freeStyle) {
        isFreeStyle = freeStyle;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    /**
     * Seat index. build treats 0 like the viewer's own seat and also passes it to
     * PositionHelper.isMaster.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setKtv(boolean ktv) {
        isKtv = ktv;
    }

    public void setNeedController(boolean needController) {
        this.needController = needController;

    }

    private boolean isMaster;
    private boolean isAdmin;
    private boolean isLocked;
    private boolean isSeated;
    private boolean isBanMic;
    private boolean isFreeStyle;
    private View llPersonalInfo;
    private View llSetDownSeat;
    private View llLockSeat;
    private View llUnLockSeat;
    private View llCarryUpSeat;
    private View llCancel;
    private View llBanSeat;
    private View llUnBanSeat;
    private View llDownSeat;
    private View llKickOut;
    private Button btnMasterFree;
    private View btnMasterUpFree;
    private Button btnMasterKTV;
    private View llOpenKtv;
    private View llCloseKtv;


    private FlowLayout userRoles;
    /**
     * Defaults to true, so the mic-mode and leave-seat controls remain possible unless the host
     * turns them off.
     */
    private boolean needController = true;

    private int position;
    private boolean isKtv = false;
    private TextView tvUserId;
    private LinearLayout rlPhotoContainer;
    private RecyclerView listPhotos;
    private View llUserReportContainer;
    private View llButtonContainer;
    private View llUserInfoContainer;
    /**
     * Defaults to true until initDialogParams measures the screen. The decoration layout in
     * loadCardEffect uses it.
     */
    private boolean isPhone = true;

    public void setOnCarryUpSeatListener(View.OnClickListener listener) {
        llCarryUpSeat.setOnClickListener(listener);
    }

    /**
     * Wraps the host's listener so that, unless seat checks are ignored, a singer in a KTV room
     * must confirm before leaving the seat.
     */
    public void setOnDownSeatListener(View.OnClickListener listener) {
        this.onDownSeatListener = listener;
        llDownSeat.setOnClickListener((v) -> {
            // With ignoreSeat set, the click goes straight to the host and no warning is shown.
            if (MusicCompanyConfig.ignoreSeat) {
                listener.onClick(v);
            } else {
                if (VoiceRoomConfig.isIsKTV() && PositionHelper.isSinger()) {
                    VoiceLeaveDialog dialog = new VoiceLeaveDialog(mContext,
                            cybemex.project.common.utils.MessageUtils.getString(R.string.dialog_hint),
                            cybemex.project.common.utils.MessageUtils.getString(R.string.str_music_singer_warn_down_seat));
                    dialog.setConfirmClickListener((leave) -> {
                        // Rechecked at confirm time because the singing state can change while the
                        // warning is open. The stop-sing message is sent before the host's leave
                        // handler runs.
                        if (VoiceRoomConfig.isIsKTV() && PositionHelper.isSinger()) {
                            MusicSocketHelper.INSTANCE.sendStopSing();
                        }
                        // The host receives the confirm dialog's view, not the original leave
                        // button.
                        onDownSeatListener.onClick(leave);
                        dialog.dismiss();
                    });
                    dialog.negative(true);
                    dialog.show();
                } else {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setOnPersonalInfoListener(View.OnClickListener listener) {
        llPersonalInfo.setOnClickListener(listener);
    }

    public void setOnSetDownSeatListener(View.OnClickListener listener) {
        llSetDownSeat.setOnClickListener(listener);
    }

    public void setOnLockSeatListener(View.OnClickListener listener) {
        llLockSeat.setOnClickListener(listener);
    }

    public void setOnUnLockSeatListener(View.OnClickListener listener) {
        llUnLockSeat.setOnClickListener(listener);
    }

    public void setOnSendGiftListener(View.OnClickListener listener) {
        llSendGift.setOnClickListener(listener);
    }

    public void setOnAddFriendListener(View.OnClickListener listener) {
        llAddFriend.setOnClickListener(listener);
    }

    public void setOnKickOutListener(View.OnClickListener listener) {
        llKickOut.setOnClickListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        llCancel.setOnClickListener(listener);
    }

    public void setOnBanSeatListener(View.OnClickListener listener) {
        llBanSeat.setOnClickListener(listener);
    }

    public void setOnUnBanSeatListener(View.OnClickListener listener) {
        llUnBanSeat.setOnClickListener(listener);
    }

    public void setOnFreeStyleListener(View.OnClickListener listener) {
        btnMasterFree.setOnClickListener(listener);
    }

    public void setOnUnFreeStyleListener(View.OnClickListener listener) {
        btnMasterUpFree.setOnClickListener(listener);
    }

    /**
     * Also attaches the listener to the per-occupant open-KTV row. The stored copy is what build
     * gives to the host KTV button.
     */
    public void setOnOpenKtvListener(View.OnClickListener listener) {
        this.onOpenKtvListener = listener;
        llOpenKtv.setOnClickListener(listener);
    }

    public void setOnCloseKtvListener(View.OnClickListener listener) {
        this.onCloseKtvListener = listener;
        llCloseKtv.setOnClickListener(listener);
    }

    /**
     * Checks privacy on every click. If the occupant disabled temporary messages, the viewer gets
     * a toast and the host's listener is not called.
     */
    public void setOnTemporaryMsgListener(View.OnClickListener listener) {
        mTemporaryMsg.setOnClickListener(v -> {
            try {
                // If the profile has not loaded yet, mPrivacy is null, the exception is swallowed,
                // and the click proceeds to the listener.
                if (mPrivacy.disableTempMsg()) {
                    ToastToolKit.showShort(R.string.string_disable_temp_msg_send);
                    return;
                }
            } catch (Exception e) {

            }
            // A null listener is allowed; the button then only shows the privacy toast when it
            // applies.
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    public void setOnChangeMaster(View.OnClickListener listener) {
        llChangeMaster.setOnClickListener(listener);
    }

    /**
     * Resolves every action view from the stored flags and returns this so it can be chained
     * before show(). Example: a master viewing another occupant on unlocked seat 3 with the mic
     * not banned sees lock, kick, gift, add friend, set-down, ban and change master, while
     * leave-seat stays hidden.
     */
    public VoiceSeatRedPacketDialog build() {
        //啥都不显示
        llPersonalInfo.setVisibility(View.GONE);
        // Hides the optional entries first, so each branch below only turns on what applies. The
        // rows not listed here are set explicitly inside the branches.
        llAddFriend.setVisibility(View.GONE);
        llSetDownSeat.setVisibility(View.GONE);
        llBanSeat.setVisibility(View.GONE);
        llUnBanSeat.setVisibility(View.GONE);
        btnMasterFree.setVisibility(View.GONE);
        btnMasterUpFree.setVisibility(View.GONE);
        llOpenKtv.setVisibility(View.GONE);
        llCloseKtv.setVisibility(View.GONE);
        // Owner and admin menu. Leave-seat starts hidden, and only an admin on their own seat gets
        // it back below.
        if (isMaster || isAdmin) {
            //房主和管理员的功能菜单
            llDownSeat.setVisibility(View.GONE);
            // On a locked seat the only management action offered is unlocking.
            if (isLocked) {
                llUnLockSeat.setVisibility(View.VISIBLE);
                llLockSeat.setVisibility(View.GONE);
                llKickOut.setVisibility(View.GONE);
            } else {
                llUnLockSeat.setVisibility(View.GONE);
                llLockSeat.setVisibility(View.VISIBLE);
                if (isSeated) {
                    llPersonalInfo.setVisibility(View.VISIBLE);
                    llCarryUpSeat.setVisibility(View.GONE);
                    // For the viewer's own seat or seat 0, lock, kick and the seat-control block
                    // are removed, leaving only the mic-mode toggle.
                    if (isSelf || position == 0) {
                        //坐下的是自己或房主位
                        llLockSeat.setVisibility(View.GONE);
                        llKickOut.setVisibility(View.GONE);
                        llSeatControlContainer.setVisibility(View.GONE);
                        // An admin may leave their own seat from here. A master on their own seat
                        // gets no leave option in this branch.
                        if (isSelf && isAdmin) {
                            llDownSeat.setVisibility(View.VISIBLE);
                        }
                        // An admin who is not the master and is viewing the master's seat gets
                        // neither mic-mode button.
                        if (!isMaster && isAdmin && PositionHelper.isMaster(position)) {
                            //如果是房主并且自己是管理员 屏蔽房主的话筒
                            btnMasterFree.setVisibility(View.GONE);
                            btnMasterUpFree.setVisibility(View.GONE);
                        } else {
                            // In free-style mode the button to end it is shown, otherwise the
                            // button to start it.
                            if (isFreeStyle) {
                                btnMasterFree.setVisibility(View.GONE);
                                btnMasterUpFree.setVisibility(View.VISIBLE);
                            } else {
                                btnMasterFree.setVisibility(View.VISIBLE);
                                btnMasterUpFree.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Another occupant on an unlocked seat gets the full moderation set, plus
                        // ban or unban chosen by isBanMic.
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
                        // The per-occupant KTV toggle exists only in KTV rooms and is hidden
                        // entirely when auto-sing is on. Otherwise isKtv chooses between close and
                        // open.
                        if (VoiceRoomConfig.isIsKTV()) {
                            //开启KTV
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
                    // An empty, unlocked seat offers only the force-seat action; there is no
                    // profile or kick.
                    llPersonalInfo.setVisibility(View.GONE);
                    llKickOut.setVisibility(View.GONE);
                    llCarryUpSeat.setVisibility(View.VISIBLE);
                    llOpenKtv.setVisibility(View.GONE);
                    llCloseKtv.setVisibility(View.GONE);
                }
            }

        } else {
            //普通成员的功能菜单
            //锁住座位
            if (isLocked) {
                llDownSeat.setVisibility(View.GONE);
            } else {
                if (isSeated) {
                    llPersonalInfo.setVisibility(View.VISIBLE);
                    if (isSelf) {
                        //如果是自己
                        llDownSeat.setVisibility(View.VISIBLE);
                    } else {
                        // 如果是别人
                        llDownSeat.setVisibility(View.GONE);
                        llSendGift.setVisibility(View.VISIBLE);
                        llAddFriend.setVisibility(View.VISIBLE);
                    }
                } else {
                    llDownSeat.setVisibility(View.GONE);
                }
            }
        }

        // With no occupant the user-info block is hidden; the divider is hidden only if one was
        // assigned.
        if (!isSeated) {
            llUserInfoContainer.setVisibility(View.GONE);
            if (line != null) {
                line.setVisibility(View.GONE);
            }
        } else {
            llUserInfoContainer.setVisibility(View.VISIBLE);
        }

        // When the host opts out of controls, this overrides both branches above and removes the
        // mic-mode and leave-seat options.
        if (!needController) {
            //不需要主播模式
            btnMasterFree.setVisibility(View.GONE);
            btnMasterUpFree.setVisibility(View.GONE);
            llDownSeat.setVisibility(View.GONE);
        }
        // While a spy-room game is running, seat management and leaving are hidden regardless of
        // role.
        if (VoiceRoomConfig.isSpyRoom() && VoiceRoomConfig.isIsPlaying()) {
            llSeatControlContainer.setVisibility(View.GONE);
            llDownSeat.setVisibility(View.GONE);
        }
        // The host KTV button starts hidden and only a master viewing their own occupied seat in a
        // KTV room can see it. Its label and listener are still set whenever auto-sing is off,
        // even if it stays hidden.
        btnMasterKTV.setVisibility(View.GONE);
        if (VoiceRoomConfig.isIsKTV()) {
            //KTV
            if (isMaster && isSeated && isSelf) {
                btnMasterKTV.setVisibility(View.VISIBLE);
            }
            if (MusicCompanyConfig.autoSing()) {
                btnMasterKTV.setVisibility(View.GONE);
            } else {
                if (isKtv) {
                    toCloseKtvBtn();
                } else {
                    toOpenKtvBtn();
                }
            }
        } else {
            btnMasterKTV.setVisibility(View.GONE);
        }

        // Transferring the host role is offered only to a master viewing another seated occupant.
        if (isMaster && isSeated && !isSelf) {
            llChangeMaster.setVisibility(View.VISIBLE);
        } else {
            llChangeMaster.setVisibility(View.GONE);
        }

        // Checked last so that, in a lobby room, leave-seat is hidden whatever the branches above
        // decided.
        if (VoiceRoomConfig.isLobby()) {
            llDownSeat.setVisibility(View.GONE);
        }
        return this;

    }

    /**
     * Binds whichever listener is stored at the time build runs; a listener set later does not
     * reach this button.
     */
    private void toOpenKtvBtn() {
        btnMasterKTV.setText(R.string.str_music_open_ktv);
        btnMasterKTV.setOnClickListener(onOpenKtvListener);
    }

    private void toCloseKtvBtn() {
        btnMasterKTV.setText(R.string.str_music_close_ktv);
        btnMasterKTV.setOnClickListener(onCloseKtvListener);
    }

    @Override
    public void show() {
        super.show();
        // Logs the role and seat flags at error level each time the dialog is shown.
        PLog.e("Status--", isMaster + "," + isLocked + "," + isSeated + "," + isSelf);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Delegates to the theme constructor first, so every view exists before the id is stored and
     * the fetch starts.
     */
    public VoiceSeatRedPacketDialog(Context context, String userId) {
        this(context, R.style.Dialog_FullScreen);
        mUserId = userId;
        getUserInfo(userId);
    }

    /**
     * Reapplied on every start so the window stays transparent and full-screen, leaving the
     * visible card width to initDialogParams.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }


    @Override
    protected void release() {

    }

    /**
     * Public entry for hosts; it delegates to release().
     */
    public void destroy() {
        release();
    }


    /* 获取用户资料 */
    private void getUserInfo(String userId) {
        // An empty id makes no request, so the card keeps the placeholder state set in init.
        if (TextUtils.isEmpty(userId)) return;
        try {
            // initData receives the result whether or not an exception was returned. A null result
            // leaves the card unchanged, and runSafely wraps the UI update.
            ApiManager.GetUserInfoApi("dialog", userId, (result, ex) -> runSafely(() -> {
                initData(result);
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the card from the profile. It then shows the social controls, syncs the viewer's own
     * temporary-message blocking state, fills the family block, and starts the optional
     * decoration.
     */
    private void initData(UserInfoResult result) {
        if (result != null) {
            PLog.e(TAG, "UserInfoResult = " + result.toString());
            mUserName = result.name;
            //头像
            PicassoUtils.loadImage(mContext, result.image, mHeadView.getRealHeadImage(), AppDecorateKt.getDefaultUserHead(result.sex));
            //名字
            AppLifecycleDataStore.INSTANCE.DecorateUserName(userName, result.id, result.name);
            // Draws the name styling in black. A successful card decoration later repaints it in
            // white.
            userName.handleVipInfo(result.vipInfo, 0XFF000000);
            mHeadView.setUserSex(result.sex);
            mHeadView.setHeadDecorate(result.avatar_box);

            //用户id
            tvUserId.setVisibility(View.VISIBLE);
            tvUserId.setText("ID:" + result.uid);

            //人气
            userPopularity.setText(cybemex.project.common.utils.MessageUtils.getString(R.string.user_popular_text, Integer.toString(result.popular)));
            // The location row appears only when the profile carries a non-empty location string.
            if (result.location_v2 != null && !TextUtils.isEmpty(result.location_v2.s)) {
                mLocation.setVisibility(View.VISIBLE);
                mLocation.setText(result.location_v2.s);
            } else {
                mLocation.setVisibility(View.GONE);
            }

            //标签
            try {
                List<String> roles = new ArrayList<>();
                if (result.role != null && result.role.customs != null && result.role.customs.size() > 0) {
                    roles.addAll(result.role.customs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tags are added to the flow layout once per profile result. An empty or missing tag
            // list hides the layout that init made visible.
            if (result.role != null && !ToolKit.isEmpty(result.role.customs)) {
                userRoles.setVisibility(View.VISIBLE);
                userRoles.addTextViews(result.role.customs, Color.parseColor("#2d1c4c"), 10, true);
            } else {
                userRoles.setVisibility(View.GONE);
            }

            //照片墙
            if ((result.photos != null && result.photos.size() > 0)) {
                // When photos exist, the grid adapter is replaced with a new one built from them.
                rlPhotoContainer.setVisibility(View.VISIBLE);
                listPhotos.setAdapter(new VoiceSeatPhotoAdapter(mContext, result.photos));
            } else {
                //无照片
                if (result.couple != null && result.couple.has_couple) {
                    // With no photos but a couple relation, the container stays visible with the
                    // grid hidden, so only its other content shows.
                    listPhotos.setVisibility(View.GONE);
                    rlPhotoContainer.setVisibility(View.VISIBLE);
                } else {
                    rlPhotoContainer.setVisibility(View.GONE);
                }
            }

            // Stored before controlView and the own-profile check, both of which depend on it
            // being set.
            mPrivacy = result.privacy;

            controlView(result);
            // When viewing one's own profile, the open-blocking marker in RoomTempManager is set
            // or cleared to match the temp-message privacy flag.
            if (GlobalUserState.getGlobalState().getUserId().equals(result.id)) {
                if (mPrivacy.disableTempMsg()) {
                    RoomTempManager.INSTANCE.markPosition(RoomTempManager.INSTANCE.getOPEN_BLOCKING());
                } else {
                    RoomTempManager.INSTANCE.clearPosition(RoomTempManager.INSTANCE.getOPEN_BLOCKING());
                }
            }
            handleFamilyDetail(result);
            if ((result.card_effect != null && !TextUtils.isEmpty(result.card_effect.decor_type))) {
                loadCardEffect(result, result.card_effect.decor_type);
            }
        }
    }

    /**
     * Asks for the decoration type. On success it restyles the text for a decorated card, loads
     * the top, bottom, background and title art, and resizes the header.
     */
    private void loadCardEffect(UserInfoResult result, String decor) {
        ConstellationTools.loadCardDecorType(decor, success -> {
            if (success) {
                userName.handleVipInfo(result.vipInfo, 0XFFFFFFFF);
                ConstellationTools.setTextColor(tvUserId);
                ConstellationTools.setTextColor(userPopularity);
                ConstellationTools.setTextColor(mLocation);
                ConstellationTools.setImageSrc((ImageView) findViewById(R.id.arrow), R.mipmap.right_room_arrow);
                ConstellationTools.setTextDrawableStart(userPopularity, getContext().getResources().getDrawable(R.mipmap.icon_user_popular));
                ConstellationTools.setTextDrawableStart(mLocation, getContext().getResources().getDrawable(R.mipmap.icon_user_location_white));
                ConstellationTools.setDialogBottomBackground(findViewById(R.id.bottom_dialog), R.drawable.bg_voice_bottom_dialog);
                ConstellationTools.loadDialogTopDecor(mDialogAnimTop, decor);
                ConstellationTools.loadDialogBottomDecor(mDialogAnimBottom, decor);
                ConstellationTools.loadDialogBg(mBg, decor);
                // The header height is set to 180dp before the title background is requested at
                // that same height. The width passed is the container's current measured width.
                mDialogTopContainer.getLayoutParams().height = ScreenUtils.dip2px(180F);
                ConstellationTools.loadDialogTitleBg((ImageView) findViewById(R.id.dialog_bg_top), mDialogTopContainer.getMeasuredWidth(), ScreenUtils.dip2px(180F), decor);
                // Posted so the decoration measurement runs after the container has been laid out
                // with the new sizes.
                mDialogContainer.post(() -> ConstellationTools.initMeasureDecor(isPhone, mDialogContainer, mDialogAnimTop, mDialogAnimBottom));
            } else {
                // On failure it tries again after 2000 ms, and keeps retrying for as long as
                // loading fails.
                runSafely(() -> loadCardEffect(result, decor), 2000);
            }
        });
    }


    /**
     * Shows the family badge, name and member title when the profile has a group, and hides all
     * four family views otherwise.
     */
    private void handleFamilyDetail(UserInfoResult userInfoResult) {
        if (userInfoResult.group != null) {
            //有家族
            setHasFamily(true);
            FamilyTools.FillFamilyBadge(getContext(), userInfoResult.group, mFamilyBadge);
            // The display name field is preferred, and the short name is used only when it is
            // empty.
            if (!TextUtils.isEmpty(userInfoResult.group.pf_dis)) {
                mFamilyName.setText(cybemex.project.common.utils.MessageUtils.getString(R.string.string_family_detail_dialog_shortname, userInfoResult.group.pf_dis));
            } else {
                mFamilyName.setText(cybemex.project.common.utils.MessageUtils.getString(R.string.string_family_detail_dialog_shortname, userInfoResult.group.short_name));
            }
            // Tapping the family block only closes the dialog.
            mFamilyContainer.setOnClickListener((v) -> {
                dismiss();
            });

            // An owner's title gets a fixed colour; other members get the colour FamilyTools maps
            // from their title value.
            if (userInfoResult.group.is_owner) {
                mFamilyTitle.setTextColor(Color.parseColor("#BE2E2E"));
            } else {
                mFamilyTitle.setTextColor(FamilyTools.GetFamilyMemberColor(userInfoResult.group.title));
            }

            if (!TextUtils.isEmpty(userInfoResult.group.title_name)) {
                mFamilyTitle.setText(userInfoResult.group.title_name);
            } else {
                mFamilyTitle.setText(FamilyTools.GetFamilyMemberTitle(userInfoResult.group.title));
            }

            //缓存当前用户所在家族
            if (TextUtils.equals(userInfoResult.id, GlobalUserState.getGlobalState().getUserId())) {
                FamilyMemo.UpdateMemo(userInfoResult.group);
            }
        } else {
            setHasFamily(false);
        }
    }

    private void setHasFamily(boolean has) {
        if (has) {
            mFamilyContainer.setVisibility(View.VISIBLE);
            mFamilyBadge.setVisibility(View.VISIBLE);
            mFamilyName.setVisibility(View.VISIBLE);
            mFamilyTitle.setVisibility(View.VISIBLE);
        } else {
            mFamilyContainer.setVisibility(View.GONE);
            mFamilyBadge.setVisibility(View.GONE);
            mFamilyName.setVisibility(View.GONE);
            mFamilyTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only after a profile arrives, which can be after build. Whenever that happens, the
     * add-friend visibility set here replaces what build chose.
     */
    private void controlView(UserInfoResult result) {
        llButtonContainer.setVisibility(View.VISIBLE);
        if (isSelf) {
            llAddFriend.setVisibility(View.GONE);
        } else {
            llAddFriend.setVisibility(View.VISIBLE);
        }
        // There is no report row for one's own card or for a tourist id.
        if (isSelf || Utils.checkUserIdIsTourist(mUserId)) {
            llUserReportContainer.setVisibility(View.GONE);
        } else {
            llUserReportContainer.setVisibility(View.VISIBLE);
        }
        // A tourist viewer gets the blacklist button made invisible, not gone, so the row keeps
        // its spacing.
        if (Utils.checkUserIdIsTourist(GlobalUserState.getGlobalState().getUserId())) {
            btnAddBlackList.setVisibility(View.INVISIBLE);
        }
        // Being friends hides add-friend. The temporary-message button appears when both users are
        // seated or when they are friends, and never on one's own card.
        if (result.is_friend) {
            //已经是好友
            llAddFriend.setVisibility(View.GONE);
        }
        //双方都在麦上时可发临时消息
        if (PositionHelper.isUpSeat() && PositionHelper.isUpSeat(result.id) && !isSelf) {
            mTemporaryMsg.setVisibility(View.VISIBLE);
        } else if (result.is_friend && !isSelf) {
            mTemporaryMsg.setVisibility(View.VISIBLE);
        } else {
            mTemporaryMsg.setVisibility(View.GONE);
        }

        // An occupant who is already blocked has no blacklist button.
        if (result.isBlock) {
            btnAddBlackList.setVisibility(View.GONE);
        }
    }

    /**
     * On success it records the id in the app-wide blacklist and broadcasts the add action. A
     * toast built from the response is shown on both success and failure.
     */
    private void addBlackToList() {
        ApiManager.AddToBlackApi(mContext, mUserId, (response, ex) -> runSafely(() -> {
            if (ex == null) {
                AppLifecycleDataStore.INSTANCE.getMAppBlackListManager().add(mUserId);
                UnifiedBridgeHelper.SendBlackListAddAction(mUserId);
            }
            RunnableFactory.createMsgToastRunnable(response).run();
        }));
    }
}
