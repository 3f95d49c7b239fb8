/*
 * Renders a user's profile page inside a host activity, either for the signed-in user or for
 * someone else, and handles the actions offered on it. Profile data arrives either as a serialized
 * user in the launch bundle or through the presenter, which is asked again on every resume. Each
 * arrival passes through initData, which fills the header, couple card and block and report
 * banners. When neither banner applies, it also fills the family, game record, photo wall, gift
 * and mini-game sections. The fields userBean, mUserId, isBlocked and isReported are shared by
 * every handler, and clicks that need user data are ignored until userBean is set. Friend, block,
 * report, remark and pin actions call the server, then update the local friend store, post bus
 * events and ask for the profile again.
 */
package com.cybemex.profile.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garteria.ToastToolKit;
import com.garteria.picture.ImageLoader;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.ReportRobot;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.bean.CoupleBean;
import com.cybemex.lib_common.bean.GameBean;
import com.cybemex.lib_common.bean.GroupBean;
import com.cybemex.lib_common.bean.LocationBean;
import com.cybemex.lib_common.bean.PhotoBean;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.brigde.game.EnterGameCallback;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.brigde.game.GameHandler;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.database_api.FriendDataBaseAPI;
import com.cybemex.lib_common.database_api.FriendDecorate;
import com.cybemex.lib_common.dialog.FriendApplyDialog;
import com.cybemex.lib_common.dialog.ReportDialog;
import com.cybemex.lib_common.dialog.TipDialog;
import com.cybemex.lib_common.event.FriendApplyEvent;
import com.cybemex.lib_common.event.RefreshChatEvent;
import com.cybemex.lib_common.event.RefreshUserInfoEvent;
import com.cybemex.lib_common.event.UpdateFriendEvent;
import com.cybemex.lib_common.intercept.TouristIntercept;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.dialog.ActionSheetDialog;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.family.dialog.FamilyApplyInDialog;
import com.cybemex.lib_common.old.family.en_new.FamilyBeans;
import com.cybemex.lib_common.old.family.en_new.FamilyListActivity;
import com.cybemex.lib_common.old.family.manager.FamilyApiManager;
import com.cybemex.lib_common.old.ins.InsBean;
import com.cybemex.lib_common.old.manager.AppManager;
import com.cybemex.lib_common.old.model.DecorItem;
import com.cybemex.lib_common.old.model.GiftRecordMedalResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.RunnableFactory;
import com.cybemex.lib_common.old.utils.Utils;
import com.cybemex.lib_common.old.web.WebViewActivity;
import com.cybemex.lib_common.old.web.WebViewManager;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_gift.bean.GiftBean;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter;
import com.cybemex.lib_tools.network.ApiFailedException;
import com.cybemex.profile.EditProfileActivity;
import com.cybemex.profile.GiftHistoryActivity;
import com.cybemex.profile.HeadBrowserActivity;
import com.cybemex.profile.LocationActivity;
import com.cybemex.profile.ProfileAPI;
import com.cybemex.profile.ProfileApplication;
import com.cybemex.profile.R;
import com.cybemex.profile.adapter.HomeFamilyRecommendAdapter;
import com.cybemex.profile.adapter.InsBannerAdapter;
import com.cybemex.profile.adapter.MiNiGameAdapter;
import com.cybemex.profile.adapter.OnFamilyJoinListener;
import com.cybemex.profile.adapter.ProfileGiftAdapter;
import com.cybemex.profile.adapter.ProfilePhotoWallAdapter;
import com.cybemex.profile.contract.ProfileContract;
import com.cybemex.profile.databinding.ActivityProfileBinding;
import com.cybemex.profile.dialog.EditRemarkDialog;
import com.cybemex.profile.model.ProfileRequest;
import com.cybemex.profile.presenter.ProfilePresenter;
import com.mirezo.ToolKit;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides rendering, the view is the remark dialog's listener for saving or clearing a friend's
 * remark. It is also the recommendation adapter's listener for applying to join a family.
 */
public class ProfileView extends BaseView<ProfilePresenter, ProfileContract.ProfileViewContract>
        implements EditRemarkDialog.OnOptClickListener, OnFamilyJoinListener {
    private static final String TAG = "ProfileView";
    private ActivityProfileBinding binding;
    private List<DecorItem> giftModels;
    /**
     * Scroll offset in pixels beyond which the title bar turns opaque. It is measured after layout
     * in initStatusBar, so it is still 0 before then and any scroll at all counts as past it.
     */
    private int scrollHeight;
    private ProfileGiftAdapter giftAdapter;
    private ProfilePhotoWallAdapter photoWallAdapter;
    /**
     * Taken from the launch bundle in initParams; isSelf, the profile request and the gift history
     * screen all rely on it.
     */
    private String mUserId;
    /**
     * True when either side has blocked the other; initBlockData recomputes it on every render.
     */
    private boolean isBlocked;
    /**
     * True when the server marks the account as blocked in its block info; initReportData
     * recomputes it on every render.
     */
    private boolean isReported;
    /**
     * Replaced by each successful presenter response, and read by almost every click handler for
     * the target's id, name, sex and image.
     */
    private UserBean userBean;
    private HomeFamilyRecommendAdapter mFamilyRecommendAdapter;
    /**
     * Filled in place by requestFamilyRecommend, after which the adapter is notified; it is never
     * reassigned.
     */
    private final List<FamilyBeans.FamilyBean> familyRecommendDatas = new ArrayList<>();
    private MiNiGameAdapter mAdapter;
    /**
     * Value written into DecorItem.giftType for medal items, so the gift adapter can tell them
     * apart from gift counts.
     */
    public static String PROFILE_RECORDDECORS = "profile_recorddecors";

    public ProfileView(Context context) {
        super(context);
    }

    public ProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ProfilePresenter getPresenter() {
        return new ProfilePresenter();
    }

    @Override
    public ProfileContract.ProfileViewContract getContract() {
        // Presenter results may come from a worker thread, so handling is posted to the UI thread.
        // A failed request only shows the error text and keeps the page as it was.
        return response -> postToUI(() -> {
            if (response.getE() == null) {
                userBean = response.userBean;
                initData(userBean);
                // This runs after initData because initPersonalData writes the real name; a
                // friend's saved remark and pin state must then replace it.
                if (userBean.isIs_friend()) {
                    initFriend(FriendDecorate.getUserRemark(userBean.getId()), FriendDecorate.getUserTop(userBean.getId()));
                }
            } else {
                ToastToolKit.showShort(response.getE().getMessage());
            }
        });
    }

    /**
     * An empty remark falls back to the real name. For example, a friend with remark "" and top
     * false shows getName() beside the unpinned icon.
     */
    private void initFriend(String remark, boolean top) {
        //昵称
        binding.userName.setText(TextUtils.isEmpty(remark) ? userBean.getName() : remark);
        //置顶
        binding.userTop.setImageResource(top ? R.drawable.ic_user_top : R.drawable.ic_user_untop);
    }

    @Override
    public void initView(Context context) {
        // Inflates and attaches the layout to this view. Every other method reads widgets through
        // binding, so this has to run first.
        binding = ActivityProfileBinding.inflate(getActivity().getLayoutInflater(), this, true);
        binding.giftRecyclerview.setFocusable(false);
        // A four-column grid with both scroll directions disabled, so the outer NestedScrollView
        // handles gestures and the grid lays out all its rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.giftRecyclerview.setLayoutManager(gridLayoutManager);
        giftModels = new ArrayList<>();
        giftAdapter = new ProfileGiftAdapter(giftModels);
        // Any gift cell opens the full gift history for this profile's user.
        giftAdapter.setOnItemClickListener(view -> GiftHistoryActivity.launch(getActivity(), mUserId));
        binding.giftRecyclerview.setAdapter(giftAdapter);
        initListener();
        initWindows();
        initStatusBar();
    }

    private void initWindows() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets content draw under a transparent status bar, so the header image reaches
                // the top edge. Any exception is printed and swallowed, so initStatusBar still
                // runs afterwards.
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            Utils.setWindowStatusBarTheme(getActivity(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initStatusBar() {
        if (AppManager.GreaterLollipop()) {
            // Content now draws under the status bar, so the title bar is pushed down by the
            // status bar height to stay visible.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.titleLayout.getLayoutParams();
            lp.topMargin = ScreenUtils.getStatusBarHeight(getActivity());
        }
        // Posted so that the measured heights exist. For example, a 600px header, a 150px title
        // bar and a 60px status bar give a threshold of 390px.
        binding.scrollView.post(() -> {
            scrollHeight = binding.headBg.getMeasuredHeight() - binding.titleLayout.getMeasuredHeight();
            if (AppManager.GreaterLollipop()) {
                scrollHeight = scrollHeight - ScreenUtils.getStatusBarHeight(getActivity());
            }
            // A header shorter than the title bar plus the status bar would give a negative value;
            // clamping it to 0 means any scroll turns the bar opaque.
            if (scrollHeight < 0) {
                scrollHeight = 0;
            }
        });
    }

    @Override
    public void initParams(Bundle bundle) {
        // A missing bundle, or a bundle with no usable user id, closes the screen before anything
        // is drawn.
        if (bundle != null) {
            userBean = (UserBean) bundle.getSerializable("params_user_bean");
            if (userBean == null) {
                mUserId = bundle.getString("params_user_id");
                if (TextUtils.isEmpty(mUserId)) {
                    finish();
                    return;
                }
                // With only an id there is nothing to draw yet; the page stays on its empty hints
                // until the presenter responds after onResume.
                showEmptyView(isSelf());
            } else {
                mUserId = userBean.getId();
                if (TextUtils.isEmpty(mUserId)) {
                    finish();
                    return;
                }
                showEmptyView(isSelf());
                // A user passed in the bundle is drawn straight away on the next UI pass, and the
                // onResume request later refreshes it.
                binding.getRoot().post(() -> initData(userBean));
            }
        } else {
            finish();
        }
    }

    private void showEmptyView(boolean isSelf) {
        // The empty-section hints read differently when the page shows the viewer's own profile.
        if (isSelf) {
            binding.includeProfileFamily.familyEmptyView.setText(MessageUtils.getString(R.string.str_home_family_recommend_empty));
            binding.photoWallEmptyView.setText(MessageUtils.getString(R.string.str_photos_empty));
            binding.giftEmptyView.setText(MessageUtils.getString(R.string.str_gifts_empty));
        } else {
            binding.includeProfileFamily.familyEmptyView.setText(MessageUtils.getString(R.string.str_family_empty_ta));
            binding.photoWallEmptyView.setText(MessageUtils.getString(R.string.str_photos_empty_ta));
            binding.giftEmptyView.setText(MessageUtils.getString(R.string.str_gifts_empty_ta));
        }
    }

    private boolean isSelf() {
        // Compares with the signed-in id, so it returns false while mUserId is still unset.
        return TextUtils.equals(mUserId, GlobalUserState.getGlobalState().getUserId());
    }

    private void requestUserInfo() {
        // The answer comes back through getContract, which re-renders the whole page.
        ProfileRequest request = new ProfileRequest();
        request.userId = mUserId;
        mPresenter.getContract().dispatchUserInfoRequest(request);
    }

    private void initListener() {
        // Past the threshold, the title bar gets a white background, a grey status bar and a
        // divider. Back above it, all three become transparent again.
        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > scrollHeight) {
                Utils.setWindowStatusBarColor(getActivity(), R.color.color_E2E2E2);
                binding.titleLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                binding.titleLine.setVisibility(VISIBLE);
            } else {
                Utils.setWindowStatusBarColor(getActivity(), R.color.colorTransparent);
                binding.titleLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorTransparent));
                binding.titleLine.setVisibility(GONE);
            }
        });
        binding.back.setOnClickListener(v -> back());
        binding.userHead.setOnClickListener(v -> {
            if (interceptClick()) return;
            // The avatar viewer opens only when the user has an image.
            if (userBean.getImage().isEmpty()) return;
            HeadBrowserActivity.launch(getActivity(), userBean.getImage());
        });
        // A null listener still marks the banner clickable, so touches on it are consumed instead
        // of reaching the hidden profile content underneath.
        binding.reportLayout.setOnClickListener(null);
        binding.blockLayout.setOnClickListener(null);
        binding.edit.setOnClickListener(v -> {
            if (interceptClick()) return;
            // The same button is the edit entry on one's own page and the "more" menu on anyone
            // else's.
            if (isSelf()) {
                EditProfileActivity.launch(getActivity());
            } else {
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity())
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                // The menu offers delete only for a friend who is not blocked and block only when
                // canBlock allows it, while report is always offered.
                if (isFriend() && !isBlocked) {
                    actionSheetDialog.addSheetItem(MessageUtils.getString(R.string.str_profile_more_delete_friends), ActionSheetDialog.SheetItemColor.Blue, which -> deleteFriend());
                }
                if (canBlock()) {
                    actionSheetDialog.addSheetItem(MessageUtils.getString(R.string.str_profile_more_block), ActionSheetDialog.SheetItemColor.Blue, which -> {
                        if (TouristIntercept.interceptBlock(mUserId)) return;
                        blockUser();
                    });
                }
                actionSheetDialog.addSheetItem(MessageUtils.getString(R.string.str_profile_more_report), ActionSheetDialog.SheetItemColor.Blue, which -> {
                    if (TouristIntercept.interceptReport(mUserId)) return;
                    reportUser();
                });
                actionSheetDialog.show();
            }
        });
        binding.userNameEdit.setOnClickListener((vv) -> {
            if (interceptClick()) return;
            // The remark dialog is created on the first tap and then reused, and it is loaded each
            // time with the remark currently stored for this friend.
            if (dialog == null) {
                dialog = new EditRemarkDialog(getActivity());
                dialog.setOnOptClickListener(this);
            }
            dialog.setCurRemark(FriendDecorate.getUserRemark(userBean.getId()));
            dialog.show();
        });
        binding.userTop.setOnClickListener(v -> {
            if (interceptClick()) return;
            onFriendTop();
        });
        binding.privateMessage.setOnClickListener(v -> {
            if (interceptClick()) return;
            // The guest interception check runs before the conversation opens; when it returns
            // true, nothing happens and no send event is reported.
            if (TouristIntercept.interceptSendMessage(mUserId)) return;
            handleChat();
            ReportRobot.robot.reportSendPrivateMsg();
        });
        binding.addFriend.setOnClickListener(v -> {
            if (interceptClick()) return;
            if (TouristIntercept.interceptAddFriend(mUserId)) return;
            // The friend request goes out only when the user confirms a message in the apply
            // dialog.
            FriendApplyDialog dialog = new FriendApplyDialog(getActivity(), message -> {
                ApiManager.AddFriendApi(userBean.getId(), message, false, (result, e) -> postToUI(() -> {
                    if (e == null) {
                        ToastToolKit.showShort(MessageUtils.getString(R.string.str_profile_add_success));
                    } else {
                        // A failure carrying code 1001 also posts a FriendApplyEvent for this
                        // user, and the error toast is shown in every failure case.
                        if ((e instanceof ApiFailedException) && (((ApiFailedException) e).getCode() == 1001)) {
                            EventBus.getDefault().post(new FriendApplyEvent(userBean.getId(), true));
                        }
                        ToastToolKit.showShort(e);
                    }
                }));
                // Logged as soon as the request is sent, whatever the server later answers.
                ReportUtils.INSTANCE.friendRequestSend("个人主页", "", "个人主页", mUserId);
            });
            dialog.show();
        });
        binding.ivAddressEdit.setOnClickListener((v -> {
            if (interceptClick()) return;
            // The location editor opens only on one's own page; on other pages the address and its
            // icon do nothing.
            if (isSelf()) {
                LocationActivity.launch(getActivity());
            }
        }));
        binding.userAddress.setOnClickListener((v -> {
            if (interceptClick()) return;
            if (isSelf()) {
                LocationActivity.launch(getActivity());
            }
        }));
        binding.sendGift.setOnClickListener(v -> {
            if (interceptClick()) return;
            if (TouristIntercept.interceptSendGift(mUserId)) return;
            ExhibitionsActivity.startActivityFromMainPage(getActivity(), userBean.getId(), userBean.getName(), userBean.getSex(), userBean.getImage());
            ReportRobot.robot.reportClickGift();
        });
        binding.roomStatus.setOnClickListener(v -> {
            if (interceptClick()) return;
            // The room card opens only when the loaded user is currently in a room.
            if (userBean.room_status != null) {
                toRoom(userBean.room_status.room_id);
            }

        });
        binding.includeProfileFamily.familyContainer.setOnClickListener((v) -> {
            if (interceptClick()) return;
            if (userBean.getGroup() != null) {
                // The family's gid is passed as the short id to open its detail page.
                FamilyInfoActivity.LaunchByShortId(getActivity(), String.valueOf(userBean.getGroup().gid));
            }
        });
        binding.includeProfileFamily.familyEmptyLayout.setOnClickListener(v -> {
            // The empty family area leads to the family list only for one's own page, and it needs
            // no loaded user.
            if (isSelf()) {
                FamilyListActivity.Launch(getActivity());
            }
        });
        binding.includeProfileRecord.recordTextLayout.setOnClickListener(v -> {
            // Toggles the game record and mini-game sections together, and the arrow icon shows
            // whether they are expanded or collapsed.
            if (binding.includeProfileRecord.recordContainer.getVisibility() == VISIBLE) {
                binding.includeProfileRecord.recordContainer.setVisibility(GONE);
                binding.includeProfileRecord.recordArrow.setImageResource(R.drawable.ic_right_arrow);

                binding.includeProfileRecord.miniGameRecordContainer.setVisibility(GONE);
                binding.includeProfileRecord.miniGameRecordGridview.setVisibility(GONE);

            } else {
                binding.includeProfileRecord.miniGameRecordContainer.setVisibility(VISIBLE);
                binding.includeProfileRecord.miniGameRecordGridview.setVisibility(VISIBLE);

                binding.includeProfileRecord.recordContainer.setVisibility(VISIBLE);
                binding.includeProfileRecord.recordArrow.setImageResource(R.drawable.ic_bottom_arrow);
            }
        });
        binding.includeProfileRecord.recordContainer.setOnClickListener(v -> {
            // Tapping the record details opens the full record page only on one's own profile.
            if (isSelf()) {
                toRecord();
            }
        });
        // Unlike most handlers this one does not wait for userBean, because mUserId is already set
        // by initParams.
        binding.giftLayout.setOnClickListener(v -> GiftHistoryActivity.launch(getActivity(), mUserId));
    }

    private void toRoom(String roomId) {
        // When the target is in the room the viewer is already in, this screen just closes instead
        // of entering the room again.
        if (TextUtils.equals(roomId, GlobalUserState.getGlobalState().getCurRoomId())) {
            finish();
            return;
        }
        // Entering needs the signed-in user's id and token; when no user is available, the tap
        // does nothing.
        UserBean mUserBean = ProfileApplication.getContext().getUser();
        if (mUserBean != null) {
            GameActionBean mGameActionBean = new GameActionBean(roomId);
            mGameActionBean.setUserId(mUserBean.getId());
            mGameActionBean.setToken(mUserBean.token());
            mGameActionBean.setCountry_code(MainApplication.get().getMainContext().getUser().getCountry_code());
            enterRoom(mGameActionBean);
        }
    }

    private void enterRoom(GameActionBean bean) {
        // A loading indicator covers the time between beforeEnter and afterEnter, and any
        // non-empty message from the attempt is shown as a toast.
        new GameHandler().enterRoom(bean, getContext(), new EnterGameCallback() {
            @Override
            public void beforeEnter() {
                showLoading();
            }

            @Override
            public void afterEnter(String room, String msg) {
                hideLoading();
                if (!TextUtils.isEmpty(msg)) {
                    ToastToolKit.showShort(msg);
                }
            }
        });
    }

    private boolean interceptClick() {
        // Handlers return early through this while the profile has not loaded, because they
        // dereference userBean.
        return userBean == null;
    }

    private void handleChat() {
        // The empty first argument is followed by the target user's identity and then the
        // signed-in user's identity.
        GlobalConversationHelper.LaunchConversation(getActivity(), "",
                userBean.getId(), userBean.getName(), userBean.getSex(), userBean.getImage(),
                GlobalUserState.getGlobalState().getUserId(),
                GlobalUserState.getGlobalState().getUserName(),
                GlobalUserState.getGlobalState().getUserSex(),
                GlobalUserState.getGlobalState().getUserIcon());
    }

    private void reportUser() {
        ReportDialog dialog = new ReportDialog(getActivity());
        dialog.setUserInfo(userBean.getImage(), userBean.getName(), userBean.getSex());
        // The report is sent with the reason and text picked in the dialog, and either outcome
        // gives a fixed success or error toast.
        dialog.setOnConfirmClickListener((reason, content) -> ProfileAPI.reportUser(userBean.getId(), reason, content, (result, e) -> postToUI(() -> {
            if (e == null) {
                ToastToolKit.showShort(MessageUtils.getString(R.string.str_profile_report_success));
            } else {
                ToastToolKit.showShort(MessageUtils.getString(R.string.str_profile_report_error));
            }
        })));
        dialog.show();
    }

    private void deleteFriend() {
        TipDialog dialog = new TipDialog(getActivity(), MessageUtils.getString(R.string.str_profile_delete_tip));
        // Runs only after the confirm tip. On success it removes the local friend row, tells
        // friend and chat lists to refresh, and asks for the profile again so the page shows the
        // non-friend state.
        dialog.setOnTipListener(() -> ProfileAPI.deleteFriend(userBean.getId(), (result, e) -> postToUI(() -> {
            if (e == null) {
                ToastToolKit.showShort(MessageUtils.getString(R.string.str_profile_delete_success));
                FriendDataBaseAPI.getInstance().deleteFriendById(userBean.getId());
                EventBus.getDefault().post(new UpdateFriendEvent());
                EventBus.getDefault().post(new RefreshChatEvent());
                requestUserInfo();
            } else {
                ToastToolKit.showShort(e);
            }
        })));
        dialog.show();
    }

    private void blockUser() {
        TipDialog dialog = new TipDialog(getActivity(), MessageUtils.getString(R.string.str_profile_block_tip));
        // Runs only after the confirm tip. On success it also removes the chat entry, adds the
        // user to the in-memory blacklist, and asks for the profile again.
        dialog.setOnTipListener(() -> ProfileAPI.blockUser(userBean.getId(), (result, e) -> postToUI(() -> {
            if (e == null) {
                ToastToolKit.showShort(MessageUtils.getString(R.string.str_profile_block_success));
                // Friendship is checked against the profile loaded before the block, so the friend
                // row is removed only when one existed.
                if (isFriend()) {
                    FriendDataBaseAPI.getInstance().deleteFriendById(userBean.getId());
                    EventBus.getDefault().post(new UpdateFriendEvent());
                }
                FriendDataBaseAPI.getInstance().deleteChatListById(userBean.getId());
                EventBus.getDefault().post(new RefreshChatEvent());
                requestUserInfo();
                AppLifecycleDataStore.INSTANCE.getMAppBlackListManager().add(userBean.getId());
            } else {
                ToastToolKit.showShort(e);
            }
        })));
        dialog.show();
    }

    private boolean isFriend() {
        // The check fails when nothing is loaded yet or the page is one's own, even if the server
        // marks it as a friend.
        return userBean != null && userBean.isIs_friend() && !TextUtils.equals(userBean.getId(), GlobalUserState.getGlobalState().getUserId());
    }

    private boolean canBlock() {
        // Blocking is offered only for someone else who is not already blocked by the viewer.
        return userBean != null && !userBean.isBlock() && !TextUtils.equals(userBean.getId(), GlobalUserState.getGlobalState().getUserId());
    }

    private void toRecord() {
        // Opens the record web page and then logs the visit.
        WebViewManager.toRecord(getActivity());
        ReportRobot.robot.reportLookGameRecord();
    }

    private EditRemarkDialog dialog;

    /**
     * Renders a whole profile, and each presenter response calls it again. A null user leaves the
     * page unchanged.
     */
    private void initData(UserBean userBean) {
        if (userBean != null) {
            CoupleBean coupleBean = userBean.getCouple();
            // The couple card appears only when a couple exists; the left head is this user and
            // the right head is the partner.
            if (coupleBean != null && coupleBean.has_couple) {
                binding.clCouple.setVisibility(View.VISIBLE);
                binding.tvCoupleDays.setText(coupleBean.pass_days + " days");

                binding.ivHeadLeft.setUserHeadImageUrl(userBean.getImage());
                binding.ivHeadLeft.setHeadDecorate(userBean.getAvatar_box());

                binding.ivHeadRight.setUserHeadImageUrl(coupleBean.image);
                if (coupleBean.avatar_box != null) {
                    binding.ivHeadRight.setHeadDecorate(coupleBean.avatar_box.avatar_box_type);
                }

                binding.tvNameLeft.setText(userBean.getName());
                binding.tvNameRight.setText(coupleBean.name);

                // The empty listener makes the card consume taps without acting on them.
                binding.clCouple.setOnClickListener(v -> {
                });
            } else {
                binding.clCouple.setVisibility(View.GONE);
            }

            // Both flags must be set before showPersonalBySelf and the section gate below, because
            // both read isBlocked and isReported.
            initBlockData(userBean.isBlock(), userBean.isBeBlock());
            initReportData(userBean.block_info);
            boolean isSelf = TextUtils.equals(userBean.getId(), GlobalUserState.getGlobalState().getUserId());
            showPersonalBySelf(isSelf, userBean.isIs_friend());
            initPersonalData(userBean);
            initUserRoles(userBean.role);
            initRoomStatus(userBean.room_status);
            // For blocked or reported profiles, the family, record, photo, gift and mini-game
            // sections stay as they were and are not filled.
            if (!isBlocked && !isReported) {
                initFamilyData(userBean.getGroup());
                initRecordData(userBean.getGame());
                initPhotoWallData(userBean.getPhotos());
                initGiftsData(userBean.getGifts());
                initMiNiData(userBean.getMiniGameDatas());

                // Linked photos are fetched only when the user's linked account info says the
                // account is bound.
                if (userBean.getInstagramInfo() != null && userBean.getInstagramInfo().binded) {
                    getInsPhotos();
                }
            }
        }
    }

    private void initRoomStatus(UserBean.RoomStatus roomStatus) {
        // A null status hides both the room card and its companion view.
        if (roomStatus != null) {
            binding.roomStatus.setVisibility(VISIBLE);
            binding.roomStatusView.setVisibility(VISIBLE);
            if (roomStatus.cover != null) {
                ImageLoader.load(getActivity(), roomStatus.cover.url, binding.roomCover, R.drawable.ic_default_role_head);
            }
            binding.roomId.setText(roomStatus.room_id);
            binding.userCount.setText(roomStatus.userCount + "");
            // The room type picks the icon: FM first, then either ludo flag, then rob-sing, with
            // the werewolf icon as the fallback for anything else.
            binding.roomType.setImageResource(roomStatus.isFMRoom() ? R.drawable.ic_room_type_fm :
                    (roomStatus.isLudoRoom() ? R.drawable.ic_room_type_ludo :
                            (roomStatus.isLudoRoomNew() ? R.drawable.ic_room_type_ludo :
                                    (roomStatus.isRobSingRoom() ? R.drawable.ic_room_rob_sing : R.drawable.ic_room_type_werewolf))));
            binding.roomTitle.setText(roomStatus.title);
        } else {
            binding.roomStatus.setVisibility(GONE);
            binding.roomStatusView.setVisibility(GONE);
        }
    }

    private void initUserRoles(UserBean.UserRoleInfo role) {
        if (role != null) {
            // Custom role tags are shown as white 10-size labels; the row is hidden when there is
            // no role or no tags.
            if (!ToolKit.isEmpty(role.customs)) {
                binding.userRoles.setVisibility(VISIBLE);
                binding.userRoles.addTextViews(role.customs, Color.WHITE, 10, true);
            } else {
                binding.userRoles.setVisibility(GONE);
            }
        } else {
            binding.userRoles.setVisibility(GONE);
        }
    }

    private void initBlockData(boolean block, boolean beblock) {
        // Being blocked by the other side takes priority for the hint text, so it is shown even if
        // the viewer also blocked them.
        isBlocked = block || beblock;
        if (isBlocked) {
            binding.blockLayout.setVisibility(VISIBLE);
            if (beblock) {
                binding.blockText.setText(MessageUtils.getString(R.string.str_beblock_hint));
            } else {
                binding.blockText.setText(MessageUtils.getString(R.string.str_block_hint));
            }
        } else {
            binding.blockLayout.setVisibility(GONE);
        }
    }

    private void initReportData(UserBean.BlockInfo block_info) {
        // Only when block info is present and flagged. If its message is empty, the banner keeps
        // the text it already had.
        isReported = block_info != null && block_info.blocked;
        if (isReported) {
            binding.reportLayout.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(block_info.message)) {
                binding.reportText.setText(block_info.message);
            }
        } else {
            binding.reportLayout.setVisibility(GONE);
        }
    }

    private void showPersonalBySelf(boolean isSelf, boolean isFriend) {
        // On one's own page, the icon is edit and the action buttons are hidden. On other pages,
        // the remark edit shows only for friends and add-friend only for non-friends.
        binding.edit.setImageResource(isSelf ? R.drawable.ic_edit_dark : R.drawable.ic_more);
        binding.userNameEdit.setVisibility(isSelf || !isFriend ? GONE : VISIBLE);
        binding.btnLayout.setVisibility(isSelf ? GONE : VISIBLE);
        binding.addFriend.setVisibility(isFriend ? GONE : VISIBLE);
        // A block or report hides every action, whatever was set just above.
        if (isBlocked || isReported) {
            binding.edit.setVisibility(GONE);
            binding.userNameEdit.setVisibility(GONE);
            binding.userTop.setVisibility(GONE);
            binding.btnLayout.setVisibility(GONE);
            binding.addFriend.setVisibility(GONE);
            binding.sendGift.setVisibility(GONE);
        }
    }

    private void initPersonalData(UserBean userBean) {
        // Avatar, sex badge, name, popularity and uid are always overwritten, so an active remark
        // must be applied again afterwards by initFriend.
        ImageLoader.loadByHead(getContext(), userBean.getImage(), binding.userHead.getRealHeadImage());
        binding.userHead.setUserSex(userBean.getSex());
        binding.userName.setText(userBean.getName());
        binding.userPopularity.setText(String.valueOf(userBean.getPopular()));
        binding.userUid.setText(MessageUtils.getString(R.string.str_id, userBean.getUid()));
        String introduce;
        // An empty signature is replaced by the placeholder text.
        if (TextUtils.isEmpty(userBean.getSignature())) {
            introduce = MessageUtils.getString(R.string.str_signature_empty);
        } else {
            introduce = userBean.getSignature();
        }
        binding.userIntroduce.setText(introduce);
        binding.userIntroduce.setVisibility(TextUtils.isEmpty(introduce) ? View.GONE : View.VISIBLE);

        LocationBean locationBean = userBean.getLocation_v2();
        // The location edit icon is shown only on one's own page; a missing or empty location
        // string shows the placeholder.
        binding.ivAddressEdit.setVisibility(!isSelf() ? View.GONE : View.VISIBLE);
        binding.userAddress.setText(locationBean != null && !TextUtils.isEmpty(locationBean.s) ?
                locationBean.s : MessageUtils.getString(R.string.str_location_empty));

        binding.userHead.setHeadDecorate(userBean.getAvatar_box());
        // The name is styled by VIP info, with the given dark colour as the base, and the VIP
        // badge view is filled from the same data.
        binding.userName.handleVipInfo(userBean.getVipInfo(), Color.parseColor("#2C2C2C"));

        binding.vipInfo.handleVipInfo(userBean.getVipInfo());
    }

    /**
     * With a family, its card is filled. Without one, the empty layout shows, and only one's own
     * page also loads family recommendations.
     */
    private void initFamilyData(GroupBean group) {
        if (group != null) {
            binding.includeProfileFamily.familyEmptyLayout.setVisibility(View.GONE);
            binding.includeProfileFamily.familyId.setVisibility(View.VISIBLE);
            binding.includeProfileFamily.familyContainer.setVisibility(View.VISIBLE);

            binding.includeProfileFamily.familyId.setText(MessageUtils.getString(R.string.str_family_id, group.gid));
            ImageLoader.load(getContext(), group.image, binding.includeProfileFamily.familyImage, R.drawable.default_family_icon);
            binding.includeProfileFamily.familyLevel.setText(MessageUtils.getString(R.string.str_level, group.level_val));
            binding.includeProfileFamily.familyName.setText(group.name);
            binding.includeProfileFamily.familyMembersCount.setText(String.valueOf(group.member_count));
            binding.includeProfileFamily.familyActiveValue.setText(String.valueOf(group.active_point));
            initFamilyTitle(group);
        } else {
            binding.includeProfileFamily.familyEmptyLayout.setVisibility(View.VISIBLE);
            binding.includeProfileFamily.familyId.setVisibility(View.GONE);
            binding.includeProfileFamily.familyContainer.setVisibility(View.GONE);
            if (isSelf()) {
                initFamilyRecommend();
                requestFamilyRecommend();
            }
        }
    }

    private void initFamilyTitle(GroupBean group) {
        // The title string maps to a rank label; any unknown or missing title falls back to the
        // ordinary member label.
        if (TextUtils.equals(group.title, "owner")) {
            binding.includeProfileFamily.familyPatriarch.setText(MessageUtils.getString(R.string.string_family_boss));
        } else if (TextUtils.equals(group.title, "deputy")) {
            binding.includeProfileFamily.familyPatriarch.setText(MessageUtils.getString(R.string.string_family_deputy));
        } else if (TextUtils.equals(group.title, "elder")) {
            binding.includeProfileFamily.familyPatriarch.setText(MessageUtils.getString(R.string.string_family_elder));
        } else if (TextUtils.equals(group.title, "elite")) {
            binding.includeProfileFamily.familyPatriarch.setText(MessageUtils.getString(R.string.string_family_elite));
        } else {
            binding.includeProfileFamily.familyPatriarch.setText(MessageUtils.getString(R.string.string_family_members_slave));
        }
        binding.includeProfileFamily.familyPatriarch.setVisibility(VISIBLE);
    }

    private void initRecordData(GameBean record) {
        if (record != null) {
            // The plural rate text is used only when total exceeds 1. For example, a total of 1 or
            // 0 selects the single form.
            binding.includeProfileRecord.recordRate.setText(MessageUtils.getString(record.getTotal() > 1 ? R.string.str_record_rate :
                    R.string.str_record_rate_single, record.getTotal(), record.getOddsRate()));
            binding.includeProfileRecord.recordTotal.setText(MessageUtils.getString(R.string.str_record_total, record.getTotal()));
            binding.includeProfileRecord.recordWin.setText(MessageUtils.getString(R.string.str_record_win, record.getWin()));
            binding.includeProfileRecord.recordFail.setText(MessageUtils.getString(R.string.str_record_fail, record.getLose()));
            binding.includeProfileRecord.recordWinRate.setText(MessageUtils.getString(R.string.str_record_odds_rate, record.getOddsRate()));
            // The win and escape rates also drive progress bars, as integer values.
            binding.includeProfileRecord.winProgressbar.setProgress(record.getOddsRate());
            binding.includeProfileRecord.recordEscapeRate.setText(MessageUtils.getString(R.string.str_record_escape_rate, record.getEscapeRate()));
            binding.includeProfileRecord.escapeProgressbar.setProgress(record.getEscapeRate());
        }
    }

    private void initPhotoWallData(List<PhotoBean> photos) {
        if (photos != null) {
            // A new layout manager and adapter are built on every call, replacing any earlier
            // ones, so calls from onEvent fully rebuild the grid.
            binding.photoWallRecyclerview.setFocusable(false);
            binding.photoWallRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
            photoWallAdapter = new ProfilePhotoWallAdapter(getContext(), photos);
            binding.photoWallRecyclerview.setAdapter(photoWallAdapter);
        }
        // The empty hint shows for a null or empty list.
        refreshPhotoWallUI(ToolKit.isEmpty(photos));
    }

    private void initInsData(List<InsBean.ImagePhotos> photos) {
        // An empty result leaves the section hidden. This early return also keeps splitList from
        // getting an empty list, for which it returns null.
        if (photos.isEmpty()) {
            return;
        }
        binding.includeProfileIns.getRoot().setVisibility(View.VISIBLE);
        binding.includeProfileInsView.setVisibility(View.VISIBLE);
        // Photos are grouped six per banner page. For example, 14 photos give pages of 6, 6 and 2,
        // and the indicator is set to 3 items.
        ArrayList<ArrayList<InsBean.ImagePhotos>> banners = splitList(photos, 6);
        binding.includeProfileIns.flightRnv.setItemColor(R.drawable.drawable_round_fece32, R.drawable.drawable_round_d8d8d8);
        binding.includeProfileIns.flightRnv.setItemCount(banners.size());
        binding.includeProfileIns.flightRnv.setCurrentItem(0);
        InsBannerAdapter adapter = new InsBannerAdapter(getContext(), banners, photos);
        binding.includeProfileIns.insBanner.setAdapter(adapter);
        // Keeps the page indicator in step with the banner's selected page.
        binding.includeProfileIns.insBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                binding.includeProfileIns.flightRnv.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {/*Do nothing*/}
        });
    }

    private void refreshPhotoWallUI(boolean isEmpty) {
        // Exactly one of the empty hint and the grid is visible.
        binding.photoWallEmptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.photoWallRecyclerview.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Each map entry becomes one item: the key is the gift type and the value holds its count.
     * Order follows HashMap iteration, so it is not fixed. A null map shows the empty hint.
     */
    private void initGiftsData(HashMap<String, GiftBean> gifts) {
        if (gifts != null) {
            // giftModels is the list the adapter was built with, so it is cleared and refilled in
            // place before the adapter is refreshed.
            giftModels.clear();
            for (Map.Entry<String, GiftBean> entry : gifts.entrySet()) {
                DecorItem model = new DecorItem();
                model.count = entry.getValue().count;
                model.type = entry.getKey();
                giftModels.add(model);
            }
            checkGift();
        } else {
            refreshGiftUI(true);
        }
    }

    private void refreshGiftUI(boolean isEmpty) {
        binding.giftEmptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.giftRecyclerview.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    private void checkGift() {
        // Posted to the grid so the refresh happens on a later UI pass, and the empty hint follows
        // the final list size.
        binding.giftRecyclerview.post(() -> {
            giftAdapter.refresh(giftModels);
            refreshGiftUI(ToolKit.isEmpty(giftModels));
        });
    }

    private void checkDecor() {
        // Fetches decorations, but applies them only if tab 1 is still selected when the answer
        // arrives. A null result leaves the grid as it was.
        ApiManager.getGiftRecordDecor(mUserId, (result, e) -> {
            postToUI(() -> {
                if (binding.tabLayout.getSelectedTabPosition() == 1) {
                    if (result != null) {
                        giftAdapter.refresh(result.decors);
                        refreshGiftUI(ToolKit.isEmpty(result.decors));
                    }
                }
            });
        });
    }

    private void RecordDecors() {
        ApiManager.getGiftRecordMedal(mUserId, (result, e) -> {
            postToUI(() -> {
                if (binding.tabLayout.getSelectedTabPosition() == 2) {
                    if (result != null) {
                        // Sorts medals by descending sort value. For example, sorts of 3, 7 and 5
                        // become 7, 5 and 3.
                        Collections.sort(result.badges, (o1, o2) -> o2.sort - o1.sort);
                        //勋章模型
                        List<DecorItem> mMedalModels = new ArrayList<>();
                        for (GiftRecordMedalResult.MedalItem mMedal : result.badges) {
                            DecorItem mModel = new DecorItem();
                            mModel.name = mMedal.name;
                            mModel.image = mMedal.img;
                            mModel.type = mMedal.type;
                            // Every medal item is tagged with the medal marker for the adapter.
                            mModel.giftType = PROFILE_RECORDDECORS;
                            mMedalModels.add(mModel);
                        }
                        giftAdapter.refresh(mMedalModels);
                        refreshGiftUI(ToolKit.isEmpty(mMedalModels));
                    }
                }
            });
        });
    }

    private void initMiNiData(UserInfoResult.MiniGameDatas miniGameDatas) {
        // Nothing changes unless the pop list is present and non-empty.
        if (miniGameDatas != null && !ToolKit.isEmpty(miniGameDatas.pop)) {
            if (mAdapter == null) {
                List<UserInfoResult.MiniGameDatasPopItem> mData = miniGameDatas.pop;
                if (mData == null) {
                    mData = new ArrayList<>(0);
                }
                // Only the first call sorts and creates the adapter; later calls pass the new list
                // to update as it is.
                Collections.sort(mData);
                mAdapter = new MiNiGameAdapter(mData, binding.includeProfileRecord.miniGameRecordGridview.getContext());
                binding.includeProfileRecord.miniGameRecordGridview.setAdapter(mAdapter);
            } else {
                List<UserInfoResult.MiniGameDatasPopItem> mData = miniGameDatas.pop;
                if (mData == null) {
                    mData = new ArrayList<>(0);
                }
                mAdapter.update(mData);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshUserInfoEvent event) {
        // Only one's own page reacts. It redraws the header and photo wall from the application's
        // cached user rather than asking the server.
        if (isSelf()) {
            UserBean userBean = ProfileApplication.getContext().getUser();
            initPersonalData(userBean);
            initPhotoWallData(userBean.getPhotos());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration here pairs with unregistration in onDestroy, so bus events reach the view
        // only between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void onFriendTop() {
        // Unpinning (0) asks for confirmation first, while pinning (1) is sent at once. On success
        // the icon is redrawn and the bridge is told the new state.
        if (FriendDecorate.getUserTop(userBean.getId())) {
            TipDialog tipDialog = new TipDialog(getActivity(), MessageUtils.getString(R.string.str_profile_friend_top_tip));
            tipDialog.setOnTipListener(() -> ProfileAPI.setFriendTop(userBean.getId(), 0, ((result, e) -> postToUI(() -> {
                if (e == null) {
                    initFriend(FriendDecorate.getUserRemark(userBean.getId()), false);
                    UnifiedBridgeHelper.sendInTopToRN(new UnifiedBridgeModel.RNInTop(userBean.getId(), 0));
                } else {
                    ToastToolKit.showShort(e);
                }
            }))));
            tipDialog.show();
        } else {
            ProfileAPI.setFriendTop(userBean.getId(), 1, (result, e) -> postToUI(() -> {
                if (e == null) {
                    initFriend(FriendDecorate.getUserRemark(userBean.getId()), true);
                    UnifiedBridgeHelper.sendInTopToRN(new UnifiedBridgeModel.RNInTop(userBean.getId(), 1));
                } else {
                    ToastToolKit.showShort(e);
                }
            }));
        }
    }


    @Override
    public void onFriendRemarkClear() {
        // After a cleared remark, initFriend gets an empty string, so the real name shows again,
        // and the bridge is sent an empty remark.
        ProfileAPI.clearFriendRemark(userBean.getId(), (result, e) -> postToUI(() -> {
            if (e == null) {
                initFriend("", FriendDecorate.getUserTop(userBean.getId()));
                UnifiedBridgeHelper.sendRemarkToRN(new UnifiedBridgeModel.RNRemark(userBean.getId(), ""));
            } else {
                ToastToolKit.showShort(e);
            }
        }));
    }

    @Override
    public void onFriendRemarkSave(String remark) {
        // The new remark is shown and sent to the bridge only after the server accepts it.
        ProfileAPI.setFriendRemark(userBean.getId(), remark, (result, e) -> postToUI(() -> {
            if (e == null) {
                initFriend(remark, FriendDecorate.getUserTop(userBean.getId()));
                UnifiedBridgeHelper.sendRemarkToRN(new UnifiedBridgeModel.RNRemark(userBean.getId(), remark));
            } else {
                ToastToolKit.showShort(e);
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the profile again on every resume, so changes made in screens opened from here
        // show up on return.
        requestUserInfo();
    }

    private void initFamilyRecommend() {
        // Built only for one's own page without a family; the adapter reports joins back through
        // onFamilyJoin.
        mFamilyRecommendAdapter = new HomeFamilyRecommendAdapter(getActivity(), familyRecommendDatas);
        mFamilyRecommendAdapter.setOnFamilyJoinListener(this);
        binding.includeProfileFamily.familyRecommendRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.includeProfileFamily.familyRecommendRecyclerview.setAdapter(mFamilyRecommendAdapter);
    }

    private void requestFamilyRecommend() {
        // Recommendations are looked up by the profile user's country code, and failures are
        // ignored silently.
        ApiManager.getHomeFamilyRecommend(userBean.getCountry_code(), (beans, e) -> {
            post(() -> {
                if (e == null) {
                    familyRecommendDatas.clear();
                    // The list is replaced only on success, so an earlier list stays when a later
                    // request fails.
                    familyRecommendDatas.addAll(beans.groups);
                    refreshFamilyRecommendUI();

                }
            });
        });
    }

    private void refreshFamilyRecommendUI() {
        mFamilyRecommendAdapter.notifyDataSetChanged();
        binding.includeProfileFamily.familyContainer.setVisibility(familyRecommendDatas.size() == 0 ? VISIBLE : GONE);
        //家族为空
        binding.includeProfileFamily.familyEmptyLayout.setVisibility(familyRecommendDatas.size() == 0 ? VISIBLE : GONE);
        // The recommendation list and its arrow are shown only when at least one family came back.
        binding.includeProfileFamily.familyRecommendRecyclerview.setVisibility(familyRecommendDatas.size() == 0 ? GONE : VISIBLE);
        binding.includeProfileFamily.familyRightArrowRe.setVisibility(familyRecommendDatas.size() == 0 ? GONE : VISIBLE);
        // The listener is attached again on each refresh, and it opens the family list only on
        // one's own page.
        binding.includeProfileFamily.familyRightArrowRe.setOnClickListener(v -> {
            if (isSelf()) {
                FamilyListActivity.Launch(getActivity());
            }
        });
    }

    @Override
    public void onFamilyJoin(FamilyBeans.FamilyBean item) {
        // A guest block or a null item ends the join flow before any dialog appears.
        if (TouristIntercept.interceptFamilyApply()) return;
        if (item != null) {
            FamilyApplyInDialog familyApplyInDialog = new FamilyApplyInDialog(getActivity(), item.image, item.level);
            familyApplyInDialog.setOnSureListener(message -> {
                // Applies with the message typed in the dialog, and the server's error text or a
                // fixed success text is shown.
                FamilyApiManager.FamilyApplyIn(item._id, message, (result, e) -> post(() -> {
                    if (e != null) {
                        RunnableFactory.createMsgToastRunnable(e.getMessage()).run();
                    } else {
                        RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.string_family_apply_in)).run();
                    }
                }));
                // The tracking event fires when the user confirms, before the application result
                // is known.
                ApplicationReporter.trackEvent("7rl31e");
            });
            familyApplyInDialog.show();
        }
    }

    /**
     * Splits the list into consecutive chunks of len items, with the last chunk holding the rest.
     * A null or empty list, or a len of 0 or less, returns null rather than an empty list.
     */
    public static <T> ArrayList<ArrayList<T>> splitList(List<T> list, int len) {
        if (list == null || list.size() == 0 || len <= 0) {
            return null;
        } else {
            ArrayList<ArrayList<T>> result = new ArrayList<ArrayList<T>>();
            // 总记录数
            int size = list.size();
            // 记录数整除长度后的页数
            int count = list.size() % len == 0 ? list.size() / len : (list.size() / len + 1);
            for (int i = 0; i < count; i++) {
                ArrayList<T> subList = new ArrayList<>();
                // The j < size check trims the last page. For example, page 2 of 13 items takes
                // only indexes 12 and nothing beyond.
                for (int j = i * len; j < (i + 1) * len; j++) {
                    if (j < size) {
                        subList.add(list.get(j));
                    }
                }
                result.add(subList);
            }
            return result;
        }
    }

    private void getInsPhotos() {
        // The banner is built only when the answer has a non-null image list; a null answer or a
        // failure leaves the section hidden.
        ApiManager.getInsPhotos(userBean.getId(), (bean, e) -> {
            postToUI(() -> {
                if (bean != null) {
                    if (bean.getImages() != null) {
                        initInsData(bean.getImages());
                    }
                }
            });
        });
        //当前用户未绑定 Instagram 时显示绑定入口
        if (!TextUtils.equals(userBean.getUid(), GlobalUserState.getGlobalState().getUserId())) {
            if (!GlobalUserState.getGlobalState().getInstagramInfo()) {
                binding.includeProfileIns.textLinkEnd.setVisibility(View.VISIBLE);
                binding.includeProfileIns.insLinkTitle.setVisibility(View.VISIBLE);
                binding.includeProfileIns.textLinkEnd.setOnClickListener(v -> WebViewActivity.load(getContext(), ApiManager.OAUTH_AUTHORIZE_INS));
            }
        }
    }
}
