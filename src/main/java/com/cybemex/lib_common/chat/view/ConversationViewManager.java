/*
 * Runs one chat screen: it binds the message list, input bar, pull-to-refresh layout and peer
 * header, and turns input-bar events into outgoing text, gift, image and audio messages. Each
 * message is wrapped, added to mAdapter and moved through uploading, transporting, success or
 * error states, and every state is both redrawn through updateMessage and written to the local
 * database through insertMsg. History comes from the database 30 messages at a time, and each load
 * queues a server correct task; queued tasks are chained through mServerCorrectTask, save server
 * messages and merge them into the adapter, while a socket reopen starts a separate chain that
 * walks server pages up to the last successful message. Most network, database and picker
 * callbacks are posted to the main-looper mSafeHandler before touching views or shared fields. The
 * host must call onStart and onStop around visibility, forward onActivityResult, and call both
 * destroy and onDestroy when done.
 */
package com.cybemex.lib_common.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.ToastToolKit;
import com.garteria.picture.ImageLoader;
import com.garteria.thread.SafeHandler;
import com.garteria.view.ScreenUtils;
import com.google.gson.JsonSyntaxException;
import com.cybemex.lib_common.LoadingPopUpWindow;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.api.CommonAPI;
import com.cybemex.lib_common.brigde.RouterService;
import com.cybemex.lib_common.chat.ConversationContext;
import com.cybemex.lib_common.chat.ConversationHelper;
import com.cybemex.lib_common.chat.ConversationListener;
import com.cybemex.lib_common.chat.ConversationMsgAdapter;
import com.cybemex.lib_common.chat.ConversationsManager;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.chat.LogHelper;
import com.cybemex.lib_common.chat.bean.ConversationLaunch;
import com.cybemex.lib_common.chat.bean.ConversationMsg;
import com.cybemex.lib_common.chat.bean.ConversationMsgListRequest;
import com.cybemex.lib_common.chat.bean.ConversationMsgListResponse;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.chat.bean.ConversationUser;
import com.cybemex.lib_common.chat.callback.ConversationMsgListRequestCallBack;
import com.cybemex.lib_common.chat.callback.ConversationMsgRequestCallBack;
import com.cybemex.lib_common.chat.constant.ConversationConstant;
import com.cybemex.lib_common.chat.db.ConversationMsgDBHelper;
import com.cybemex.lib_common.chat.listener.ConversationContextListener;
import com.cybemex.lib_common.database_api.FriendDataBaseAPI;
import com.cybemex.lib_common.database_api.FriendDecorate;
import com.cybemex.lib_common.dialog.FriendApplyDialog;
import com.cybemex.lib_common.dialog.TipDialog;
import com.cybemex.lib_common.event.RefreshChatEvent;
import com.cybemex.lib_common.old.ProjectConfig;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.common.exhibition.card.CardEvent;
import com.cybemex.lib_common.old.common.exhibition.gift.GiftEvent;
import com.cybemex.lib_common.old.common.exhibition.souvenir.SouvenirEvent;
import com.cybemex.lib_common.old.common.qiniu.QiNiuManager;
import com.cybemex.lib_common.old.effect.AnimationViewGroup;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_common.old.engine.GlobalSocketHandler;
import com.cybemex.lib_common.old.family.model.FamilyMemberInfo;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import com.cybemex.lib_common.old.tool.WrapImagePicker;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter;
import com.orhanobut.logger.Logger;
import com.qiniu.android.storage.UploadOptions;
import com.mirezo.ToolKit;
import com.mirezo.action.Destroyable;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives input-bar, conversation-manager, swipe, scroll and socket callbacks for one open
 * conversation. The constructor registers it with the context, ConversationsManager, the swipe
 * layout, the recycler view and GlobalSocketEngine; destroy removes it from the socket engine, the
 * manager and the context.
 */
public class ConversationViewManager implements Destroyable,
        ConversationContextListener, SwipeRefreshLayout.OnRefreshListener,
        ConversationListener, FlexibleRecycleView.FlexibleRecycleViewObserver, GlobalSocketHandler {

    /**
     * TAG is used only by showGiftAnim's log line; TAG_CORRECT marks every log line about database
     * paging and server correct tasks.
     */
    private static final String TAG = "ConversationViewManager";
    private static final String TAG_CORRECT = "ConversationCorrect";

    /**
     * Limit shared by the database queries and by every main and side server correct request, so
     * each source is asked for 30 messages per call.
     */
    private static final int PAGE_SIZE = 30;

    /**
     * RxToolKit group key built from this instance's hash code; registerListener subscribes its
     * three event handlers under it and unregisterListener passes the same key to UnRegister.
     */
    private final String mKey = "" + hashCode();

    /**
     * Handler on the main looper. Network, database and picker callbacks post their work here
     * before touching the adapter, views or fields such as mServerCorrectTask and mImageMsgRecord.
     */
    final SafeHandler mSafeHandler = new SafeHandler(Looper.getMainLooper());

    /**
     * Launch data held directly; the send and request paths take the client sender from this
     * object, while tid, conversation type and the users are read from mContext.getLaunch().
     */
    final ConversationLaunch mLaunch;
    final ConversationContext mContext;
    /**
     * Adapter owning the displayed list; every message state change goes through addMessage or
     * updateMessage on it, and the paging code reads its first message and last success message as
     * cursors.
     */
    final ConversationMsgAdapter mAdapter;


    private final View mContainerView;
    private final Activity mActivity;

    /**
     * Header strip with add-friend and block actions; hidden at construction and shown only when
     * getUserInfo reports that the peer is not a friend.
     */
    private final View topContainer;
    private final TextView titleView;
    private final View topContaienrAdd;
    private final View topContainerBlock;
    private final View userHeadContainer;
    private final CircleImageView userHead;
    private final ImageView userSex;

    /**
     * Not final because onDestroy sets it to null; onStart and onStop use it without a null check,
     * so they must not run after onDestroy.
     */
    private AnimationViewGroup mAnimationViewGroup;

    private final FlexibleRecycleView mRecyclerView;
    private final ConversationInputBottomBar mBottomBar;
    private final SwipeRefreshLayout mSwipeRefresh;

    /**
     * Picks, crops and uploads images; its observer reports each stage with the picked path, which
     * is the key mImageMsgRecord uses to find the matching message.
     */
    WrapImagePicker mWrapImagePicker = null;


    /**
     * Database paging request reused for every page; updateDBRequestFrom moves its from field to
     * the top row's _id, so each further query continues above what is already shown.
     */
    private ConversationMsgListRequest mMsgListDBRequest;

    /**
     * Queue of main server correct tasks. The head is the task in flight; it is removed when its
     * request succeeds, and the new head is then started.
     */
    private final List<ConversationMsgListRequest> mServerCorrectTask = new LinkedList<>();

    /**
     * Server cursor carried between correct tasks: copied into each task's from before it runs and
     * replaced by the finished request's from afterwards; requestFirstPage resets it to an empty
     * string.
     */
    private String mMainQuestFrom = "";

    /**
     * Set by destroy; the 3-second retries in both correct-task paths check it before re-sending.
     */
    private boolean mDestroyed = false;

    //记录队列中图片消息的
    final Map<String, ConversationMsgWrapper> mImageMsgRecord = new HashMap<>();


    //分页相关的
    private int mDBPageIndex = 1;

    //记录首页数据库查询到的最后一条成功消息
    private ConversationMsgWrapper mDBLastMsg = null;

    /**
     * Gift button, visible only when notOnlySupportChat is true.
     */
    private View mSendGift;

    /**
     * Wires views, the adapter and the image-upload callbacks, then starts the first database page
     * and the peer or family lookup. GlobalSocketEngine registration comes last, so onSocketOpen
     * can arrive only after the first page has been requested.
     */
    public ConversationViewManager(ConversationLaunch mLaunch, Activity activity, View containerView) {
        this.mContainerView = containerView;
        this.mActivity = activity;
        this.mLaunch = mLaunch;
        mContext = ConversationContext.turn(mContainerView.getContext());

        mAdapter = new ConversationMsgAdapter(mContext);

        //top初始化
        topContainer = containerView.findViewById(R.id.top_hint_container);
        titleView = containerView.findViewById(R.id.game_activity_title);
        topContaienrAdd = containerView.findViewById(R.id.user_add);
        topContainerBlock = containerView.findViewById(R.id.user_block);
        userHeadContainer = containerView.findViewById(R.id.user_head);
        userHead = containerView.findViewById(R.id.user_head_circle_image);
        userSex = containerView.findViewById(R.id.user_head_sex);

        mAnimationViewGroup = containerView.findViewById(R.id.giftAnimationView);
        // The header starts hidden; getUserInfo shows it later if the peer is not yet a friend.
        dismissTopContainer();
        //设置RecycleView相关
        mRecyclerView = containerView.findViewById(R.id.fragment_chat_rv_chat);
        // Layout manager whose smooth scroll uses a custom speed; smoothScrollToPosition below
        // goes through it, while scrollToBottom jumps without this scroller.
        WrapContentLinearLayoutManager wrapContentLayoutManager = new WrapContentLinearLayoutManager(mContext) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller linearSmoothScroller =
                        new LinearSmoothScroller(recyclerView.getContext()) {
                            @Override
                            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                // Milliseconds per pixel: at densityDpi 480 this gives about 1.04
                                // ms, so a 1000-pixel scroll takes roughly one second; at
                                // densityDpi 240 it doubles to about 2.08 ms per pixel.
                                return 500f / displayMetrics.densityDpi;
                            }
                        };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
        mRecyclerView.setLayoutManager(wrapContentLayoutManager);
        // With no item animator, the frequent updateMessage calls during upload and send redraw
        // rows in place without change animations.
        mRecyclerView.setItemAnimator(null);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setObserver(this);

        mBottomBar = containerView.findViewById(R.id.fragment_chat_inputbottombar);
        mBottomBar.setFeedBack(mContext.getLaunch().isFeedBack);
        mSwipeRefresh = containerView.findViewById(R.id.fragment_chat_srl_pullrefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mContext.register(this);
        ConversationsManager.INSTANCE.register(this);
        mWrapImagePicker = new WrapImagePicker();
        mWrapImagePicker.setFreeCropEnable(true);
        // Each picker callback posts to mSafeHandler before touching state and looks the message
        // up in mImageMsgRecord by the path string it receives.
        mWrapImagePicker.bindCallBack(new WrapImagePicker.ImagePickerObserver() {
            @Override
            public void onPicked(String path) {
                mSafeHandler.post(() -> {
                    LogHelper.printLog("onPicked " + path);
                    ConversationMsgWrapper msgWrapper = mImageMsgRecord.get(path);
                    // A path already in the record is ignored, so picking a file whose message is
                    // still pending creates no second message.
                    if (msgWrapper == null) {
                        String filePath = path;
                        if (path.contains("file://")) {
                            filePath = path.replace("file://", "");
                        }
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A bounds-only decode reads the image's width and height without loading
                        // its pixels; both go into the message together with the file size.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(filePath, options);
                        int width = options.outWidth;
                        int height = options.outHeight;
                        File file = new File(filePath);
                        ConversationMsg msg = ConversationHelper.createImageConversationMsgBeforeUpLoad(
                                mContext.getLaunch().conversationType,
                                GlobalUserState.INSTANCE.getUserId(),
                                mContext.getLaunch().tid,
                                path, width, height, file.length());
                        ConversationMsgWrapper wrapper = ConversationHelper.wrapperConversationMsgForClient(msg);
                        wrapper.getRealMsg().setFeedBack(mContext.getLaunch().isFeedBack());
                        // The wrapper is marked and recorded before it is shown and uploaded, so
                        // the upload callbacks that follow can find it by the same path.
                        wrapper.markUploading();
                        mImageMsgRecord.put(path, wrapper);
                        //添加到列表中
                        mAdapter.addMessage(wrapper);
                        scrollToBottom();
                        // The lambda appends ?type=chat/ and the message's client conversation id
                        // to the string the picker passes it, the same decoration sendAudioMessage
                        // applies to its token request.
                        mWrapImagePicker.startUpLoad(str -> {
                            return str + "?type=chat/" + wrapper.getRealMsg().client_conversationId;
                        }, path, null);
                    }
                });
            }

            @Override
            public void onUploadStart(String fileStr) {
                mSafeHandler.post(() -> {
                    LogHelper.printLog("onUploadStart " + fileStr);
                    // Only paths recorded by onPicked or onReSendMessage are handled; events for
                    // any other path are dropped.
                    ConversationMsgWrapper msgWrapper = mImageMsgRecord.get(fileStr);
                    if (msgWrapper != null) {
                        msgWrapper.markUploading();
                        mAdapter.updateMessage(msgWrapper);
                        insertMsg(msgWrapper.getRealMsg(), ConversationMsgWrapper.STATE_UPLOADING);
                    }
                });
            }

            @Override
            public void onUploadProgress(String fileStr, double percent) {
                mSafeHandler.post(() -> {
                    LogHelper.printLog("onUploadProgress " + fileStr + " : " + percent);
                    ConversationMsgWrapper msgWrapper = mImageMsgRecord.get(fileStr);
                    if (msgWrapper != null) {
                        // Each progress tick re-marks the message as uploading and rewrites its
                        // database row; the percentage itself is only logged.
                        msgWrapper.markUploading();
                        insertMsg(msgWrapper.getRealMsg(), ConversationMsgWrapper.STATE_UPLOADING);
                        mAdapter.updateMessage(msgWrapper);
                    }
                });
            }

            @Override
            public void onUploadSuccess(String fileStr, String key, String networkUrl) {
                mSafeHandler.post(() -> {
                    LogHelper.printLog("onUploadSuccess " + fileStr + " key:" + key + " url:" + networkUrl);
                    ConversationMsgWrapper msgWrapper = mImageMsgRecord.get(fileStr);
                    if (msgWrapper != null) {
                        // Upload success and transporting are set together, since after this
                        // callback only the message send remains.
                        msgWrapper.markUploadSuccess();
                        msgWrapper.markTransporting();
                        mAdapter.updateMessage(msgWrapper);
                        insertMsg(msgWrapper.getRealMsg(), ConversationMsgWrapper.STATE_TRANSPORTING);
                        // The upload key and network URL are written into the message body before
                        // sendConversationMsgWrapper, so the sent message carries them; the row
                        // written just above predates them and the send callbacks write it again.
                        msgWrapper.getRealMsg().cov_data.data.file.oId = key;
                        msgWrapper.getRealMsg().cov_data.data.file.url = networkUrl;
                        ConversationHelper.sendConversationMsgWrapper(mLaunch.getClientSender(), msgWrapper, new ConversationMsgRequestCallBack<ConversationMsgWrapper>() {
                            @Override
                            public void onStart(ConversationMsgWrapper wrapper) {
                                mSafeHandler.post(() -> {
                                    wrapper.markTransporting();
                                    mAdapter.updateMessage(wrapper);
                                    insertMsg(wrapper.getRealMsg(), ConversationMsgWrapper.STATE_TRANSPORTING);
                                });
                            }

                            @Override
                            public void onSuccess(ConversationMsgWrapper wrapper) {
                                mSafeHandler.post(() -> {
                                    wrapper.markSuccess();
                                    mAdapter.updateMessage(wrapper);
                                    // The path leaves the record only on send success; after any
                                    // send failure the wrapper stays recorded, so onReSendMessage
                                    // can reuse it.
                                    mImageMsgRecord.remove(fileStr);
                                    sendConversationMsgToRN(wrapper.getRealMsg());
                                    insertMsg(wrapper.getRealMsg(), ConversationMsgWrapper.STATE_SUCCESS);
                                });
                            }

                            @Override
                            public void onError(ConversationMsgWrapper result, String msg) {
                                mSafeHandler.post(() -> {
                                    ToastToolKit.showShort(msg);
                                    result.markTransportError();
                                    mAdapter.updateMessage(result);
                                    insertMsg(result.getRealMsg(), ConversationMsgWrapper.STATE_TRANSPORTING_ERROR);
                                });
                            }

                            @Override
                            public void onParseError(ConversationMsgWrapper original) {
                                mSafeHandler.post(() -> {
                                    original.markTransportError();
                                    mAdapter.updateMessage(original);
                                    insertMsg(original.getRealMsg(), ConversationMsgWrapper.STATE_TRANSPORTING_ERROR);
                                });
                            }

                            @Override
                            public void onTimeOut(ConversationMsgWrapper original) {
                                mSafeHandler.post(() -> {
                                    original.markTransportError();
                                    mAdapter.updateMessage(original);
                                    insertMsg(original.getRealMsg(), ConversationMsgWrapper.STATE_TRANSPORTING_ERROR);
                                });
                            }
                        });
                    }
                });
            }

            @Override
            public void onUploadError(String fileStr, Exception exception) {
                mSafeHandler.post(() -> {
                    LogHelper.printLog("onUploadError " + fileStr);
                    // Assumes a non-null exception; the message is left in upload-error state so
                    // onReSendMessage can re-upload it.
                    exception.printStackTrace();
                    ConversationMsgWrapper msgWrapper = mImageMsgRecord.get(fileStr);
                    if (msgWrapper != null) {
                        msgWrapper.markUploadError();
                        insertMsg(msgWrapper.getRealMsg(), ConversationMsgWrapper.STATE_UPLOAD_ERROR);
                        mAdapter.updateMessage(msgWrapper);
                    }
                });
            }
        });
        initButton();
        requestFirstPage();
        // Peer details are fetched only for one-to-one, non-feedback chats whose tid is not
        // excluded; group chats load their member list instead, and any other launch fetches
        // nothing.
        if(notOnlySupportChat()){
            getUserInfo(mContext.getLaunch().tid);
        }else if(mContext.getLaunch().isGroup()){
            // members is empty here, so the first request passes 0 as page; later requests pass
            // the running member count.
            getFamilyInfo(mContext.getLaunch().tid, members.size(), FAMILY_SIZE, FAMILY_SORT);
        }
        // Registered last so that a socket reopen can start a side correct task against the loaded
        // list.
        GlobalSocketEngine.INSTANCE.addHandler(this);
    }

    private void dismissTopContainer(){
        topContainer.setVisibility(View.GONE);
    }

    /**
     * Sort argument passed unchanged to every family member request.
     */
    private final String FAMILY_SORT = "join_at\\,1";
    private final int FAMILY_SIZE = 50;
    /**
     * Accumulates member pages across the recursive getFamilyInfo calls; emptied on the main
     * thread once the users are cached.
     */
    private final List<FamilyMemberInfo> members = new ArrayList<>();

    /**
     * Fetches family members page by page and caches each as a ConversationUser. Example with
     * total 120 and size 50: the calls pass page 0, 50 and 100, members reaches 120, and the list
     * is then cached and cleared. An error or empty page ends the chain, leaving the members
     * gathered so far uncached and uncleared.
     */
    private void getFamilyInfo(String tid, int page, int size, String sorted){
        String uid = tid;
        CommonAPI.getFamilyMemberList(uid, page, size, sorted, (parse, e) -> {
            if(e == null && parse != null && parse.datas != null && parse.datas.size() > 0){
                // Appended on the request callback's thread; only the final caching step is posted
                // to the main handler.
                members.addAll(parse.datas);
                if(members.size() < parse.total){
                    getFamilyInfo(uid, members.size(), FAMILY_SIZE, FAMILY_SORT);
                }else{
                    mSafeHandler.post(()->{
                        for(FamilyMemberInfo info : members){
                            saveUserToCache(info.id, info.image, info.name, info.sex);
                        }
                        // All rows redraw after the context has received the new users.
                        mAdapter.notifyDataSetChanged();
                        members.clear();
                    });
                }
            }
        });
    }

    /**
     * Looks up the peer, shows or hides the header by friendship and caches the result in the
     * context under tid; on error nothing changes and the header stays hidden.
     */
    private void getUserInfo(String tid){
        ApiManager.GetUserInfoApi("simple", tid, (result, e) -> {
            mSafeHandler.post(() ->{
                if(e == null){
                    try{
                        boolean isFriend = result.is_friend;
                        if(isFriend){
                            dismissTopContainer();
                        }else{
                            showTopContainer();
                        }
                        saveUserToCache(tid, result.image, result.name, result.sex);
                    }catch (JsonSyntaxException e1){
                        e1.printStackTrace();
                    }
                }
            });
        });
    }

    /**
     * Builds a ConversationUser and stores it in mContext under uid; used for both the peer and
     * family members.
     */
    private void saveUserToCache(String uid, String image, String name, int sex){
        ConversationUser user = new ConversationUser();
        user.userId = uid;
        user.userHead = image;
        user.userName = name;
        user.userSex = sex;
        mContext.addUser(uid, user);
    }


    /**
     * Fills the header from the launch's leftUser, not from the getUserInfo result, and binds its
     * three click actions each time it runs.
     */
    private void showTopContainer(){
        ConversationUser leftUser = mContext.getLaunch().leftUser;
        topContainer.setVisibility(View.VISIBLE);
        ImageLoader.loadByHead(mContainerView.getContext(), leftUser.userHead, userHead);

        topContaienrAdd.setOnClickListener(v -> {
            FriendApplyDialog dialog = new FriendApplyDialog(mContainerView.getContext(), text -> {
                ApiManager.AddFriendApi(leftUser.userId, text, false, (result, e) -> {
                    mSafeHandler.post(() -> {
                        if (e == null) {
                            ToastToolKit.showShort(MessageUtils.getString(R.string.str_profile_add_success));
                            dismissTopContainer();
                        } else {
                            ToastToolKit.showShort(e.getMessage());
                        }
                    });
                });
                // Reported as soon as the request is issued, before the server replies, so it is
                // recorded whether or not the add succeeds.
                ReportUtils.INSTANCE.friendRequestSend("好友推荐", "", "", leftUser.userId);
            });
            dialog.show();
        });
        topContainerBlock.setOnClickListener(v->{
            blockFriend();
        });
        userHeadContainer.setOnClickListener(v->{
            RouterService.toProfileActivity(mActivity, leftUser.userId);
        });
        // Posted with zero delay, so the scroll to the last row runs on a later main-loop turn,
        // after this method returns.
        mSafeHandler.postDelay(() -> {
            smoothScrollToPosition(mAdapter.getItemCount() - 1);
        }, 0);
    }
    /**
     * Ignores negative positions and an empty adapter, which covers getItemCount() - 1 on an empty
     * list.
     */
    private void smoothScrollToPosition(int position) {
        if (position < 0) return;
        if(mAdapter.getItemCount() <= 0) return;
        mRecyclerView.smoothScrollToPosition(position);
    }

    /**
     * Asks for confirmation, then blocks the peer. On success the screen finishes, the peer's
     * chat-list entry is deleted and a RefreshChatEvent is posted; on failure the error message is
     * shown.
     */
    private void blockFriend() {
        ConversationUser leftUser = mContext.getLaunch().leftUser;
        TipDialog dialog = new TipDialog(mContainerView.getContext(), MessageUtils.getString(R.string.str_profile_block_tip));
        dialog.setOnTipListener(() -> {
            ApiManager.AddToBlackApi(leftUser.userId, (result, e) -> {
                mSafeHandler.post(() -> {
                    if (e == null) {
                        ToastToolKit.showShort(MessageUtils.getString(R.string.str_profile_block_success));
                        // finish() does not stop this runnable, so the database delete and event
                        // post below still run.
                        mActivity.finish();

                        FriendDataBaseAPI.getInstance().deleteChatListById(leftUser.userId);
                        EventBus.getDefault().post(new RefreshChatEvent());
                    } else {
                        ToastToolKit.showShort(e.getMessage());
                    }
                });
            });
        });
        dialog.show();
    }

    /**
     * Pair with onStop: the three event subscriptions and gift animations are active only between
     * the two calls.
     */
    public void onStart() {
        registerListener();
        mAnimationViewGroup.updateAnimationAvailable(true);
    }

    public void onStop() {
        unregisterListener();
        mAnimationViewGroup.updateAnimationAvailable(false);
    }

    /**
     * Must follow onStop; destroy() does not release the animation group, so the host needs both
     * calls.
     */
    public void onDestroy() {
        mAnimationViewGroup.destroy();
        if (mAnimationViewGroup != null) mAnimationViewGroup = null;
    }

    /**
     * Subscribes to gift, card and souvenir events. Each builds a SendGiftWrapper addressed to the
     * launch's leftUser and sends it through decorateSendGiftWrapper; cards carry no rebate, while
     * souvenirs also add an image URL and name.
     */
    private void registerListener() {
        RxToolKit.Build(mKey, GiftEvent.GiftForChatWrapperEvent.class)
                .action(data -> {
                    decorateSendGiftWrapper(new GlobalConversationHelper.SendGiftWrapper.Builder()
                            .giftType(data.getGift().getGiftType())
                            .toUserId(mContext.getLaunch().leftUser.userId)
                            .toUserIcon(mContext.getLaunch().leftUser.userHead)
                            .toUserName(mContext.getLaunch().leftUser.userName)
                            .toUserSex(mContext.getLaunch().leftUser.userSex)
                            .giftRebate(data.getGift().getDisCount())
                            .giftRebateData(data.getGift().getGiftRebateData())
                            .build());
                })
                .register();
        RxToolKit.Build(mKey, CardEvent.CardForChatWrapperEvent.class).action(data -> {
            decorateSendGiftWrapper(new GlobalConversationHelper.SendGiftWrapper.Builder()
                    .giftType(data.getCard().getRealType())
                    .toUserId(mContext.getLaunch().leftUser.userId)
                    .toUserIcon(mContext.getLaunch().leftUser.userHead)
                    .toUserName(mContext.getLaunch().leftUser.userName)
                    .toUserSex(mContext.getLaunch().leftUser.userSex)
                    .build());
        }).register();
        RxToolKit.Build(mKey, SouvenirEvent.SouvenirForChatWrapperEvent.class).action(souvenirForChatWrapperEvent -> {
            decorateSendGiftWrapper(new GlobalConversationHelper.SendGiftWrapper.Builder()
                    .giftType(souvenirForChatWrapperEvent.getSouvenir().getRealType())
                    .toUserId(mContext.getLaunch().leftUser.userId)
                    .toUserIcon(mContext.getLaunch().leftUser.userHead)
                    .toUserName(mContext.getLaunch().leftUser.userName)
                    .toUserSex(mContext.getLaunch().leftUser.userSex)
                    .giftImage(souvenirForChatWrapperEvent.getSouvenir().getImageNetUrl())
                    .giftName(souvenirForChatWrapperEvent.getSouvenir().getExhibitionName())
                    .giftRebate(souvenirForChatWrapperEvent.getSouvenir().getDisCount())
                    .giftRebateData(souvenirForChatWrapperEvent.getSouvenir().getGiftRebateData())
                    .build());
        }).register();
    }


    /**
     * Sends a gift message and shows it once the send starts. The wrapper exists only after
     * onStart's runnable has run, so each later callback does nothing if giftMsgWrapper is still
     * null.
     */
    private void decorateSendGiftWrapper(GlobalConversationHelper.SendGiftWrapper wrapper) {
        ConversationHelper.sendConversationMsg(
                mLaunch.getClientSender(),
                ConversationHelper.createGiftConversationMsg(wrapper),
                new ConversationMsgRequestCallBack<ConversationMsg>() {

                    // Set on the main thread by onStart and read by the later callbacks, all of
                    // which post to mSafeHandler.
                    private ConversationMsgWrapper giftMsgWrapper;

                    @Override
                    public void onStart(ConversationMsg original) {
                        mSafeHandler.post(() -> {
                            giftMsgWrapper = ConversationHelper.wrapperConversationMsgForClient(original);
                            giftMsgWrapper.markTransporting();
                            mAdapter.addMessage(giftMsgWrapper);
                            scrollToBottom();
                            insertMsg(original, ConversationMsgWrapper.STATE_TRANSPORTING);
                        });
                    }

                    @Override
                    public void onSuccess(ConversationMsg helpMsg) {
                        mSafeHandler.post(() -> {
                            if (giftMsgWrapper != null) {
                                // The gift animation plays only for one-to-one messages; group
                                // gifts just update the row.
                                if (!helpMsg.isGroup()) {
                                    showGiftAnim(giftMsgWrapper.getGiftType());
                                }
                                giftMsgWrapper.markSuccess();
                                mAdapter.updateMessage(giftMsgWrapper);
                                sendConversationMsgToRN(helpMsg);
                                insertMsg(helpMsg, ConversationMsgWrapper.STATE_SUCCESS);
                            }
                        });
                    }

                    @Override
                    public void onError(ConversationMsg original, String msg) {
                        mSafeHandler.post(() -> {
                            if (giftMsgWrapper != null) {
                                giftMsgWrapper.markTransportError();
                                mAdapter.updateMessage(giftMsgWrapper);
                                ToastToolKit.showShort(msg);
                                insertMsg(original, ConversationMsgWrapper.STATE_TRANSPORTING_ERROR);
                            }
                        });
                    }

                    @Override
                    public void onParseError(ConversationMsg original) {
                        mSafeHandler.post(() -> {
                            if (giftMsgWrapper != null) {
                                giftMsgWrapper.markTransportError();
                                mAdapter.updateMessage(giftMsgWrapper);
                                insertMsg(original, ConversationMsgWrapper.STATE_TRANSPORTING_ERROR);
                            }
                        });
                    }

                    @Override
                    public void onTimeOut(ConversationMsg original) {
                        mSafeHandler.post(() -> {
                            if (giftMsgWrapper != null) {
                                giftMsgWrapper.markTransportError();
                                mAdapter.updateMessage(giftMsgWrapper);
                                insertMsg(original, ConversationMsgWrapper.STATE_TRANSPORTING_ERROR);
                            }
                        });
                    }
                });
    }

    /**
     * Drops the subscriptions registered under mKey.
     */
    private void unregisterListener() {
        RxToolKit.UnRegister(mKey);
    }

    /**
     * Computes start and end points from the screen size and dispatches the effect. Example with a
     * 1080x2340 screen, real height 2400 and dip2px(50f) returning 150: start (864, 2190), end
     * (420, 600).
     */
    private void showGiftAnim(String giftType) {
        PLog.i(TAG, "showGiftAnim" + giftType);
        int bottomBarHeight = ScreenUtils.dip2px(50f);
        int sourceX = ScreenUtils.getScreenWidth() - ScreenUtils.getScreenWidth() / 5;
        int sourceY = ScreenUtils.getScreenHeight() - bottomBarHeight;
        int targetX = ScreenUtils.getScreenWidth() / 2 - 120;
        int targetY = (int) (ScreenUtils.getRealScreenHeight() * 0.45 - 480);

        PointF startPoint = new PointF(sourceX, sourceY);
        PointF endPoint = new PointF(targetX, targetY);
        try {
            mSafeHandler.post(() -> {
                EffectsManager.DispatchAnimEvent(mContext, "GIFT_FROM_TYPE_VOICE", giftType,
                        startPoint, endPoint, 1, 1, 240, 240, -1, -1);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The gift button opens ExhibitionsActivity for the peer and tracks an event; with a null
     * leftUser the click does nothing.
     */
    private void initButton(){
        View giftBtn = mContainerView.findViewById(R.id.input_bar_btn_gift);
        mSendGift = giftBtn;
        giftBtn.setOnClickListener(v->{
            ConversationUser leftUser = mContext.getLaunch().leftUser;
            if (leftUser != null) {
                ExhibitionsActivity.startActivityFromChat(mActivity, leftUser.userId, leftUser.userName, leftUser.userSex, leftUser.userHead, "FROM_CHAT");
                ApplicationReporter.trackEvent("qjedlp");
            }
        });
        // Shown only when notOnlySupportChat holds.
        if(notOnlySupportChat()){
            mSendGift.setVisibility(View.VISIBLE);
        }else{
            mSendGift.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an audio message from a recorded file, shows it as uploading, saves it and hands it
     * to sendAudioMessage. A missing file or empty key drops the recording silently, and any
     * exception is only printed.
     */
    @Override
    public void onSendAudio(String path, String qiNiuKey, long time) {
        mSafeHandler.post(() -> {
            try {
                File audioFile = new File(path);
                if (!audioFile.exists() || TextUtils.isEmpty(qiNiuKey))
                    return;

                ConversationMsg msg = ConversationHelper.createAudioConversationMsg(mContext.getLaunch().conversationType,
                        qiNiuKey, GlobalUserState.INSTANCE.getUserId(), mContext.getLaunch().tid, path, audioFile.length(), time);
                ConversationMsgWrapper wrapper = ConversationHelper.wrapperConversationMsgForClient(msg);
                wrapper.markUploading();
                mAdapter.addMessage(wrapper);

                insertMsg(wrapper.getRealMsg(), ConversationMsgWrapper.STATE_UPLOADING);

                sendAudioMessage(wrapper);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Uploads the audio file and then sends the message; used for new recordings and for resends
     * after an upload error. It fetches an upload token, uploads with QiNiuManager, stores the
     * returned key and URL, then sends; a token failure or a non-OK upload marks the message
     * upload-error.
     */
    private void sendAudioMessage(ConversationMsgWrapper wrapper) {
        wrapper.getRealMsg().setFeedBack(mContext.getLaunch().isFeedBack());
        String path = wrapper.getRealMsg().getLocalFilePath();
        wrapper.markUploading();
        mAdapter.updateMessage(wrapper);
        scrollToBottom();
        LogHelper.printLog("onUploadPrepare " + path);
        // Same query-string decoration as the image upload in the picker callbacks.
        ApiManager.RefreshUpLoadToken(url -> {
            return url + "?type=chat/" + wrapper.getRealMsg().client_conversationId;
        }, (result, e) -> {
            mSafeHandler.post(() -> {
                if (e == null) {
                    LogHelper.printLog("onUploadStart " + path);
                    QiNiuManager.UpLoadImage(path, null, result.token, (key, info, response) -> {
                        mSafeHandler.post(() -> {
                            if (info.isOK()) {
                                String url = response.optString("url");
                                String qiNiuKey = response.optString("key");
                                LogHelper.printLog("onUpLoadSuccess url:" + url + " key:" + qiNiuKey);
                                wrapper.getRealMsg().cov_data.data.file.oId = qiNiuKey;
                                wrapper.getRealMsg().cov_data.data.file.url = url;
                                wrapper.markUploadSuccess();
                                wrapper.markTransporting();
                                mAdapter.updateMessage(wrapper);
                                insertMsg(wrapper.getRealMsg(), ConversationMsgWrapper.STATE_TRANSPORTING);
                                LogHelper.printLog("onUploadSuccess " + path);
                                ConversationHelper.sendConversationMsgWrapper(mLaunch.getClientSender(), wrapper, new ConversationMsgRequestCallBack<ConversationMsgWrapper>() {
                                    // Unlike the other onStart handlers, this one only writes the
                                    // database row and is not posted to the main handler.
                                    @Override
                                    public void onStart(ConversationMsgWrapper result) {
                                        insertMsg(result.getRealMsg(), ConversationMsgWrapper.STATE_TRANSPORTING);
                                    }

                                    @Override
                                    public void onSuccess(ConversationMsgWrapper result) {
                                        mSafeHandler.post(() -> {
                                            wrapper.markSuccess();
                                            mAdapter.updateMessage(result);
                                            sendConversationMsgToRN(result.getRealMsg());
                                            insertMsg(result.getRealMsg(), ConversationMsgWrapper.STATE_SUCCESS);
                                        });
                                    }

                                    @Override
                                    public void onError(ConversationMsgWrapper result, String msg) {
                                        mSafeHandler.post(() -> {
                                            wrapper.markTransportError();
                                            mAdapter.updateMessage(result);
                                            insertMsg(result.getRealMsg(), ConversationMsgWrapper.STATE_TRANSPORTING_ERROR);
                                        });
                                    }

                                    @Override
                                    public void onParseError(ConversationMsgWrapper original) {
                                        mSafeHandler.post(() -> {
                                            wrapper.markTransportError();
                                            mAdapter.updateMessage(original);
                                            insertMsg(original.getRealMsg(), ConversationMsgWrapper.STATE_TRANSPORTING_ERROR);
                                        });
                                    }

                                    @Override
                                    public void onTimeOut(ConversationMsgWrapper original) {
                                        mSafeHandler.post(() -> {
                                            wrapper.markTransportError();
                                            mAdapter.updateMessage(original);
                                            insertMsg(original.getRealMsg(), ConversationMsgWrapper.STATE_TRANSPORTING_ERROR);
                                        });
                                    }
                                });
                            } else {
                                wrapper.markUploadError();
                                insertMsg(wrapper.getRealMsg(), ConversationMsgWrapper.STATE_UPLOAD_ERROR);
                                mAdapter.updateMessage(wrapper);
                                LogHelper.printLog("onUploadError " + path);
                            }
                        });
                    }, new UploadOptions(null, null, false, (key, percent) -> {
                        mSafeHandler.post(() -> {
                            LogHelper.printLog("onUploading " + path + " percent:" + percent);
                        });
                    }, () -> false));
                } else {
                    wrapper.markUploadError();
                    insertMsg(wrapper.getRealMsg(), ConversationMsgWrapper.STATE_UPLOAD_ERROR);
                    mAdapter.updateMessage(wrapper);
                }
            });
        });
    }

    /**
     * Sends a text message to a one-to-one or group conversation; does nothing without a launch.
     * One-to-one sends also pass the feedback flag and both users, group sends only the tid and
     * text.
     */
    @Override
    public void onSendTextMessage(String msg) {
        ConversationLaunch conversationLaunch = mContext.getLaunch();
        if (conversationLaunch == null) {
            return;
        }
        if (conversationLaunch.isSingle()) {
            ConversationHelper.sendTextForSingle(mLaunch.getClientSender(),
                    conversationLaunch.tid, msg,
                    mContext.getLaunch().isFeedBack(),
                    conversationLaunch.leftUser,
                    conversationLaunch.rightUser, new ConversationMsgRequestCallBack<ConversationMsg>() {
                        // Created in onStart's runnable; onSuccess and the error handlers read it,
                        // so they depend on onStart having run first.
                        private ConversationMsgWrapper msgWrapper;

                        @Override
                        public void onStart(ConversationMsg original) {
                            mSafeHandler.post(() -> {
                                // The text wrapper is built with the constructor, not with
                                // wrapperConversationMsgForClient as gift and image messages are.
                                msgWrapper = new ConversationMsgWrapper(original);
                                msgWrapper.markTransporting();
                                mAdapter.addMessage(msgWrapper);
                                scrollToBottom();
                                insertMsg(original, ConversationMsgWrapper.STATE_TRANSPORTING);
                            });
                        }

                        @Override
                        public void onSuccess(ConversationMsg helpMsg) {
                            mSafeHandler.post(() -> {
                                msgWrapper.markSuccess();
                                mAdapter.updateMessage(msgWrapper);
                                sendConversationMsgToRN(helpMsg);
                                insertMsg(helpMsg, ConversationMsgWrapper.STATE_SUCCESS);
                            });
                        }

                        @Override
                        public void onError(ConversationMsg original, String msg) {
                            mSafeHandler.post(() -> {
                                msgWrapper.markTransportError();
                                mAdapter.updateMessage(msgWrapper);
                                ToastToolKit.showShort(msg);
                                insertMsg(original, ConversationMsgWrapper.STATE_TRANSPORTING_ERROR);
                            });
                        }

                        @Override
                        public void onTimeOut(ConversationMsg original) {
                            mSafeHandler.post(() -> {
                                msgWrapper.markTransportError();
                                mAdapter.updateMessage(msgWrapper);
                                insertMsg(original, ConversationMsgWrapper.STATE_TRANSPORTING_ERROR);
                            });
                        }

                        @Override
                        public void onParseError(ConversationMsg original) {
                            mSafeHandler.post(() -> {
                                msgWrapper.markTransportError();
                                mAdapter.updateMessage(msgWrapper);
                                insertMsg(original, ConversationMsgWrapper.STATE_TRANSPORTING_ERROR);
                            });
                        }
                    });
        } else {
            ConversationHelper.sendTextForGroup(mLaunch.getClientSender(),
                    conversationLaunch.tid, msg, new ConversationMsgRequestCallBack<ConversationMsg>() {
                        private ConversationMsgWrapper msgWrapper;

                        @Override
                        public void onStart(ConversationMsg original) {
                            mSafeHandler.post(() -> {
                                msgWrapper = new ConversationMsgWrapper(original);
                                msgWrapper.markTransporting();
                                mAdapter.addMessage(msgWrapper);
                                insertMsg(original, ConversationMsgWrapper.STATE_TRANSPORTING);
                                scrollToBottom();
                            });
                        }

                        @Override
                        public void onSuccess(ConversationMsg helpMsg) {
                            mSafeHandler.post(() -> {
                                msgWrapper.markSuccess();
                                mAdapter.updateMessage(msgWrapper);
                                sendConversationMsgToRN(helpMsg);
                                insertMsg(helpMsg, ConversationMsgWrapper.STATE_SUCCESS);
                            });
                        }

                        @Override
                        public void onError(ConversationMsg original, String msg) {
                            mSafeHandler.post(() -> {
                                msgWrapper.markTransportError();
                                mAdapter.updateMessage(msgWrapper);
                                ToastToolKit.showShort(msg);
                                insertMsg(original, ConversationMsgWrapper.STATE_TRANSPORTING_ERROR);
                            });
                        }

                        @Override
                        public void onTimeOut(ConversationMsg original) {
                            mSafeHandler.post(() -> {
                                msgWrapper.markTransportError();
                                mAdapter.updateMessage(msgWrapper);
                                insertMsg(original, ConversationMsgWrapper.STATE_TRANSPORTING_ERROR);
                            });
                        }

                        @Override
                        public void onParseError(ConversationMsg original) {
                            mSafeHandler.post(() -> {
                                msgWrapper.markTransportError();
                                mAdapter.updateMessage(msgWrapper);
                                insertMsg(original, ConversationMsgWrapper.STATE_TRANSPORTING_ERROR);
                            });
                        }
                    });
        }
    }

    /**
     * Opens the camera; the result comes back through onActivityResult to the picker and then to
     * its onPicked callback.
     */
    @Override
    public void onSendPictureFromCamera() {
        mWrapImagePicker.cameraPicker(mActivity);
    }

    @Override
    public void onSendPictureFromStorage() {
        mWrapImagePicker.filesPicker(mActivity);
    }

    /**
     * Resends a failed message, choosing the step by type and upload state. Uploaded images are
     * re-sent, images with an upload error are re-uploaded through the picker, and images in any
     * other state are left alone. Audio re-uploads only after an upload error and otherwise
     * re-sends; all other types are re-sent.
     */
    @Override
    public void onReSendMessage(ConversationMsgWrapper msg) {
        mSafeHandler.post(() -> {
            if (msg == null) return;
            ConversationMsgRequestCallBack<ConversationMsgWrapper> callBack = new ConversationMsgRequestCallBack<ConversationMsgWrapper>() {
                @Override
                public void onStart(ConversationMsgWrapper original) {
                    mSafeHandler.post(() -> {
                        original.markTransporting();
                        mAdapter.updateMessage(original);
                        insertMsg(original.getRealMsg(), ConversationMsgWrapper.STATE_TRANSPORTING);
                    });
                }

                @Override
                public void onSuccess(ConversationMsgWrapper helpMsg) {
                    mSafeHandler.post(() -> {
                        helpMsg.markSuccess();
                        mAdapter.updateMessage(helpMsg);
                        sendConversationMsgToRN(helpMsg.getRealMsg());
                        insertMsg(helpMsg.getRealMsg(), ConversationMsgWrapper.STATE_SUCCESS);
                        // Only the resend success path resorts the adapter before scrolling to the
                        // bottom.
                        mAdapter.resort();
                        scrollToBottom();
                    });
                }

                @Override
                public void onError(ConversationMsgWrapper original, String msg) {
                    mSafeHandler.post(() -> {
                        original.markTransportError();
                        mAdapter.updateMessage(original);
                        insertMsg(original.getRealMsg(), ConversationMsgWrapper.STATE_TRANSPORTING_ERROR);
                        ToastToolKit.showShort(msg);
                    });
                }

                @Override
                public void onParseError(ConversationMsgWrapper original) {
                    mSafeHandler.post(() -> {
                        original.markTransportError();
                        mAdapter.updateMessage(original);
                        insertMsg(original.getRealMsg(), ConversationMsgWrapper.STATE_TRANSPORTING_ERROR);
                    });
                }

                @Override
                public void onTimeOut(ConversationMsgWrapper original) {
                    mSafeHandler.post(() -> {
                        original.markTransportError();
                        mAdapter.updateMessage(original);
                        insertMsg(original.getRealMsg(), ConversationMsgWrapper.STATE_TRANSPORTING_ERROR);
                    });
                }
            };
            if (msg.mMsgType == ConversationConstant.CONVERSATION_MSG_IMAGE_TYPE) {//图片消息类型
                if (msg.isUploadSuccess()) {
                    ConversationHelper.sendConversationMsgWrapper(mLaunch.getClientSender(), msg, callBack);
                } else if (msg.isUploadError()) {
                    // The file path is the record key, so the picker callbacks for this re-upload
                    // find this wrapper; an entry already present is kept.
                    String path = msg.getRealMsg().cov_data.data.file.path;
                    if (!mImageMsgRecord.containsKey(path)) {
                        mImageMsgRecord.put(path, msg);
                    }
                    mWrapImagePicker.startUpLoad(str -> {
                        return str + "?type=chat/" + msg.getRealMsg().client_conversationId;
                    }, path, null);
                }
            } else if (msg.mMsgType == ConversationConstant.CONVERSATION_MSG_AUDIO_TYPE) {//语音消息类型
                if (msg.isUploadSuccess()) {
                    ConversationHelper.sendConversationMsgWrapper(mLaunch.getClientSender(), msg, callBack);
                } else if (msg.isUploadError()) {
                    sendAudioMessage(msg);
                } else {
                    ConversationHelper.sendConversationMsgWrapper(mLaunch.getClientSender(), msg, callBack);
                }
            } else {
                ConversationHelper.sendConversationMsgWrapper(mLaunch.getClientSender(), msg, callBack);
            }
        });
    }

    /**
     * Adds an incoming message to the list and saves it as success if it belongs to this
     * conversation. Group screens accept only group messages whose gid is this tid; one-to-one
     * screens accept messages from the peer, or messages from the current user whose recipient is
     * the peer. Any exception is only printed.
     */
    @Override
    public void onReceiveConversationMsg(ConversationMsg msg) {
        mSafeHandler.post(() -> {
            try {
                if (mContext.getLaunch().isGroup()) {
                    if (!msg.isGroup()) return;
                    if (!TextUtils.equals(mContext.getLaunch().tid, msg.gid)) return;
                    ConversationMsgWrapper wrapper = ConversationHelper.wrapperConversationMsgForServer(msg);
                    mAdapter.addMessage(wrapper);
                    scrollToBottom();
                    insertMsg(msg, ConversationMsgWrapper.STATE_SUCCESS);
                } else {
                    if (msg.isGroup()) return;
                    boolean condition1 = TextUtils.equals(mContext.getLaunch().tid, msg.from_id);
                    boolean condition2 = false;
                    if (msg.hasToUserInfo()) {
                        // Second case: a message whose user is the current user and whose to-user
                        // info names this peer.
                        condition2 = GlobalUserState.INSTANCE.isSelf(msg.getMsgUserId())
                                && TextUtils.equals(mContext.getLaunch().tid, msg.getToUserInfoUserId());
                    }
                    if (!condition1 && !condition2) return;

                    ConversationMsgWrapper wrapper = ConversationHelper.wrapperConversationMsgForServer(msg);
                    mAdapter.addMessage(wrapper);
                    scrollToBottom();
                    insertMsg(msg, ConversationMsgWrapper.STATE_SUCCESS);

                    // The title and header image are refreshed from the context's cached user for
                    // the message's user id, when one is cached.
                    ConversationUser user = mContext.getUser(msg.getMsgUserId());
                    if(user != null){
                        FriendDecorate.decorateUserName(titleView, user.userId, user.userName);
                        ImageLoader.loadByHead(mContainerView.getContext(), user.userHead, userHead);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Opens a room from an invite: room type, id and password go into an intent with enter_type
     * set to invite, and LoadingPopUpWindow handles the entry.
     */
    @Override
    public void onEnterRoom(String roomId, String roomPassword, String type) {
        Intent intent = new Intent();
        intent.putExtra("room_type", type);
        intent.putExtra("room_id", roomId);
        intent.putExtra("enter_type", "invite");
        intent.putExtra("room_password", roomPassword);
        LoadingPopUpWindow.Build(mActivity).show(mActivity, intent);
    }

    /**
     * mDestroyed is set first so pending 3-second retries skip their requests. destroy does not
     * drop the Rx subscriptions or release the animation group; onStop and onDestroy do that.
     */
    @Override
    public void destroy() {
        mDestroyed = true;
        GlobalSocketEngine.INSTANCE.removeHanlder(this);
        mAdapter.destroy();
        mWrapImagePicker.destroy();
        ConversationsManager.INSTANCE.unregister(this);
        mContext.unregister(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh loads older history, or reloads from scratch when the list is empty.
        requestNextPage();
    }

    private void stopRefresh() {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Starts a fresh load: shows the spinner, resets the page index and the server cursor, and
     * builds a new database request before querying.
     */
    private void requestFirstPage() {
        mSwipeRefresh.setRefreshing(true);
        mDBPageIndex = 1;

        mMainQuestFrom = "";

        mMsgListDBRequest = new ConversationMsgListRequest();
        mMsgListDBRequest = new ConversationMsgListRequest();
        mMsgListDBRequest.tid = mContext.getLaunch().tid;
        mMsgListDBRequest.cType = mContext.getLaunch().conversationType;
        mMsgListDBRequest.limit = PAGE_SIZE;
        requestFirstDBPage();
    }

    /**
     * Loads the newest database page, shows it and records mDBLastMsg. Whatever the database
     * returns, a clearing main correct task is then posted, dropping queued tasks and starting the
     * server check at once; with an empty result the spinner keeps running until that chain stops
     * it.
     */
    private void requestFirstDBPage() {
        Logger.d(TAG_CORRECT, "reqeust DB data from:" + mMsgListDBRequest.from);
        ConversationMsgDBHelper.invoke((helper) -> {
            helper.queryList(GlobalUserState.getGlobalState().getUserId(),
                    mContext.getLaunch().tid,
                    mContext.getLaunch().conversationType,
                    mMsgListDBRequest,
                    PAGE_SIZE,
                    result -> {
                        mSafeHandler.post(() -> {
                            if (!ToolKit.isEmpty(result)) {
                                stopRefresh();
                                mAdapter.setMessages(result);

                                // mDBLastMsg lets executeServerCorrectTask detect server messages
                                // newer than anything loaded from the database.
                                mDBLastMsg = mAdapter.getLastSuccessMessage();

                                scrollToBottom();
                                // Moves the database cursor to the new top row so the next page
                                // continues above it.
                                updateDBRequestFrom();
                            }
                            //同时发起主串查询
                            postMainQuestCorrectTask(true);
                        });

                        ConversationMsgDBHelper.invoke((notSuccessHelper -> {
                            notSuccessHelper.queryNotSuccessList(GlobalUserState.getGlobalState().getUserId(),
                                    mContext.getLaunch().tid,
                                    mContext.getLaunch().conversationType, result2 -> {
                            });
                        }));
                    });
        });
    }

    /**
     * Loads the next older database page above the list and queues a main correct task without
     * clearing. An empty page leaves the spinner running until the correct-task chain stops it.
     */
    private void requestNextDBPage() {
        mDBPageIndex++;
        ConversationMsgDBHelper.invoke((helper) -> {
            helper.queryList(GlobalUserState.getGlobalState().getUserId(),
                    mContext.getLaunch().tid,
                    mContext.getLaunch().conversationType,
                    mMsgListDBRequest,
                    PAGE_SIZE,
                    result -> {
                        mSafeHandler.post(() -> {
                            if (!ToolKit.isEmpty(result)) {
                                stopRefresh();
                                mAdapter.addMessages(result);
                                updateDBRequestFrom();
                            }

                            postMainQuestCorrectTask(false);
                        });
                    });
        });
    }

    /**
     * Copies the top row's _id into the database request's from; with an empty adapter the cursor
     * is left as it was.
     */
    private void updateDBRequestFrom() {
        ConversationMsgWrapper first = mAdapter.getFirstMessage();
        if (first != null) {
            mMsgListDBRequest.from = first.getRealMsg()._id;
        }
        Logger.d(TAG_CORRECT, "db request from " + mMsgListDBRequest.from);
    }


    /**
     * Runs one server correct request. Results are saved as success and merged into the adapter; a
     * page newer than mDBLastMsg triggers an urgent task, otherwise the next queued task starts,
     * or the spinner stops when the queue is empty.
     */
    private void executeServerCorrectTask(ConversationMsgListRequest correctTask) {
        //每次任务执行都刷新request的from
        correctTask.from = mMainQuestFrom;

        Logger.d(TAG_CORRECT, "execute correct Task from:" + correctTask.from + " limit: " + correctTask.limit);

        ConversationHelper.requestConversationMsgList(mLaunch.getClientSender(), correctTask, new ConversationMsgListRequestCallBack() {
            @Override
            public void onStart(ConversationMsgListRequest original) {

            }

            @Override
            public void onSuccess(ConversationMsgListRequest original, ConversationMsgListResponse result) {
                mSafeHandler.post(() -> {

                    // The finished task is taken to be the queue head; removing it exposes the
                    // next task.
                    if (mServerCorrectTask.size() > 0) {
                        mServerCorrectTask.remove(0);
                    }
                    // Whatever from value the request holds after the call becomes the start of
                    // the next task.
                    mMainQuestFrom = original.from;

                    Logger.d(TAG_CORRECT, "execute correct Task finish want page:" + original.client_request_page);

                    // An empty page ends this task; the queue moves on or, if it is empty,
                    // refreshing stops.
                    if (result == null || ToolKit.isEmpty(result.datas)) {
                        //列表执行完毕了

                        if (!ToolKit.isEmpty(mServerCorrectTask)) {
                            //执行下一个任务
                            executeServerCorrectTask(mServerCorrectTask.get(0));
                            return;
                        }
                        stopRefresh();
                        return;
                    }


                    // Server messages are stored as success before being merged, so the database
                    // catches up with the server.
                    for (ConversationMsg tempMsg : result.datas) {
                        insertMsg(tempMsg, ConversationMsgWrapper.STATE_SUCCESS);
                    }
                    List<ConversationMsgWrapper> serverList = ConversationHelper.wrapperServerConversationMsgList(result.datas);

                    // The merge into the adapter happens before the newer-message check below.
                    correctWrappers(serverList);

                    //判定下限查询是否 大于了 本地的limit offset
                    if (mDBLastMsg != null) {
                        //找出列表中最新的一条
                        ConversationMsgWrapper latest = serverList.get(0);
                        // The urgent task goes to the head and runs at once, and this run returns
                        // without starting the rest of the queue.
                        if (latest.isAfter(mDBLastMsg)) {
                            //如果列表中最新的这一条新于本地右端的这一条;需要发起一条紧急插入的主串请求了
                            postMainQuestCorrectTaskUrgency();
                            return;
                        }
                    }

                    if (!ToolKit.isEmpty(mServerCorrectTask)) {
                        //执行下一个任务
                        executeServerCorrectTask(mServerCorrectTask.get(0));
                        return;
                    }
                    stopRefresh();
                });
            }

            // On error or timeout the task stays at the queue head during the 3-second wait, and
            // the retry reuses it with mMainQuestFrom copied in again.
            @Override
            public void onError(ConversationMsgListRequest original, String msg) {
                //3秒后重试
                mSafeHandler.postDelay(() -> { if (!mDestroyed) executeServerCorrectTask(correctTask); }, 3000);
            }

            @Override
            public void onTimeOut(ConversationMsgListRequest original) {
                //3秒后重试
                mSafeHandler.postDelay(() -> { if (!mDestroyed) executeServerCorrectTask(correctTask); }, 3000);
            }
        });
    }

    /**
     * Merges server wrappers into the adapter. When the adapter reports a change, the database
     * cursor follows the new top row and the last success message is passed on through
     * sendConversationMsgToRN.
     */
    private void correctWrappers(List<ConversationMsgWrapper> source) {
        boolean result = mAdapter.correctMessages(source, mRecyclerView);
        if (result) {
            updateDBRequestFrom();

            ConversationMsgWrapper tempMsg = mAdapter.getLastSuccessMessage();
            if (tempMsg != null) {
                //更新RN中的last消息
                sendConversationMsgToRN(tempMsg.getRealMsg());
            }
        }
    }

    private void postMainQuestCorrectTaskUrgency() {
        postMainQuestCorrectTask(false, true);
    }

    private void postMainQuestCorrectTask(boolean clear) {
        postMainQuestCorrectTask(clear, false);
    }

    /**
     * Queues a main correct task and starts it when the queue was cleared, the task is urgent, or
     * it is the only one. Example: with one task running, a normal post makes the size 2, so it
     * waits until the running task succeeds and starts the new head.
     */
    private void postMainQuestCorrectTask(boolean clear, boolean urgency) {
        if (clear) {
            mServerCorrectTask.clear();
        }
        ConversationMsgListRequest request = new ConversationMsgListRequest();
        request.tid = mContext.getLaunch().tid;
        request.cType = mContext.getLaunch().conversationType;
        request.limit = PAGE_SIZE;

        // Urgent tasks jump to the front of the queue.
        if (urgency) {
            mServerCorrectTask.add(0, request);
            Logger.d(TAG_CORRECT, "add a main urgency correct Task");
        } else {
            mServerCorrectTask.add(request);
            Logger.d(TAG_CORRECT, "add a main correct Task");
        }


        if (clear || urgency || mServerCorrectTask.size() == 1) {
            //清空、紧急或只有一个任务时立即执行
            executeServerCorrectTask(request);
        }

        Logger.d(TAG_CORRECT, "total main correct task size =" + mServerCorrectTask.size());
    }

    /**
     * Fetches server pages from a cursor until reaching the message whose server id is to, saving
     * and merging the messages collected on the way. An empty to ends the chain, which is how
     * every chain stops.
     */
    private void postSideQuestCorrectTask(String from, String to) {
        if (TextUtils.isEmpty(to)) {
            return;
        }

        ConversationMsgListRequest request = new ConversationMsgListRequest();
        request.tid = mContext.getLaunch().tid;
        request.cType = mContext.getLaunch().conversationType;
        request.limit = PAGE_SIZE;

        request.from = from;


        ConversationHelper.requestConversationMsgList(mLaunch.getClientSender(), request, new ConversationMsgListRequestCallBack() {
            @Override
            public void onStart(ConversationMsgListRequest original) {

            }

            // The database inserts here run on the callback's thread; only the merge and the next
            // request are posted to the main handler.
            @Override
            public void onSuccess(ConversationMsgListRequest original, ConversationMsgListResponse result) {
                List<ConversationMsgWrapper> serverList = ConversationHelper.wrapperServerConversationMsgList(result.datas);
                List<ConversationMsgWrapper> temp = new ArrayList<>();
                boolean find = false;
                // Scans from the last element toward index 0. Example: a page [a, b, c, d] with to
                // equal to c's id collects d, stops at c, and ends the chain because c was found.
                for (int i = serverList.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(to, serverList.get(i).getRealMsg().getServerId())) {
                        find = true;
                        break;
                    } else {
                        ConversationMsgWrapper tempMsg = serverList.get(i);
                        temp.add(tempMsg);
                        insertMsg(tempMsg.getRealMsg(), ConversationMsgWrapper.STATE_SUCCESS);
                    }
                }
                Collections.reverse(temp);
                String tempTo = "";
                // The next request reuses the request's from as it stands after this call.
                String newFrom = original.from;
                // The chain continues only when messages were collected and the target was not on
                // this page; an empty page stops it.
                if (!ToolKit.isEmpty(temp) && !find) {
                    //未追到目标消息,继续向后查询
                    tempTo = to;
                }
                String finalTo = tempTo;
                mSafeHandler.post(() -> {
                    correctWrappers(temp);
                    postSideQuestCorrectTask(newFrom, finalTo);
                });
            }

            @Override
            public void onError(ConversationMsgListRequest original, String msg) {
                // Retries the same range after 3 s, until the screen is destroyed.
                mSafeHandler.postDelay(() -> { if (!mDestroyed) postSideQuestCorrectTask(from, to); }, 3000);
            }

            @Override
            public void onTimeOut(ConversationMsgListRequest original) {
                mSafeHandler.postDelay(() -> { if (!mDestroyed) postSideQuestCorrectTask(from, to); }, 3000);
            }
        });
    }

    /**
     * With nothing shown, a pull restarts from the first page; otherwise the next older database
     * page is loaded.
     */
    private void requestNextPage() {
        if (mAdapter.getItemCount() == 0) {
            requestFirstPage();
        } else {
            requestNextDBPage();
        }
    }


    /**
     * Jumps to the last row without animation, unlike smoothScrollToPosition.
     */
    final void scrollToBottom() {
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    public void onEndTouch() {

    }


    @Override
    public void onTouched() {

    }

    @Override
    public void onScrolled(int dx, int dy) {

    }

    @Override
    public void onScrollStopped() {

    }

    /**
     * True only for a single, non-feedback conversation whose tid is not in
     * ProjectConfig.EXCLUDE_USERID; it gates the gift button and the peer lookup.
     */
    private boolean notOnlySupportChat() {
        return mContext.getLaunch().isSingle()
                && !mContext.getLaunch().isFeedBack()
                && !ProjectConfig.EXCLUDE_USERID.contains(mContext.getLaunch().tid);
    }

    /**
     * Keeps the newest message visible when the keyboard opens.
     */
    @Override
    public void onKeyBoardShow() {
        scrollToBottom();
    }

    @Override
    public void onKeyBoardDismiss() {

    }

    @Override
    public void onSlideEnd(boolean isEnd) {

    }

    @Override
    public void onSlideToBottom() {

    }

    /**
     * Forwards activity results so the picker can deliver camera and gallery picks to its
     * callbacks.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mWrapImagePicker.onActivityResult(mActivity, requestCode, resultCode, data);
    }

    /**
     * Hands a sent or merged message to ConversationHelper with sender details: nothing for
     * feedback chats, the current user's details for groups, and leftUser's details for one-to-one
     * chats.
     */
    final void sendConversationMsgToRN(ConversationMsg original) {
        ConversationLaunch launch = mContext.getLaunch();
        if (launch == null) return;
        if (launch.isFeedBack()) {
            //反馈就早退出
            return;
        } else if (launch.isGroup()) {
            // This writes gid into the caller's message object.
            original.gid = launch.tid;
            ConversationHelper.sendConversationMsgToRN(original, GlobalUserState.INSTANCE.getUserId(),
                    GlobalUserState.INSTANCE.getUserIcon(),
                    Integer.toString(GlobalUserState.INSTANCE.getUserSex()),
                    GlobalUserState.INSTANCE.getUserName(),
                    true, 0);
        } else {
            ConversationHelper.sendConversationMsgToRN(original, launch.leftUser.userId,
                    launch.leftUser.userHead,
                    Integer.toString(launch.leftUser.userSex),
                    launch.leftUser.userName,
                    true, 0);
        }
    }

    /**
     * Deletes the stored row with this message's local id and type.
     */
    private void deleteFailedMsg(ConversationMsg original){
        ConversationMsgDBHelper.invoke(helper -> helper.delete(GlobalUserState.getGlobalState().getUserId(),
                        mContext.getLaunch().tid,
                        original.cType,
                       original.getLocalId()));
    }

    //status 32 表示发送成功,此时先删除本地的失败记录
    final void insertMsg(ConversationMsg msg, int status) {
        // Every state change in this class is saved here, so a message's row is rewritten at each
        // step; the delete is requested before the insert.
        if(status == ConversationMsgWrapper.STATE_SUCCESS){
            deleteFailedMsg(msg);
        }
        ConversationMsgDBHelper.invoke(helper -> helper.insert(GlobalUserState.getGlobalState().getUserId(), mContext.getLaunch().tid, msg, status));
    }


    @Override
    public void onSocketClose() {
        Logger.d(TAG_CORRECT, "onSocketClose");
    }

    /**
     * After the socket reopens, a side correct task fetches server pages with an empty from,
     * collecting and merging messages until it reaches the last successful message in the list.
     */
    @Override
    public void onSocketOpen() {
        Logger.d(TAG_CORRECT, "onSocketOpen");
        mSafeHandler.post(() -> {
            ConversationMsgWrapper wrapper = mAdapter.getLastSuccessMessage();
            // With no successful message in the list there is no target, so nothing is fetched.
            if (wrapper != null) {
                String to = wrapper.getRealMsg()._id;
                String from = "";
                postSideQuestCorrectTask(from, to);
            }
        });
    }

    @Override
    public void onConversationOpen() {

    }

    @Override
    public void onConversationClose() {

    }

    @Override
    public boolean onInterceptServerMessageEvent(ServerMessageEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptServerResponseEvent(ServerResponseEvent event) {
        return false;
    }

    @Override
    public void onServerMessageEvent(ServerMessageEvent event) {

    }

    @Override
    public void onServerResponseEvent(ServerResponseEvent event) {

    }

    public void setUserSex(int sex) {
    }
}
