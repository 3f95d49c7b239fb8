/*
 * Shows a full-screen profile card for one user id, fetched from the server as soon as the dialog
 * is built. The constructor binds every view, then requests the user info; the reply is applied on
 * the result path in a fixed order (report button, profile, family, combat stats, action buttons),
 * and a tourist id whose request fails gets a local placeholder instead. The cached name, avatar
 * and sex from that reply feed the report dialog and the gift screen. The position passed in picks
 * between the in-game and out-of-game flows for opening the profile and for sending a gift.
 */
package com.cybemex.lib_common.old.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.RxToolKit;
import com.garteria.ToastToolKit;
import com.garteria.picture.ImageLoader;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.brigde.RouterService;
import com.cybemex.lib_common.database_api.FriendDecorate;
import com.cybemex.lib_common.dialog.FriendApplyDialog;
import com.cybemex.lib_common.dialog.ReportDialog;
import com.cybemex.lib_common.intercept.TouristIntercept;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.old.api.ApiManager;
import com.cybemex.lib_common.old.common.event.FinishConversationEvent;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.family.FamilyTools;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.view.FlowLayout;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter;
import com.cybemex.lib_tools.view.UserAvatarView;
import com.mirezo.ToolKit;

import java.math.BigDecimal;

/**
 * Full-screen card listing a user's profile, family and win/lose record, with report, add-friend
 * and gift actions; it also handles clicks for the report button and the profile area.
 */
public class UserDetailDialog extends SafeDialog implements View.OnClickListener {

    private View mRootView;
    private Button mYellowButton;
    private Button mPinkButton;
    /**
     * Seat position from the caller; -1 selects the out-of-game flows in onClick and the gift
     * button, and any other value is passed to the in-game gift screen.
     */
    private int mSelectPosition = -1;

    private UserAvatarView mHeadView;//头像
    private TextView userName;//昵称
    private TextView userLevel;//等级
    private TextView userLocation;//定位
    private TextView userPopular;//人气
    private TextView userUid;//uid
    private FlowLayout userRoles;//user roles


    /**
     * Set in initView before the request starts, so every callback and click handler reads the id
     * of the user being shown.
     */
    private String mUserId;
    /**
     * Copied from the server reply in handleUserDetail; until it arrives these stay null or zero,
     * so the report dialog and gift screen get empty values if opened early.
     */
    private String mUserName;
    private String mUserIv;
    private int mUserSex;
    private int mUserLevel;
    private final Context context;

    //user detail
    private View userDetailContainer;

    //family bar
    private View mFamilyTopLine;
    private View mFamilyContainer;
    private TextView mFamilyName;
    private TextView mFamilyTitle;
    private View mFamilyArrow;
    private ImageView mFamilyBadge;


    //combat detail
    private View userGameInfo;
    private TextView userWins;
    private TextView userLoses;
    private TextView userRate;
    private TextView userEscapeRate;

    private Button mAddFriendButton;
    private Button mSendGiftButton;
    private View reportView;

    /**
     * Holds the reply most recently applied by handleUserInfoResult, whether it came from the
     * server or from getTouristInfo.
     */
    private UserInfoResult mUserInfoResult;

    /**
     * Binds all views and starts the user-info request immediately, so the request is already
     * running when showUserDetailDialog is called.
     */
    public UserDetailDialog(Context context, String userId, int position) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        mSelectPosition = position;
        initView(userId);
    }

    /**
     * Re-applies a transparent background and match-parent size on each start so the card's own
     * layout, not the window frame, sets its look and bounds.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * The content view must be set before any findViewById call, and every view must be bound
     * before handleUserInfo, because its callback writes into those views.
     */
    private void initView(String userId) {
        this.mUserId = userId;
        setContentView(R.layout.layout_user_detail_dialog);
        mRootView = findViewById(R.id.touch_outside);
        // The outer touch area closes the dialog, so tapping outside the card dismisses it.
        mRootView.setOnClickListener(view -> dismissUserDetailDialog());
        initTitle();
        initUserDetailView();
        initFamilyView();
        initCombatView();
        initButton();
        handleUserInfo();
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            // Lets the layout draw under a transparent status bar on Lollipop and later; older
            // versions keep the default bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        initDialogParams();
    }

    /**
     * Uses a 360dp card when that leaves more than a quarter of the screen spare, else 85% of the
     * width. Example: 1440px screen at density 2 gives 720px, spare 720 > 360, so width 720;
     * 1080px at density 3 gives 1080px, spare 0, so width 918.
     */
    private void initDialogParams() {
        int our = ScreenUtils.dip2px(360);
        ViewGroup.LayoutParams params = findViewById(R.id.dialog_container).getLayoutParams();
        int three = (int) (ScreenUtils.getScreenWidth() * 0.25F);
        int len = ScreenUtils.getScreenWidth() - our;
        if (len > three) {
            params.width = our;
        } else {
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.85F);
        }
    }

    @Override
    protected void release() {
    }

    private void initTitle() {
        reportView = findViewById(R.id.user_report_btn);
        reportView.setOnClickListener(this);
    }

    private void initUserDetailView() {
        userDetailContainer = findViewById(R.id.user_detail_container);
        mHeadView = findViewById(R.id.user_head);
        userName = findViewById(R.id.user_name);
        userLevel = findViewById(R.id.user_level);
        userPopular = findViewById(R.id.user_popularity);
        userUid = findViewById(R.id.user_uid);
        userLocation = findViewById(R.id.user_address);
        userRoles = findViewById(R.id.user_roles);
    }

    private void initFamilyView() {
        mFamilyTopLine = findViewById(R.id.view3);
        mFamilyContainer = findViewById(R.id.id_user_family_container);
        mFamilyName = findViewById(R.id.id_user_detail_dialog_family_name);
        mFamilyTitle = findViewById(R.id.id_user_detail_dialog_family_title);
        mFamilyArrow = findViewById(R.id.id_user_detail_dialog_arrow);
        mFamilyBadge = findViewById(R.id.id_user_detail_dialog_badge);
    }

    private void initButton() {
        mYellowButton = findViewById(R.id.user_add_page);
        mPinkButton = findViewById(R.id.user_give_gift);
    }

    private void initCombatView() {
        userGameInfo = findViewById(R.id.game_info);
        userRate = findViewById(R.id.user_win_rate);
        userWins = findViewById(R.id.wins);
        userLoses = findViewById(R.id.lose);
        userEscapeRate = findViewById(R.id.user_escape_rate);
    }

    /**
     * Toggles every family view together; the click listener set here is replaced in
     * handleFamilyDetail when a group exists.
     */
    private void setHasFamily(boolean hasFamily) {
        if (hasFamily) {
            mFamilyContainer.setVisibility(View.VISIBLE);
            mFamilyArrow.setVisibility(View.VISIBLE);
            mFamilyBadge.setVisibility(View.VISIBLE);
            mFamilyName.setVisibility(View.VISIBLE);
            mFamilyTitle.setVisibility(View.VISIBLE);
            mFamilyContainer.setOnClickListener(this);
        } else {
            mFamilyContainer.setVisibility(View.GONE);
            mFamilyArrow.setVisibility(View.GONE);
            mFamilyBadge.setVisibility(View.GONE);
            mFamilyName.setVisibility(View.GONE);
            mFamilyTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Only the profile area and the report button are handled; a tourist intercept returns early
     * and leaves the dialog open.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.user_detail_container) {
            if (TouristIntercept.interceptProfile(mUserId)) {
                return;
            }
            if (mSelectPosition == -1) {//游戏外
                handUserMainPageFromOutSide();
            } else {
                handUserMainPage();
            }
            dismissUserDetailDialog();
        } else if (id == R.id.user_report_btn) {
            if (TouristIntercept.interceptReport(mUserId)) {
                return;
            }
            reportUser();
        }
    }

    /**
     * After the report call finishes, this card is dismissed whether it succeeded or failed, with
     * a matching toast.
     */
    private void reportUser() {
        ReportDialog dialog = new ReportDialog(context);
        dialog.setUserInfo(mUserIv, mUserName, mUserSex);
        dialog.setOnConfirmClickListener((tag, reason) -> {
            ApiManager.TipOff(mUserId, tag, reason, (result, ex) -> {
                runSafely(() -> {
                    if (ex == null) {
                        ToastToolKit.showLong(MessageUtils.getString(R.string.game_report_success));
                    } else {
                        ToastToolKit.showLong(MessageUtils.getString(R.string.game_report_fail));
                    }
                    dismiss();
                });
            });
        });
        dialog.show();
    }

    /**
     * The callback body goes through runSafely. On failure, a tourist id gets placeholder data so
     * the card still fills in; any other id just shows the error text, and the views keep their
     * layout defaults.
     */
    private void handleUserInfo() {
        ApiManager.GetUserInfoApi("dialog", mUserId, (result, ex) -> {
            runSafely(() -> {
                if (ex == null) {
                    handleUserInfoResult(result);
                } else {
                    if (LogicUtils.isTour(mUserId)) {
                        handleUserInfoResult(getTouristInfo());
                    } else {
                        ToastToolKit.showShort(ex.getMessage());
                    }
                }
            });
        });
    }

    /**
     * The steps run in order inside one try, so an exception in any step skips all later ones; for
     * example a null game in the reply stops handleUserDetail, and family, stats and buttons stay
     * unfilled.
     */
    private void handleUserInfoResult(UserInfoResult result) {
        try {
            this.mUserInfoResult = result;
            initReportButton();
            handleUserDetail(result);
            handleFamilyDetail(result);
            handleCombatDetail(result);
            handleButton(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The yellow button is turned into add-friend only for non-friends, so for a friend
     * mAddFriendButton can stay null and addFriendShow(false) does nothing. Add-friend is hidden
     * when the card shows the current user's own id.
     */
    private void handleButton(UserInfoResult result) {
        if (!result.is_friend) {
            turnIntoAddFriend(mYellowButton);
        }
        turnIntoGift(mPinkButton);
        sendGiftButtonShow(true);
        if (result.is_friend) {
            addFriendShow(false);
        } else {
            boolean show = !TextUtils.equals(mUserId, GlobalUserState.getGlobalState().getUserId());
            addFriendShow(show);
        }
    }

    /**
     * Remembers the button so addFriendShow can toggle it later; the friend-request analytics
     * event is sent as soon as the request is issued, before its result is known.
     */
    private void turnIntoAddFriend(Button yellowButton) {
        mAddFriendButton = yellowButton;
        yellowButton.setVisibility(View.VISIBLE);
        yellowButton.setText(MessageUtils.getString(R.string.add_friend_for_chat));
        yellowButton.setOnClickListener((v) -> {
            if (TouristIntercept.interceptAddFriend(mUserId)) {
                return;
            }
            new FriendApplyDialog(context, (reason) -> {
                ApiManager.AddFriendApi(mUserId, reason, true, (result, ex) -> {
                    runSafely(() -> {
                        if (ex == null) {
                            ToastToolKit.showShort(MessageUtils.getString(R.string.str_profile_add_success));
                        } else {
                            ToastToolKit.showShort(ex.getMessage());
                        }
                    });
                });//ADD_FRIEND
                ReportUtils.INSTANCE.friendRequestSend("WebView", "", "WebView", mUserId);
            }).show();
        });
    }

    /**
     * Inside a game the gift screen also receives the seat position, and a FinishConversationEvent
     * is emitted; both flows dismiss this card afterwards.
     */
    private void turnIntoGift(Button pinkButton) {
        mSendGiftButton = pinkButton;
        pinkButton.setVisibility(View.VISIBLE);
        pinkButton.setText(MessageUtils.getString(R.string.user_temp_dialog_give_gift));
        pinkButton.setOnClickListener((v) -> {
            if (TouristIntercept.interceptSendGift(mUserId)) {
                return;
            }
            if (mSelectPosition == -1) {//游戏外
                ExhibitionsActivity.startActivityFromOutSide(context, mUserId, mUserName, mUserSex, mUserIv);
                ApplicationReporter.trackEvent("gr89jf");
            } else {
                ExhibitionsActivity.startActivityFromWereWolf(context, mUserId, mUserName, mUserSex, mUserIv, mSelectPosition);
                ApplicationReporter.trackEvent("gr89jf");
                RxToolKit.Emit(new FinishConversationEvent());
            }
            dismissUserDetailDialog();
        });
    }

    /**
     * Null-guarded because mSendGiftButton is set only by turnIntoGift.
     */
    private void sendGiftButtonShow(boolean show) {
        if (show) {
            if (mSendGiftButton != null) {
                mSendGiftButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSendGiftButton != null) {
                mSendGiftButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null-guarded because mAddFriendButton is set only by turnIntoAddFriend, which is skipped for
     * friends.
     */
    private void addFriendShow(boolean show) {
        if (show) {
            if (mAddFriendButton != null) {
                mAddFriendButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (mAddFriendButton != null) {
                mAddFriendButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches name, avatar, sex and level for the report and gift flows before filling the views;
     * result.game must be non-null here.
     */
    private void handleUserDetail(UserInfoResult result) {
        mUserSex = result.sex;
        mUserName = result.name;
        mUserIv = result.image;
        mUserLevel = result.game.level;
        ImageLoader.loadByHead(context, result.image, mHeadView.getRealUserHeadView());
        mHeadView.setUserSex(result.sex);
        //user roles
        initUserRoles(result.role);
        //user name
        FriendDecorate.decorateUserName(userName, mUserId, mUserName);
        //level
        userLevel.setText(MessageUtils.getString(R.string.dialog_user_detail_user_level, Integer.toString(result.game.level)));
        //user location
        if (result.location_v2 != null && !TextUtils.isEmpty(result.location_v2.s)) {
            userLocation.setVisibility(View.VISIBLE);
            userLocation.setText(result.location_v2.s);
        } else {
            // INVISIBLE rather than GONE, so the row keeps its space and the layout does not shift
            // when the location is missing.
            userLocation.setVisibility(View.INVISIBLE);
        }
        //user popular
        try {
            userPopular.setText(Integer.toString(result.popular));
            userPopular.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //user uid
        try {
            // uid can be null, as in getTouristInfo, so the uid row is hidden instead of being
            // unboxed.
            if (result.uid == null) {
                userUid.setVisibility(View.GONE);
            } else {
                userUid.setVisibility(View.VISIBLE);
                userUid.setText(MessageUtils.getString(R.string.string_user_info_uid, Integer.toString(result.uid)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The profile area becomes clickable only after data arrives, so onClick cannot open a
        // profile before the reply is applied.
        userDetailContainer.setOnClickListener(this);
    }

    private void initUserRoles(UserInfoResult.UserRoleInfo userRole) {
        // Role tags are shown only when the list is non-empty, capped at 60dp of height; a null
        // role object or empty list hides the row.
        if (userRole != null && !ToolKit.isEmpty(userRole.customs)) {
            userRoles.setVisibility(View.VISIBLE);
            userRoles.setMaxHeight(ScreenUtils.dip2px(60));
            userRoles.addTextViews(userRole.customs, Color.WHITE, 10, true);
        } else {
            userRoles.setVisibility(View.GONE);
        }
    }

    /**
     * The container is shown first and setHasFamily then decides its visibility; the top divider
     * is always hidden here.
     */
    private void handleFamilyDetail(final UserInfoResult result) {
        mFamilyContainer.setVisibility(View.VISIBLE);
        mFamilyTopLine.setVisibility(View.GONE);
        if (result.group != null) {
            setHasFamily(true);
            FamilyTools.FillFamilyBadge(getContext(), result.group, mFamilyBadge);
            // The group's pf_dis is preferred as the displayed name, and short_name is used only
            // when pf_dis is empty.
            if (!TextUtils.isEmpty(result.group.pf_dis)) {
                mFamilyName.setText(MessageUtils.getString(R.string.string_family_detail_dialog_shortname, result.group.pf_dis));
            } else {
                mFamilyName.setText(MessageUtils.getString(R.string.string_family_detail_dialog_shortname, result.group.short_name));
            }
            // Replaces the listener set by setHasFamily, so tapping the family row opens that
            // family's page and closes the card.
            mFamilyContainer.setOnClickListener((v) -> {
                FamilyInfoActivity.Launch(getContext(), result.group.group_id);
                dismiss();
            });
            // An owner gets a fixed title and colour; other members' title text and colour are
            // looked up from their title value.
            if (result.group.is_owner) {
                mFamilyTitle.setText(MessageUtils.getString(R.string.string_family_boss));
                mFamilyTitle.setTextColor(Color.parseColor("#BE2E2E"));
            } else {
                mFamilyTitle.setText(FamilyTools.GetFamilyMemberTitle(result.group.title));
                mFamilyTitle.setTextColor(FamilyTools.GetFamilyMemberColor(result.group.title));
            }
            // When the card shows the current user, their stored family data is refreshed with
            // this group.
            if (TextUtils.equals(result.id, GlobalUserState.getGlobalState().getUserId())) {
                FamilyMemo.UpdateMemo(result.group);
            }
        } else {
            setHasFamily(false);
        }
    }

    /**
     * Percentages are each count over win + lose + escape, rounded half-up to whole numbers.
     * Example: 7 wins, 2 losses, 1 escape gives total 10, so 70% and 10%; 2 wins and 1 loss gives
     * 66.67, shown as 67%. A total of 0 leaves both at 0%.
     */
    private void handleCombatDetail(UserInfoResult result) {
        userGameInfo.setVisibility(View.VISIBLE);
        // The empty listener makes the stats panel clickable, so taps on it are consumed there
        // instead of reaching parent views.
        userGameInfo.setOnClickListener((v) -> {
        });
        if (result != null) {
            float total = result.game.lose + result.game.win + result.game.escape;
            float winRate = 0;
            float escape = 0;
            if (total > 0) {
                winRate = result.game.win / total;
                winRate = winRate * 100;
            }
            if (total > 0) {
                escape = result.game.escape / total;
                escape = escape * 100;
            }
            String rate = new BigDecimal(winRate).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
            String esc = new BigDecimal(escape).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
            userRate.setText(rate + "%");
            userEscapeRate.setText(esc + "%");
            userWins.setText(Integer.toString(result.game.win));
            userLoses.setText(Integer.toString(result.game.lose));
        } else {
            userRate.setText("0%");
            userWins.setText("0");
            userLoses.setText("0");
            userEscapeRate.setText("0%");
        }
    }


    /**
     * A user cannot report themselves, so the report button is hidden when the shown id is the
     * current user's.
     */
    private void initReportButton() {
        if (TextUtils.equals(mUserId, GlobalUserState.getGlobalState().getUserId())) {
            reportView.setVisibility(View.GONE);
        } else {
            reportView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Guarded so repeated calls do not show the dialog again while it is already visible.
     */
    public void showUserDetailDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissUserDetailDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Both entry points lead to the same profile screen; onClick only chooses between them by
     * mSelectPosition.
     */
    private void handUserMainPage() {
        toProfile();
    }

    private void handUserMainPageFromOutSide() {
        toProfile();
    }

    private void toProfile() {
        RouterService.toProfileActivity(mFamilyArrow.getContext(), mUserId);
    }

    /**
     * Placeholder for a tourist id when the request fails. game is filled with zeros so
     * handleUserDetail and handleCombatDetail do not fail, while role, location, uid and group
     * stay null, which hides those rows and the family bar.
     */
    private UserInfoResult getTouristInfo() {
        UserInfoResult result = new UserInfoResult();
        result.is_friend = false;
        result.id = mUserId;
        result.name = "Tourist";
        result.image = "http://avatars.example/default_avatar/1.png";
        result.sex = 1;
        result.popular = 0;
        result.status = "";
        result.game = new UserInfoResult.UserInfoGameResult();
        result.game.experience = 0;
        result.game.win = 0;
        result.game.lose = 0;
        result.game.escape = 0;
        result.game.level = 0;
        return result;
    }

}
