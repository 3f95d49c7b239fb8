/*
 * Drives a voice room's main screen: seat views kept in voiceChairs by seat position, the chat
 * message list, image sending, singing, gift flights, and spy-game and small-game markers. Server
 * events reach the handle* overrides of AbstractSocketMessageHandler and become chair calls such
 * as upSeat, downSeat and lockSeat, or toasts, dialogs or effect events. LiveData observers,
 * RxToolKit and EventBus subscriptions feed the same chairs and UI. The constructor builds the UI,
 * then init creates the chairs before anything indexes them, and destroy undoes each registration.
 * Seat lookups are mostly bounded by VoiceRoomConfig.getMaxChairNumber() or
 * PositionHelper.isUpSeat.
 */
package cybemex.project.voice.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.R;
import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.ToastToolKit;
import com.garteria.transport.TransportHelper;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.chat.view.FlexibleRecycleView;
import com.cybemex.lib_common.dialog.VoiceFriendDialog;
import com.cybemex.lib_common.dialog.VoiceSureDialog;
import com.cybemex.lib_common.music.MusicApiConstants;
import com.cybemex.lib_common.music.MusicCompanyConfig;
import com.cybemex.lib_common.music.MusicEvent;
import com.cybemex.lib_common.old.VoiceConstants;
import com.cybemex.lib_common.old.common.event.ActivityEvent;
import com.cybemex.lib_common.old.common.event.DebugEvent;
import com.cybemex.lib_common.old.common.event.RedpacketEvent;
import com.cybemex.lib_common.old.common.event.RoomBroadCastEvent;
import com.cybemex.lib_common.old.common.event.ViewEvent;
import com.cybemex.lib_common.old.common.exhibition.gift.giftboard.GiftBoardEvent;
import com.cybemex.lib_common.old.common.msg.RoomTempManager;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.EffectsUtils;
import com.cybemex.lib_common.old.effect.event.RoomEffectEvent;
import com.cybemex.lib_common.old.effect.event.RoomEmotionEffectsRecordEvent;
import com.cybemex.lib_common.old.effect.event.RoomGameEffectsRecordEvent;
import com.cybemex.lib_common.old.effect.event.RoomGameNewEffectsRecordEvent;
import com.cybemex.lib_common.old.effect.gifts.CurveType;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.EmptyVoiceRoomObserver;
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext;
import com.cybemex.lib_common.old.engine.context.IVoiceRoomObserver;
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.lottery.LotteryActivity;
import com.cybemex.lib_common.old.lottery.LotteryConfig;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.RedPacketGrabBean;
import com.cybemex.lib_common.old.model.RedPacketResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameList;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult;
import com.cybemex.lib_common.old.model.action.ServerActionLock;
import com.cybemex.lib_common.old.model.action.ServerActionRoleUpdate;
import com.cybemex.lib_common.old.model.action.ServerActionShowGameEmotion;
import com.cybemex.lib_common.old.model.action.ServerActionStateChanged;
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateConfig;
import com.cybemex.lib_common.old.model.music.model.PrepareSingBean;
import com.cybemex.lib_common.old.model.voice.Params;
import com.cybemex.lib_common.old.model.voice.model.VoiceAddFriendBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSAFBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSimpleUserBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyBeforeVote;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGameDeathInfo;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGameOverBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpySpeech;
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyVoteResult;
import com.cybemex.lib_common.old.service.RedPacketServiceHelper;
import com.cybemex.lib_common.old.tool.WrapImagePicker;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import com.cybemex.lib_common.old.voice.handler.LightWeightDataSourceObserverAdapter;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.old.support.GsonHelper;

import io.agora.lrcview.LrcView;
import io.agora.lrcview.bean.LrcData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cybemex.project.common.PersonalDataHelper;
import cybemex.project.common.dialog.BillboardActivityDialog;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter;
import cybemex.project.common.share.PublicShareCase;
import cybemex.project.common.share.PublicShareManager;
import com.cybemex.lib_common.old.tool.DialogManager;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.utils.Utils;
import cybemex.project.hig.HigApiManager;
import cybemex.project.voice.activity.VoiceRoomActivity;
import cybemex.project.voice.adapter.MessageAdapterNew;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.dialog.RoomSmallGameListDialog;
import com.cybemex.lib_common.dialog.ChatClickMsgDialog;
import cybemex.project.voice.dialog.VoiceFreeStyleDialog;
import cybemex.project.voice.dialog.VoiceSystemDialog;
import cybemex.project.voice.dialog.VoiceVictoryOrFailureDialog;
import cybemex.project.voice.element.RoomChair;
import cybemex.project.voice.element.VoiceChairNew;
import cybemex.project.voice.handler.AbstractSocketMessageHandler;
import cybemex.project.voice.handler.VoiceServerMessageHandler;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;
import cybemex.project.voice.musiccompany.api.MusicCompanyApi;
import cybemex.project.voice.musiccompany.concrete.MusicCompanyDataSource;
import cybemex.project.voice.privateroom.PrivateRoomTools;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.share.CommonShareUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Overrides the socket callbacks of AbstractSocketMessageHandler to redraw seats and effects. It
 * also implements VoiceMainViewComponent, so its owner can call displayData, initMembers,
 * onActivityResult and destroy on it.
 */
public class VoiceMainViewNew extends AbstractSocketMessageHandler implements VoiceMainViewComponent {

    private static final String TAG = "VoiceMainView";
    /**
     * Key in voiceChairs that handleStopSing and restoreKTV check for a singer chair outside the
     * regular seats. initChairs never fills it, since it only creates keys 0 to 5. When a chair is
     * found there, it is destroyed and removeAt is called with this same number.
     */
    public static final int NO_SEAT_SING_POSITION = 6;
    private Context mContext;
    private View mParentView;
    /**
     * Seat views keyed by seat position. Seat 0 is the seat that owner changes and spy
     * configuration address. initChairs fills keys 0 to 5. Several loops pass a counter from 0 to
     * size()-1 to get as a key, which reaches every seat while keys stay contiguous from 0 as
     * initChairs creates them. Other lookups are bounded by the maximum chair number or
     * PositionHelper.isUpSeat, and often null-checked.
     */
    private final SparseArray<RoomChair> voiceChairs = new SparseArray<>();
    private VoiceMainViewUINew voiceMainViewUI;
    private MessageAdapterNew adapter;
    /**
     * Game types compared with ClientActionRoomGameState.gameType in getGamingStatus. Only these
     * three start the one-second countdown that ends in getCurGameStatus.
     */
    private final String DARTS_GAME = "DARTS";
    private final String DRAW_GUESSDRAW_GAME = "GUESSDRAW";
    private final String FLYING_CHESS_GAME = "FLYINGCHESS";
    /**
     * Game type whose countdown is running, or empty when none. getGamingStatus starts a countdown
     * only when the incoming type differs from it. It is reset to empty once the game is no longer
     * in progress.
     */
    private String mGameType = "";//需要区分游戏类型

    /**
     * Chair count last seen. It starts at the configured maximum and is replaced by active_count -
     * 1 on each config update. handleUpdateConfig compares the old and new values before
     * overwriting, to decide whether seats are placed again.
     */
    private int mChairCount = 0;
    /**
     * Shared by title types and system message types. saveTitle and handleUpdateTitle store the
     * title type, where "undercover" switches the seats to spy-game mode. handleSystemMsg
     * overwrites the field with its own payload type, such as "dialog" or "toast".
     */
    private String type;
    /**
     * Holds the chat-message click dialog under VOICE_MSG_CLICK_DIALOG. destroy calls its destroy.
     */
    private final DialogManager mDialogManager = new DialogManager();
    /**
     * Runs the delayed billboard launch, the keyboard re-scroll, gift flights, rebate flights and
     * the active-list and game-state refreshes. It is released near the end of destroy.
     */
    private final SafeHandler mSafeHandler = new SafeHandler();
    /**
     * Room context captured once at construction. It supplies room members for singing, the media
     * player for lyric seeking, and the observer list that musicObserver joins. destroy checks it
     * for null before removing the observer.
     */
    private final IVoiceRoomContext voiceRoomContext = ContextHelper.Companion.getVoiceRoomContext();


    /**
     * Free-style request dialog. handleRequestFreeMode dismisses and drops any earlier one before
     * creating another, and destroyDialog dismisses it if it is showing.
     */
    private VoiceFreeStyleDialog freeStyleDialog;

    /**
     * True between the pause and resume lifecycle callbacks. While it is set, restoreGameNew
     * returns without clearing needRefreshGameNew, so the pending replay runs on the next resume.
     */
    private boolean isPause;

    /**
     * Lottery settings. launchLottery passes its smash_golden_egg.open flag when opening the
     * lottery screen.
     */
    private LotteryConfig mLotteryConfig = new LotteryConfig();

    /**
     * Order matters here. voiceMainViewUI must exist before init, because initChairs finds each
     * seat view through it and initData attaches the message adapter to its recycler view.
     * initMusicConsole then hands the filled voiceChairs to the UI when a song is already being
     * sung.
     */
    public VoiceMainViewNew(Context ctx, ViewGroup view, View parentView) {
        mContext = ctx;
        mParentView = parentView;
        // Resumes the inherited safeHandler before any picker or music callback posts through it.
        safeHandler.resume();
        voiceMainViewUI = new VoiceMainViewUINew(ctx, view, ContextHelper.Companion.getVoiceRoomContext());
        init();
        initMusicConsole();
        // Assigned after init, so the first comparison in handleUpdateConfig starts from the
        // configured maximum.
        mChairCount = VoiceRoomConfig.getMaxChairNumber();
        mWrapImagePicker = new WrapImagePicker();
        // Picked images are limited to the private-room default background width and height.
        mWrapImagePicker.initImageConfig(PrivateRoomTools.INSTANCE.getDEFAULT_BACKGROUND_WIDTH(), PrivateRoomTools.INSTANCE.getDEFAULT_BACKGROUND_HEIGHT());
        // All picker callbacks address one placeholder message through mSelectImageKey. onPicked
        // creates it and starts the upload; start and progress update it; success marks it
        // complete and sends the image as a chat message; error removes it. Only the latest key is
        // kept, so picking a second image before the first upload ends points later callbacks at
        // the newer placeholder.
        mWrapImagePicker.bindCallBack(new WrapImagePicker.ImagePickerObserver() {
            @Override
            public void onPicked(String path) {
                // The callback body is posted through safeHandler rather than run where the picker
                // invokes it, and the same holds for every callback below.
                safeHandler.postSafely(() -> {
                    PLog.i(TAG, "onPicked " + path);
                    SystemMessageItem item = new SystemMessageItem();
                    EnterRoomResult.EnterRoomUserItem user = VoiceRoomDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
                    // If the current user is not in the room data, or has an empty id, no
                    // placeholder is added and no upload starts.
                    if (user != null && !TextUtils.isEmpty(user.id)) {
                        item.setType(7);
                        item.setName(user.name);
                        item.setUser(user);
                        ServerActionChat.ServerActionChatImage image = new ServerActionChat.ServerActionChatImage();
                        image.url = path;
                        // The placeholder shows the local path at progress 0 with the uploading
                        // flag set until the upload callbacks report back.
                        image.client_is_uploading = true;
                        image.client_upload_progress = 0;
                        item.image = image;
                        // The key is the current time in milliseconds, doubled; for example, 1000
                        // gives 2000. It is stored before addPictureMessage, so every later
                        // callback looks up the same message.
                        mSelectImageKey = System.currentTimeMillis() * 2;
                        VoiceRoomDataSourceManager.getInstance().addPictureMessage(mSelectImageKey, item);
                        // The upload starts only after the placeholder is stored, so the start and
                        // progress callbacks always find a message under the key.
                        mWrapImagePicker.startUpLoad(VoiceRoomConfig.getRoomId(), path, safeHandler);
                    }
                });
            }

            @Override
            public void onUploadStart(String path) {
                // Resets the placeholder to 0 with the uploading flag set, then scrolls the list
                // to the bottom so the placeholder is visible. A missing message or image leaves
                // the list untouched.
                safeHandler.postSafely(() -> {
                    PLog.i(TAG, "onUploadStart " + path);
                    SystemMessageItem message = VoiceRoomDataSourceManager.getInstance().getMessage(mSelectImageKey);
                    if (message != null) {
                        if (message.image != null) {
                            message.image.client_upload_progress = 0;
                            message.image.client_is_uploading = true;
                            VoiceRoomDataSourceManager.getInstance().updateMessage(mSelectImageKey, message);
                            adapter.toBottom();
                        }
                    }
                });
            }

            @Override
            public void onUploadProgress(String path, double progress) {
                safeHandler.postSafely(() -> {
                    PLog.i(TAG, "onUploadProgress " + path);
                    SystemMessageItem message = VoiceRoomDataSourceManager.getInstance().getMessage(mSelectImageKey);
                    if (message != null) {
                        if (message.image != null) {
                            // The progress fraction is scaled to a whole percent by truncation;
                            // for example, 0.237 becomes 23.
                            int value = (int) (progress * 100);
                            // Only multiples of 5 update the message, which limits list refreshes:
                            // 23 is skipped and 25 is stored. If the progress jumps past a
                            // multiple, the previous stored value stays shown.
                            if (value % 5 == 0) {
                                message.image.client_upload_progress = value;
                                message.image.client_is_uploading = true;
                                VoiceRoomDataSourceManager.getInstance().updateMessage(mSelectImageKey, message);
                            }

                        }
                    }
                });
            }

            @Override
            public void onUploadSuccess(String path, String url, String key) {
                safeHandler.postSafely(() -> {
                    PLog.i(TAG, "onUploadSuccess " + path);
                    SystemMessageItem message = VoiceRoomDataSourceManager.getInstance().getMessage(mSelectImageKey);
                    if (message != null) {
                        if (message.image != null) {
                            // Marks the placeholder finished at 100 before the message carrying
                            // the remote url is sent.
                            message.image.client_upload_progress = 100;
                            message.image.client_is_uploading = false;
                            VoiceRoomDataSourceManager.getInstance().updateMessage(mSelectImageKey, message);
                        }
                    }
                    // Sends the uploaded url and key as an image chat message, even when no
                    // placeholder was found.
                    RoomSocketEngineHelper.sendImageChatMessage(url, key, 0);
                });
            }

            @Override
            public void onUploadError(String path, Exception error) {
                safeHandler.postSafely(() -> {
                    PLog.i(TAG, "onUploadError " + path);
                    SystemMessageItem message = VoiceRoomDataSourceManager.getInstance().getMessage(mSelectImageKey);
                    if (message != null) {
                        if (message.image != null) {
                            message.image.client_upload_progress = 0;
                            message.image.client_is_uploading = false;
                            // On error, a placeholder that has an image is removed rather than
                            // left at 0, and nothing is sent.
                            VoiceRoomDataSourceManager.getInstance().removeMessage(mSelectImageKey);
                        }
                    }
                });
            }
        });
        // musicObserver receives lyric, pitch, position and start/stop callbacks from the room
        // context. destroy removes it.
        voiceRoomContext.addObserver(musicObserver);
    }

    /**
     * Registered with VoiceServerMessageHandler in init and unregistered in destroy. Its
     * handlePreDownSeat empties the chair and removes any remaining animation for an on-seat
     * position. handleDownSeat below leaves the chair to it.
     */
    private final AbstractSocketMessageHandler preHandler = new AbstractSocketMessageHandler() {
        @Override
        public void handlePreDownSeat(int position) {
            if (PositionHelper.isUpSeat(position)) {
                RoomChair chair = voiceChairs.get(position);
                if (chair != null) {
                    // -101 is the value passed to downSeat here and also for leaves, seat moves
                    // and config updates. Kick-outs and owner changes pass -1 instead.
                    chair.downSeat(-101);
                    EffectsUtils.postRemoveRemainAnimation(position);
                }
            }
        }

        @Override
        public void destroy() {

        }
    };

    private void handleActiveList(List<Params.ActiveBean> activeList) {
    }

    private void updateLotteryConfig() {
    }

    /**
     * Key under which mDialogManager holds the click dialog opened from a chat message.
     */
    private static final String VOICE_MSG_CLICK_DIALOG = "VOICE_MSG_CLICK_DIALOG";


    /**
     * Ignores null results and defers handleActiveList to mSafeHandler.
     */
    private final Observer<Params.ActiveListResult> mActiveListObserver = result -> {
        if (result != null) {
            mSafeHandler.post(() -> handleActiveList(result.activeConfig));
        }
    };

    /**
     * The current user counts as master only when the observed item is non-null and its id equals
     * the global user id. A null item passes false to refreshClearMsg.
     */
    private final Observer<EnterRoomResult.EnterRoomUserItem> mRoomMasterObserver = item -> {
        boolean hasMasterRole = item != null && TextUtils.equals(GlobalUserState.INSTANCE.getUserId(), item.id);
        voiceMainViewUI.refreshClearMsg(hasMasterRole);
    };

    /**
     * Acts only on results with showDialog set. A list dialog that is still showing is dismissed
     * before its replacement is created, so this view never leaves two of them showing. The field
     * is overwritten each time.
     */
    private final Observer<ClientActionRoomGameList> mRoomGameListObserver = result -> {
        if (result != null) {
            if (result.showDialog) {
                if (this.mRoomSmallGameListDialog != null && this.mRoomSmallGameListDialog.isShowing()) {
                    this.mRoomSmallGameListDialog.dismiss();
                }
                this.mRoomSmallGameListDialog = new RoomSmallGameListDialog(mContext, result.datas, result.curGameState);
                this.mRoomSmallGameListDialog.show();
            }

        }
    };

    /**
     * Set by displayData and handleUpdateConfig. restoreGameNew clears it only when it actually
     * runs, and onFragmentResume retries while it stays set.
     */
    private boolean needRefreshGameNew;// 是否需要恢复游戏表情

    public void refreshHigStatus(ClientActionRoomGameState result) {

    }

    /**
     * 倒计时结束，主动获取游戏状态。
     */
    private void getCurGameStatus() {
        // On success with a game playing, loads the game's status icon into the point view and
        // expands it, posted through safeHandler. A result that is not playing does nothing, and
        // an error only toasts its message.
        HigApiManager.getCurGameStatus(VoiceRoomConfig.getRoomId(), (bean, e) -> {
            if (e == null) {
                if (bean.getPlaying()) {
                    safeHandler.postSafely(() -> {
                        voiceMainViewUI.getPointView().loadIcon(bean.getGameData().getStatusIcon());
                        voiceMainViewUI.getPointView().expand();
                    });
                }
            } else {
                ToastToolKit.showShort(e.getMessage());
            }
        });
    }

    private RoomSmallGameListDialog mRoomSmallGameListDialog;


    /**
     * Ticks counted since the countdown started. Reset to 0 whenever the countdown stops or
     * restarts.
     */
    private int mSecondCount;//已计时的秒数
    /**
     * 小游戏倒计时
     */
    private final Handler mTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mSecondCount++;
                if (mSecondCount > mDuration) {
                    // Passing null removes every pending message and callback of this handler,
                    // which stops the tick chain.
                    mTimeHandler.removeCallbacksAndMessages(null);
                    mIsTimeRecording = false;
                    mSecondCount = 0;
                    getCurGameStatus();
                } else {
                    mTimeHandler.sendEmptyMessageDelayed(1, 1000);
                    mIsTimeRecording = true;
                }
            }
        }
    };

    /**
     * 表示是否正在计时中
     */
    private boolean mIsTimeRecording;
    /**
     * Countdown length in ticks. Copied from the game state when a countdown starts, and set back
     * to 30 when the game ends.
     */
    private int mDuration = 30;

    /**
     * Ignores null states and defers refreshHigStatus to mSafeHandler.
     */
    private final Observer<ClientActionRoomGameState> mRoomGameStateObserver = result -> {
        if (result != null) {
            mSafeHandler.post(() -> refreshHigStatus(result));
        }
    };

    /**
     * Only the value "default_empty" acts: it clears the decor of every chair, and other values
     * are ignored. This observer is registered only from displayData, after the chairs are filled.
     */
    private final Observer<String> mRoomChairDecorObserver = result -> {
        if (TextUtils.equals(result, "default_empty")) {
            for (int index = 0; index < voiceChairs.size(); index++) {
                voiceChairs.get(index).setSeatDecor("", true);
            }
        }
    };

    /**
     * Starts or stops the countdown from the current game state, and returns early when either the
     * LiveData or its value is missing. A game in progress starts a countdown only if its type
     * differs from mGameType, is one of the three countdown games, and no countdown is running. A
     * finished game stops everything and collapses the point view. For example, with mGameType ""
     * and DARTS in progress with duration 60, ticking starts and DARTS and 60 are stored; a second
     * call for DARTS changes nothing.
     */
    public void getGamingStatus() {
        if (VoiceRoomDataSourceManager.getInstance().getRoomGameState() == null || VoiceRoomDataSourceManager.getInstance().getRoomGameState().getValue() == null) {
            return;
        }
        ClientActionRoomGameState result = VoiceRoomDataSourceManager.getInstance().getRoomGameState().getValue();
        //判断当前游戏类型和倒计时
        if (!TextUtils.equals(mGameType, result.gameType) && result.inGame) {
            //当前游戏正在进行中
            if (TextUtils.equals(DARTS_GAME, result.gameType) || TextUtils.equals(DRAW_GUESSDRAW_GAME, result.gameType) || TextUtils.equals(FLYING_CHESS_GAME, result.gameType)) {
                //需要判断下是否已经是每秒钟计时的状态了
                if (!mIsTimeRecording) {
                    // The first tick comes one second later. mGameType and mDuration are stored
                    // with it, so later calls see the running game.
                    mTimeHandler.sendEmptyMessageDelayed(1, 1000);
                    mSecondCount = 0;
                    mIsTimeRecording = true;
                    mGameType = result.gameType;
                    mDuration = result.duration;
                }
            }
        } else if (!result.inGame) {
            // Clears the queue and restores the defaults: no game type, 0 ticks and a duration of
            // 30.
            mTimeHandler.removeCallbacksAndMessages(null);
            mSecondCount = 0;
            mIsTimeRecording = false;
            mGameType = "";
            mDuration = 30;
            voiceMainViewUI.getPointView().collapse();
        }
    }

    private PointF thumbPosition = new PointF();
    private float positionAY = 0;

    public void setPetPositionA(float value) {
        positionAY = value;
    }

    /**
     * Subtracts ScreenUtils.dip2px(30f) from x and adds it to y, in place, and keeps that same
     * object, so the caller's PointF changes too. If that call returns 60, then (200, 100) becomes
     * (140, 160).
     */
    public void setThumbPosition(PointF value) {
        value.x = value.x - ScreenUtils.dip2px(30f);
        value.y = value.y + ScreenUtils.dip2px(30f);
        thumbPosition = value;
    }

    /////////////////////////////////init presenter ////////////////////////////////
    private void init() {
        // Chairs are created first because the later steps index voiceChairs. The pre-handler and
        // the gift observer are registered only after the UI events and data are in place.
        initChairs();
        initUIEvent();
        initData();
        initListener();
        VoiceServerMessageHandler.getInstance().registerPreHandler(preHandler);
        VoiceRoomDataSourceManager.getInstance().addLightWeightDataSourceObserver(mObserverAdapter);
        // The billboard opens only when isIsComeInBySW reports true and a notice is cached. It
        // launches 600 ms later through mSafeHandler.
        if (VoiceRoomConfig.isIsComeInBySW() && VoiceRoomDataSourceManager.getInstance().pubNoticeCache != null) {
            mSafeHandler.postDelaySafely(new Runnable() {
                @Override
                public void run() {
                    final boolean fromJS = false;
                    BillboardActivityDialog.Companion.launch(mContext, fromJS);
                }
            }, 600);
            // The cache is cleared at once, before the delayed launch runs, so a later init does
            // not open the billboard again.
            VoiceRoomDataSourceManager.getInstance().pubNoticeCache = null;
        }
    }

    /**
     * Reads the static int fields voice_member0 to voice_member5 of R.id by reflection. Each found
     * view is wrapped in a VoiceChairNew stored under its index.
     */
    public void initChairs() {
        for (int index = 0; index <= 5; index++) {
            try {
                Field field = R.id.class.getField("voice_member" + index);
                int id = field.getInt(null);
                RoomChair chair = new VoiceChairNew(voiceMainViewUI.findChairUIById(id), index);
                voiceChairs.put(index, chair);
            } catch (Exception e) {
                PLog.e(TAG, e.getMessage());
                // A failure logs and returns, so later seats are never created; for example, a
                // missing voice_member3 leaves only keys 0 to 2.
                return;
            }
        }
    }


    private void initUIEvent() {
        // Each LiveData observer registered here is cleared in destroy through
        // clearObserverForLiveData.
        VoiceRoomDataSourceManager.getInstance().observerLiveData(VoiceRoomDataSourceManager.getInstance().getActiveList(), mActiveListObserver);
        VoiceRoomDataSourceManager.getInstance().observerLiveData(VoiceRoomDataSourceManager.getInstance().getRoomMasterLiveData(), mRoomMasterObserver);
        VoiceRoomDataSourceManager.getInstance().observerLiveData(VoiceRoomDataSourceManager.getInstance().getRoomGameList(), mRoomGameListObserver);
        VoiceRoomDataSourceManager.getInstance().observerLiveData(VoiceRoomDataSourceManager.getInstance().getRoomGameState(), mRoomGameStateObserver);

        // Friend requests go out with the target's current seat position. A target no longer found
        // in the room is skipped.
        RxToolKit.Build(this, ViewEvent.RequestAddFriendEvent.class)
                .action((value) -> {
                    EnterRoomResult.EnterRoomUserItem user = findUserById(value.getToUserId());
                    // A target user who is no longer in the room is skipped.
                    if (user == null) {
                        return;
                    }
                    int position = user.position;
                    RoomSocketEngineHelper.sendRequestFriendInGame(value.getToUserId(), position);
                })
                .register();

        // Keeps the adapter's scroll flags in step with the list. Reaching the bottom zeroes the
        // unread counter and hides the tip. When the keyboard closes, the list re-scrolls only if
        // isScrollToBottomBySelf is still true.
        voiceMainViewUI.getRecyclerView().setObserver(new FlexibleRecycleView.FlexibleRecycleViewObserver() {

            @Override
            public void onSlideToBottom() {
                adapter.mNewMsgNum = 0;
                voiceMainViewUI.setNewMsgTipsVisibility(false);
            }

            @Override
            public void onTouched() {

            }

            @Override
            public void onScrolled(int dx, int dy) {

            }

            @Override
            public void onEndTouch() {

            }

            @Override
            public void onScrollStopped() {

            }

            @Override
            public void onSlideEnd(boolean isScrollToBottom) {
                adapter.isScrollToBottom = isScrollToBottom;
            }

            @Override
            public void onKeyBoardShow() {
                adapter.isScrollToBottomBySelf = false;
            }

            @Override
            public void onKeyBoardDismiss() {
                // The re-scroll waits 50 ms through mSafeHandler after the keyboard closes.
                if (adapter.isScrollToBottomBySelf) {
                    mSafeHandler.postDelaySafely(() -> adapter.toBottom(), 50);
                }
            }
        });

        RxToolKit.Build(this, DebugEvent.DeveloperShowDebugEvent.class).action((value) -> {
            voiceMainViewUI.refreshDebugUI(true);
        }).register();


        // Anyone can open the confirmation dialog, but only the master sends the drop request for
        // "all". Others get a not-master toast after confirming.
        voiceMainViewUI.setClearMsg((v) -> {
            VoiceSureDialog dialog = new VoiceSureDialog(mContext);
            dialog.setTip(MessageUtils.getString(R.string.str_sure_clear_msg));
            dialog.setOnSureListener(() -> {
                if (PositionHelper.isMaster()) {
                    RoomSocketEngineHelper.sendDropMsg("all");
                } else {
                    ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_whisper_mode_not_master));
                }
            });
            dialog.show();
        });


        // Handles a click on a chat message's user; empty and tourist ids are ignored. A master or
        // admin clicking themself or the seat-0 user posts EventWithPosition with that user's
        // position, or toasts that the user left. Clicking anyone else opens ChatClickMsgDialog
        // through mDialogManager, even when the user is gone, passing the raw id. Other viewers
        // post the event when the user is found and see a toast otherwise.
        RxToolKit.Build(this, VoiceEvent.VoiceRoomMsgClickEvent.class).action((event) -> {
            String userId = event.getClickedUserId();
            if (TextUtils.isEmpty(userId)) {
                return;
            }

            // 游客
            if (Utils.checkUserIdIsTourist(userId)) {
                return;
            }


            EnterRoomResult.EnterRoomUserItem user = findUserById(userId);

            if (VoiceRoomDataSourceManager.getInstance().selfIsMaster() || VoiceRoomDataSourceManager.getInstance().selfIsAdmin()) {
                if (PositionHelper.isSelf(userId) || (user != null && user.position == 0)) {
                    // 自己  或者 要删除的对象是队长
                    if (user != null) {
                        EventBus.getDefault().post(new VoiceEvent.EventWithPosition(userId, user.position));
                    } else {
                        ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_already_leave));
                    }
                } else {
                    // 非自己，也不是要删除队长
                    mDialogManager.putAndShow(VOICE_MSG_CLICK_DIALOG, new ChatClickMsgDialog(mContext, user, userId));
                }

            } else {
                if (user != null) {
                    EventBus.getDefault().post(new VoiceEvent.EventWithPosition(userId, user.position));
                } else {
                    ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_already_leave));
                }
            }
        }).register();
        // Registers the @Subscribe methods of this object; destroy unregisters it.
        EventBus.getDefault().register(this);
    }


    /**
     * Makes the same decision as a chat-message click, for taps inside the red packet info dialog,
     * with three differences. Tourist ids are not filtered. A missing user posts EventWithPosition
     * with position -1 instead of toasting. The other-user dialog is shown directly rather than
     * through mDialogManager.
     */
    private void redPacketInfoClick(String user) {
        EnterRoomResult.EnterRoomUserItem userItem = findUserById(user);

        if (VoiceRoomDataSourceManager.getInstance().selfIsMaster() || VoiceRoomDataSourceManager.getInstance().selfIsAdmin()) {
            if (PositionHelper.isSelf(user) || (userItem != null && userItem.position == 0)) {
                // 自己  或者 要删除的对象是队长
                if (userItem != null) {
                    EventBus.getDefault().post(new VoiceEvent.EventWithPosition(userItem.id, userItem.position));
                } else {
                    EventBus.getDefault().post(new VoiceEvent.EventWithPosition(user, -1));
                }
            } else {
                // 非自己，也不是要删除队长
                new ChatClickMsgDialog(mContext, userItem, user).show();
            }

        } else {
            if (userItem != null) {
                EventBus.getDefault().post(new VoiceEvent.EventWithPosition(userItem.id, userItem.position));
            } else {
                EventBus.getDefault().post(new VoiceEvent.EventWithPosition(user, -1));
            }
        }
    }

    /**
     * Opens the lottery screen for the current room, passing the golden egg flag from
     * mLotteryConfig.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void launchLottery(ActivityEvent.LotteryLaunchEvent event) {
        LotteryActivity.Companion.Launch(mContext, VoiceRoomConfig.getRoomId(), mLotteryConfig.smash_golden_egg.open);
    }

    /**
     * The packet id, and whether the current user is a manager, are pushed to
     * RedPacketServiceHelper before the info dialog is created. The dialog is shown only when the
     * context is a VoiceRoomActivity, whose fragment manager hosts it. User taps inside it go to
     * redPacketInfoClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketCheck(RedpacketEvent.RedPacketCheck check) {
        RedPacketServiceHelper.updateRedPacketId(check.id);
        RedPacketServiceHelper.updateRedPacketRobot(VoiceRoomDataSourceManager.getInstance().selfIsManager());
        DialogFragment dialog = RedPacketServiceHelper.createPacketInfoDialog(mContext, check.id, check.cover_type, (userId) -> {
            redPacketInfoClick(userId);
        });
        if (dialog != null) {
            if (mContext instanceof VoiceRoomActivity) {
                dialog.show(((VoiceRoomActivity) mContext).getSupportFragmentManager(), "red_packet_info");
            }
        }
    }

    private WrapImagePicker mWrapImagePicker;

    /**
     * Key of the placeholder message for the image being uploaded. It is null until the first pick
     * and is overwritten by each new pick.
     */
    private Long mSelectImageKey;// 目前选择的mkey


    /**
     * Starts image picking from the hosting activity. The result comes back through
     * onActivityResult, which forwards it to the picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendPicEvent(ActivityEvent.SendPicEvent event) {
        if (mContext instanceof Activity) {
            if (mWrapImagePicker != null) {
                mWrapImagePicker.startPick((Activity) mContext);
            }
        }
    }


    //////////////////////////////////////broad cast ////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadCastBtnShow(RoomBroadCastEvent.Show event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadCastBtnDismiss(RoomBroadCastEvent.Dismiss event) {
    }


    /**
     * Decrements the current user's broadcast count by one and recomputes the button. If the user
     * is not found or has no vipInfo, an exception is thrown inside the try and only its stack
     * trace is printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadCastBtnDecCount(RoomBroadCastEvent.DecCount event) {
        try {
            EnterRoomResult.EnterRoomUserItem user = VoiceRoomDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
            user.vipInfo.broadcast_count--;
            refreshBroadCast();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the count with the event's value. Failures are caught the same way as in
     * onBroadCastBtnDecCount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBroadCastUpdateCount(RoomBroadCastEvent.Update event) {
        try {
            EnterRoomResult.EnterRoomUserItem user = VoiceRoomDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
            user.vipInfo.broadcast_count = event.getValue();
            refreshBroadCast();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A count above 0 calls the show handler; a count of 0 or less, or missing vipInfo, calls the
     * dismiss handler. Both are called with a null event.
     */
    private void refreshBroadCast() {
        try {
            EnterRoomResult.EnterRoomUserItem user = VoiceRoomDataSourceManager.getInstance().findUserById(GlobalUserState.getGlobalState().getUserId());
            if (user.vipInfo != null && user.vipInfo.broadcast_count > 0) {
                onBroadCastBtnShow(null);
            } else {
                onBroadCastBtnDismiss(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Builds the message adapter over the room's full message list, sets the layout manager before
     * the adapter, and scrolls to the newest message. It then loads lottery settings and song
     * recommendations.
     */
    private void initData() {
        adapter = new MessageAdapterNew("VoiceMain", mContext, voiceMainViewUI.getRecyclerView(),
                voiceMainViewUI.getTvNewMessageTips(), 2, VoiceRoomDataSourceManager.getInstance().getRoomAllMessage());
        voiceMainViewUI.getRecyclerView().setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        voiceMainViewUI.getRecyclerView().setAdapter(adapter);
        adapter.toBottom();
        updateLotteryConfig();
        fetchRecommend();
    }

    /**
     * Requests recommended songs. The result is shown only when data arrived and no song is
     * ordered at the moment the posted check runs, so a song ordered while the request was pending
     * suppresses the recommendation.
     */
    private void fetchRecommend() {
        MusicCompanyApi.getSongByUrl(MusicApiConstants.Companion.getRecommendList(1, 4), (data, error) -> {
            safeHandler.postSafely(() -> {
                if (data == null) {
                    return;
                }
                if (MusicCompanyDataSource.INSTANCE.getOrderedSongs().size() == 0) {
                    voiceMainViewUI.showRecommend(data.getDocs());
                }
            });
        });
    }

    private void initListener() {
        voiceMainViewUI.getTvNewMessageTips().setOnClickListener((v) -> {
            adapter.toBottom();
        });
    }

    /**
     * Draws the seats from cached room data. Locks are applied first and seated users second, so
     * an occupied seat shows its user. It then refreshes the broadcast button and each chair's PK
     * button, requests a replay of game-new effects, and finally starts observing seat decor.
     */
    @Override
    public void displayData() {
        // Null lists are skipped, and positions that PositionHelper.isUpSeat rejects are ignored.
        List<Integer> lockList = VoiceRoomDataSourceManager.getInstance().getLockedSeatList();
        if (lockList != null) {
            for (Integer position : lockList) {
                if (PositionHelper.isUpSeat(position)) {
                    voiceChairs.get(position).lockSeat();
                }
            }
        }
        List<EnterRoomResult.EnterRoomUserItem> onSeatList = VoiceRoomDataSourceManager.getInstance().getOnSeatUsers();
        if (onSeatList != null) {
            for (EnterRoomResult.EnterRoomUserItem user : onSeatList) {
                if (PositionHelper.isUpSeat(user.position)) {
                    voiceChairs.get(user.position).upSeat(user);
                }
            }
        }
        refreshBroadCast();
        for (int index = 0; index < voiceChairs.size(); index++) {
            RoomChair item = voiceChairs.get(index);
            if (item != null) {
                item.refreshPKBtn();
            }
        }
        PLog.i(TAG, "GameNew:displayData");
        // The flag is set before restoreGameNew runs, so if the view is paused, the replay waits
        // for onFragmentResume.
        needRefreshGameNew = true;
        restoreGameNew();
        VoiceRoomDataSourceManager.getInstance().observerLiveData(VoiceRoomDataSourceManager.getInstance().getSeatDecor(), mRoomChairDecorObserver);
    }

    /**
     * Lifecycle callback bound by annotation; pausing only records the state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onFragmentPause() {
        PLog.i(TAG, "GameNew:onFragmentPause");
        isPause = true;
    }

    /**
     * On resume, each chair resumes, and any game-new replay that restoreGameNew skipped while
     * paused runs now.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onFragmentResume() {
        PLog.i(TAG, "GameNew:onFragmentResume");
        isPause = false;
        for (int i = 0; i < voiceChairs.size(); i++) {
            RoomChair chair = voiceChairs.get(i);
            if (chair != null) {
                chair.onResume();
            }
        }
        if (needRefreshGameNew) {
            restoreGameNew();
        }
    }

    /**
     * Runs only when not paused, and clears the pending flag. In a voice room it waits 200 ms on
     * the parent view, then replays through toGameActionResult every stored game action result
     * that is still alive. Results that are no longer alive are skipped.
     */
    private void restoreGameNew() {
        if (!isPause) {
            needRefreshGameNew = false;
            if (VoiceRoomDataSourceManager.getInstance().isVoiceRoom()) {
                mParentView.postDelayed(() -> {
                    Map<Integer, ServerActionGameActionResult> result = VoiceRoomDataSourceManager.getInstance().getGameNewBeanMap();
                    if (result.size() > 0) {
                        for (Map.Entry<Integer, ServerActionGameActionResult> entry : result.entrySet()) {
                            ServerActionGameActionResult item = entry.getValue();
                            if (item.isAlive()) {
                                PLog.i(TAG, "GameNew:restoreGameNew---position:" + entry.getKey());
                                toGameActionResult(item);
                            }
                        }
                    }
                }, 200);
            }
        }
    }


    /**
     * Applies the enter-room snapshot: locks first, then each non-null user on their seat.
     * Positions at or above the maximum chair number are ignored, and a user whose chair is
     * missing is skipped.
     */
    @Override
    public void initMembers(EnterRoomResult.EnterRoomMessage values) {
        for (int position : values.locked_positions) {
            if (position < VoiceRoomConfig.getMaxChairNumber()) {
                voiceChairs.get(position).lockSeat();
            }
        }
        for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : values.users.entrySet()) {
            EnterRoomResult.EnterRoomUserItem user = entry.getValue();
            if (user == null) {
                continue;
            }
            if (user.position < VoiceRoomConfig.getMaxChairNumber()) {
                RoomChair chair = voiceChairs.get(user.position);
                if (chair != null) {
                    chair.upSeat(user);
                }
            }
        }
        voiceMainViewUI.showMasterUI();
    }

    @Override
    public void updateMasterUI() {
        voiceMainViewUI.showMasterUI();
    }

    @Override
    public void saveTitle(String title, String type) {
        // The type is kept locally before the title update is sent, so code that reads type
        // afterwards sees the chosen value right away.
        this.type = type;
        RoomSocketEngineHelper.sendUpdateTitle(title, type);
    }

    @Override
    public List<EnterRoomResult.EnterRoomUserItem> getOnLineMembers() {
        return VoiceRoomDataSourceManager.getInstance().getOnLineUsers();
    }

    /**
     * Undoes every registration made at construction and in init, initUIEvent and displayData:
     * LiveData observers, the pre-handler, the gift observer, musicObserver, and the RxToolKit and
     * EventBus subscriptions. Views, dialogs, the adapter and the chairs are destroyed after that.
     * Then the upload is cancelled, mSafeHandler is released and pending ticks are removed.
     */
    @Override
    public void destroy() {
        VoiceRoomDataSourceManager.getInstance().clearObserverForLiveData(VoiceRoomDataSourceManager.getInstance().getActiveList(), mActiveListObserver);
        VoiceRoomDataSourceManager.getInstance().clearObserverForLiveData(VoiceRoomDataSourceManager.getInstance().getRoomMasterLiveData(), mRoomMasterObserver);
        VoiceRoomDataSourceManager.getInstance().clearObserverForLiveData(VoiceRoomDataSourceManager.getInstance().getRoomGameList(), mRoomGameListObserver);
        VoiceRoomDataSourceManager.getInstance().clearObserverForLiveData(VoiceRoomDataSourceManager.getInstance().getRoomGameState(), mRoomGameStateObserver);
        VoiceRoomDataSourceManager.getInstance().clearObserverForLiveData(VoiceRoomDataSourceManager.getInstance().getSeatDecor(), mRoomChairDecorObserver);
        VoiceRoomDataSourceManager.getInstance().clearRoomGameListDialogIntent();

        VoiceServerMessageHandler.getInstance().unRegisterPreHandler(preHandler);
        VoiceRoomDataSourceManager.getInstance().removeLightWeightDataSourceObserver(mObserverAdapter);
        if (voiceRoomContext != null) {
            voiceRoomContext.removeObserver(musicObserver);
        }


        RxToolKit.UnRegister(this);
        EventBus.getDefault().unregister(this);
        voiceMainViewUI.destroy();
        mDialogManager.destroy();
        adapter.destroy();
        destroyChairs();
        destroyDialog();
        mWrapImagePicker.cancelUpload();
        mWrapImagePicker.destroy();
        mSafeHandler.release();
        mTimeHandler.removeCallbacksAndMessages(null);
        // likeRoomCache on the shared data manager is cleared last.
        VoiceRoomDataSourceManager.getInstance().likeRoomCache.clear();
    }

    /**
     * Destroys every chair under keys 0 to 16, which covers the seats from initChairs and the
     * NO_SEAT_SING_POSITION key, then empties the map.
     */
    private void destroyChairs() {
        for (int index = 0; index <= 16; index++) {
            RoomChair roomChair = voiceChairs.get(index);
            if (roomChair != null) {
                roomChair.destroy();
            }
        }
        voiceChairs.clear();
    }

    /**
     * Dismisses the system and free-style dialogs only if they are showing; the references are
     * kept.
     */
    private void destroyDialog() {
        if (msgDialog != null && msgDialog.isShowing()) {
            msgDialog.dismiss();
        }
        if (freeStyleDialog != null && freeStyleDialog.isShowing()) {
            freeStyleDialog.dismiss();
        }
    }


    //////////////////////////////////Activity Event ////////////////////////////////////

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result only when the picker exists and the context is an Activity.
        if (mWrapImagePicker != null && mContext instanceof Activity) {
            mWrapImagePicker.onActivityResult((Activity) mContext, requestCode, resultCode, data);
        }
    }

    /**
     * Shows or hides the debug UI according to whether the audio engine is running.
     */
    @Override
    public void updateAudioEngineState(boolean isEngine) {
        voiceMainViewUI.refreshDebugUI(isEngine);
    }


    ///////////////////////////////debug mode /////////////////////////


    @Override
    public void updateSocketState(boolean socketRunning) {

    }

    //////////////////////////////////////Property Setting//////////////////////////////
    private void doThumbByPet(String userId, String petId) {
        // Adds one to the room like count and adds a pet thumb message. postValue delivers the new
        // count asynchronously on the main thread. A missing LikeConfig throws inside the try, so
        // no message is added.
        try {
            VoiceEvent.LikeConfig likeConfig = VoiceRoomDataSourceManager.getInstance().getRoomLike().getValue();
            long count = likeConfig.likeCount;
            VoiceRoomDataSourceManager.getInstance().getRoomLike().postValue(new VoiceEvent.LikeConfig(count + 1));
            VoiceRoomDataSourceManager.getInstance().addPetThumbMessage(userId, petId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /////////////////////////////////////socket message handle//////////////////////////

    @Override
    public void handleServerResponseEvent(VoiceMessageBean socketEvent) {
        handleResponseEvent(socketEvent);
    }

    @Override
    public void handleServerEvent(VoiceMessageBean socketEvent) {
        handleMessageEvent(socketEvent);
    }

    /**
     * Seats a joining user whose position is below the maximum chair number. In every non-null
     * case the master UI is refreshed and the online-users event is emitted; a null user does
     * nothing.
     */
    @Override
    public void handleJoin(VoiceMessageBean socketEvent) {
        EnterRoomResult.EnterRoomUserItem user = socketEvent.userItem;
        if (user != null) {
            if (user.position < VoiceRoomConfig.getMaxChairNumber()) {
                voiceChairs.get(user.position).upSeat(user);
            }
            voiceMainViewUI.showMasterUI();
            RxToolKit.Emit(new VoiceEvent.OnLineUsersChangeEvent());
        }
    }

    /**
     * Several joins at once only refresh the master UI and announce the online-list change; seats
     * are not redrawn here.
     */
    @Override
    public void handleMultiJoin(VoiceMessageBean event) {
        voiceMainViewUI.showMasterUI();
        RxToolKit.Emit(new VoiceEvent.OnLineUsersChangeEvent());
    }

    /**
     * Refreshes the chair at the user's position if one exists. Positions without a chair are
     * ignored.
     */
    @Override
    public void handleUpdateUserInfo(EnterRoomResult.EnterRoomUserItem user) {
        RoomChair chair = voiceChairs.get(user.position);
        if (chair != null) {
            chair.refresh(user);
        }
    }

    /**
     * The leaving seat is read from the payload through getPositionFromJSON. A seat below the
     * maximum is emptied and its remaining animation removed. The online-users event is emitted in
     * every case.
     */
    @Override
    public void handleLeave(VoiceMessageBean event) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload);
        if (position < VoiceRoomConfig.getMaxChairNumber()) {
            voiceChairs.get(position).downSeat(-101);
            EffectsUtils.postRemoveRemainAnimation(position);
        }
        RxToolKit.Emit(new VoiceEvent.OnLineUsersChangeEvent());
    }

    /**
     * Replaces the lock state rather than merging into it: every seat below the maximum is
     * unlocked, then the listed seats are locked. With a maximum of 6 and the list [2, 4], seats
     * 0, 1, 3 and 5 end up unlocked.
     */
    @Override
    public void handleLocked(ServerActionLock event) {
        for (int position = 0; position < VoiceRoomConfig.getMaxChairNumber(); position++) {
            voiceChairs.get(position).unLockSeat();
        }
        for (int position : event.locked_positions) {
            if (position < VoiceRoomConfig.getMaxChairNumber()) {
                voiceChairs.get(position).lockSeat();
            }
        }
    }

    /**
     * Reuses the lock handling by wrapping the state's locked positions in a ServerActionLock.
     */
    @Override
    public void handleStateChanged(ServerActionStateChanged event) {
        ServerActionLock bean = new ServerActionLock();
        bean.locked_positions = event.locked_positions;
        handleLocked(bean);
    }


    /**
     * A forced seat change is drawn exactly like a voluntary one.
     */
    @Override
    public void handleForceSeat(VoiceMessageBean event) {
        handleUpSeat(event);
    }

    /**
     * Moves a user to another seat. The payload names the user and dest_position. The user's
     * recorded seat is emptied if it is an on-seat position, then the user is placed at
     * dest_position if that is an on-seat position. If the user is not found, the handler ends
     * before any change or event.
     */
    @Override
    public void handleUpSeat(VoiceMessageBean event) {
        String json = event.payload.toString();
        final ServerActionUpSeat resultBean = GsonHelper.getGson().fromJson(json, ServerActionUpSeat.class);
        EnterRoomResult.EnterRoomUserItem user = findUserById(resultBean.user_id);
        if (user == null) {
            return;
        }
        if (PositionHelper.isUpSeat(user.position)) {
            RoomChair chair = voiceChairs.get(user.position);
            if (chair != null) {
                chair.downSeat(-101);
            }
        }
        int position = event.payload.optInt("dest_position");
        if (PositionHelper.isUpSeat(position)) {
            RoomChair chair = voiceChairs.get(position);
            if (chair != null) {
                chair.upSeat(user);
                EffectsUtils.postRemoveRemainAnimation(position);
            }
        }
        voiceMainViewUI.showMasterUI();
        RxToolKit.Emit(new VoiceEvent.OnLineUsersChangeEvent());
    }

    /**
     * The chair is not touched here; preHandler.handlePreDownSeat is where a down-seat position's
     * chair is emptied. This handler only refreshes the master UI and emits the online-users
     * event.
     */
    @Override
    public void handleDownSeat(VoiceMessageBean socketEvent) {
        voiceMainViewUI.showMasterUI();
        RxToolKit.Emit(new VoiceEvent.OnLineUsersChangeEvent());
    }

    @Override
    public void handleSpeak(VoiceMessageBean event) {
        final int position = event.payload.optInt("position");
        // Chooses how the speaking state is drawn: speakUI when isGmeDrawMic is set, speak
        // otherwise. Positions at or above the maximum are ignored either way.
        if (VoiceRoomDataSourceManager.getInstance().isGmeDrawMic()) {//使用gme服务去绘制麦位信息
            PLog.e(TAG, "handleSpeak,使用gme绘制");
            if (position < VoiceRoomConfig.getMaxChairNumber()) {
                voiceChairs.get(position).speakUI();
            }
        } else {
            if (position < VoiceRoomConfig.getMaxChairNumber()) {
                voiceChairs.get(position).speak();
            }
        }

    }

    @Override
    public void handleUnSpeak(VoiceMessageBean socketEvent) {
        final int position = socketEvent.payload.optInt("position");
        if (position < VoiceRoomConfig.getMaxChairNumber()) {
            voiceChairs.get(position).unSpeak();
        }
    }

    /**
     * Works like handleLeave, but passes -1 to downSeat and refreshes the master UI for seated
     * positions.
     */
    @Override
    public void handleKickOut(VoiceMessageBean socketEvent) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(socketEvent.payload);
        if (position < VoiceRoomConfig.getMaxChairNumber()) {
            voiceChairs.get(position).downSeat(-1);
            voiceMainViewUI.showMasterUI();
            EffectsUtils.postRemoveRemainAnimation(position);
        }
        RxToolKit.Emit(new VoiceEvent.OnLineUsersChangeEvent());
    }


    /**
     * Ignored when the current user is master. Otherwise the new owner, found by the payload
     * position, leaves their old seat if it is below the maximum and is placed on seat 0. An
     * unknown position does nothing.
     */
    @Override
    public void handleChangeRoomOwner(VoiceMessageBean socketEvent) {
        if (PositionHelper.isMaster()) {
            return;
        }

        int roomOwnerPosition = RoomSocketEngineHelper.getPositionFromJSON(socketEvent.payload);
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(roomOwnerPosition);
        if (user == null) {
            return;
        }
        if (user.position < VoiceRoomConfig.getMaxChairNumber()) {
            voiceChairs.get(user.position).downSeat(-1);
        }
        voiceChairs.get(0).upSeat(user);
        voiceMainViewUI.showMasterUI();
    }

    private VoiceSystemDialog msgDialog;

    /**
     * Only payloads with a non-empty type act. "dialog" opens a system dialog with the content for
     * the payload's duration and keeps it in msgDialog so destroyDialog can dismiss it. "toast"
     * shows the content. Other types are ignored, but the type is still written into the shared
     * type field first.
     */
    @Override
    public void handleSystemMsg(VoiceMessageBean socketEvent) {
        if (socketEvent.payload.has("type")) {
            this.type = socketEvent.payload.optString("type");
            if (TextUtils.isEmpty(type)) {
                return;
            }
            switch (type) {
                case "dialog": {
                    String content = socketEvent.payload.optString("content");
                    int duration = RoomSocketEngineHelper.getOptDurTime(socketEvent.payload);
                    msgDialog = new VoiceSystemDialog(mContext, content);
                    msgDialog.showDialog(duration);
                }
                break;
                case "toast": {
                    ToastToolKit.showShort(socketEvent.payload.optString("content"));
                }
                break;
            }
        }
    }

    /**
     * Marks a seated user's chair as offline. handleConnect calls reConnected on the same chair
     * when the user returns.
     */
    @Override
    public void handleDisconnect(VoiceMessageBean event) {
        final int position = event.payload.optInt("position");
        if (PositionHelper.isUpSeat(position)) {
            RoomChair chair = voiceChairs.get(position);
            if (chair != null) {
                chair.updateStatus(VoiceConstants.USER_STATUS_OFFLINE);
            }
        }
    }

    @Override
    public void handleConnect(VoiceMessageBean event) {
        final int position = event.payload.optInt("position");
        if (PositionHelper.isUpSeat(position)) {
            RoomChair chair = voiceChairs.get(position);
            if (chair != null) {
                chair.reConnected();
            }
        }
    }


    /**
     * A request message first removes any earlier free-style dialog. Only the user at the
     * requested position acts: the master accepts at once, and anyone else gets a dialog with the
     * duration. A non-message event only toasts its text, when there is one.
     */
    @Override
    public void handleRequestFreeMode(VoiceMessageBean event) {
        if (event.isMessage) {
            if (freeStyleDialog != null) {
                if (freeStyleDialog.isShowing()) {
                    freeStyleDialog.dismiss();
                }
                freeStyleDialog = null;
            }
            int position = event.payload.optInt("position");
            // The payload duration is divided by 1000 with truncation before it reaches the
            // dialog; for example, 15500 gives 15.
            int duration = event.payload.optInt("duration") / 1000;
            if (PositionHelper.isSelfPosition(position)) {
                if (PositionHelper.isMaster(position)) {
                    VoiceSocketHelper.acceptFreeMode();
                } else {
                    freeStyleDialog = new VoiceFreeStyleDialog(mContext, duration, position);
                    freeStyleDialog.show();
                }
            }
        } else {
            if (!TextUtils.isEmpty(event.message)) {
                ToastToolKit.showShort(event.message);
            }
        }
    }

    /**
     * An accepted request opens free style on the payload's seat. An error event only toasts its
     * text.
     */
    @Override
    public void handleAcceptFreeMode(VoiceMessageBean event) {
        if (event.isMessage) {
            int position = event.payload.optInt("position");
            handleFreeStyle(position);
        } else {
            if (!TextUtils.isEmpty(event.message)) {
                ToastToolKit.showShort(event.message);
            }
        }
    }

    /**
     * Applies a room config change. It updates the chair count from active_count - 1, redraws lock
     * state, buttons, theme and message display, and refreshes the game state. When the count
     * changed, every online user is placed on or removed from a seat again, then a game-new replay
     * is requested. For example, mChairCount 5 with active_count 6 keeps seats as they are, while
     * active_count 9 stores 8 and places users again.
     */
    @Override
    public void handleUpdateConfig(VoiceMessageBean event) {
        ServerActionUpdateConfig config = GsonHelper.getGson().fromJson(event.payload.toString(), ServerActionUpdateConfig.class);
        // True when the new count equals the stored one; in that case the placement loop below is
        // skipped.
        boolean needRefreshChair = mChairCount == (config.config.active_count - 1);
        mChairCount = (config.config.active_count - 1);
        updateChairNumber();
        voiceMainViewUI.refreshPKBtn();
        voiceMainViewUI.refreshWhisperBtn();
        voiceMainViewUI.refreshFunctionTheme();
        voiceMainViewUI.updateMessageDisplay();
        refreshHigStatus(VoiceRoomDataSourceManager.getInstance().getRoomGameState().getValue());
        if (!needRefreshChair) {
            List<EnterRoomResult.EnterRoomUserItem> users = VoiceRoomDataSourceManager.getInstance().getOnLineUsers();
            if (users != null) {
                for (EnterRoomResult.EnterRoomUserItem item : users) {
                    if (PositionHelper.isUpSeat(item.position)) {
                        voiceChairs.get(item.position).upSeat(item);
                    } else {
                        // For users not on a seat, the chair at their position is emptied when one
                        // exists, and each such removal emits the online-users event.
                        RoomChair chair = voiceChairs.get(item.position);
                        if (chair != null) {
                            chair.downSeat(-101);
                            EffectsUtils.postRemoveRemainAnimation(item.position);
                            RxToolKit.Emit(new VoiceEvent.OnLineUsersChangeEvent());
                        }
                    }
                }
            }
        }
        PLog.i(TAG, "GameNew:updateConfig");
        needRefreshGameNew = true;
        restoreGameNew();
    }

    @Override
    public void handlePurchasedResult(VoiceMessageBean socketEvent) {
        if (!TextUtils.isEmpty(socketEvent.message)) {
            ToastToolKit.showShort(socketEvent.message);
        }
    }

    /**
     * Result of handing over ownership. Without a payload, or without both from and to, the server
     * message is toasted if present. The previous owner sees the server message. The new owner
     * sees the deed toast and has any seat application cancelled. Other users see nothing.
     */
    @Override
    public void handleHandleOverCreatorResult(VoiceMessageBean event) {
        if (event.payload == null) {
            if (!TextUtils.isEmpty(event.message)) {
                ToastToolKit.showShort(event.message);
            }
            return;
        }
        String from = event.payload.optString("from");
        String to = event.payload.optString("to");
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            if (!TextUtils.isEmpty(event.message)) {
                ToastToolKit.showShort(event.message);
            }
            return;
        }
        if (!TextUtils.isEmpty(from) && PositionHelper.isSelf(from)) {
            if (!TextUtils.isEmpty(event.message)) {
                ToastToolKit.showShort(event.message);
            }
        } else if (!TextUtils.isEmpty(to) && PositionHelper.isSelf(to)) {
            ToastToolKit.showShort(MessageUtils.getString(R.string.str_voice_be_deed));
            RoomTempManager.INSTANCE.cancelSeatApply();
        }
    }

    /**
     * Rebuilds the room after a restore, only when room info is present. The order is: lock state,
     * seats, current speaker, eliminated players, master UI, music disc, game state, and finally
     * KTV.
     */
    @Override
    public void handleRestoreRoom(VoiceMessageBean event) {
        RestoreResult result = GsonHelper.getGson().fromJson(event.payload.toString(), RestoreResult.class);
        if (result.room_info != null) {
            PLog.e(TAG, "restore: " + result.room_info.toString());
            restoreConfig();
            restoreMembers(result.room_info);
            restoreSpeech(result.game_info);
            restoreDeath(result.game_info);
            voiceMainViewUI.showMasterUI();
            voiceMainViewUI.initMusicCD();
            refreshHigStatus(VoiceRoomDataSourceManager.getInstance().getRoomGameState().getValue());
            restoreKTV(result.ktv);
        }
    }

    /**
     * Restores singing. With a current song, the booker is looked up in the room context, the sing
     * UI is shown, and their chair animates if it is below the maximum; an unknown booker stops
     * the method. Without a song, the chair at NO_SEAT_SING_POSITION is destroyed, the stop UI is
     * shown with no singer and score 0, and recommendations are fetched if the song menu is empty.
     */
    private void restoreKTV(EnterRoomResult.KTV ktv) {
        if (ktv == null) {
            return;
        }
        EnterRoomResult.EnterRoomUserItem user;
        if (ktv.current_song != null) {
            String id = ktv.current_song.getBooker();
            PLog.d(TAG, "restoreKTV: " + id);
            user = voiceRoomContext.getRoomMember(id);
            if (user == null) {
                return;
            }
            voiceMainViewUI.handleStartSing(voiceChairs, user);
            //添加背后歌手动画
            if (user.position < VoiceRoomConfig.getMaxChairNumber()) {
                voiceChairs.get(user.position).sing();
            }
        } else {
            RoomChair roomChair = voiceChairs.get(NO_SEAT_SING_POSITION);
            if (roomChair != null) {
                roomChair.destroy();
                voiceChairs.removeAt(NO_SEAT_SING_POSITION);
            }
            voiceMainViewUI.handleStopSing(null, 0);
            if (MusicCompanyDataSource.INSTANCE.getSongMenuNumber() == 0) {
                fetchRecommend();
            }
        }
    }

    /**
     * A restore only needs the lock state redrawn from the cached locked list.
     */
    private void restoreConfig() {
        updateChairNumber();
    }


    @Override
    public void handleActionMsg(VoiceMessageBean event) {
    }

    @Override
    public void handleEnableAutoSing(VoiceMessageBean event) {

    }

    @Override
    public void handleGuessWordResult(VoiceMessageBean event) {

    }

    @Override
    public void handleLotteryNotification(VoiceMessageBean event) {
    }

    /**
     * Switches the seat display for the title type. "undercover" shows ready tips and the master's
     * config status, hides PK vote buttons, and draws every seated user with role 0. Any other
     * type clears spy markers and draws each seated user's own audio_role. When needChangeUI is
     * set, every chair also drops its KTV icon and stops singing.
     */
    @Override
    public void handleUpdateTitle(VoiceMessageBean event) {
        type = event.payload.optString("type");
        if (TextUtils.equals("undercover", type)) {
            //此处 通知所有的人准备
            showChairReady();
            handleSpyStopConfig();
        } else {
            //清空所有的
            clearChairSpyInfo();
        }

        voiceMainViewUI.showMasterUI();

        if (VoiceRoomConfig.needChangeUI()) {
            for (int index = 0; index < voiceChairs.size(); index++) {
                RoomChair chair = voiceChairs.get(index);
                if (chair != null) {
                    chair.hideKTV();
                    //停止播放
                    chair.stopSing();
                }
            }
        }

        if (TextUtils.equals("undercover", type)) {
            hideAllPkVoteBtn();

            List<EnterRoomResult.EnterRoomUserItem> users = VoiceRoomDataSourceManager.getInstance().getOnLineUsers();
            if (users != null) {
                for (EnterRoomResult.EnterRoomUserItem item : users) {
                    if (PositionHelper.isUpSeat(item.position)) {
                        voiceChairs.get(item.position).updateRole(0);
                    }
                }
            }
        } else {
            List<EnterRoomResult.EnterRoomUserItem> users = VoiceRoomDataSourceManager.getInstance().getOnLineUsers();
            if (users != null) {
                for (EnterRoomResult.EnterRoomUserItem item : users) {
                    if (PositionHelper.isUpSeat(item.position)) {
                        voiceChairs.get(item.position).updateRole(item.audio_role);
                    }
                }
            }
        }

        voiceMainViewUI.refreshWhisperBtn();
    }

    @Override
    public void handleAddFriend(VoiceMessageBean event) {
        VoiceAddFriendBean bean = VoiceRoomDataSourceManager.getInstance().getLatestAddFriendBean();
        // The newest add-friend request opens a dialog only if it has not been handled yet.
        if (!bean.isHandle) {
            new VoiceFriendDialog(mContext, bean.id).show();
        }
    }

    @Override
    public void handleChangeState(VoiceMessageBean event) {
        /**
         * 切换用户的状态。
         * 状态主要有： { "", "free", "limit" }
         */

        String state = event.payload.optString("state");
        // The seat comes from the payload; the user is looked up only for the log line.
        int postion = RoomSocketEngineHelper.getPositionFromJSON(event.payload);
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(postion);
        PLog.e(TAG, "uerState: " + (user != null ? user.state : null));
        // The state string selects the change: "limit" bans the mic, "free" opens free style, and
        // an empty or missing state clears both. Any other value only logs.
        if (TextUtils.equals("limit", state)) {
            handleBanMic(postion);
        } else if (TextUtils.equals("free", state)) {
            handleFreeStyle(postion);
        } else if (TextUtils.equals("", state) || TextUtils.isEmpty(state)) {
            handleUnBanMic(postion);
            handleUnFreeStyle(postion);
        }
    }

    /**
     * These four helpers ignore positions at or above the maximum chair number, as well as
     * positions with no chair.
     */
    private void handleBanMic(int payload) {
        if (payload < VoiceRoomConfig.getMaxChairNumber()) {
            RoomChair chair = voiceChairs.get(payload);
            if (chair != null) {
                chair.banMic();
            }
        }
    }

    private void handleUnBanMic(int payload) {
        if (payload < VoiceRoomConfig.getMaxChairNumber()) {
            RoomChair chair = voiceChairs.get(payload);
            if (chair != null) {
                chair.openMic();
            }
        }
    }

    private void handleFreeStyle(int payload) {
        if (payload < VoiceRoomConfig.getMaxChairNumber()) {
            RoomChair chair = voiceChairs.get(payload);
            if (chair != null) {
                chair.openFreeStyle();
            }
        }
    }

    private void handleUnFreeStyle(int payload) {
        if (payload < VoiceRoomConfig.getMaxChairNumber()) {
            RoomChair chair = voiceChairs.get(payload);
            if (chair != null) {
                chair.closeFreeStyle();
            }
        }
    }

    /// ---------------------------------------this is emotion--------------------------------------------/////

    @Override
    public void handleEmotion(VoiceMessageBean event) {
        // Plays an emotion over a seated user's head, passing 2000 as the last effect argument.
        // The emotion is also recorded when the position is the current user's.
        String emotionType = event.payload.optString("type");
        String url = event.payload.optString("url");
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload);
        if (position < VoiceRoomConfig.getMaxChairNumber()) {
            RoomChair chair = voiceChairs.get(position);
            if (chair != null) {
                EffectsUtils.postEmotionEffects(position, chair.getEmotionHeadPositionOnScreen(), chair.getEmotionHeadWidth(), chair.getEmotionHeadHeight(), emotionType, url, 2000);
            }

            if (PositionHelper.isSelfPosition(position)) {
                RxToolKit.Emit(new RoomEmotionEffectsRecordEvent(emotionType, url));
            }
        }
    }

    /**
     * Handles a small-game result; a failed parse or missing data ends it silently. Two specific
     * result codes only toast the server message. Otherwise an effect on the seat's emotion head
     * is built with the mark as its type and posted on EventBus, and the current user's own result
     * is also recorded.
     */
    @Override
    public void handleSmallGame(VoiceMessageBean event) {
        String json = event.payload.toString();
        final ServerActionShowGameEmotion resultBean = GsonHelper.parseJsonToBean(json, ServerActionShowGameEmotion.class);
        if (resultBean == null || resultBean.data == null) {
            return;
        }
        int code = resultBean.data.code;
        String msg = resultBean.data.msg;
        if (code == 1039) {
            ToastToolKit.showShort(msg);
            return;
        }
        if (code == 1020) {
            ToastToolKit.showShort(msg);
            return;
        }

        RoomChair chair = voiceChairs.get(resultBean.position);
        if (chair == null) {
            return;
        }
        RoomEffectEvent.RoomMemberEffect effect = new RoomEffectEvent.RoomMemberEffect();
        effect.eventType = "small_game";
        effect.type = resultBean.mark; //此处需要传递 mark
        effect.position = resultBean.position;
        effect.point = chair.getEmotionHeadPositionOnScreen();
        effect.width = chair.getEmotionHeadWidth();
        effect.height = chair.getEmotionHeadHeight();
        try {
            // repeat_time defaults to 1 when it is not positive, and stay_time is multiplied by
            // 1000; for example, 3 becomes 3000. A res that is not a number throws, which leaves
            // lastFrame unset, but the effect is still posted with the fields set before the
            // failure.
            effect.repeatTime = resultBean.data.repeat_time > 0 ? resultBean.data.repeat_time : 1;
            effect.backgroundMusic = resultBean.data.sound;
            effect.lastFrameDuration = resultBean.data.stay_time * 1000;
            if (!TextUtils.isEmpty(resultBean.data.res)) {
                effect.lastFrame = Integer.parseInt(resultBean.data.res);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(TAG, "error occur when handle small game in voice room");
        }
        if (PositionHelper.isSelfPosition(effect.position)) {
            RxToolKit.Emit(new RoomGameEffectsRecordEvent(effect.type, effect.repeatTime, effect.lastFrameDuration));
        }
        EventBus.getDefault().post(effect);
    }


    /**
     * Parses the payload and hands it to toGameActionResult, which ignores a failed parse.
     */
    @Override
    public void handleGameActionResult(VoiceMessageBean event) {
        String json = event.payload.toString();
        final ServerActionGameActionResult resultBean = GsonHelper.parseJsonToBean(json, ServerActionGameActionResult.class);
        toGameActionResult(resultBean);
    }

    /**
     * Builds a game-new effect anchored on the chair rather than the emotion head, and emits it
     * through RxToolKit. It needs a user at the position whose position is not -1, and a chair
     * there. restoreGameNew also calls it to replay stored results.
     */
    private void toGameActionResult(ServerActionGameActionResult resultBean) {
        if (resultBean == null || resultBean.data == null) {
            return;
        }
        EnterRoomResult.EnterRoomUserItem user = findUserByPosition(resultBean.position);
        if (user == null || user.position == -1) {
            return;
        }
        RoomChair chair = voiceChairs.get(resultBean.position);
        if (chair == null) {
            return;
        }
        RoomEffectEvent.RoomMemberEffect effect = new RoomEffectEvent.RoomMemberEffect();
        effect.eventType = "game_new";
        effect.type = resultBean.type;
        effect.action = resultBean.action;
        effect.position = resultBean.position;
        effect.point = chair.getChairPositionOnScreen();
        PLog.i(TAG, "GameNew:point:" + effect.point);
        effect.width = chair.getHeadWidth();
        effect.height = chair.getHeadHeight();
        effect.maxStayTime = resultBean.getShowTime();
        // self tells the effect whether the current user made this move.
        effect.self = PositionHelper.isSelfPosition(effect.position);
        try {
            // repeat defaults to 1 when it is not positive. The cards are joined with commas; for
            // example, [3, 7, 12] gives "3,7,12". Missing cards throw inside the try, which leaves
            // lastResult unset while the effect is still emitted.
            effect.repeatTime = (resultBean.data.repeat > 0) ? resultBean.data.repeat : 1;
            effect.lastFrameDuration = resultBean.data.stay;

            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < resultBean.data.cards.size(); i++) {
                stringBuilder.append(resultBean.data.cards.get(i));
                if (i < resultBean.data.cards.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            effect.lastResult = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(TAG, "error occur when handle small game in voice room");
        }
        if (PositionHelper.isSelfPosition(effect.position)) {
            RxToolKit.Emit(new RoomGameNewEffectsRecordEvent(effect.type));
        }
        RxToolKit.Emit(effect);
    }


    /**
     * The master chair shows the setting status while the spy game is being configured.
     */
    @Override
    public void handleSpyStartConfig() {
        RoomChair master = voiceChairs.get(0);
        if (master != null) {
            master.updateStatus(VoiceConstants.MASTER_STATUS_SETTING);
        }
    }

    @Override
    public void handleSpyUpdateConfig(VoiceMessageBean event) {
        handleSpyStopConfig();
    }

    /**
     * Seat 0 shows setting-over once the game is configured; otherwise its status is hidden.
     */
    @Override
    public void handleSpyStopConfig() {
        RoomChair master = voiceChairs.get(0);
        if (master != null) {
            if (VoiceRoomConfig.SpyConfig.isIsConfiged()) {
                master.updateStatus(VoiceConstants.MASTER_STATUS_SETTING_OVER);
            } else {
                master.hideStatus();
            }
        }
    }

    @Override
    public void handleSpyGamePrepare(VoiceMessageBean event) {
        int position = event.payload.optInt("position");
        // Only player positions are marked as prepared.
        if (PositionHelper.isPlayer(position)) {
            RoomChair chair = voiceChairs.get(position);
            if (chair != null) {
                chair.updateStatus(VoiceConstants.USER_STATUS_PREPARE);
            }
        }
    }

    /**
     * Clears the prepared mark and shows the prepare tip again.
     */
    @Override
    public void handleSpyGameUnPrepare(VoiceMessageBean event) {
        int position = event.payload.optInt("position");
        if (PositionHelper.isPlayer(position)) {
            RoomChair chair = voiceChairs.get(position);
            if (chair != null) {
                chair.unPrepare();
                chair.tipPrepare();
            }
        }
    }

    /**
     * When the game is playing, every chair hides its ready mark and status. In dating mode the
     * server message is also toasted.
     */
    @Override
    public void handleSpyGameStart(VoiceMessageBean event) {
        if (VoiceRoomConfig.isIsPlaying()) {
            for (int index = 0; index < voiceChairs.size(); index++) {
                RoomChair chair = voiceChairs.get(index);
                if (chair != null) {
                    chair.hideReady();
                    //hide config
                    chair.hideStatus();
                }
            }
        }
        if (voiceRoomContext.getDating()) {
            ToastToolKit.showShort(event.message);
        }
    }

    /**
     * Clears earlier end-of-speech marks, then the living speaker's chair counts down the turn.
     * The payload duration is divided by 1000, so 60000 gives 60. A dead speaker gets no
     * countdown.
     */
    @Override
    public void handleSpyGameSpeech(VoiceMessageBean event) {
        hideEndSpeech();
        VoiceSpySpeech speech = GsonHelper.parseJsonToBean(event.payload.toString(), VoiceSpySpeech.class);
        if (!speech.dead) {
            RoomChair chair = voiceChairs.get(speech.position);
            if (chair != null) {
                chair.turns(speech.duration / 1000);
            }
        }
    }

    @Override
    public void handleSpyGameEndSpeech(VoiceMessageBean event) {
        VoiceSpySpeech speech = GsonHelper.parseJsonToBean(event.payload.toString(), VoiceSpySpeech.class);
        if (!speech.dead) {
            RoomChair chair = voiceChairs.get(speech.position);
            if (chair != null) {
                chair.endSpeech();
            }
        }
    }

    @Override
    public void handleBeforeVote(VoiceMessageBean event) {
        hideEndSpeech();
        VoiceSpyBeforeVote beforeVote = GsonHelper.parseJsonToBean(event.payload.toString(), VoiceSpyBeforeVote.class);
        // Every alive seat shows the vote status. The vote button appears only on seats of players
        // who are not out, and only when the current user is a player who is not out; the duration
        // is passed on unchanged.
        if (beforeVote.alives != null && beforeVote.alives.size() > 0) {
            for (int pos : beforeVote.alives) {
                RoomChair chair = voiceChairs.get(pos);
                if (chair != null) {
                    chair.updateStatus(VoiceConstants.USER_STATUS_VOTE);
                    if (PositionHelper.isPlayer() && !PersonalDataHelper.getPersonalData().isOut()) {
                        if (PositionHelper.isPlayer(pos)) {
                            EnterRoomResult.EnterRoomUserItem user = findUserByPosition(pos);
                            if (user != null && !user.isOut) {
                                chair.showVote(beforeVote.duration);
                            }
                        }
                    }
                }
            }
        }
    }

    private void hideEndSpeech() {
        // Covers seats 1 up to the maximum; seat 0 is left as it is.
        for (int index = 1; index < VoiceRoomConfig.getMaxChairNumber(); index++) {
            RoomChair chair = voiceChairs.get(index);
            if (chair != null) {
                chair.endSpeech();
            }
        }
    }

    /**
     * Ends a spy game. It derives both words, decides whether the current user was a spy and
     * whether they won, and shows players the result dialog. It then captures the screen for
     * sharing and resets the seats for the next round.
     */
    @Override
    public void handleSpyGameOver(VoiceMessageBean event) {
        VoiceSpyGameOverBean gameOverBean = GsonHelper.parseJsonToBean(event.payload.toString(), VoiceSpyGameOverBean.class);
        List<VoiceSpyGameOverBean.RoleInfo> undercover = gameOverBean.roles.undercover;
        List<VoiceSpyGameOverBean.RoleInfo> people = gameOverBean.roles.people;

        String goodWord = "";
        String spyWord = "";

        // goodWord is the detail of the first civilian role. spyWord is the first spy's detail;
        // when that is empty, it is whichever of the two game words differs from goodWord. With
        // goodWord "apple", first "apple" and second "pear", spyWord is "pear".
        if (people != null && people.size() > 0) {
            goodWord = people.get(0).detail;
        }
        if (undercover != null && undercover.size() > 0) {
            VoiceSpyGameOverBean.RoleInfo spyInfo = undercover.get(0);
            if (spyInfo != null) {
                spyWord = spyInfo.detail;
            }
            if (TextUtils.isEmpty(spyWord) && gameOverBean.words != null) {
                if (TextUtils.equals(goodWord, gameOverBean.words.first)) {
                    spyWord = gameOverBean.words.second;
                } else {
                    spyWord = gameOverBean.words.first;
                }
            }
        }

        // Without personal data the handler returns before the dialog, the share capture and the
        // reset.
        PersonalData personalData = PersonalDataHelper.getPersonalData();
        if (personalData == null) {
            return;
        }
        // Victory means the winners list contains the current user's seat; a null list means no
        // victory.
        boolean victory = false;
        if (gameOverBean.winners != null) {
            victory = gameOverBean.winners.contains(personalData.getSelfPosition());
        }
        String role = personalData.getSelfRole();
        boolean isSpy = false;
        // A player with no role is taken as a spy. Otherwise the role is compared with the spy
        // word first, then the good word; a role matching neither leaves isSpy false.
        if (TextUtils.isEmpty(role) && PositionHelper.isPlayer()) {
            isSpy = true;
        } else {
            if (TextUtils.equals(spyWord, role)) {
                isSpy = true;
            } else if (TextUtils.equals(goodWord, role)) {
                isSpy = false;
            }
        }

        String winType = gameOverBean.win_type;

        //房主按胜利方重新计算
        if (PositionHelper.isMaster()) {
            // The master is judged by the winning side instead: an undercover win counts as a loss
            // and a people win as a victory. Any other win type keeps the earlier value.
            if (TextUtils.equals("undercover", winType)) {
                victory = false;
            } else if (TextUtils.equals("people", winType)) {
                victory = true;
            }
        }

        // Each side lists its users by seat, with the current user first. A seat with no user
        // throws inside the try; the dialog is then skipped, but the share capture and reset below
        // still run.
        try {
            List<VoiceSimpleUserBean> spyUsers = new ArrayList<>();
            for (VoiceSpyGameOverBean.RoleInfo info : gameOverBean.roles.undercover) {
                EnterRoomResult.EnterRoomUserItem user = findUserByPosition(info.position);
                if (PositionHelper.isSelf(user.id)) {
                    spyUsers.add(0, new VoiceSimpleUserBean(user.id, user.name, user.avatar, user.position));
                } else {
                    spyUsers.add(new VoiceSimpleUserBean(user.id, user.name, user.avatar, user.position));
                }
            }
            List<VoiceSimpleUserBean> goodUsers = new ArrayList<>();
            for (VoiceSpyGameOverBean.RoleInfo info : gameOverBean.roles.people) {
                EnterRoomResult.EnterRoomUserItem user = findUserByPosition(info.position);
                if (PositionHelper.isSelf(user.id)) {
                    goodUsers.add(0, new VoiceSimpleUserBean(user.id, user.name, user.avatar, user.position));
                } else {
                    goodUsers.add(new VoiceSimpleUserBean(user.id, user.name, user.avatar, user.position));
                }
            }
            VoiceSAFBean safBean = new VoiceSAFBean();
            safBean.isSpy = isSpy;
            safBean.victory = victory;
            safBean.spyWord = spyWord;
            safBean.goodWord = goodWord;
            // The dialog's first list is always the current user's own side.
            if (isSpy) {
                safBean.first = spyUsers;
                safBean.second = goodUsers;
            } else {
                safBean.first = goodUsers;
                safBean.second = spyUsers;
            }
            if (PositionHelper.isPlayer()) {
                VoiceVictoryOrFailureDialog dialog = new VoiceVictoryOrFailureDialog(mContext);
                dialog.setOnConfirmClickedListener((v) -> {
                    dialog.dismiss();
                });
                dialog.setData(safBean);
                dialog.show();
            }
        } catch (Exception e) {
            PLog.e(TAG, "no user message!");
        }

        // When share content is configured, a screenshot of the parent view is stored under
        // "voice_content_view" for the share flow.
        PublicShareCase.ShareBean shareBean = PublicShareManager.INSTANCE.getVoiceRoomShareContent();
        if (shareBean != null) {
            Bitmap bitmap = CommonShareUtils.INSTANCE.screenBitmapShare(mParentView, shareBean.jump_screen);
            if (bitmap != null) {
                TransportHelper.putTransportable("voice_content_view", bitmap);
            }
        }
        reOpenGame();
    }

    /**
     * Prepares the next round: seats from 1 onward reset and show the prepare tip, and the master
     * requests the system words.
     */
    private void reOpenGame() {
        voiceMainViewUI.showMasterUI();
        for (int index = 1; index < voiceChairs.size(); index++) {
            RoomChair chair = voiceChairs.get(index);
            if (chair != null) {
                //reset
                chair.resetStatus();
                chair.tipPrepare();
            }
        }
        if (PositionHelper.isMaster()) {
            VoiceSocketHelper.sendSpyGetSystemWords();
        }
    }

    @Override
    public void handleSpyGameVoteResult(VoiceMessageBean event) {
        VoiceSpyVoteResult result = GsonHelper.parseJsonToBean(event.payload.toString(), VoiceSpyVoteResult.class);
        // Only "death" votes are drawn. An unfinished vote hides the vote buttons and shows, on
        // each voted player's seat, every seat that voted for it. A finished vote clears all seats
        // from 1 onward and, when someone was chosen, builds a text summary per vote entry, plus a
        // PK line when a tie-break is needed.
        if (TextUtils.equals(result.type, "death")) {

            hideChairVote();
            if (!result.finished) {
                Set<Integer> voteIds = result.vote_info.keySet();
                for (int pos : voteIds) {
                    if (PositionHelper.isPlayer(pos)) {
                        RoomChair chair = voiceChairs.get(pos);
                        if (chair != null) {
                            chair.clearVoteInfo();
                            // vote_info maps a target seat to the seats voting for it.
                            // clearVoteInfo runs first, so earlier votes are not added on top.
                            List<Integer> vs = result.vote_info.get(pos);
                            if (vs != null) {
                                for (int v : vs) {
                                    chair.beVote(v);
                                }
                            }
                        }
                    }
                }
            } else {
                for (int index = 1; index < voiceChairs.size(); index++) {
                    RoomChair chair = voiceChairs.get(index);
                    if (chair != null) {
                        chair.clearVoteInfo();
                        chair.hideStatus();
                    }
                }

                if (result.positions != null && result.positions.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    Set<Integer> voteIds = result.vote_info.keySet();
                    // Each entry joins its voters with 、 and drops the final separator. A positive
                    // key uses the vote text and 0 or less uses the give-up text; for example, key
                    // 3 with voters [1, 5] gives "1、5" formatted with 3.
                    for (int v : voteIds) {
                        List<Integer> id = result.vote_info.get(v);
                        StringBuilder voteMembers = new StringBuilder();
                        if (id != null) {
                            for (int k : id) {
                                voteMembers.append(k);
                                voteMembers.append("、");
                            }
                            String voteMessage;
                            if (v > 0) {
                                voteMessage = voteMembers.deleteCharAt(voteMembers.length() - 1).toString();
                                builder.append(MessageUtils.getString(R.string.str_voice_vote_msg, voteMessage, v));
                                builder.append("\n");
                            } else {
                                voteMessage = voteMembers.deleteCharAt(voteMembers.length() - 1).toString();
                                builder.append(MessageUtils.getString(R.string.str_voice_vote_msg_give_up_number, voteMessage));
                                builder.append("\n");
                            }
                        }
                    }
                    if (result.need_pk) {
                        String pkMessage = "";
                        if (result.positions != null && result.positions.size() >= 2) {
                            // Positions are sorted so that two tied seats read low then high; more
                            // than two are joined with 、.
                            Collections.sort(result.positions);
                            if (result.positions.size() == 2) {
                                int low = result.positions.get(0);
                                int big = result.positions.get(1);
                                pkMessage = Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_pk_bold, low, big)).toString();
                            } else {
                                StringBuilder pkMemberBuilder = new StringBuilder();
                                for (int pos : result.positions) {
                                    pkMemberBuilder.append(pos);
                                    pkMemberBuilder.append("、");
                                }
                                String pkMember = pkMemberBuilder.deleteCharAt(pkMemberBuilder.length() - 1).toString();
                                pkMessage = Html.fromHtml(MessageUtils.getString(R.string.str_voice_vote_msg_pk_bold_more, pkMember)).toString();
                            }

                            builder.append(pkMessage);
                        }
                    } else {
                        // Without a PK, the trailing newline after the last entry is removed.
                        builder.deleteCharAt(builder.length() - 1);
                    }
                }
            }
        }
    }

    @Override
    public void handleDeathInfo(VoiceMessageBean event) {
        VoiceSpyGameDeathInfo info = GsonHelper.parseJsonToBean(event.payload.toString(), VoiceSpyGameDeathInfo.class);
        // Only the first death entry is drawn, and only for a player seat.
        if (info.death_info != null && info.death_info.size() > 0) {
            int pos = info.death_info.get(0).killed;
            if (PositionHelper.isPlayer(pos)) {
                RoomChair roomChair = voiceChairs.get(pos);
                if (roomChair != null) {
                    roomChair.out();
                }
            }
        }
    }

    private void hideChairVote() {
        for (int index = 1; index < voiceChairs.size(); index++) {
            RoomChair chair = voiceChairs.get(index);
            if (chair != null) {
                chair.hideVote();
            }
        }
    }

    private void showChairReady() {
        for (int index = 0; index < voiceChairs.size(); index++) {
            RoomChair chair = voiceChairs.get(index);
            if (chair != null) {
                chair.tipPrepare();
            }
        }
    }

    private void clearChairSpyInfo() {
        for (int index = 0; index < voiceChairs.size(); index++) {
            RoomChair chair = voiceChairs.get(index);
            if (chair != null) {
                chair.clearVoteInfo();
                chair.hideStatus();
                chair.hideVote();
                chair.hideReady();
            }
        }
    }

    @Override
    public void handleAuthorizeSing(VoiceMessageBean event) {
        // On an authorisation message, every chair drops its KTV icon and then only the authorised
        // user's seat shows it; failures are printed. Other events toast the server text.
        if (event.isMessage) {
            try {
                for (int index = 0; index < voiceChairs.size(); index++) {
                    RoomChair chair = voiceChairs.get(index);
                    if (chair != null) {
                        chair.hideKTV();
                    }
                }

                EnterRoomResult.EnterRoomUserItem user = findUserById(event.payload.optString("user_id"));
                if (user != null && !TextUtils.isEmpty(user.id)) {
                    //show ktv
                    if (PositionHelper.isUpSeat(user.position)) {
                        RoomChair chair = voiceChairs.get(user.position);
                        if (chair != null) {
                            chair.showKTV();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!TextUtils.isEmpty(event.message)) {
                ToastToolKit.showShort(event.message);
            }
        }
    }

    /**
     * Hides the KTV icon and stops the animation on the remover's seat. When nothing is being
     * prepared or sung, the music panel resets and recommendations are fetched if the song menu is
     * empty.
     */
    @Override
    public void handleRemoveSong(VoiceMessageBean event) {
        String uid = event.payload.optString("user_id");
        String mid = event.payload.optString("music_id");

        //hide ktv icon
        EnterRoomResult.EnterRoomUserItem user = findUserById(uid);
        if (user != null && !TextUtils.isEmpty(user.id)) {
            if (PositionHelper.isUpSeat(user.position)) {
                RoomChair chair = voiceChairs.get(user.position);
                if (chair != null) {
                    chair.hideKTV();
                    chair.stopSing();
                }
            }
        }

        if (!MusicCompanyConfig.isPrepare && !MusicCompanyConfig.isSing) {
            voiceMainViewUI.resetMusic();
            //去拉取推荐
            if (MusicCompanyDataSource.INSTANCE.getSongMenuNumber() == 0) {
                fetchRecommend();
            }
        }
    }

    /**
     * Shows the upcoming song with its booker's name and avatar. A payload without a song is
     * ignored.
     */
    @Override
    public void handlePrepareSing(VoiceMessageBean event) {
        PrepareSingBean bean = GsonHelper.parseJsonToBean(event.payload.toString(), PrepareSingBean.class);
        if (bean != null && bean.getSong() != null) {
            voiceMainViewUI.setPrepareSing(bean.getSong().getSong_name(), bean.getSong().getBooker_name(), bean.getSong().getBooker_avatar());
        }
    }

    /**
     * 开始演唱
     **/
    @Override
    public void handleStartSing(VoiceMessageBean event) {
        // The singer comes from MusicCompanyConfig.singerId, not from the payload. A singer
        // missing from the room context stops the handler.
        String userId = MusicCompanyConfig.singerId;
        Log.e(TAG, "handleStartSing: " + userId);
        EnterRoomResult.EnterRoomUserItem user = voiceRoomContext.getRoomMember(userId);
        if (user == null) {
            return;
        }
        voiceMainViewUI.handleStartSing(voiceChairs, user);
        //添加背后歌手动画
        if (user.position < VoiceRoomConfig.getMaxChairNumber()) {
            voiceChairs.get(user.position).sing();
        }
    }


    /**
     * Clears every chair's KTV state, drops the chair at NO_SEAT_SING_POSITION, and shows the stop
     * UI with the singer and score; the score falls back to 0 when absent. Recommendations load if
     * the song menu is empty.
     */
    @Override
    public void handleStopSing(VoiceMessageBean event) {
        String mid = event.payload.optString("music_id");
        String uid = event.payload.optString("user_id");
        double score = event.payload.optDouble("score", 0);
        //clear all ktv state
        for (int index = 0; index < voiceChairs.size(); index++) {
            RoomChair chair = voiceChairs.get(index);
            if (chair != null) {
                chair.hideKTV();
                //停止播放
                chair.stopSing();
            }
        }
        RoomChair roomChair = voiceChairs.get(NO_SEAT_SING_POSITION);
        if (roomChair != null) {
            roomChair.destroy();
            voiceChairs.removeAt(NO_SEAT_SING_POSITION);
        }
        voiceMainViewUI.handleStopSing(voiceRoomContext.getRoomMember(uid), score);
        //去拉取推荐
        if (MusicCompanyDataSource.INSTANCE.getSongMenuNumber() == 0) {
            fetchRecommend();
        }
    }


    /**
     * Opens the red packet screen with the packet details plus the current room id, password and
     * type.
     */
    @Override
    public void handleSendPacket(VoiceMessageBean event) {
        RedPacketResult resultBean = GsonHelper.parseJsonToBean(event.payload.toString(), RedPacketResult.class);
        RedPacketServiceHelper.launchRedPacket(
                mContext,
                resultBean.packet_id,
                resultBean.title,
                resultBean.avatar,
                resultBean.name,
                VoiceRoomConfig.getRoomId(),
                VoiceRoomConfig.getPsw(),
                VoiceRoomConfig.getRoomType(),
                resultBean.msgkey,
                resultBean.special_type);
    }

    private void sendGift(ServerActionChat.ServerActionChatGift serverActionChatGift, String displayType) {
        // Types that EffectsManager.SupportThisCard accepts are not animated here. A non-empty
        // to_list selects the one-to-many flight; otherwise the gift flies one-to-one.
        if (EffectsManager.SupportThisCard(serverActionChatGift.type)) {
            return;
        }

        if (serverActionChatGift.to_list != null && serverActionChatGift.to_list.size() > 0) {
            handleGiftByOneToMore(serverActionChatGift, displayType);
        } else {
            handleGiftByOneToOne(serverActionChatGift, displayType);
        }
    }

    /**
     * Computes the start and end points for a single gift. Seats below the maximum use the chair's
     * screen position, and positions at or above it use the bottom-right corner. When both ends
     * are off-seat, the gift flies from the bottom-right to the bottom-left. Each point is shifted
     * by calibrationPoint so that an icon of size extend sits centred on the head.
     */
    private void handleGiftByOneToOne(ServerActionChat.ServerActionChatGift serverActionChatGift, String displayType) {
        int from = serverActionChatGift.from;
        int to = serverActionChatGift.to;

        PointF fromPosition = null;
        PointF toPosition = null;

        RoomChair chair = voiceChairs.get(0);

        if (chair == null) {
            return;
        }

        // The icon size is 1.4 times the master chair's head width, truncated; a 100 px head gives
        // 140. Without a master chair, nothing is animated.
        int extend = (int) (chair.getEmotionHeadWidth() * 1.4f);


        if (from < VoiceRoomConfig.getMaxChairNumber() && to < VoiceRoomConfig.getMaxChairNumber()) {
            fromPosition = getGiftPosition(from);
            RoomChair chairFrom = voiceChairs.get(from);
            if (chairFrom == null) {
                return;
            }
            calibrationPoint(fromPosition, extend, chairFrom.getEmotionHeadWidth());

            toPosition = getGiftPosition(to);
            RoomChair removeChair = voiceChairs.get(to);
            if (removeChair == null) {
                return;
            }
            calibrationPoint(toPosition, extend, removeChair.getEmotionHeadWidth());
        } else if (from >= VoiceRoomConfig.getMaxChairNumber() && to < VoiceRoomConfig.getMaxChairNumber()) {
            fromPosition = ScreenUtils.getScreenRightBottom();
            calibrationPoint(fromPosition, extend, 0);

            toPosition = getGiftPosition(to);
            RoomChair removeChair = voiceChairs.get(to);
            if (removeChair == null) {
                return;
            }
            calibrationPoint(toPosition, extend, removeChair.getEmotionHeadWidth());
        } else if (from < VoiceRoomConfig.getMaxChairNumber() && to >= VoiceRoomConfig.getMaxChairNumber()) {
            fromPosition = getGiftPosition(from);
            RoomChair chairFrom = voiceChairs.get(from);
            if (chairFrom == null) {
                return;
            }
            calibrationPoint(fromPosition, extend, chairFrom.getEmotionHeadWidth());

            toPosition = ScreenUtils.getScreenRightBottom();
            calibrationPoint(toPosition, extend, 0);
        } else if (from >= VoiceRoomConfig.getMaxChairNumber() && to >= VoiceRoomConfig.getMaxChairNumber()) {
            fromPosition = ScreenUtils.getScreenRightBottom();
            calibrationPoint(fromPosition, extend, 0);

            toPosition = ScreenUtils.getScreenLeftBottom();
            calibrationPoint(toPosition, extend, 0);
        }

        if (fromPosition == null || toPosition == null) {
            return;
        }

        try {
            // 赠送的人的信息转化
            RoomMember.RoomMemberData fromData;
            // Gifts from the pet seat take their sender data from the message's pet info. If that
            // is null, the gift stops at the null check below.
            if (from == VoiceConstants.PET_SEAT_POSITION) {
                fromData = getFromDataFromPet(serverActionChatGift);
            } else {
                EnterRoomResult.EnterRoomUserItem fromUser = VoiceRoomDataSourceManager.getInstance().findUserByPosition(from);
                if (fromUser == null) {
                    return;
                }
                fromData = RoomMember.RoomMemberData.create(fromUser);
            }

            // Gifts aimed at the pet position end here with no animation.
            if (to == VoiceConstants.PET_POSITION) {
                return;
            }

            // The receiver is looked up by position, then taken from the message's uinfo, then
            // looked up by target_id. The gift stops only if all three fail.
            EnterRoomResult.EnterRoomUserItem toUser = VoiceRoomDataSourceManager.getInstance().findUserByPosition(to);

            if (null == toUser) {
                // 按位置找不到时，使用消息中的用户信息
                toUser = serverActionChatGift.uinfo;
            }

            if (null == toUser) {
                // 再按 id 查找
                toUser = VoiceRoomDataSourceManager.getInstance().findUserById(serverActionChatGift.target_id);
            }

            if (toUser == null) {
                return;
            }

            final RoomMember.RoomMemberData toData = RoomMember.RoomMemberData.create(toUser);

            if (toData == null || fromData == null) {
                return;
            }

            GiftBoardEvent giftBoardEvent = new GiftBoardEvent(fromData, toData, serverActionChatGift.type, serverActionChatGift.image, serverActionChatGift.name);
            //播放各个动画结点

            final PointF fromPoint = fromPosition;
            final PointF toPoint = toPosition;
            // Each of the send_count copies emits a board event and schedules one flight index ×
            // 200 ms later. A count of 3 flies at 0, 200 and 400 ms, and a count of 0 plays
            // nothing.
            for (int index = 0; index < serverActionChatGift.send_count; index++) {
                RxToolKit.Emit(giftBoardEvent);
                final int delay = index * 200;
                mSafeHandler.postDelaySafely(() -> EffectsManager.DispatchAnimEvent(mContext, "GIFT_FROM_TYPE_VOICE", serverActionChatGift.type,
                        fromPoint, toPoint, 1, 1, extend, extend, from, to, fromData, toData), delay);
            }

            // Tracking and rebate apply only to types that EffectsManager.SupportThisType accepts.
            if (!EffectsManager.SupportThisType(serverActionChatGift.type)) {
                return;
            }

            EnterRoomResult.EnterRoomUserItem itemTo = toUser;
            // A tracking event is reported when the receiver is the current user.
            if (TextUtils.equals(itemTo.id, GlobalUserState.getGlobalState().getUserId())) {
                ApplicationReporter.trackEvent("u8grns");
            }

            // A rebate adds a cash flight along the same path when the receiver is seated.
            if (serverActionChatGift.rebate != null) {
                String cashValue = Integer.toString(serverActionChatGift.rebate.value);
                if (TextUtils.isEmpty(cashValue)) {
                    return;
                }
                // 此处播放返佣动画
                if (PositionHelper.isUpSeat(to)) {
                    PLog.e("gift-rebate", "to:" + to);
                    EffectsManager.DispatchRebateAnimEvent(mContext, cashValue, serverActionChatGift.rebate.img, new PointF(fromPosition.x, fromPosition.y), new PointF(toPosition.x, toPosition.y), 1, 1, extend, extend);
                }
                if (!TextUtils.equals(itemTo.id, GlobalUserState.getGlobalState().getUserId()) && !Utils.checkUserIdIsTourist(itemTo.id)) {
                    PLog.e("gift-rebate", "is not self and tourist");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The deferred gift flights and rebate (GiftOneToOneRunnable, GiftOneToManyRunnable,
     * GiftRebateRunnable): the same effect calls the gift handlers above make.
     */
    void handleGiftByOneToOne(ServerActionChat.ServerActionChatGift gift, PointF start, PointF end, int startOrientation, int endOrientation,
                              int width, int height, int from, int to, RoomMember.RoomMemberData fromData, RoomMember.RoomMemberData toData) {
        // Dispatches one flight with geometry supplied by the caller; unlike the private handler
        // above, it does no lookup or calibration.
        EffectsManager.DispatchAnimEvent(mContext, "GIFT_FROM_TYPE_VOICE", gift.type, start, end, startOrientation, endOrientation, width, height, from, to, fromData, toData);
    }

    void handleGiftByOneToMore(ServerActionChat.ServerActionChatGift gift, PointF start, PointF end, int startOrientation, int endOrientation,
                               int width, int height, Integer to, RoomMember.RoomMemberData fromData, RoomMember.RoomMemberData toData) {
        // Same as the one-to-one variant, except that the sender position comes from gift.from and
        // the receiver position is boxed.
        EffectsManager.DispatchAnimEvent(mContext, "GIFT_FROM_TYPE_VOICE", gift.type, start, end, startOrientation, endOrientation, width, height, gift.from, to, fromData, toData);
    }

    void handleGiftByOneToMoreRebate(String cashValue, ServerActionChat.ServerActionChatGift.Rebate rebate, PointF start, PointF end,
                                     int startOrientation, int endOrientation, int width, int height) {
        // Plays only the rebate flight, using the rebate's image.
        EffectsManager.DispatchRebateAnimEvent(mContext, cashValue, rebate.img, start, end, startOrientation, endOrientation, width, height);
    }

    /**
     * 从 event 中得到 宠物的 Member
     *
     * @param event 提供内容的 event
     * @return 宠物的 member
     */
    private RoomMember.RoomMemberData getFromDataFromPet(ServerActionChat.ServerActionChatGift event) {
        // Returns null, with a log line, when the event or its pet info is missing; the caller
        // then abandons the gift at its null check.
        if (event == null || event.pinfo == null) {
            Log.e(TAG, "getFromDataFromPet: pet info is null");
            return null;
        }

        return RoomMember.RoomMemberData.createPet(event.pinfo);
    }

    /**
     * Flies a gift from just above the bottom centre to several seats. Each target gets a
     * calibrated end point and a curve: straight for seat 0 and cubic for the rest. Off-seat
     * targets are removed from the gift's own to_list, so to_list, toPositionList and
     * curveTypeList stay aligned by index. A target with no chair, checked before the seat test,
     * aborts the whole gift.
     */
    private void handleGiftByOneToMore(ServerActionChat.ServerActionChatGift serverActionChatGift, String displayType) {
        PointF fromPosition;

        RoomChair chair = voiceChairs.get(0);
        if (chair == null) {
            return;
        }

        int extend = (int) (chair.getEmotionHeadWidth() * 1.4f);

        // 80 is passed as the bottom margin of the start point.
        fromPosition = ScreenUtils.getScreenMidBottomWithMargin(80);

        calibrationPoint(fromPosition, extend, 0);

        List<PointF> toPositionList = new ArrayList<>();
        List<CurveType> curveTypeList = new ArrayList<>();

        for (final Iterator<Integer> iter = serverActionChatGift.to_list.iterator(); iter.hasNext(); ) {
            int position = iter.next();
            RoomChair removeChair = voiceChairs.get(position);
            if (removeChair == null) {
                return;
            }
            if (position < VoiceRoomConfig.getMaxChairNumber()) {
                if (position == 0) {
                    curveTypeList.add(CurveType.LINEAR);
                } else {
                    curveTypeList.add(CurveType.CUBIC);
                }
                PointF toPosition = getGiftPosition(position);
                calibrationPoint(toPosition, extend, removeChair.getEmotionHeadWidth());
                toPositionList.add(toPosition);
            } else {
                iter.remove();//移除不在麦位上的位置
            }
        }

        if (toPositionList.isEmpty()) {
            return;
        }


        try {
            // 赠送的人的信息转化
            EnterRoomResult.EnterRoomUserItem fromUser = VoiceRoomDataSourceManager.getInstance().findUserByPosition(serverActionChatGift.from);
            // The sender and the first receiver must both be in the room. The board shows the
            // first receiver with a tip giving the number of targets.
            if (fromUser == null) {
                return;
            }
            RoomMember.RoomMemberData fromData = RoomMember.RoomMemberData.create(fromUser);

            // 只用第一个选中的信息

            EnterRoomResult.EnterRoomUserItem toUser = VoiceRoomDataSourceManager.getInstance().findUserByPosition(serverActionChatGift.to_list.get(0));
            if (toUser == null) {
                return;
            }
            RoomMember.RoomMemberData toData = RoomMember.RoomMemberData.create(toUser, MessageUtils.getString(R.string.str_voice_room_gift_all_seat_board_tip, serverActionChatGift.to_list.size()));

            GiftBoardEvent event = new GiftBoardEvent(fromData, toData, serverActionChatGift.type, true, serverActionChatGift.image, serverActionChatGift.name, serverActionChatGift.name_i18n);
            RxToolKit.Emit(event);

            CustomGiftAnim customGiftAnim = EffectsMainFestManager.FindGiftAnimFromGiftManifest(serverActionChatGift.type);
            // Gifts whose manifest animation has exactly one point at "screenMid" fly to each
            // target in turn, 200 ms apart. All others go out as a single multi-target dispatch.
            if (customGiftAnim == null || customGiftAnim.point == null || customGiftAnim.point.size() != 1) {
                //默认使用的方式
                mSafeHandler.postSafely(() -> EffectsManager.DispatchAnimEventMore(mContext, "GIFT_FROM_TYPE_VOICE", serverActionChatGift.type, curveTypeList,
                        fromPosition, toPositionList, 1, 1, extend, extend, serverActionChatGift.from, serverActionChatGift.to_list));
            } else {
                if (TextUtils.equals(customGiftAnim.point.get(0).location, "screenMid")) {// 从屏幕中间向每个受赠者依次施放
                    int delay = 0;
                    for (int index = 0; index < toPositionList.size(); index++) {
                        PointF toPoint = toPositionList.get(index);
                        Integer to = serverActionChatGift.to_list.get(index);
                        // The sender is looked up again for each target; if it is gone, the
                        // remaining flights are not scheduled.
                        final EnterRoomResult.EnterRoomUserItem targetUser = VoiceRoomDataSourceManager.getInstance().findUserByPosition(serverActionChatGift.from);
                        if (targetUser == null) {
                            return;
                        }
                        mSafeHandler.postDelaySafely(() -> EffectsManager.DispatchAnimEvent(mContext, "GIFT_FROM_TYPE_VOICE", serverActionChatGift.type,
                                fromPosition, toPoint, 1, 1, extend, extend, serverActionChatGift.from, to, fromData, toData), delay * 200);
                        delay++;
                    }
                } else {// 使用动画中的 point
                    mSafeHandler.postSafely(() -> EffectsManager.DispatchAnimEventMore(mContext, "GIFT_FROM_TYPE_VOICE", serverActionChatGift.type, curveTypeList,
                            fromPosition, toPositionList, 1, 1, extend, extend, serverActionChatGift.from, serverActionChatGift.to_list));
                }
            }

            // Rebates are paired with targets by index, so they play only when rebate_list has
            // exactly as many entries as to_list after off-seat targets were removed.
            if (serverActionChatGift.rebate_list != null && serverActionChatGift.rebate_list.size() > 0 && serverActionChatGift.rebate_list.size() == serverActionChatGift.to_list.size()) {
                for (int index = 0; index < serverActionChatGift.to_list.size(); index++) {
                    // An unsupported type ends the loop, and the handler, on the first pass.
                    if (!EffectsManager.SupportThisType(serverActionChatGift.type)) {
                        return;
                    }

                    int to = serverActionChatGift.to_list.get(index);
                    ServerActionChat.ServerActionChatGift.Rebate rebate = serverActionChatGift.rebate_list.get(index);
                    PointF toPoi = toPositionList.get(index);
                    // The tracking event and rebate depend on the receiver at this seat, looked up
                    // fresh from room data.
                    EnterRoomResult.EnterRoomUserItem itemTo = findUserByPosition(to);
                    if (TextUtils.equals(itemTo.id, GlobalUserState.getGlobalState().getUserId())) {
                        ApplicationReporter.trackEvent("u8grns");
                    }

                    if (rebate != null) {
                        String cashValue = Integer.toString(rebate.value);
                        if (TextUtils.isEmpty(cashValue)) {
                            return;
                        }
                        // 此处播放返佣动画
                        if (PositionHelper.isUpSeat(to)) {
                            PLog.e("gift-rebate", "to:" + to);
                            mSafeHandler.postSafely(() -> EffectsManager.DispatchRebateAnimEvent(mContext, cashValue, rebate.img, new PointF(fromPosition.x, fromPosition.y), new PointF(toPoi.x, toPoi.y), 1, 1, extend, extend));
                        }

                        if (!TextUtils.equals(itemTo.id, GlobalUserState.getGlobalState().getUserId()) && !Utils.checkUserIdIsTourist(itemTo.id)) {
                            PLog.e("gift-rebate", "is not self and tourist");
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves a point left and up by half the difference between the icon size and the head size, so
     * that an icon of extendSize is centred over the head. The shift uses >> 1 on the int
     * difference: 140 and 100 give 20, turning (500, 300) into (480, 280); 141 and 100 also give
     * 20. With sizeFrom 0 the shift is half of extendSize, 70 for 140. A null point is left alone.
     */
    private void calibrationPoint(PointF pointF, int extendSize, int sizeFrom) {
        if (pointF != null) {
            float compassX = (extendSize - sizeFrom) >> 1;
            float compassY = (extendSize - sizeFrom) >> 1;
            pointF.set(pointF.x - compassX, pointF.y - compassY);
        }
    }

    /**
     * Seats are reset before the snapshot is applied, so seats vacated during the gap end up
     * empty.
     */
    private void restoreMembers(EnterRoomResult.EnterRoomMessage values) {
        resetChairs();
        restoreChairs(values);
    }

    private void restoreSpeech(RestoreResult.RestoreRoleMessage message) {
        if (message != null) {
            PLog.e(TAG, "restore: " + message.toString());
            if (message.speech_info != null && message.speech_info.current != null) {
                int pos = message.speech_info.current.position;
                // The speaking turn is restored with the duration divided by 1000, as in
                // handleSpyGameSpeech.
                int time = message.speech_info.duration / 1000;
                if (PositionHelper.isPlayer(pos)) {
                    RoomChair chair = voiceChairs.get(pos);
                    if (chair != null) {
                        chair.turns(time);
                    }
                }
            }
        }
    }

    /**
     * Marks every listed player as out; non-player positions are skipped.
     */
    private void restoreDeath(RestoreResult.RestoreRoleMessage message) {
        if (message != null) {
            if (message.death_info != null && message.death_info.size() > 0) {
                for (RestoreResult.GameInfoDeathInfo info : message.death_info) {
                    int pos = info.position;
                    if (PositionHelper.isPlayer(pos)) {
                        RoomChair chair = voiceChairs.get(pos);
                        if (chair != null) {
                            chair.out();
                        }
                    }
                }
            }
        }
    }

    private void resetChairs() {
        for (int index = 0; index < voiceChairs.size(); index++) {
            RoomChair chair = voiceChairs.get(index);
            // Resets each chair; unlike most loops here, there is no null check, so every counter
            // from 0 to size()-1 is expected to find a chair.
            chair.reset();
        }
    }

    /**
     * Same placement as initMembers, without the master UI refresh, which handleRestoreRoom does
     * afterwards.
     */
    private void restoreChairs(EnterRoomResult.EnterRoomMessage message) {
        for (int position : message.locked_positions) {
            if (position < VoiceRoomConfig.getMaxChairNumber()) {
                voiceChairs.get(position).lockSeat();
            }
        }
        for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : message.users.entrySet()) {
            EnterRoomResult.EnterRoomUserItem user = entry.getValue();
            if (user == null) {
                continue;
            }
            if (user.position < VoiceRoomConfig.getMaxChairNumber()) {
                voiceChairs.get(user.position).upSeat(user);
            }
        }
    }

    @Override
    public void handlePacketFeedback(VoiceMessageBean event) {
        // The grab result is passed on as an RxToolKit event.
        RedPacketGrabBean resultBean = GsonHelper.parseJsonToBean(event.payload.toString(), RedPacketGrabBean.class);
        RxToolKit.Emit(resultBean);
    }

    @Override
    public void handleUpdateMaster(VoiceMessageBean payload) {
        // After the inherited handling, a current user who is now master sends an unban for seat
        // 0.
        super.handleUpdateMaster(payload);
        if (PositionHelper.isMaster()) {
            RoomSocketEngineHelper.sendUnBanMic(0);
        }
    }

    /**
     * Stores the new audio_role on the cached user and redraws their seat if it is below the
     * maximum. When the role is 1 or more and the user is the current user, their own seat
     * application is cancelled. The online-users event is emitted even when the user is not found.
     */
    @Override
    public void handleRoleUpdate(VoiceMessageBean payload) {
        ServerActionRoleUpdate resultBean = GsonHelper.parseJsonToBean(payload.payload.toString(), ServerActionRoleUpdate.class);
        final EnterRoomResult.EnterRoomUserItem item = VoiceRoomDataSourceManager.getInstance().findUserById(resultBean.user_id);
        if (item != null && !TextUtils.isEmpty(item.id)) {
            item.audio_role = resultBean.audio_role;
            if (item.position < VoiceRoomConfig.getMaxChairNumber()) {
                voiceChairs.get(item.position).updateRole(item.audio_role);
            }
            if (resultBean.audio_role >= 1 && TextUtils.equals(item.id, GlobalUserState.getGlobalState().getUserId())) {
                // 此处取消申请
                RoomTempManager.INSTANCE.cancelSeatApply();
            }
        }
        RxToolKit.Emit(new VoiceEvent.OnLineUsersChangeEvent());
    }


    /**
     * Starting a PK refreshes the main PK button and each chair's; stopping hides each chair's
     * vote button; a vote result refreshes the chairs again.
     */
    @Override
    public void handleStartPK(VoiceMessageBean payload) {
        voiceMainViewUI.refreshPKBtn();
        for (int index = 0; index < voiceChairs.size(); index++) {
            voiceChairs.get(index).refreshPKBtn();
        }
    }

    @Override
    public void handleStopPK(VoiceMessageBean payload) {
        voiceMainViewUI.refreshPKBtn();
        for (int index = 0; index < voiceChairs.size(); index++) {
            voiceChairs.get(index).hidePKVoteBtn();
        }
    }

    @Override
    public void handlePkVoteResult(VoiceMessageBean payload) {
        for (int index = 0; index < voiceChairs.size(); index++) {
            voiceChairs.get(index).refreshPKBtn();
        }
    }

    @Override
    public void handleUpdatePkRank(VoiceMessageBean payload) {
    }

    @Override
    public void hideChatMessage(boolean hidden) {
    }

    @Override
    public void hideGiftMessage(boolean hidden) {
    }

    @Override
    public void hideJoinMessage(boolean hidden) {
    }

    @Override
    public void initLikeCount(int like) {
    }

    @Override
    public void onReEnter() {
    }


    //////////////// touched  ///////////////////
    private void initMusicConsole() {
        // Restores music state that was set before this view existed. A song in preparation takes
        // precedence over one being sung, and both load lyric data first.
        if (MusicCompanyConfig.isPrepare) {
            // timeLength is converted to a string by concatenation.
            MusicCompanyDataSource.INSTANCE.setLycData(MusicCompanyConfig.lyricUrl, MusicCompanyConfig.fileHash, "" + MusicCompanyConfig.timeLength, MusicCompanyConfig.isAgora);
            voiceMainViewUI.setPrepareSing(MusicCompanyConfig.songName, MusicCompanyConfig.orderName, MusicCompanyConfig.orderImg);
        } else if (MusicCompanyConfig.isSing) {
            MusicCompanyDataSource.INSTANCE.setLycData(MusicCompanyConfig.lyricUrl, MusicCompanyConfig.fileHash, "" + MusicCompanyConfig.timeLength, MusicCompanyConfig.isAgora);
            voiceMainViewUI.handleStartSing(voiceChairs, voiceRoomContext.getRoomMember(MusicCompanyConfig.orderId));
        }
        // Dragging the lyrics seeks the room's media player to the chosen position.
        voiceMainViewUI.setLrcActionListener(new LrcView.OnActionListener() {
            @Override
            public void onStartTrackingTouch() {

            }

            @Override
            public void onStopTrackingTouch() {

            }

            @Override
            public void onProgressChanged(long progress) {
                voiceRoomContext.getMediaPlayer().seek(progress);
            }
        });
    }

    /////////////////music table//////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicEvent.MusicDownLoadEvent event) {
        // Rank, unrank and delete download events are ignored here.
        if (event.isRankEvent() || event.isUnRankEvent() || event.isDeleteEvent()) {
            return;
        }
        voiceMainViewUI.handleMusicEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicEvent.LyricEvent event) {
        // Lyrics apply only while singing, and only when the url matches the current song's, so
        // late results for another song are dropped.
        if (!MusicCompanyConfig.isSing) {
            return;
        }
        if (TextUtils.equals(event.url, MusicCompanyConfig.lyricUrl)) {
            voiceMainViewUI.setLycData(event.lrcData);
        }
    }


    /**
     * Gift messages from the data source reach sendGift through this adapter, which init registers
     * and destroy removes.
     */
    private final LightWeightDataSourceObserverAdapter mObserverAdapter = new LightWeightDataSourceObserverAdapter() {
        @Override
        public void onServerActionSendGift(ServerActionChat.ServerActionChatGift object, long position) {
            // 需要播放礼物动画
            sendGift(object, object.display_type);
        }
    };


    /**
     * UI updates from the room context are posted through safeHandler, while start and stop
     * requests go straight back to the context.
     */
    private final IVoiceRoomObserver musicObserver = new EmptyVoiceRoomObserver() {
        @Override
        public void setLrcData(LrcData lrcData) {
            safeHandler.postSafely(() -> {
                voiceMainViewUI.setLycData(lrcData);
            });
        }

        @Override
        public void onPitch(double pitch) {
            safeHandler.postSafely(() -> {
                voiceMainViewUI.updateLocalPitch((float) pitch);
            });
        }

        @Override
        public void onMusicPositionChanged(long ts) {
            safeHandler.postSafely(() -> {
                voiceMainViewUI.updateSingingTime(ts);
            });
        }

        @Override
        public void onStopSing() {
            voiceRoomContext.sendStopSing();
        }

        @Override
        public void onStartSing() {
            voiceRoomContext.sendStartSing();
        }

    };


    /**
     * Seats below the maximum return the chair's screen position, or null when the chair is
     * missing; calibrationPoint leaves a null point alone. Other positions return the bottom-right
     * corner.
     */
    private PointF getGiftPosition(int position) {
        PointF pointF = null;
        if (position < VoiceRoomConfig.getMaxChairNumber()) {
            RoomChair removeChair = voiceChairs.get(position);
            if (removeChair != null) {
                pointF = removeChair.getPositionOnScreen();
            }
        } else {
            pointF = ScreenUtils.getScreenRightBottom();
        }
        return pointF;
    }


    /**
     * 按锁定列表刷新座位的锁定状态
     */
    private void updateChairNumber() {
        //first unlock all chairs
        for (int position = 0; position < VoiceRoomConfig.getMaxChairNumber(); position++) {
            // Because every seat is unlocked first, seats dropped from the cached list end up
            // unlocked. Listed positions at or above the maximum are ignored.
            voiceChairs.get(position).unLockSeat();
        }
        for (Integer position : VoiceRoomDataSourceManager.getInstance().getLockedSeatList()) {
            if (position < VoiceRoomConfig.getMaxChairNumber()) {
                voiceChairs.get(position).lockSeat();
            }
        }
    }


    //Pk//

    private void hideAllPkVoteBtn() {
        // Hides every chair's PK vote button; handleUpdateTitle calls this when the room switches
        // to the spy game.
        for (int index = 0; index < voiceChairs.size(); index++) {
            RoomChair item = voiceChairs.get(index);
            if (item != null) {
                item.hidePKVoteBtn();
            }
        }
    }

    ///////////////////////////////////////////implements my interface/////////////////////////////////////////////

    @Override
    public EnterRoomResult.EnterRoomUserItem findUserByPosition(int position) {
        // Both lookups delegate to the shared data manager, so they see the same cached users as
        // the handlers.
        return VoiceRoomDataSourceManager.getInstance().findUserByPosition(position);
    }

    @Override
    public EnterRoomResult.EnterRoomUserItem findUserById(String id) {
        return VoiceRoomDataSourceManager.getInstance().findUserById(id);
    }


}
