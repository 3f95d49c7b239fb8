/*
 * Shows the current room's role list so the room master or owner can toggle each user's two
 * audio-role flags, with local search over the loaded list. onCreate registers for EventBus events
 * and builds the screen. The user list is fetched once from VoiceApiManager. The caller's own
 * entry is removed and the rest are sorted by role before they reach the adapter. A tap maps the
 * row's role through handleRoleStateBeforeChange, sends the new role over the socket, and patches
 * the adapter only when the socket confirms. The page closes itself on
 * UpdateMasterFinishPageEvent.
 */
package cybemex.project.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.PLog;
import com.garteria.ToastToolKit;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.api.VoiceApiManager;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.manager.AppManager;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import com.cybemex.lib_datasource.GlobalUserState;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;
import cybemex.project.voice.adapter.VoiceRoomAdminListAdapterNew;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;
import cybemex.project.voice.manager.socketmanager.VoiceRoomGameSocketManager;
import cybemex.project.voice.utils.PositionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 管理员列表
 */

public class VoiceRoomMicPermissionActivity extends SafeActivity {

    private static final String TAG = "VoiceRoomMicPermissionActivity";

    /**
     * A null context is ignored, so callers may pass one that is no longer available. The
     * no-animation flag makes the page appear without a transition.
     */
    public static void launch(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, VoiceRoomMicPermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        }
    }

    private View ivBack;
    private ImageView ivBg;
    private RecyclerView mRecyclerView;

    //搜索布局
    private EditText etSearch;
    private View ivClear;
    private View llSearchContainer;
    private TextView tvNoResultTip;

    /**
     * Holds the full server result and is replaced wholesale in initData. filter() reads from it
     * and onDestroy sets it to null.
     */
    private List<EnterRoomResult.EnterRoomUserItem> mAdminList = new ArrayList<>();
    /**
     * Holds the subset matched by the current search text. It is cleared on every filter() call so
     * that matches never pile up between keystrokes.
     */
    private final List<EnterRoomResult.EnterRoomUserItem> mCheckList = new ArrayList<>();
    private VoiceRoomAdminListAdapterNew mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_room_mic_permission);
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        initWindow();
        initView();
        initData();
        initListener();
    }

    private void initWindow() {
        Window window = getWindow();
        // These flags let the page show over the lock screen and wake the display. Any failure in
        // the status-bar styling below is caught and only printed, so the page still opens.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //全屏显示View
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                //设置状态栏颜色为透明
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // The window is laid out under a transparent status bar, so the title bar is pushed down
        // by the status-bar height to stay visible.
        if (AppManager.GreaterLollipop()) {
            View llTitleLayout = findViewById(R.id.ll_title_layout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llTitleLayout.getLayoutParams();  //取控件当前的布局参数
            layoutParams.topMargin = ScreenUtils.getStatusBarHeight(this);
        }
        ivBg = findViewById(R.id.iv_activity_bg);
        ivBack = findViewById(R.id.iv_back);
        mRecyclerView = findViewById(R.id.list_admin_list);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ivClear = findViewById(R.id.iv_clear);
        etSearch = findViewById(R.id.et_search);
        llSearchContainer = findViewById(R.id.ll_search_container);
        tvNoResultTip = findViewById(R.id.tv_no_result_tip);
        updateActivityBg();
    }

    public void updateActivityBg() {
        VoiceRoomDataSourceManager.updateBackGround(ivBg, VoiceRoomConfig.getBackground(), R.drawable.voice_bg);
    }

    private void initData() {
        mAdapter = new VoiceRoomAdminListAdapterNew(this);
        mRecyclerView.setAdapter(mAdapter);
        // The list is loaded only once, when the page opens. On error the list stays empty and
        // nothing is shown to the user. The result is applied through runOnUiThreadSafely because
        // the callback may not arrive on the main thread.
        VoiceApiManager.GetRoleInfoList(VoiceRoomConfig.getRoomId(), (result, ex) -> runOnUiThreadSafely(() -> {
            if (ex == null) {
                mAdminList = result.users;
                mAdapter.update(setAdapterUserList());
            }
        }));
    }

    private void initListener() {
        //点击观众
        mAdapter.setOnGuestClickListener((pos) -> {
            if (pos >= 0 && pos < mAdminList.size()) {
                if (VoiceRoomGameSocketManager.getInstance().isConnected()) {
                    if (PositionHelper.isMaster() || VoiceRoomConfig.isIsOwnerRoom()) {
                        // 设置用户角色状态
                        setUserRoleState(pos, 1);
                    }
                } else {
                    ToastToolKit.showShort(getResources().getString(R.string.network_is_unavailable));
                }
            }
        });
        //点击管理员
        mAdapter.setOnAdminClickListener((pos) -> {
            if (pos >= 0 && pos < mAdminList.size()) {
                if (VoiceRoomGameSocketManager.getInstance().isConnected()) {
                    if (PositionHelper.isMaster() || VoiceRoomConfig.isIsOwnerRoom()) {
                        // 设置用户角色状态
                        setUserRoleState(pos, 2);
                    }
                } else {
                    ToastToolKit.showShort(getResources().getString(R.string.network_is_unavailable));
                }
            }
        });
        ivBack.setOnClickListener(v -> {
            onBackPressed();
        });

        // Avatar loads tagged "Avatar" are paused while the list scrolls and resumed when it goes
        // idle.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.get().resumeTag("Avatar");
                } else {
                    Picasso.get().pauseTag("Avatar");
                }
            }
        });

        llSearchContainer.setOnClickListener(v -> {
            etSearch.requestFocus();
            showKeyBoard(etSearch);
        });

        ivClear.setOnClickListener(v -> {
            etSearch.setText("");
            hideKeyBoard(etSearch);
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-filters immediately; the search action does the same and also
                // hides the keyboard.
                ivClear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                filter(s.toString());
            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                filter(etSearch.getEditableText().toString());
                hideKeyBoard(etSearch);
                return true;
            }

            return false;
        });
    }

    /**
     * Matching is case-sensitive substring search on the name, or on the uid as decimal text. For
     * example, "12" matches uid 51234 and a name such as "Ab12". An empty query restores the full
     * list and hides the no-result tip.
     */
    private void filter(String text) {
        if (!TextUtils.isEmpty(text)) {
            mCheckList.clear();
            for (EnterRoomResult.EnterRoomUserItem bean : mAdminList) {
                boolean nameCheck = false, uidCheck;
                if (!TextUtils.isEmpty(bean.name)) {
                    nameCheck = bean.name.contains(text);
                }
                uidCheck = String.valueOf(bean.uid).contains(text);
                if (nameCheck || uidCheck) {
                    mCheckList.add(bean);
                }
            }
            mAdapter.update(mCheckList);
            mAdapter.notifyDataSetChanged();
            if (mCheckList.size() > 0) {
                tvNoResultTip.setVisibility(View.GONE);
            } else {
                tvNoResultTip.setVisibility(View.VISIBLE);
            }
        } else {
            mCheckList.clear();
            mAdapter.update(mAdminList);
            mAdapter.notifyDataSetChanged();
            tvNoResultTip.setVisibility(View.GONE);
        }
    }

    /**
     * 判断自己是否在列表中，如果在列表则删除
     */
    private List<EnterRoomResult.EnterRoomUserItem> setAdapterUserList() {
        String userId = GlobalUserState.getGlobalState().getUserId();
        if (mAdminList.size() != 0) {
            for (EnterRoomResult.EnterRoomUserItem item : mAdminList) {
                if (item.id.equals(userId)) {
                    VoiceSocketHelper.setUserStatus(item.id, 0, null, null);
                    mAdminList.remove(item);
                    break;
                }
            }
        }
        //按用户角色降序排序
        Collections.sort(mAdminList, (o1, o2) -> o2.audio_role - o1.audio_role);
        return mAdminList;
    }

    /**
     * 设置用户角色状态
     */
    private void setUserRoleState(final int pos, final int roleDirection) {
        if (mAdminList != null && mAdminList.size() > pos) {
            EnterRoomResult.EnterRoomUserItem bean = mAdapter.getItem(pos);
            // 变更后的用户status
            int statusAfterChange = handleRoleStateBeforeChange(bean, roleDirection);
            PLog.i(TAG, "Before role = " + bean.audio_role + ", After role = " + statusAfterChange);
            if (statusAfterChange == -1) {
                ToastToolKit.showShort(getResources().getString(R.string.str_voice_room_setting_mic_permission_role_error));
                return;
            }
            VoiceSocketHelper.setUserStatus(bean.id, statusAfterChange, (code, info) -> runOnUiThreadSafely(() -> {
                mAdapter.getItem(pos).audio_role = statusAfterChange;
                mAdapter.updateAdmin(pos, statusAfterChange);
            }), (code, info) -> ToastToolKit.showShort(info));
        }
    }

    /**
     * 按操作方向计算变更后的角色，无法变更时返回-1
     */
    private int handleRoleStateBeforeChange(EnterRoomResult.EnterRoomUserItem item, final int roleDirection) {
        if (null != item) {
            if (roleDirection == 1) {
                switch (item.audio_role) {
                    case 0:
                        return 1;
                    case 1:
                        return 0;
                    case 2:
                        return 3;
                    case 3:
                        return 2;
                    default:
                        return -1;
                }
            } else if (roleDirection == 2) {
                switch (item.audio_role) {
                    case 0:
                        return 2;
                    case 1:
                        return 3;
                    case 2:
                        return 0;
                    case 3:
                        return 1;
                    default:
                        return -1;
                }
            }
        }
        return -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceEvent.UpdateMasterFinishPageEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Fields are cleared after unregistering, and pending avatar requests tagged "Avatar" are
        // cancelled.
        mAdminList = null;
        mAdapter = null;
        mRecyclerView = null;
        Picasso.get().cancelTag("Avatar");
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

}
