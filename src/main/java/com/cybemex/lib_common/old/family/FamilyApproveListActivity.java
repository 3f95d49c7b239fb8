/*
 * Hosts the pending family application list, using a presenter/view pair. onCreate builds the view
 * around the container layout, attaches it to the activity and then to the presenter, and then
 * requests the first page. It also sends "ACTION_OPEN_GROUPREQ" through UnifiedBridge. onDestroy
 * detaches both objects and emits refresh events, so screens showing family info and application
 * state can reload after this one closes.
 */
package com.cybemex.lib_common.old.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.garteria.RxToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.event.RefreshClearFamilyApplyEvent;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.union.UnifiedBridge;
import com.cybemex.lib_common.old.family.event.FamilyEvent;
import com.cybemex.lib_common.old.family.model.PageModel;
import com.cybemex.lib_common.old.family.presenter.FamilyApproveListPresenter;
import com.cybemex.lib_common.old.family.view.FamilyApproveListViewImpl;
import com.cybemex.lib_common.old.family.view.IFamilyApproveListView;

import org.greenrobot.eventbus.EventBus;

public class FamilyApproveListActivity extends SafeActivity {

    private FamilyApproveListPresenter familyApproveListPresenter;
    private IFamilyApproveListView familyApproveListView;

    public static void Launch(Context context) {
        Intent intent = new Intent(context, FamilyApproveListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityWindowInitFinish() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_family_approve_list);
        familyApproveListPresenter = new FamilyApproveListPresenter();
        familyApproveListView = new FamilyApproveListViewImpl(findViewById(R.id.container));
        familyApproveListView.attach(this);
        familyApproveListPresenter.attachView(familyApproveListView);
        // The first page request is pushed only after both attach calls, so the presenter is
        // already connected to the view when it arrives. The request is built as PageModel(0, 20).
        familyApproveListView.renderLoadPageIntent().setValue(new PageModel(0, 20));
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_OPEN_GROUPREQ");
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from the activity before the presenter drops the view, the reverse
        // of the attach order in onCreate.
        familyApproveListView.detach(this);
        familyApproveListPresenter.detachView();
        // Both events are fired whenever this screen is destroyed, whether or not anything was
        // approved here.
        RxToolKit.Emit(new FamilyEvent.RefreshFamilyInfoEvent());
        EventBus.getDefault().post(new RefreshClearFamilyApplyEvent());
    }
}
