/*
 * Shows one family group's detail page, loaded by a full family id or a short id passed in the
 * launch intent. onCreate binds views and subscriptions first, then requestFamilyInfoData fetches
 * the group, stores it in mFamilyInfoResult and FamilyMemo, and redraws the header, detail, member
 * grid and join button from it. Later reloads, from a refresh event or after a successful join
 * request, take the same path. Subscriptions share the per-instance key mFamilyActivityKey and are
 * removed with it in onDestroy. The setting, members and room clicks read mFamilyInfoResult, and
 * the applying and hasApply flags gate the join flow.
 */
package com.cybemex.lib_common.old.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garteria.DateToolKit;
import com.garteria.PicassoUtils;
import com.garteria.RxToolKit;
import com.garteria.view.ExpandableTextView;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.brigde.RouterService;
import com.cybemex.lib_common.intercept.TouristIntercept;
import com.cybemex.lib_common.logic.SafeUtils;
import com.cybemex.lib_common.old.common.activity.LockAbleActivity;
import com.cybemex.lib_common.old.common.event.ActivityEvent;
import com.cybemex.lib_common.old.family.adapter.FamilyInfoMemberListAdapter;
import com.cybemex.lib_common.old.family.dialog.FamilyApplyInDialog;
import com.cybemex.lib_common.old.family.event.FamilyEvent;
import com.cybemex.lib_common.old.family.manager.FamilyApiManager;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.RunnableFactory;
import com.cybemex.lib_common.old.view.RecycleViewClickListener;
import com.cybemex.lib_common.old.web.WebViewActivity;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter;
import com.cybemex.lib_tools.view.LoadingDialog;
import com.mirezo.ToolKit;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class FamilyInfoActivity extends LockAbleActivity implements View.OnClickListener {

    private static final String TAG = "FamilyInfoActivity";
    private static final int MAX_SHOW_MEMBER = 15;
    /**
     * Built from this instance's hash code, so each open page registers under its own key, and
     * UnRegister in onDestroy removes only this page's subscriptions.
     */
    private final String mFamilyActivityKey = hashCode() + "123";
    private ImageView mFamilyBg;
    private View mSetting;
    private TextView mFamilyName;
    private TextView mFamilyLevel;
    private ExpandableTextView mFamilyIntroduce;
    private ImageView mFamilyImage;
    private TextView mFamilyIdTextView;
    private TextView mFamilyMembersText;
    private GridView mFamilyMembersShortList;
    private FamilyInfoMemberListAdapter mFamilyInfoShortListAdapter;
    private TextView mFamilyMembersMore;
    private View mFamilyNewNotice;
    /**
     * Null until the first successful response; the click handlers that read it depend on that
     * response having arrived.
     */
    private FamilyInfoApiResult mFamilyInfoResult;
    private TextView mFamilyApplyIn;
    private TextView mFamilyLivingValue;
    private View mShare;
    private View mFamilyRoom;
    private TextView mFamilyCreateDate;

    private LoadingDialog loadingDialog;

    /**
     * At launch only one of these two ids is read from the intent; the short-id response later
     * fills mFamilyId from group._id.
     */
    private String mFamilyId = "";
    private String mFamilyShortId = "";
    /**
     * Set only after this page's own join request succeeds; the button state itself comes from the
     * server flag sended_join_require.
     */
    private boolean hasApply;
    private boolean applying;


    /**
     * An empty id returns without starting anything; onCreate reads the id back under the same
     * "FAMILY_ID" key.
     */
    public static void Launch(Context context, String familyId) {
        if (TextUtils.isEmpty(familyId)) return;
        Intent intent = new Intent(context, FamilyInfoActivity.class);
        intent.putExtra("FAMILY_ID", familyId);
        context.startActivity(intent);
    }

    /**
     * onCreate reads the "PARAMS_FAMILY_GID" extra only when "FAMILY_ID" is empty.
     */
    public static void LaunchByShortId(Context context, String shortId) {
        if (TextUtils.isEmpty(shortId)) return;
        Intent intent = new Intent(context, FamilyInfoActivity.class);
        intent.putExtra("PARAMS_FAMILY_GID", shortId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_family_info);
        mFamilyId = getIntent().getStringExtra("FAMILY_ID");
        // The short id is consulted only when no full id came in, so the first request uses
        // exactly one of the two lookups.
        if (TextUtils.isEmpty(mFamilyId)) {
            mFamilyShortId = getIntent().getStringExtra("PARAMS_FAMILY_GID");
        }
        // initView must run before initData because the response handlers write into the views it
        // binds.
        inflateFamilyInfo();
        initWindow();
        initView();
        initListener();
        initData();
    }

    private void inflateFamilyInfo() {

    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    /**
     * 初始化窗口（透明状态栏等）
     */
    private void initWindow() {
        // On Lollipop and later the layout extends under a transparent status bar; an exception
        // here is printed and the keyguard flags below are still applied.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Lets the page show over the lock screen and turn the screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    private void initListener() {
        // Square, quit and transfer events all close this page.
        RxToolKit.Build(mFamilyActivityKey, ActivityEvent.GotoSquareEvent.class).action(
                gotoSquareEvent -> finish()
        ).register();
        RxToolKit.Build(mFamilyActivityKey, FamilyEvent.QuitFamilyEvent.class).action(
                quitFamilyEvent -> finish()).register();
        RxToolKit.Build(mFamilyActivityKey, FamilyEvent.TransferEvent.class)
                .action(action -> finish()).register();
        // The refresh action is posted to the UI thread because requestFamilyInfoData shows the
        // loading dialog and touches views.
        RxToolKit.Build(mFamilyActivityKey, FamilyEvent.RefreshFamilyInfoEvent.class).action(
                refreshFamilyInfoEvent ->
                        runOnUiThreadSafely(() -> requestFamilyInfoData())).register();
        RxToolKit.Build(mFamilyActivityKey, FamilyEvent.FamilyBackgroundEvent.class).action(
                action -> refreshFamilyBg()
        ).register();
    }

    private void refreshFamilyBg() {
        // Uses mFamilyId, which stays empty on a short-id launch until the first response sets it.
        // The image changes only when there is no error, a current entry and a non-empty url;
        // otherwise the old background stays.
        FamilyApiManager.getFamilyBackgroundData(mFamilyId, (result, ex) -> {
            if (ex == null && result.current != null) {
                runOnUiThreadSafely(() -> {
                    if (!TextUtils.isEmpty(result.current.url)) {
                        PicassoUtils.loadImage(this, result.current.url, mFamilyBg);
                    }
                });
            }
        });
    }

    /**
     * 初始化数据（主要是请求数据）等
     */
    private void initData() {
        requestFamilyInfoData();
    }

    /**
     * True when the laid-out text is taller than the visible area. For example, with text 300px
     * tall in a 250px view with 10px top and bottom compound padding, 300 > 230 returns true.
     * TextView.getLayout() can return null before layout, so call this only after layout.
     */
    protected boolean canVerticalScroll(TextView textView) {
        //控件内容的总高度是否大于控件实际显示的高度
        return textView.getLayout().getHeight()
                > textView.getHeight() - textView.getCompoundPaddingTop() - textView.getCompoundPaddingBottom();
    }

    private void initView() {
        View backView = findViewById(R.id.id_family_info_back);
        mFamilyBg = (ImageView) findViewById(R.id.family_bg);
        mSetting = findViewById(R.id.id_family_info_setting);
        mFamilyName = (TextView) findViewById(R.id.id_family_info_name);
        mFamilyLevel = (TextView) findViewById(R.id.id_family_info_level_en);
        mFamilyIntroduce = (ExpandableTextView) findViewById(R.id.id_family_info_introduce);
        // Configured right after the view is bound, before any text is set on it.
        initFamilySquareAndIntroduceText();
        mFamilyImage = (ImageView) findViewById(R.id.id_family_info_image);
        mFamilyIdTextView = (TextView) findViewById(R.id.id_family_id);
        mFamilyMembersText = (TextView) findViewById(R.id.id_family_info_members);
        mFamilyMembersShortList = (GridView) findViewById(R.id.id_family_info_members_short_list);
        mFamilyMembersMore = (TextView) findViewById(R.id.id_family_info_want_more);
        mFamilyApplyIn = (TextView) findViewById(R.id.id_family_apply_in);
        mFamilyLivingValue = (TextView) findViewById(R.id.id_family_info_living_value);
        mShare = findViewById(R.id.id_family_info_share);
        mFamilyRoom = findViewById(R.id.id_family_room);
        mFamilyCreateDate = (TextView) findViewById(R.id.id_family_info_create_time);
        mFamilyApplyIn.setOnClickListener(this);
        mFamilyMembersMore.setOnClickListener(this);
        mFamilyRoom.setOnClickListener(this);
        mFamilyInfoShortListAdapter = new FamilyInfoMemberListAdapter();
        new WrapContentLinearLayoutManager(this).setOrientation(LinearLayoutManager.HORIZONTAL);
        mFamilyNewNotice = findViewById(R.id.id_family_info_new_notice);
        mFamilyMembersShortList.setAdapter(mFamilyInfoShortListAdapter);
        // Opens the profile of the member at the tapped position, using that adapter item's
        // user_id.
        mFamilyMembersShortList.setOnItemClickListener((parent, view, position, id) ->
                RouterService.toProfileActivity(mFamilyInfoShortListAdapter.getItem(position).user_id));
        RecycleViewClickListener recycleViewClickListener = new RecycleViewClickListener(this);
        // A touch on the grid opens the full member list. The try/catch absorbs the exception
        // thrown when mFamilyInfoResult has not loaded yet.
        recycleViewClickListener.setOnClickListener(view -> {
            try {
                FamilyMembersActivity.LaunchForMemberDetails(this, mFamilyInfoResult.group._id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mFamilyMembersShortList.setOnTouchListener(recycleViewClickListener);
        backView.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mShare.setOnClickListener(this);
        // The header gets 41% of the current screen height; a 2000px screen gives 820px.
        findViewById(R.id.id_family_info_top).getLayoutParams().height = (int) (ScreenUtils.getCurrentScreenHeight() * 0.41f);
    }

    /**
     * Runs the full-id branch, the short-id branch or both, depending on which ids are non-empty.
     * After a short-id load has filled mFamilyId, both are set, so a later call issues both
     * requests. Each branch shows the loading dialog and its callback hides it. An error only
     * shows a toast, and a null result leaves the page unchanged.
     */
    private void requestFamilyInfoData() {
        if (!TextUtils.isEmpty(mFamilyId)) {
            showLoading();
            FamilyApiManager.GetFamilyGroupInfo(mFamilyId, (data, ex) -> runOnUiThreadSafely(() -> {
                hideLoading();
                if (ex != null) {
                    RunnableFactory.createMsgToastRunnable(ex.getMessage()).run();
                    return;
                } else {
                    if (data == null) return;
                    mFamilyInfoResult = data;
                    // The memo is updated before the handlers run because handleTitle and
                    // handleApplyFamilyButton query FamilyMemo.
                    FamilyMemo.UpdateMemo(data);
                    handleFamilyInfoResult();
                    handleApplyFamilyButton();
                    refreshFamilyBg();
                    // Only the full-id branch posts FamilyListRefreshEvent on EventBus.
                    EventBus.getDefault().post(new FamilyEvent.FamilyListRefreshEvent());
                }
            }));
        }

        if (!TextUtils.isEmpty(mFamilyShortId)) {
            showLoading();
            FamilyApiManager.GetFamilyGroupInfoByShortId(mFamilyShortId, (data, ex) -> runOnUiThreadSafely(() -> {
                hideLoading();
                if (ex != null) {
                    RunnableFactory.createMsgToastRunnable(ex.getMessage()).run();
                    return;
                } else {
                    if (data == null) return;
                    // Resolving the full id here lets the background, settings, apply and room
                    // actions, which all use mFamilyId, work on a short-id launch.
                    mFamilyId = data.group._id;
                    mFamilyInfoResult = data;
                    FamilyMemo.UpdateMemo(data);
                    handleFamilyInfoResult();
                    handleApplyFamilyButton();
                    refreshFamilyBg();
                }
            }));
        }
    }

    private void handleApplyFamilyButton() {
        // A user who is already in a family never sees the button. Otherwise it is shown, disabled
        // with the "has applied" text when the server reports a pending request, or enabled for
        // applying.
        if (!FamilyMemo.iMemo.isHasJoinFamily()) {
            // 还没有加入家族
            if (mFamilyInfoResult.group.sended_join_require) {
                //  已经申请过
                mFamilyApplyIn.setEnabled(false);
                mFamilyApplyIn.setText(R.string.string_family_has_apply);
            } else {
                // 没有申请过
                mFamilyApplyIn.setEnabled(true);
                mFamilyApplyIn.setText(R.string.string_family_add);
            }
            mFamilyApplyIn.setVisibility(View.VISIBLE);
        } else {
            mFamilyApplyIn.setVisibility(View.GONE);
        }
    }

    private void handleFamilyInfoResult() {
        handleTitle();
        handleFamilyDetail();
        handleFamilyMember();
    }

    private void handleFamilyMember() {
        // When the member list is null, the grid, the "more" link and the notice dot keep their
        // previous state.
        if (mFamilyInfoResult.group.members != null) {
            ArrayList<FamilyInfoApiResult.FamilyInfoMember> list = mFamilyInfoResult.group.members;
            mFamilyInfoShortListAdapter.updateData(list);
            mFamilyMembersMore.setVisibility(View.VISIBLE);
            // The new-request dot needs require_count to be non-null and positive; null or 0 hides
            // it.
            if (mFamilyInfoResult.group.require_count != null && mFamilyInfoResult.group.require_count > 0) {
                mFamilyNewNotice.setVisibility(View.VISIBLE);
            } else {
                mFamilyNewNotice.setVisibility(View.GONE);
            }
        }

        // An exception while filling the id or the date is printed, and the member count below is
        // still handled.
        try {
            if (mFamilyInfoResult.group.gid == null) {
                mFamilyIdTextView.setVisibility(View.GONE);
            } else {
                mFamilyIdTextView.setVisibility(View.VISIBLE);
                mFamilyIdTextView.setText(MessageUtils.getString(R.string.string_user_info_uid, mFamilyInfoResult.group.gid));
            }
            // The created_at value goes through new Date(long), which takes milliseconds since the
            // epoch, and is formatted as a year-month-day string.
            mFamilyCreateDate.setText(DateToolKit.getDateStr(new Date(mFamilyInfoResult.group.created_at), "yyyy-MM-dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The count text is updated only for a positive member count. For example, 12 of 50 passes
        // "12" and "50" to the format string. A count of 0 leaves the text and visibility
        // unchanged.
        if (mFamilyInfoResult.group.member_count > 0) {
            int memberCount = mFamilyInfoResult.group.member_count;
            int maxMembers = mFamilyInfoResult.group.max_members;
            mFamilyMembersText.setText(MessageUtils.getString(R.string.string_family_detail_members,
                    Integer.toString(memberCount), Integer.toString(maxMembers)));
            mFamilyMembersText.setVisibility(View.VISIBLE);
        }
    }

    private void initFamilySquareAndIntroduceText() {
        String upString = " " + MessageUtils.getString(R.string.string_family_text_folder_up) + " ";
        String downString = " " + MessageUtils.getString(R.string.string_family_text_folder_down) + " ";
        // The introduction collapses to 5 lines without animation. The suffixes are padded with a
        // space on each side, use the same color, and each sits on its own line.
        mFamilyIntroduce.setMaxLines(5);
        mFamilyIntroduce.setHasAnimation(false);
        mFamilyIntroduce.setCloseInNewLine(true);
        mFamilyIntroduce.setOpenSuffix(upString);
        mFamilyIntroduce.setOpenInNewLine(true);
        mFamilyIntroduce.setCloseSuffix(downString);
        mFamilyIntroduce.setOpenSuffixColor(ContextCompat.getColor(this, R.color.color_family_text_folder));
        mFamilyIntroduce.setCloseSuffixColor(ContextCompat.getColor(this, R.color.color_family_text_folder));
    }

    private void handleFamilyDetail() {
        FamilyInfoApiResult result = mFamilyInfoResult;
        // Empty fields are skipped rather than cleared, so a reload with a blank image, name or
        // description keeps what the views already show.
        if (!TextUtils.isEmpty(result.group.image)) {
            PicassoUtils.loadImage(this, result.group.image, mFamilyImage, R.drawable.default_family_icon);
        }

        if (!TextUtils.isEmpty(result.group.name)) {
            mFamilyName.setVisibility(View.VISIBLE);
            mFamilyName.setText(result.group.name);
        }

        FamilyTools.FillFamilyLevelButton(result.group, mFamilyLevel);
        // Tapping the level opens the family grade web page.
        mFamilyLevel.setOnClickListener(v -> WebViewActivity.LoadFamilyGrade(this));

        if (!TextUtils.isEmpty(result.group.desc)) {
            mFamilyIntroduce.setOriginalText(result.group.desc);
        }

        SafeUtils.run(() -> {
            // Active points are shown as a plain decimal number, so 1200 becomes "1200".
            mFamilyLivingValue.setText(String.valueOf(result.group.active_point));
            mFamilyLivingValue.setVisibility(View.VISIBLE);
        });

        // The room entry is visible only when the group has attached rooms. This ensures the room
        // click always has a loaded result.
        if (ToolKit.isEmpty(result.group.attached_rooms_info)) {
            mFamilyRoom.setVisibility(View.GONE);
        } else {
            mFamilyRoom.setVisibility(View.VISIBLE);
        }
    }

    private void handleTitle() {
        // The settings entry appears only when FamilyMemo reports this group as the user's own
        // family. The settings click therefore always has a loaded result.
        if (FamilyMemo.IsMyFamily(mFamilyInfoResult.group._id)) {
            mSetting.setVisibility(View.VISIBLE);
        } else {
            mSetting.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every subscription made under this page's key, so later events cannot finish or
        // reload a destroyed page. The loading dialog is then dismissed if it exists.
        RxToolKit.UnRegister(mFamilyActivityKey);
        hideLoading();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_family_info_back) {
            finish();
        } else if (id == R.id.id_family_info_setting) {
            FamilySettingActivity.Launch(this, mFamilyId, mFamilyInfoResult.group.name, mFamilyInfoResult.group.short_name,
                    mFamilyInfoResult.group.desc, mFamilyInfoResult.group.image, "",
                    mFamilyInfoResult.group.setting, mFamilyInfoResult.group.attached_rooms_info);
        } else if (id == R.id.id_family_apply_in) {
            // Tourist accounts are stopped before any dialog opens.
            if (TouristIntercept.interceptFamilyApply()) {
                return;
            }
            // Guards against double taps while an apply is in progress. The flag is set when the
            // user confirms in the dialog and is cleared only when the apply request returns, with
            // either outcome.
            if (applying) {
                return;
            }
            // A request already sent from this page only shows the "applied" toast again.
            if (hasApply) {
                RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.string_family_apply_in)).run();
                return;
            }
            // The dialog needs the loaded group's image and level, so nothing happens before the
            // first response.
            if (mFamilyInfoResult != null && mFamilyInfoResult.group != null) {
                FamilyApplyInDialog dialog = new FamilyApplyInDialog(this, mFamilyInfoResult.group.image, mFamilyInfoResult.group.level);
                dialog.setOnSureListener(new FamilyApplyInDialog.OnSureListener() {
                    @Override
                    public void onSureApplyIn(String message) {
                        // Checked again inside the confirm callback because the dialog can be
                        // confirmed more than once before the request returns.
                        if (applying) {
                            return;
                        }
                        applying = true;
                        FamilyApiManager.FamilyApplyIn(mFamilyId, message, (data, ex) -> runOnUiThreadSafely(() -> {
                            if (ex != null) {
                                RunnableFactory.createMsgToastRunnable(ex.getMessage()).run();
                            } else {
                                RunnableFactory.createMsgToastRunnable(MessageUtils.getString(R.string.string_family_apply_in)).run();
                                // On success the page reloads, and the server's
                                // sended_join_require then disables the button through
                                // handleApplyFamilyButton.
                                hasApply = true;
                                requestFamilyInfoData();
                            }
                            applying = false;
                        }));
                        // The tracking event fires on every confirmation as soon as the request is
                        // issued, whatever its result.
                        ApplicationReporter.trackEvent("7rl31e");
                    }
                });
                dialog.show();
            }
        } else if (id == R.id.id_family_info_want_more) {
            // The try/catch absorbs the exception thrown when the result has not loaded.
            try {
                FamilyMembersActivity.LaunchForMemberDetails(this, mFamilyInfoResult.group._id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.id_family_info_share) {
            MainApplication.get().getShareUrl();
            GlobalUserState.getGlobalState().getUserUid();
        } else if (id == R.id.id_family_room) {
            // Passes the attached room list from the last loaded result along with the resolved
            // family id.
            FamilyRoomListActivity.Launch(this, mFamilyId, mFamilyInfoResult.group.attached_rooms_info);
        }
    }

    @Override
    public void showLoading() {
        // The dialog is built once and reused. It cannot be cancelled by the user and shows no
        // message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setShowMessage(false)
                    .create();
        }

        // Overlapping requests share one dialog, and the first response to return hides it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing when no request has ever shown the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
