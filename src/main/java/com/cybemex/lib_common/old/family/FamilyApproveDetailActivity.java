/*
 * Shows one family join application and lets the viewer approve or ignore it. Launch stores the
 * FamilyApproveModel in TransportHelper under TAG rather than in the Intent, and onCreate reads it
 * back with the same key. initData paints every view from that model. Each action button calls
 * FamilyApiManager and, on success, updates the model locally, calls initData again and posts
 * EventBus events so other screens can refresh. The model field is the only state shared between
 * the click handlers and the rendering code.
 */
package com.cybemex.lib_common.old.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garteria.UIActuator;
import com.garteria.picture.ImageLoader;
import com.garteria.transport.TransportHelper;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.brigde.RouterService;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.family.event.FamilyApproveChangeEvent;
import com.cybemex.lib_common.old.family.event.FamilyEvent;
import com.cybemex.lib_common.old.family.manager.FamilyApiManager;
import com.cybemex.lib_common.old.family.model.FamilyApproveModel;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.view.UserAvatarView;

import org.greenrobot.eventbus.EventBus;

public class FamilyApproveDetailActivity extends SafeActivity {

    private static final String TAG = "FamilyApproveDetailActivity";

    /**
     * The model travels through TransportHelper keyed by TAG, so onCreate must read it with the
     * same TAG for the screen to receive it.
     */
    public static void Launch(Context context, FamilyApproveModel model) {
        Intent intent = new Intent(context, FamilyApproveDetailActivity.class);
        TransportHelper.putTransportable(TAG, model);
        context.startActivity(intent);
    }

    private FamilyApproveModel model;

    private View back;
    private UserAvatarView userHead;
    private TextView userName;
    private TextView tvFamilyName;
    private TextView tvApproveReason;
    private View tvIgnore;
    private View tvApprove;
    private TextView tvApproveStatus;


    @Override
    protected void onActivityWindowInitFinish() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_family_approve_detail);
        // If nothing is stored under TAG, the activity finishes before views or listeners are set
        // up. Because of this early return, no handler ever runs with a null model.
        model = (FamilyApproveModel) TransportHelper.getTransport(TAG);
        if (model == null) {
            finish();
            return;
        }
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        back.setOnClickListener(view -> finish());
        tvIgnore.setOnClickListener(view -> {
            // The server reply is handled inside UIActuator.post, and the view changes are made
            // from that posted task. If e is non-null, nothing changes and no message is shown.
            FamilyApiManager.IgnoreFamilyApply(model.userId, (s, e) -> {
                UIActuator.post(() -> {
                    if (e == null) {
                        // The local model is marked as handled by the current user, so the screen
                        // updates right away without reloading the application.
                        model.approveUserName = GlobalUserState.getGlobalState().getUserName();
                        model.setGroupStatus("-6");
                        initData();
                        EventBus.getDefault().post(new FamilyApproveChangeEvent());
                    }
                });
            });
        });
        tvApprove.setOnClickListener(view -> {
            FamilyApiManager.ApproveFamilyApply(model.userId, (s, e) -> {
                UIActuator.post(() -> {
                    if (e == null) {
                        model.approveUserName = GlobalUserState.getGlobalState().getUserName();
                        model.setGroupStatus("3");
                        initData();
                        EventBus.getDefault().post(new FamilyApproveChangeEvent());
                        // Only approval also posts FamilyEvent.ApproveEvent. Ignoring posts only
                        // FamilyApproveChangeEvent.
                        EventBus.getDefault().post(new FamilyEvent.ApproveEvent());
                    }
                });
            });
        });
        userHead.setOnClickListener((view)->{
            RouterService.toProfileActivity(model.userId);
        });
    }


    private void initView() {
        back = findViewById(R.id.iv_back);
        userHead = findViewById(R.id.user_head);
        userName = findViewById(R.id.user_name);
        tvFamilyName = findViewById(R.id.tv_family_name);
        tvApproveReason = findViewById(R.id.tv_approve_reason);
        tvIgnore = findViewById(R.id.id_family_ignore_all);
        tvApprove = findViewById(R.id.id_family_approve_all);
        tvApproveStatus = findViewById(R.id.tv_approve_status);
        // The reason text is capped at half the screen height (for example, 1920 >> 1 = 960 px).
        // With ScrollingMovementMethod, longer text scrolls inside the view instead of pushing the
        // buttons off screen.
        tvApproveReason.setMaxHeight(ScreenUtils.getScreenHeight() >> 1);
        tvApproveReason.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void initData() {
        if (model != null) {
            ImageLoader.loadByHead(this, model.userIcon, userHead.getRealUserHeadView());
            // The displayed name comes from AppLifecycleDataStore, which is given both the user id
            // and the name carried in the model.
            userName.setText(AppLifecycleDataStore.INSTANCE.GetUserName(model.userId, model.userName));
            tvFamilyName.setText(MessageUtils.getString(R.string.string_family_approve_family_name, model.familyName));
            tvApproveReason.setText(model.approveReason);
            tvApproveStatus.setText(model.approveStatusText2);
            tvApproveStatus.setTextColor(model.approveStatusTextColor);
            // An empty approveStatusText2 marks the application as still pending. In that case the
            // status label is hidden and both action buttons are shown; any non-empty text swaps
            // them.
            tvApproveStatus.setVisibility(TextUtils.isEmpty(model.approveStatusText2) ? View.GONE : View.VISIBLE);
            tvApprove.setVisibility(TextUtils.isEmpty(model.approveStatusText2) ? View.VISIBLE : View.GONE);
            tvIgnore.setVisibility(TextUtils.isEmpty(model.approveStatusText2) ? View.VISIBLE : View.GONE);
        }
    }

    private void initWindow() {
        getWindow().addFlags(0
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
