/*
 * Models one numbered seat of a voice room and drives its VoiceChairUINew view: it keeps the
 * seated user, the lock, ban, free-style and seated flags, and the decoration path for an empty
 * seat. Room code changes the seat through the RoomChair methods, such as upSeat, refresh,
 * downSeat, lockSeat, banMic, openFreeStyle and updateStatus, and each of these updates the flags
 * and the view together. Taps on the seat open SeatApplyDialog or VoiceSeatDialog, or send socket
 * messages through RoomSocketEngineHelper, VoiceSocketHelper and MusicSocketHelper. When the seat
 * belongs to the current user, it also writes to the shared PersonalData. The constructor
 * registers EventBus and RxToolKit listeners, and destroy must be called to unregister them and
 * release the dialog and view.
 */
package cybemex.project.voice.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.R;
import com.garteria.RxToolKit;
import com.garteria.ToastToolKit;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.activity.PersonalInfoActivity;
import com.cybemex.lib_common.brigde.RouterService;
import com.cybemex.lib_common.music.MusicCompanyConfig;
import com.cybemex.lib_common.music.MusicSocketHelper;
import com.cybemex.lib_common.old.VoiceConstants;
import com.cybemex.lib_common.old.common.event.ServerEvent;
import com.cybemex.lib_common.old.common.event.ViewEvent;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.common.msg.TempUserInfo;
import com.cybemex.lib_common.old.common.union.event.RNNativeEvent;
import com.cybemex.lib_common.old.effect.EffectsUtils;
import com.cybemex.lib_common.old.effect.event.RoomGameNewEffectsClearEvent;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PKInfo;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.KtUtils;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import com.cybemex.lib_datasource.GlobalUserState;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

import cybemex.project.AppDecorateKt;
import cybemex.project.UserMonitor;
import cybemex.project.common.PersonalDataHelper;
import cybemex.project.common.activity.TemporaryConversationActivity;
import cybemex.project.common.manager.ApiManager;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter;
import cybemex.project.common.seatapply.dialog.SeatApplyDialog;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.dialog.VoiceSeatDialog;
import cybemex.project.voice.dialog.VoiceSeatRedPacketDialog;
import cybemex.project.voice.gif.BasicComponent;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;
import cybemex.project.voice.manager.socketmanager.VoiceRoomGameSocketManager;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.project.voice.utils.VoiceRoomDecorate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance exists per chair index. postSafely and postDelaySafely are called here but are not
 * defined in this class, so they come from BasicComponent.
 */
public class VoiceChairNew extends BasicComponent implements RoomChair {

    private static final String TAG = "VoiceChairNew";
    /**
     * This is the fixed index of the seat. Index 0 is treated specially: it never loads a
     * decoration file, it skips the seat-apply dialog, and banMic ignores a user whose position is
     * 0.
     */
    private final int mPosition;
    private final Context mContext;
    /**
     * The delay is in milliseconds. unSpeakAnimation waits this long before it stops the speaking
     * animation.
     */
    private final long delay = 1000L;

    /**
     * downSeat does not clear this field; only reset sets it to null. After someone leaves, the
     * old item may still be here with isSated false, so the guards below check isSated or
     * user.position, not only null.
     */
    public EnterRoomResult.EnterRoomUserItem user;

    private VoiceChairUINew chairUI;
    private SeatApplyDialog seatApplyDialog;
    private VoiceSeatDialog voiceSeatDialog;

    private boolean isLocked = false;
    /**
     * This flag is true between a successful upSeat and the next downSeat or reset. Most speaking,
     * prepare and PK logic is skipped while it is false.
     */
    private boolean isSated = false;
    private boolean isBanMic = false;
    private boolean isFreeStyle = false;

    /**
     * Both flags are read from PositionHelper on each chair click and copied into the popup
     * dialog. reset clears them.
     */
    private boolean isMaster = false;
    private boolean isAdmin = false;

    /**
     * Normally equals mPosition. downSeat sets it to the destination index only while it tears
     * down the seat, so that closeFreeStyle can see the value -101 and skip unSpeak. downSeat then
     * restores it to mPosition.
     */
    private int desPosition;

    /**
     * Stops the speaking animation. It is posted with a delay by unSpeakAnimation and removed by
     * speakUI, unSpeakUI and speakAnimation.
     */
    private final Runnable speakAnimRun = () -> chairUI.ivSpeak.stopAnim(true);
    /**
     * Holds the file path of the empty-seat decoration, set by setSeatDecor. downSeat, unLockSeat,
     * reset and the avatar target reload it whenever the seat shows as empty.
     */
    private String decorPath = "";
    /**
     * Receives the avatar that refresh loads with Picasso. Each callback runs through postSafely
     * and checks isSated again, because the seat may have been emptied while the image loaded; in
     * that case it shows the empty-seat decoration instead of a stale avatar.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            postSafely(() -> {
                if (!isSated) {
                    Logger.d(TAG, mPosition + " onSuccess loadImageWithDecor: " + decorPath);
                    loadImageWithDecor(decorPath, R.mipmap.ico_voice_add);
                } else {
                    chairUI.ivHead.setImageBitmap(bitmap);
                }
            });
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            // On a failed load an occupied seat falls back to the default head, chosen by the
            // user's sex when a user is present.
            postSafely(() -> {
                if (!isSated) {
                    Logger.d(TAG, mPosition + " onError loadImageWithDecor: " + decorPath);
                    loadImageWithDecor(decorPath, R.mipmap.ico_voice_add);
                } else {
                    if (user != null) {
                        chairUI.ivHead.setImageResource(AppDecorateKt.getDefaultUserHead(user.sex));
                    } else {
                        chairUI.ivHead.setImageResource(AppDecorateKt.getDefaultUserHead());
                    }
                }
            });
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    public VoiceChairNew(ViewGroup viewGroup, int position) {
        this.mPosition = position;
        this.desPosition = position;
        this.mContext = viewGroup.getContext();
        this.chairUI = new VoiceChairUINew(viewGroup, position);
        EventBus.getDefault().register(this);
        initListener();
    }


    //=================================listener=================================

    private void initListener() {
        initSocketListener();
        initEventListener();
        initViewListener();
    }

    private void initSocketListener() {
        // This fires on a game-socket reconnect event. When isReconnected is false the seat drops
        // its speaking, ban, free-style and singing visuals through onPause; a successful
        // reconnect changes nothing here.
        RxToolKit.Build(this, VoiceEvent.GameSocketReconnectEvent.class)
                .action(event -> {
                    if (!event.isReconnected) {
                        onPause();
                    }
                }).register();
    }

    private void initEventListener() {
        // Every chair receives this event, but only the chair named by responseChairPosition acts
        // on it. It first sends "unlock" with mPosition + 1, in the same form as the unlock button
        // below. It then force-seats the selected user from the user's current position into this
        // chair.
        RxToolKit.Build(this, VoiceEvent.ResponseToNewChairEvent.class)
                .action(event -> {
                    if (event.responseChairPosition == mPosition) {
                        // 给下一个座位
                        int nextPosition = mPosition + 1;
                        RoomSocketEngineHelper.sendPositionMessage("unlock", nextPosition);
                        // 换座
                        RoomSocketEngineHelper.sendForceSeat(event.selectedUser.id, event.selectedUser.position, mPosition);
                    }
                }).register();
    }

    /**
     * The prepare, vote and end-speech buttons send their socket messages directly, with no local
     * checks.
     */
    private void initViewListener() {
        setOnChairClickListener();
        chairUI.setOnPrepareClickListener(view -> clickPrepare());
        chairUI.setOnVoteClickListener(view -> vote(mPosition));
        chairUI.setEndSpeechListener(view -> sendEndSpeech());
    }


    /**
     * In a lobby room no click listener is installed, so tapping a chair does nothing.
     */
    private void setOnChairClickListener() {
        if (VoiceRoomConfig.isLobby()) {
            return;
        }
        chairUI.setOnChairClickListener(view -> onChairClick());
    }

    /**
     * There are three branches. A plain member on a locked seat only gets a toast. A plain member
     * on an empty, unlocked seat tries to sit down. Every other case, including any tap by a
     * master or admin and any tap on an occupied seat, goes to the lower branch. Example: a member
     * tapping empty seat 3 with a seat permission of 1 gets the apply dialog; an admin tapping the
     * same seat while not a player sits down directly.
     */
    private void onChairClick() {
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        // Without the current user's PersonalData no branch can run, so the tap is ignored.
        if (personalData == null) return;
        isMaster = PositionHelper.isMaster();
        isAdmin = PositionHelper.isAdmin();
        if (!isMaster && isLocked && !isAdmin) {
            showTips();
        } else if (!isLocked && !isSated && !isMaster && !isAdmin) {
            //场上无人 没有锁 可以做游戏 跳麦选取座位
            if (VoiceRoomConfig.isSpyRoom() && VoiceRoomConfig.isIsPlaying()) {
                ToastToolKit.showShort(R.string.string_upseat_playing);
                return;
            }
            if (judgeSocketConnect()) {
                if (isCanOpSeat() && canUpSeat()) {
                    // When seat permission is 1, an ordinary member who is not the deed owner and
                    // not a guest must apply for any seat except 0. Any earlier apply dialog is
                    // dismissed and dropped first, so at most one is kept.
                    if (VoiceRoomConfig.getSubSeatPermission() == 1 && !VoiceRoomConfig.isDeedOwner() && !PositionHelper.isGuest() && mPosition != 0) {
                        if (seatApplyDialog != null) {
                            if (seatApplyDialog.isShowing()) {
                                seatApplyDialog.dismiss();
                            }
                            seatApplyDialog = null;
                        }
                        seatApplyDialog = new SeatApplyDialog(mContext, mPosition);
                        seatApplyDialog.show();
                    } else {
                        // The success callback is empty because the seat's view changes later,
                        // when upSeat is called on this chair. A failure shows the server's
                        // message text.
                        RoomSocketEngineHelper.sendUpSeat(mPosition, (serverCode, data) -> {

                        }, (serverCode, data) -> {
                            ToastToolKit.showShort(data);
                        });
                    }

                }
            }
        } else {
            // During a running spy game only occupied seats can open the popup; tapping an empty
            // seat just shows a toast.
            if (VoiceRoomConfig.isSpyRoom() && VoiceRoomConfig.isIsPlaying()) {
                if (!isSated) {
                    ToastToolKit.showShort(R.string.string_upseat_playing);
                    return;
                }
            }
            // An admin who is not master sits directly when the seat is empty and unlocked and the
            // admin is not already a player, or when the seat is 0. The && chain short-circuits,
            // so the connection and permission toasts appear only once the role checks pass. If
            // any check fails, the popup is shown instead.
            if (isAdmin && !isMaster && !isSated && (!PositionHelper.isPlayer(personalData.getSelfPosition()) || mPosition == 0)
                    && judgeSocketConnect() && isCanOpSeat() && canUpSeat() && !isLocked) {// 管理员
                RoomSocketEngineHelper.sendUpSeat(mPosition, (serverCode, data) -> {

                }, (serverCode, data) -> {
                    ToastToolKit.showShort(data);
                });
            } else {
                // The dialog gets an empty id when the seat is empty, so it has no user to show.
                showPopWindow(isSated ? (user != null ? user.id : "") : "");
            }

        }
    }

    /**
     * A new VoiceSeatDialog is built on every call, with a snapshot of the current flags. Its
     * listeners read this chair's fields at the moment of the click, not at build time. Each
     * listener dismisses the dialog when it is done, except on the early-return toast paths.
     */
    private void showPopWindow(String id) {
        ReportUtils.INSTANCE.report("tap_avatar");
        if (voiceSeatDialog != null) {
            if (voiceSeatDialog.isShowing()) {
                voiceSeatDialog.dismiss();
            }
            voiceSeatDialog = null;
        }
        voiceSeatDialog = new VoiceSeatDialog(mContext, id);
        voiceSeatDialog.setMaster(isMaster);
        voiceSeatDialog.setAdmin(isAdmin);
        voiceSeatDialog.setLocked(isLocked);
        voiceSeatDialog.setSeated(isSated);
        voiceSeatDialog.setBanMic(isBanMic);
        voiceSeatDialog.setFreeStyle(isFreeStyle);
        voiceSeatDialog.setPosition(mPosition);
        voiceSeatDialog.setPosition(mPosition);
        voiceSeatDialog.setUser(user);
        if (user != null) {
            voiceSeatDialog.setKtv(user.canSing || user.isSing());
        } else {
            voiceSeatDialog.setKtv(false);
        }
        if (user == null) {
            voiceSeatDialog.setSelf(false);
        } else {
            boolean isSelf = PositionHelper.isSelf(user.id);
            voiceSeatDialog.setSelf(isSelf);
        }
        // 上麦
        voiceSeatDialog.setOnCarryUpSeatListener(v -> {
            if (judgeSocketConnect()) {
                if (!isSated) {
                    if (isCanOpSeat()) {
                        RxToolKit.Emit(new VoiceEvent.RequestToNewChairEvent(mPosition));
                    }
                } else {
                    showSeated();
                }
            }
            voiceSeatDialog.dismiss();
        });
        // 切麦
        voiceSeatDialog.setOnSetDownSeatListener(v -> {
            // The seat of the current singer cannot be switched or locked; judgeSinging shows a
            // toast and the dialog stays open.
            if (judgeSinging()) {
                return;
            }
            if (judgeSocketConnect()) {
                if (isSated) {
                    if (isCanOpSeat()) {
                        RoomSocketEngineHelper.sendDownSeat(mPosition);
                    }
                } else {
                    showNoSeated();
                }
            }
            voiceSeatDialog.dismiss();
        });
        // 下麦
        voiceSeatDialog.setOnDownSeatListener(v -> {
            // Leaving the seat runs in this order: cancel prepare (only for the user's own seat),
            // end speaking, send down-seat, then report the leave with the room details.
            if (judgeSocketConnect()) {
                if (isCanOpSeat()) {
                    sendUnPrepare();
                    RoomSocketEngineHelper.endSpeak(); // 结束说话
                    RoomSocketEngineHelper.sendDownSeat(mPosition);
                    ReportUtils.INSTANCE.chatRoomLeaveSeat(VoiceRoomConfig.getRoomId(), "主动下麦",
                            "语音房", KtUtils.INSTANCE.getRoomTopic(),
                            !TextUtils.isEmpty(VoiceRoomConfig.getPsw()),
                            VoiceRoomDataSourceManager.getInstance().getRoomOwnerId().getValue(),
                            VoiceRoomConfig.getMaxChairNumber(), String.valueOf(mPosition), "");
                }
            }
            voiceSeatDialog.dismiss();
        });
        // 踢他下麦
        voiceSeatDialog.setOnKickOutListener(v -> {
            if (judgeSocketConnect()) {
                if (isSated && user != null) {
                    if (isCanOpSeat()) {
                        // If the room has been purchased, the room owner cannot be kicked. In
                        // every other case the kick request is sent, and a failure shows the
                        // server's message.
                        if (TextUtils.equals(user.id, VoiceRoomConfig.getRoomOwnerId()) && VoiceRoomConfig.isIsPurchased()) {
                            ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_can_not_kick_deed_owner));
                        } else {
                            RoomSocketEngineHelper.kickOut(user.id,null,(code,msg)->{
                                ToastToolKit.showShort(msg);
                            });
                        }
                    }
                } else {
                    showNoSeated();
                }
            }
            voiceSeatDialog.dismiss();
        });
        // 锁麦
        voiceSeatDialog.setOnLockSeatListener(v -> {
            if (judgeSinging()) {
                return;
            }
            if (judgeSocketConnect()) {
                if (isCanOpSeat()) {
                    // Locking an occupied seat sends down-seat first, then the lock message. Like
                    // unlock, the lock message carries mPosition + 1, so seat 2 sends 3.
                    RoomSocketEngineHelper.sendDownSeat(mPosition);
                    RoomSocketEngineHelper.sendPositionMessage("lock", mPosition + 1);
                }
            }
            voiceSeatDialog.dismiss();
        });
        // 开麦
        voiceSeatDialog.setOnUnLockSeatListener(v -> {
            if (judgeSocketConnect()) {
                if (isCanOpSeat()) {
                    RoomSocketEngineHelper.sendPositionMessage("unlock", mPosition + 1);
                }
            }
            voiceSeatDialog.dismiss();
        });
        // 个人信息
        voiceSeatDialog.setOnPersonalInfoListener(v -> {
            if (judgeSocketConnect()) {
                // Tourist ids do not get a profile page; a login hint is shown and the dialog
                // stays open.
                if (Utils.checkUserIdIsTourist(user.id)) {
                    ToastToolKit.showShort(MessageUtils.getString(R.string.str_login_info));
                    return;
                }
                RouterService.toProfileActivity(mContext, user.id);
            }
            voiceSeatDialog.dismiss();
        });
        // 送礼物
        voiceSeatDialog.setOnSendGiftListener(v -> {
            if (judgeSocketConnect()) {
                // Gifting is refused when the current user is a tourist, and also when the target
                // user is a tourist. Each case shows its own toast.
                if (GlobalUserState.getGlobalState().isTourist()) {
                    ToastToolKit.showShort(MessageUtils.getString(R.string.str_login_send_gift));
                    return;
                }
                if (Utils.checkUserIdIsTourist(user.id)) {
                    ToastToolKit.showShort(MessageUtils.getString(R.string.str_login_send_gift_2));
                    return;
                }

                ExhibitionsActivity.startActivityFromAudio(mContext, user.id, user.name, user.sex, user.avatar, user.position);
                ApplicationReporter.trackEvent("cda6va");
            }
            voiceSeatDialog.dismiss();
        });
        // 加好友的接口
        voiceSeatDialog.setOnAddFriendListener(v -> {
            ReportUtils.INSTANCE.report("add_friend");
            // The dialog is not dismissed here. Each of the three callbacks (response, error, tip)
            // dismisses it through postSafely. The friend-request report is sent right after the
            // request, whatever the request's outcome.
            ApiManager.AddFriendApi(user.id,
                    response -> postSafely(() -> voiceSeatDialog.dismiss()),
                    error -> postSafely(() -> voiceSeatDialog.dismiss()),
                    tip -> {
                        postSafely(() -> voiceSeatDialog.dismiss());
                    }
            );
            ReportUtils.INSTANCE.friendRequestSend("语音房", VoiceRoomConfig.getRoomId(),
                    "语音房", user.id);
        });
        // 禁言
        voiceSeatDialog.setOnBanSeatListener(v -> {
            if (judgeSocketConnect()) {
                if (isSated) {
                    // A ban is sent only when the seat is not already banned, and an unban only
                    // when it is, so repeated taps send nothing extra.
                    if (!isBanMic && isCanOpSeat()) {
                        RoomSocketEngineHelper.sendBanMic(mPosition);
                    }
                } else {
                    showNoSeated();
                }
            }
            voiceSeatDialog.dismiss();
        });
        // 解除禁言
        voiceSeatDialog.setOnUnBanSeatListener(v -> {
            if (judgeSocketConnect()) {
                if (isSated) {
                    if (isBanMic && isCanOpSeat()) {
                        RoomSocketEngineHelper.sendUnBanMic(mPosition);
                    }
                } else {
                    showNoSeated();
                }
            }
            voiceSeatDialog.dismiss();
        });
        // 自由模式
        voiceSeatDialog.setOnFreeStyleListener(v -> {
            if (judgeSocketConnect()) {
                if (isSated) {
                    if (isCanOpSeat()) {
                        // Free mode is requested through VoiceSocketHelper, while leaving free
                        // mode goes through RoomSocketEngineHelper. The seat's view changes only
                        // when openFreeStyle or closeFreeStyle is called on it.
                        VoiceSocketHelper.requestFreeMode(mPosition);
                    }
                } else {
                    showNoSeated();
                }
            }
            voiceSeatDialog.dismiss();
        });
        // 取消自由模式
        voiceSeatDialog.setOnUnFreeStyleListener(v -> {
            if (judgeSocketConnect()) {
                if (isSated) {
                    if (isCanOpSeat()) {
                        RoomSocketEngineHelper.sendUnFreeStyle(mPosition);
                    }
                } else {
                    showNoSeated();
                }
            }
            voiceSeatDialog.dismiss();
        });
        voiceSeatDialog.setOnOpenKtvListener(v -> {
            if (judgeSocketConnect()) {
                if (isSated) {
                    if (isCanOpSeat()) {
                        // This grants the seated user permission to sing, using the user's id.
                        MusicSocketHelper.INSTANCE.sendAuthorizeSing(user.id);
                    }
                } else {
                    showNoSeated();
                }
            }
            voiceSeatDialog.dismiss();
        });
        voiceSeatDialog.setOnCloseKtvListener(v -> {
            voiceSeatDialog.dismiss();
        });
        voiceSeatDialog.setOnTemporaryMsgListener(v -> {
            if (judgeSocketConnect() && user != null) {
                // Users on the local blacklist cannot be messaged; a hint is shown and the dialog
                // stays open.
                if (AppLifecycleDataStore.INSTANCE.getMAppBlackListManager().has(user.id)) {
                    ToastToolKit.showShort(R.string.user_info_block_hint);
                    return;
                }
                TempUserInfo userInfo = new TempUserInfo(user.name, user.id, user.avatar, user.sex);
                TemporaryConversationActivity.Companion.Launch(mContext, userInfo);
            }
            voiceSeatDialog.dismiss();
        });
        // 转让群主
        voiceSeatDialog.setOnChangeMaster(v -> {
            if (judgeSocketConnect()) {
                boolean isTrush = VoiceRoomDataSourceManager.getInstance().isTrustUser(String.valueOf(user.uid));
                // When only trusted users may become master, a user who is neither trusted nor the
                // deed owner is refused. Trust is looked up by the numeric uid, and the hand-over
                // itself is sent by position and id.
                if (VoiceRoomConfig.getRight().isOnlyTrustCanBeMaster() && !isTrush && !PositionHelper.isDeedOwner(user.id)) {
                    ToastToolKit.showShort(R.string.str_msg_cannot_be_master);
                } else {
                    RoomSocketEngineHelper.sendHandOverRoomOwner(user.position, user.id, false);
                    ReportUtils.INSTANCE.roomOwnerHandOver(VoiceRoomConfig.getRoomId(), user.id,
                            String.valueOf(user.position), "语音房", KtUtils.INSTANCE.getRoomTopic(),
                            !TextUtils.isEmpty(VoiceRoomConfig.getPsw()), VoiceRoomConfig.getMaxChairNumber());
                }
            }
            voiceSeatDialog.dismiss();
        });
        // 取消
        voiceSeatDialog.setOnCancelClickListener(v -> {
            voiceSeatDialog.dismiss();
        });
        voiceSeatDialog.setCanceledOnTouchOutside(true);
        // If build or show throws, the exception is printed and no dialog appears.
        try {
            voiceSeatDialog.build().show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns true, after showing a toast, when the seated user is the current singer. Callers
     * then stop the operation.
     */
    private boolean judgeSinging() {
        if (user != null && TextUtils.equals(user.id, MusicCompanyConfig.singerId)) {
            ToastToolKit.showShort(R.string.str_voice_singing_can_not_op);
            return true;
        }
        return false;
    }

    //=================================user=================================

    @Override
    public void refresh(EnterRoomResult.EnterRoomUserItem user) {
        if (user == null) {
            return;
        }
        //如果本来在上锁可以直接过滤
        if (this.isLocked) {
            return;
        }
        this.user = user;
        Logger.d(TAG, "refresh " + mPosition);
        if (!TextUtils.isEmpty(user.avatar)) {
            Logger.d(TAG, "refresh " + mPosition + " " + user.name);
            Picasso.get().load(user.avatar).into(target);
        } else {
            chairUI.ivHead.setImageResource(AppDecorateKt.getDefaultUserHead(user.sex));
        }
        AppLifecycleDataStore.INSTANCE.DecorateUserName(chairUI.tvName, user.id, user.name);

        chairUI.tvName.handleVipInfo(user.vipInfo, -1);
        VoiceRoomConfig.addOnSeatNumber();
        chairUI.ivHead.setHeadDecorate(user.avatar_box);
        if (user.owner_effect != null && UserMonitor.INSTANCE.isInVoiceRoom()) {
            chairUI.ivHead.setRoomHeadDecorate(user.owner_effect.decor_type, PositionHelper.isMaster(mPosition));
        }
        chairUI.ivSpeak.loadMic(user.mic);
        isBanMic = user.isBanMic();
        isFreeStyle = user.isFreeStyle();
        if (user.speaking) {
            speak();
        }
        // A ban takes priority: a user who is both banned and in free style is shown only as
        // banned.
        if (user.isBanMic()) {
            banMic();
        } else if (user.isFreeStyle()) {
            openFreeStyle();
        }
        updateOffline();
        tipPrepare();
        setMasterStatus();
        // These calls must stay after updateOffline, because updateOffline always ends with
        // stopSing and would otherwise cancel the singing state just set.
        if (user.isSing()) {
            sing();
            openFreeStyle();
        } else {
            stopSing();
        }
        updateRole(user.audio_role);
    }


    @Override
    public EnterRoomResult.EnterRoomUserItem getUpSeat() {
        return user;
    }

    @Override
    public void upSeat(EnterRoomResult.EnterRoomUserItem user) {
        if (user == null) {
            return;
        }
        if (isLocked || isSated) {
            Logger.d(TAG, "upSeat return " + mPosition);
            return;
        }
        this.user = user;
        Logger.d(TAG, user.name + " " + user.position + " upSeat " + mPosition);
        isSated = true;
        if (!TextUtils.isEmpty(user.avatar)) {
            Logger.d(TAG, user.name + " upSeat " + mPosition);
            chairUI.ivHead.setUserHeadImageUrl(user.avatar, R.mipmap.default_head);
        } else {
            chairUI.ivHead.setImageResource(AppDecorateKt.getDefaultUserHead(user.sex));
        }
        AppLifecycleDataStore.INSTANCE.DecorateUserName(chairUI.tvName, user.id, user.name);

        chairUI.tvName.handleVipInfo(user.vipInfo, -1);
        VoiceRoomConfig.addOnSeatNumber();
        chairUI.ivHead.setHeadDecorate(user.avatar_box);
        // The up-seat decoration is handed to the view and then blanked on the item, so the same
        // item carries it only once.
        chairUI.ivHead.setUpSeatAnim(user.clientUpSeatDecor);
        user.clientUpSeatDecor = "";
        if (user.owner_effect != null && UserMonitor.INSTANCE.isInVoiceRoom()) {
            chairUI.ivHead.setRoomHeadDecorate(user.owner_effect.decor_type, PositionHelper.isMaster(mPosition));
        }
        chairUI.ivSpeak.loadMic(user.mic);
        isBanMic = user.isBanMic();
        isFreeStyle = user.isFreeStyle();
        if (user.speaking) {
            speak();
            // If the new occupant is the current user and is already speaking, the shared
            // PersonalData is marked as speaking to match.
            if (TextUtils.equals(user.id, GlobalUserState.getGlobalState().getUserId())) {
                PersonalDataHelper.getPersonalData().setSpeaking(true);
            }
        }
        if (user.isBanMic()) {
            banMic();
        } else if (user.isFreeStyle()) {
            openFreeStyle();
        }
        updateOffline();
        tipPrepare();
        setMasterStatus();
        // A user allowed to sing shows as singing only while they are MusicCompanyConfig.singerId.
        // This check again runs after updateOffline for the stopSing reason given in refresh.
        if (user.canSing) {
            if (TextUtils.equals(user.id, MusicCompanyConfig.singerId)) {
                sing();
            } else {
                stopSing();
            }
        } else {
            hideKTV();
        }
        updateRole(user.audio_role);
        refreshPKBtn();
    }

    @Override
    public void setSeatDecor(String decor, boolean isInit) {
        decorPath = decor;
        if (isInit) {
            if (!isSated) {
                if (!isLocked) {
                    chairUI.ivHead.setImageResource(R.mipmap.ico_voice_add);
                } else {
                    chairUI.ivHead.setImageResource(R.mipmap.lock_voice_chair);
                }
            }
        } else {
            Logger.d(TAG, "mPosition=" + mPosition + ", isSated=" + isSated + ", lock=" + isLocked);
            if (!isSated) {
                if (!isLocked) {
                    loadImageWithDecor(decor, R.mipmap.ico_voice_add);
                } else {
                    chairUI.ivHead.setImageResource(R.mipmap.lock_voice_chair);
                }
            }
        }
    }

    @Override
    public void downSeat(int desposition) {
        if (!canDownSeat()) {
            Logger.d(TAG, "downSeat return" + mPosition);
            return;
        }
        Logger.d(TAG, "downSeat: " + mPosition + ", loadImageWithDecor: " + decorPath);
        loadImageWithDecor(decorPath, R.mipmap.ico_voice_add);
        chairUI.ivHead.clearHeadDecorate();
        chairUI.ivHead.clearUpSeatAnim();
        chairUI.ivHead.clearRoomHeadDecorate();
        chairUI.tvName.clearWithPosition(mPosition);
        VoiceRoomConfig.subOnSeatNumber();
        // desPosition must hold the destination before closeFreeStyle runs below, because
        // closeFreeStyle reads it. It is put back to mPosition once the teardown is finished.
        desPosition = desposition;
        boolean isOut = TextUtils.equals(user.state, "free") && this.desPosition == -101;
        if (!isOut && PersonalDataHelper.getPersonalData() != null && PersonalDataHelper.getPersonalData().getSelfPosition() == mPosition) {
            RoomSocketEngineHelper.endSpeak();
        }
        unSpeak();
        openMic();
        closeFreeStyle();
        if (desposition != -101) {
            sendUnPrepare();
        }
        clearPrepareUI();
        this.desPosition = mPosition;
        // isSated is cleared only after unSpeak, openMic and closeFreeStyle, since those check the
        // user's position, not the seated flag.
        isSated = false;
        EffectsUtils.postRemoveRemainAnimation(this.mPosition);
        EffectsUtils.clearEffects(this.mPosition);
        hideKTV();
        stopSing();
        updateRole(0);
        hidePKVoteBtn();
        // Other effect views listening on EventBus are told to clear what belongs to this seat.
        EventBus.getDefault().post(new RoomGameNewEffectsClearEvent(this.mPosition));
    }


    /**
     * Seat 0 always shows the plain resource. Any other seat shows the decoration file, with
     * defaultRId as the fallback.
     */
    private void loadImageWithDecor(String decor, int defaultRId) {
        if (mPosition == 0) {
            chairUI.ivHead.setImageResource(defaultRId);
        } else {
            chairUI.ivHead.setImageResource(new File(decor), defaultRId);
        }
    }

    private boolean canDownSeat() {
        if (this.user != null && this.isSated) {
            return true;
        }
        return false;
    }

    @Override
    public void lockSeat() {
        Logger.d(TAG, "lockSeat " + mPosition);
        if (isLocked) {
            return;
        }
        chairUI.ivHead.setImageResource(R.mipmap.lock_voice_chair);
        chairUI.ivHead.clearHeadDecorate();
        chairUI.ivHead.clearUpSeatAnim();
        chairUI.ivHead.clearRoomHeadDecorate();
        chairUI.tvName.clearWithPosition(mPosition);
        isLocked = true;
        EffectsUtils.postRemoveRemainAnimation(mPosition);
        updateRole(0);
    }

    @Override
    public void unLockSeat() {
        Logger.d(TAG, "unLockSeat " + mPosition);
        if (!isLocked) {
            return;
        }
        Logger.d(TAG, "unLockSeat: " + mPosition + ". loadImageWithDecor: " + decorPath);
        loadImageWithDecor(decorPath, R.mipmap.ico_voice_add);
        chairUI.ivHead.clearHeadDecorate();
        chairUI.ivHead.clearUpSeatAnim();
        chairUI.ivHead.clearRoomHeadDecorate();
        chairUI.tvName.clearWithPosition(mPosition);
        isLocked = false;
    }

    //=================================speak=================================

    @Override
    public void speak() {
        if (user == null) {
            return;
        }
        if (!isSated) {
            return;
        }
        if (isLocked) {
            return;
        }
        if (isBanMic) {
            return;
        }
        startAnimation();
    }

    @Override
    public void unSpeak() {
        if (!canUnSpeak()) {
            return;
        }
        if (PositionHelper.isSelfPosition(mPosition)) {
            RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
        }
        user.speaking = false;
        stopAnimation();
        unSpeakUI();
    }

    @Override
    public void speakUI() {
        if (user == null) {
            return;
        }
        if (!isSated) {
            return;
        }
        if (isLocked) {
            return;
        }
        if (isBanMic) {
            return;
        }
        chairUI.ivSpeak.removeCallbacks(speakAnimRun);
        chairUI.ivSpeak.showFirstFrame();
    }

    @Override
    public void unSpeakUI() {
        if (!canUnSpeak()) {
            return;
        }
        chairUI.ivSpeak.removeCallbacks(speakAnimRun);
        chairUI.ivSpeak.hideFirstFrame();
    }

    @Override
    public void speakAnimation() {
        try {
            chairUI.ivSpeak.removeCallbacks(speakAnimRun);
            chairUI.ivSpeak.setDefaultAnimRes(R.drawable.drawable_bg_voice_mic);
            chairUI.ivSpeak.startAnim();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unSpeakAnimation() {
        try {
            // The stop runs 1000 ms later. A speakAnimation, speakUI or unSpeakUI call in that
            // window removes it.
            chairUI.ivSpeak.postDelayed(speakAnimRun, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshAnimation() {
        if (chairUI.ivSpeak.isAnimRunning()) {
            startAnimation();
        }
    }

    /**
     * True only when the held user's position matches this seat. A stale item left behind after a
     * move elsewhere therefore cannot change this seat.
     */
    private boolean canUnSpeak() {
        if (user == null) {
            return false;
        }
        if (user.position == mPosition) {
            return true;
        }
        return false;
    }

    private void startAnimation() {
        chairUI.openFreeStyle();
    }

    private void stopAnimation() {
        chairUI.closeFreeStyle();
    }

    //=================================ban mic=================================

    @Override
    public void banMic() {
        if (user == null) {
            return;
        }
        if (user.position == 0) {
            return;
        }
        if (user != null && user.position == mPosition) {
            closeFreeStyle();
        }
        if (!isLocked) {
            chairUI.banMic();
            isBanMic = true;
            isFreeStyle = false;
        }
    }

    @Override
    public void openMic() {
        if (!canOpenMic()) {
            return;
        }
        if (!isLocked) {
            chairUI.openMic();
            isBanMic = false;
        }
    }

    private boolean canOpenMic() {
        if (user == null) {
            return false;
        }
        if (user.position == mPosition) {
            return true;
        }
        return false;
    }

    @Override
    public void openFreeStyle() {
        if (user != null && user.position == mPosition) {
            openMic();
            // The state "free" is what onResume and downSeat later compare against.
            user.state = "free";
            PersonalData personalData = PersonalDataHelper.getPersonalData();
            if (personalData != null && PositionHelper.isSelf(user.id)) {
                if (!personalData.isFreeStyle()) {
                    RxToolKit.Emit(new ServerEvent.AudioServerEvent(1));
                    RoomSocketEngineHelper.startSpeak();
                    RxToolKit.Emit(new ViewEvent.SpeakViewEvent(0));
                    PersonalDataHelper.getPersonalData().setSpeaking(true);
                } else {
                    if (personalData.isSpeaking()) {
                        RxToolKit.Emit(new ServerEvent.AudioServerEvent(1));
                        RoomSocketEngineHelper.startSpeak();
                        RxToolKit.Emit(new ViewEvent.SpeakViewEvent(0));
                    } else {
                        RxToolKit.Emit(new ServerEvent.AudioServerEvent(1));
                        RoomSocketEngineHelper.endSpeak();
                        RxToolKit.Emit(new ViewEvent.SpeakViewEvent(1));
                    }
                }
                PersonalDataHelper.getPersonalData().setFreeStyle(true);
                PersonalDataHelper.getPersonalData().setBanMic(false);
            }
        }
        if (!isLocked) {
            chairUI.openFreeStyle();
            isFreeStyle = true;
            isBanMic = false;
        }
    }

    @Override
    public void closeFreeStyle() {
        if (!canCloseFreeStyle()) return;
        if (desPosition != -101) {
            unSpeak();
            if (PersonalDataHelper.getPersonalData() != null && user.position == PersonalDataHelper.getPersonalData().getSelfPosition()) {
                PersonalDataHelper.getPersonalData().setFreeStyle(false);
            }
        }
        if (!isLocked) {
            chairUI.closeFreeStyle();
            stopAnimation();
            isFreeStyle = false;
        }
    }

    private boolean canCloseFreeStyle() {
        if (user == null) {
            return false;
        }
        if (user.position == mPosition) {
            return true;
        }
        return false;
    }

    @Override
    public void likeRoom() {
        chairUI.likeRoom();
    }


    //=====================================space=================================

    @Override
    public void tipPrepare() {
        if (user == null || !isSated) {
            return;
        }
        if (!user.prepared) {
            if (PositionHelper.isSelfPosition(mPosition)) {
                chairUI.tipPrepare();
            }
        } else {
            if (VoiceRoomConfig.isSpyRoom() && !VoiceRoomConfig.isIsPlaying()) {
                updateStatus(VoiceConstants.USER_STATUS_PREPARE);
            }
        }
    }

    /**
     * Only the master's seat in an idle spy room shows configuring or configured; with neither
     * flag set, nothing changes.
     */
    private void setMasterStatus() {
        if (VoiceRoomConfig.isSpyRoom() && !VoiceRoomConfig.isIsPlaying() && PositionHelper.isMaster(mPosition)) {
            if (VoiceRoomConfig.SpyConfig.isIsConfiging()) {
                updateStatus(VoiceConstants.MASTER_STATUS_SETTING);
            } else if (VoiceRoomConfig.SpyConfig.isIsConfiged()) {
                updateStatus(VoiceConstants.MASTER_STATUS_SETTING_OVER);
            }
        }
    }

    /**
     * The current user is never shown as offline, and the offline flag is cleared both on the item
     * and in PersonalData. Other users follow is_disconnected. stopSing always runs at the end.
     */
    private void updateOffline() {
        if (user != null) {
            if (PositionHelper.isSelf(user.id)) {
                chairUI.hideUserStatus();
                user.is_disconnected = false;
                if (PersonalDataHelper.getPersonalData() != null) {
                    PersonalDataHelper.getPersonalData().setOffline(false);
                }
            } else {
                if (user.is_disconnected) {
                    handleOffline();
                } else {
                    chairUI.hideUserStatus();
                }
            }
        }
        stopSing();
    }

    @Override
    public void unPrepare() {
        clearPrepareUI();
        if (user != null) {
            user.prepared = false;
            if (PositionHelper.isSelfPosition(user.position)) {
                PersonalDataHelper.getPersonalData().setPrepared(false);
            }
        }
    }

    private void clearPrepareUI() {
        chairUI.clearStatus();
        chairUI.clearTipPrepare();
    }

    private void sendUnPrepare() {
        // Only the current user's own seat sends the spy-game unprepare message.
        if (PositionHelper.isSelfPosition(mPosition)) {
            VoiceSocketHelper.sendSpyGameUnPrepare();
        }
    }

    public void clickPrepare() {
        VoiceSocketHelper.sendSpyGamePrepare();
    }

    @Override
    public void updateStatus(int newStatus) {
        if (user == null) {
            return;
        }
        // 10003: offline
        if (newStatus == VoiceConstants.USER_STATUS_OFFLINE) {
            handleOffline();
        }
        if (user.is_disconnected || user.isOut) {
            return;
        }
        switch (newStatus) {
            case VoiceConstants.USER_STATUS_PREPARE:
                handlePrepare();
                break;
            case VoiceConstants.USER_STATUS_VOTE:
                chairUI.momentVote();
                break;
            case VoiceConstants.MASTER_STATUS_SETTING:
                chairUI.momentSetting();
                break;
            case VoiceConstants.MASTER_STATUS_SETTING_OVER:
                chairUI.momentSetFinished();
                break;
            default:
                chairUI.momentNothing();
                break;
        }
    }

    private void handleOffline() {
        chairUI.momentOffLine();
        if (user != null) {
            user.is_disconnected = true;
        }
    }

    /**
     * Marks the item prepared, and also the current user's PersonalData when this item sits at the
     * current user's seat.
     */
    private void handlePrepare() {
        if (user != null) {
            chairUI.momentPrepare();
            user.prepared = true;
            PersonalData personalData = PersonalDataHelper.getPersonalData();
            if (user.position == personalData.getSelfPosition()) {
                personalData.setPrepared(true);
            }
        }
    }

    public void vote(int position) {
        VoiceSocketHelper.sendSpyGameVote(position);
    }

    public void sendEndSpeech() {
        VoiceSocketHelper.sendEndSpeech();
    }

    @Override
    public void showVote(int startTime) {
        if (user == null) {
            return;
        }
        if (user.isOut) {
            return;
        }
        chairUI.showVote();
        postDelaySafely(() -> chairUI.hideVote(), startTime);
    }

    @Override
    public void endSpeech() {
        chairUI.endSpeech();
    }

    @Override
    public void hideVote() {
        chairUI.hideVote();
    }

    @Override
    public void clearVoteInfo() {
        chairUI.clearVoteInfo();
    }

    @Override
    public void beVote(int count) {
        chairUI.beVote(count);
    }

    @Override
    public void hideReady() {
        chairUI.hideReady();
    }

    @Override
    public void hideStatus() {
        if (user != null && user.is_disconnected) {//判断是否断网
            return;
        }
        chairUI.hideUserStatus();
    }

    @Override
    public void resetStatus() {
        if (user != null) {
            user.prepared = false;
            user.isOut = false;
            if (PositionHelper.isSelf(user.id)) {
                PersonalDataHelper.getPersonalData().setPrepared(false);
                PersonalDataHelper.getPersonalData().setOut(false);
            }
        }
        chairUI.clearStatus();
    }

    @Override
    public void sing() {
        chairUI.sing();
    }

    @Override
    public void stopSing() {
        chairUI.stopSing();
    }

    @Override
    public void turns(int turns) {
        if (user == null) {
            return;
        }
        if (user.isOut) { // 已经退出游戏了就不显示
            return;
        }
        chairUI.turns(turns);
    }

    @Override
    public void out() {
        chairUI.out();
        if (user == null) {
            return;
        }
        user.isOut = true;
        if (PositionHelper.isSelf(user.id)) {
            PersonalDataHelper.getPersonalData().setOut(true);
        }
    }

    @Override
    public void reConnected() {
        chairUI.hideUserStatus();
        restoreStatus();
        if (user != null) {
            user.is_disconnected = false;
            if (PositionHelper.isSelf(user.id)) {
                PersonalDataHelper.getPersonalData().setOffline(false);
            }
        }
    }


    /**
     * Only an idle spy room has status to restore. The master seat returns after its master
     * status; other seats show prepared or the prepare tip.
     */
    private void restoreStatus() {
        if (user == null) {
            return;
        }
        if (VoiceRoomConfig.isSpyRoom() && !VoiceRoomConfig.isIsPlaying()) {
            if (PositionHelper.isMaster(mPosition)) {
                setMasterStatus();
                return;
            }
            if (user.prepared) {
                handlePrepare();
            } else {
                tipPrepare();
            }
        }
    }

    @Override
    public void reset() {
        Logger.d(TAG, "reset " + mPosition + ", loadImageWithDecor: " + decorPath);
        loadImageWithDecor(decorPath, R.mipmap.ico_voice_add);
        chairUI.ivHead.clearHeadDecorate();
        chairUI.ivHead.clearUpSeatAnim();
        chairUI.ivHead.clearRoomHeadDecorate();
        chairUI.tvName.clearWithPosition(mPosition);
        stopAnimation();
        chairUI.openMic();
        chairUI.closeFreeStyle();
        chairUI.clearTipPrepare();
        chairUI.clearStatus();
        isMaster = false;
        isAdmin = false;
        isLocked = false;
        isSated = false;
        isBanMic = false;
        isFreeStyle = false;
        user = null;
    }

    @Override
    public void onResume() {
        if (user != null && user.position == mPosition) {
            if (TextUtils.equals(user.state, "free") && user.speaking) {
                startAnimation();
            }
        }
    }

    /**
     * A view-only form of closeFreeStyle: it leaves speaking and PersonalData unchanged.
     */
    private void closeFree() {
        if (!isLocked) {
            chairUI.closeFreeStyle();
            stopAnimation();
            isFreeStyle = false;
        }
    }

    @Override
    public void onPause() {
        unSpeak();
        openMic();
        closeFree();
        stopAnimation();
        stopSing();
    }


    //================游戏效果========================
    @Override
    public PointF getPositionOnScreen() {
        // Uses window coordinates for game-effect animations, while the two methods below use
        // screen coordinates. VoiceRoomDecorate adjusts each array in place before the point is
        // built.
        int[] location = new int[2];
        chairUI.ivHead.getLocationInWindow(location);
        VoiceRoomDecorate.decorateAnimRoomViewPosition(mContext, location);
        return new PointF(location[0], location[1]);
    }

    @Override
    public PointF getEmotionHeadPositionOnScreen() {
        int[] location = new int[2];
        chairUI.ivHead.getLocationOnScreen(location);
        VoiceRoomDecorate.decorateEmotionRoomViewPosition(mContext, location);
        return new PointF(location[0], location[1]);
    }

    @Override
    public PointF getChairPositionOnScreen() {
        int[] location = new int[2];
        chairUI.getChairContainer().getLocationOnScreen(location);
        VoiceRoomDecorate.decorateEmotionRoomViewPosition(mContext, location);
        return new PointF(location[0], location[1]);
    }

    //================游戏效果========================

    @Override
    public void updateRole(int role) {
        chairUI.updateUserRole(role);
    }

    @Override
    public void refreshPKBtn() {
        PKInfo pkInfo = VoiceRoomDataSourceManager.getInstance().getPKInfo();
        boolean canPk = VoiceRoomConfig.getRight().canPK() && !VoiceRoomConfig.isSpyRoom();
        boolean pking = pkInfo != null && pkInfo.getPking();
        boolean votedInfo = pkInfo != null && !pkInfo.getVoted_info().isEmpty();
        boolean partInfo = pkInfo != null && user != null && pkInfo.isParticipants(user.id);
        if (!canPk || !pking || !isSated || !partInfo) {
            hidePKVoteBtn();
        } else {
            if (pkInfo.isVotePK()) {
                if (PositionHelper.isSelf(user.id)) {
                    chairUI.showPKVotedGray();
                } else if (votedInfo) {
                    if (pkInfo.isVotedToHe(user.uid)) {
                        chairUI.showPKVoted();
                    } else {
                        chairUI.showPKVotedGray();
                    }
                } else {
                    chairUI.showPKVoteCan(() -> {
                        VoiceSocketHelper.sendPkVote(user.id, user.uid);
                    });
                }
            } else {
                chairUI.showPKPopular();
            }
        }

    }

    @Override
    public void hidePKVoteBtn() {
        chairUI.hidePkVoteBtn();
    }


    @Override
    public int getHeadWidth() {

        // Measures the whole user container, while the emotion sizes below measure only the head
        // image.
        return chairUI.userContainer.getWidth();
    }

    @Override
    public int getHeadHeight() {
        return chairUI.userContainer.getHeight();
    }

    @Override
    public int getEmotionHeadWidth() {
        return chairUI.ivHead.getWidth();
    }

    @Override
    public int getEmotionHeadHeight() {
        return chairUI.ivHead.getHeight();
    }

    //=================================socket=================================

    @Override
    public void destroy() {
        RxToolKit.UnRegister(this);
        EventBus.getDefault().unregister(this);
        super.destroy();
        if (voiceSeatDialog != null) {
            if (voiceSeatDialog.isShowing()) {
                voiceSeatDialog.dismiss();
            }
            voiceSeatDialog.destroy();
            voiceSeatDialog = null;
        }

        stopAnimation();
        chairUI.destroy();
        target = null;
    }

    //=================================check=================================

    private boolean judgeSocketConnect() {
        // Shows a toast when the game socket is down, so every caller already gets the warning and
        // only needs to stop.
        boolean isConnect = VoiceRoomGameSocketManager.getInstance().isConnected();
        if (!isConnect) {
            ToastToolKit.showShort(MessageUtils.getString(R.string.socket_disconnect));
        }
        return isConnect;
    }

    private boolean isCanOpSeat() {
        // Seat operations are refused, with a toast, only while a spy game is running.
        if (VoiceRoomConfig.isSpyRoom() && VoiceRoomConfig.isIsPlaying()) {
            ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_playing_can_not_op));
            return false;
        }
        return true;
    }

    private boolean canUpSeat() {
        // A lobby refuses silently. A singer in a KTV room gets a toast, because singers may not
        // jump seats.
        if (VoiceRoomConfig.isLobby()) {
            return false;
        }
        if (VoiceRoomConfig.isIsKTV() && PositionHelper.isSinger()) {
            ToastToolKit.showShort(R.string.str_music_singer_can_no_jump_seat);
            return false;
        }
        return true;
    }

    //=================================dialog=================================

    private void showTips() {
        ToastToolKit.showShort(MessageUtils.getString(R.string.str_has_been_locked));
    }

    private void showLocked() {
        ToastToolKit.showShort(MessageUtils.getString(R.string.str_lock_no_seat));
    }

    private void showSeated() {
        ToastToolKit.showShort(MessageUtils.getString(R.string.str_seated_no_seat));
    }

    private void showNoSeated() {
        ToastToolKit.showShort(MessageUtils.getString(R.string.str_has_no_user));
    }


    public VoiceChairUINew getChairUI() {
        return chairUI;
    }

    @Override
    public void hideChairNumber() {
        chairUI.hideChairNumber();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceEvent.EventWithPosition event) {
        // Every chair receives this event; only the chair for which
        // PositionHelper.isMaster(mPosition) holds opens the dialog, so one tap does not open a
        // dialog per seat.
        if (PositionHelper.isMaster(mPosition)) {
            showUnSeatWindow(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRnUpdateFriendRemarkList(RNNativeEvent.RNUpdateFriendRemarkList event) {
        Logger.d(TAG, "onRnUpdateFriendRemarkList");
        // Re-applies the name so that a changed friend remark shows on the seat.
        if (this.user != null) {
            AppLifecycleDataStore.INSTANCE.DecorateUserName(chairUI.tvName, this.user.id, this.user.name);
        }
    }

    /**
     * Uses the event's user, or else looks the user up by id. A user who is found gets a reduced
     * VoiceSeatDialog without controls. A user who is not found gets a red-packet dialog, where
     * sending a gift or a message only reports that the user has left.
     */
    private void showUnSeatWindow(VoiceEvent.EventWithPosition position) {
        EnterRoomResult.EnterRoomUserItem enterRoomUserItem;
        if (position.user != null) {
            enterRoomUserItem = position.user;
        } else {
            enterRoomUserItem = VoiceRoomDataSourceManager.getInstance().findUserById(position.id);
        }
        if (enterRoomUserItem != null) {
            if (voiceSeatDialog != null) {
                if (voiceSeatDialog.isShowing()) {
                    voiceSeatDialog.dismiss();
                }
                voiceSeatDialog = null;
            }
            voiceSeatDialog = new VoiceSeatDialog(mContext, enterRoomUserItem.id);
            voiceSeatDialog.setMaster(false);
            voiceSeatDialog.setSeated(true);
            voiceSeatDialog.setLocked(false);
            voiceSeatDialog.setPosition(enterRoomUserItem.position);
            voiceSeatDialog.setSelf(PositionHelper.isSelf(enterRoomUserItem.id));
            voiceSeatDialog.setNeedController(false);
            // enterRoomUserItem is assigned in two branches, so it is not effectively final; the
            // lambdas below need this single-assignment copy.
            EnterRoomResult.EnterRoomUserItem item = enterRoomUserItem;
            voiceSeatDialog.setOnPersonalInfoListener(view -> {
                if (judgeSocketConnect()) {
                    if (Utils.checkUserIdIsTourist(item.id)) {
                        ToastToolKit.showShort(MessageUtils.getString(R.string.str_login_info));
                        return;
                    }
                    PersonalInfoActivity.Launch(mContext, item.id);
                }
                voiceSeatDialog.dismiss();
            });
            //送礼物
            voiceSeatDialog.setOnSendGiftListener((view) -> {
                if (judgeSocketConnect()) {
                    if (GlobalUserState.getGlobalState().isTourist()) {
                        ToastToolKit.showShort(MessageUtils.getString(R.string.str_login_send_gift));
                        return;
                    }
                    if (Utils.checkUserIdIsTourist(item.id)) {
                        ToastToolKit.showShort(MessageUtils.getString(R.string.str_login_send_gift_2));
                        return;
                    }
                    ExhibitionsActivity.startActivityFromAudio(mContext, item.id, item.name, item.sex,
                            item.avatar, item.position);
                    ApplicationReporter.trackEvent("cda6va");
                }
                voiceSeatDialog.dismiss();
            });
            //add friend
            voiceSeatDialog.setOnAddFriendListener(v -> {
                ApiManager.AddFriendApi(item.id,
                        response -> postSafely(() -> voiceSeatDialog.dismiss()),
                        error -> postSafely(() -> voiceSeatDialog.dismiss()),
                        tip -> {
                            postSafely(() -> voiceSeatDialog.dismiss());
                        }
                );
                ReportUtils.INSTANCE.friendRequestSend("语音房", VoiceRoomConfig.getRoomId(),
                        "语音房", item.id);
            });
            voiceSeatDialog.setOnTemporaryMsgListener(v -> {
                if (judgeSocketConnect()) {
                    if (AppLifecycleDataStore.INSTANCE.getMAppBlackListManager().has(item.id)) {
                        ToastToolKit.showShort(R.string.user_info_block_hint);
                        return;
                    }
                    TempUserInfo userInfo = new TempUserInfo(item.name, item.id, item.avatar, item.sex);
                    TemporaryConversationActivity.Companion.Launch(mContext, userInfo);
                }
                voiceSeatDialog.dismiss();
            });
            // 转让群主
            voiceSeatDialog.setOnChangeMaster(v -> {
                if (judgeSocketConnect()) {
                    boolean isTrush = VoiceRoomDataSourceManager.getInstance().isTrustUser(String.valueOf(item.uid));
                    if (VoiceRoomConfig.getRight().isOnlyTrustCanBeMaster() && !isTrush && !PositionHelper.isDeedOwner(item.id)) {
                        ToastToolKit.showShort(R.string.str_msg_cannot_be_master);
                    } else {
                        RoomSocketEngineHelper.sendHandOverRoomOwner(item.position, item.id, false);
                    }
                }
                voiceSeatDialog.dismiss();
            });
            // 取消
            voiceSeatDialog.setOnCancelClickListener(v -> {
                voiceSeatDialog.dismiss();
            });
            voiceSeatDialog.setCanceledOnTouchOutside(true);
            voiceSeatDialog.build().show();
        } else {
            VoiceSeatRedPacketDialog voiceSeatRedPacketDialog = new VoiceSeatRedPacketDialog(mContext, position.id);
            // No seat index applies to a user who is not in the room, so -1 is passed.
            voiceSeatRedPacketDialog.setPosition(-1);
            voiceSeatRedPacketDialog.setNeedController(false);
            voiceSeatRedPacketDialog.setOnPersonalInfoListener(view -> {
                if (judgeSocketConnect()) {
                    if (Utils.checkUserIdIsTourist(position.id)) {
                        ToastToolKit.showShort(MessageUtils.getString(R.string.str_login_info));
                        return;
                    }
                    PersonalInfoActivity.Launch(mContext, position.id);
                }
                voiceSeatRedPacketDialog.dismiss();
            });
            voiceSeatRedPacketDialog.setOnPersonalInfoListener(view -> {
                if (judgeSocketConnect()) {
                    if (Utils.checkUserIdIsTourist(position.id)) {
                        ToastToolKit.showShort(MessageUtils.getString(R.string.str_login_info));
                        return;
                    }
                    PersonalInfoActivity.Launch(mContext, position.id);
                }
                voiceSeatRedPacketDialog.dismiss();
            });
            voiceSeatRedPacketDialog.setOnSendGiftListener((view) -> {
                // There is no one to send a gift to, so this only shows the "already left" toast.
                ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_already_leave));
                voiceSeatRedPacketDialog.dismiss();
            });
            voiceSeatRedPacketDialog.setOnAddFriendListener(v -> {
                ApiManager.AddFriendApi(position.id,
                        response -> postSafely(() -> voiceSeatRedPacketDialog.dismiss()),
                        error -> postSafely(() -> voiceSeatRedPacketDialog.dismiss()),
                        tip -> {
                            postSafely(() -> voiceSeatRedPacketDialog.dismiss());
                        }
                );
                ReportUtils.INSTANCE.friendRequestSend("语音房", VoiceRoomConfig.getRoomId(),
                        "语音房", position.id);
            });
            voiceSeatRedPacketDialog.setOnTemporaryMsgListener(v -> {
                if (judgeSocketConnect()) {
                    if (AppLifecycleDataStore.INSTANCE.getMAppBlackListManager().has(position.id)) {
                        ToastToolKit.showShort(R.string.user_info_block_hint);
                        return;
                    }
                    ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_already_leave));
                }
                voiceSeatRedPacketDialog.dismiss();
            });
            voiceSeatRedPacketDialog.setOnCancelClickListener(view -> {
                voiceSeatRedPacketDialog.dismiss();
            });
            voiceSeatRedPacketDialog.setCanceledOnTouchOutside(true);
            voiceSeatRedPacketDialog.build().show();
        }
    }

    @Override
    public void selectLike() {
        chairUI.setDating();

    }

    @Override
    public void ShowLike() {
        chairUI.showDating();
    }

    @Override
    public void hideLike() {
        chairUI.hideDating();
    }

    /**
     * Returns the boxed seated flag and never returns null.
     */
    @Override
    public Boolean getIsSated() {
        return isSated;
    }

    @Override
    public void showKTV() {
    }

    @Override
    public void hideKTV() {
    }
}
