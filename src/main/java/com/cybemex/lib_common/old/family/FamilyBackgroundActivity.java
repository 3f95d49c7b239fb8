/*
 * Lets the user choose a family background, hosting the picker in a FamilyBackgroundFragment.
 * Launch passes the family id as the FAMILY_ID extra, and the same extras become the fragment's
 * arguments. The title bar's right action reads the fragment's selection and sends it to
 * FamilyApiManager, and activity results are forwarded to the fragment by hand.
 */
package com.cybemex.lib_common.old.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.garteria.RxToolKit;
import com.garteria.ToastToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.component.BaseUIActivity;
import com.cybemex.lib_common.old.family.event.FamilyEvent;
import com.cybemex.lib_common.old.family.manager.FamilyApiManager;
import com.cybemex.lib_common.old.family.model.FamilyBackgroundItem;

public class FamilyBackgroundActivity extends BaseUIActivity {
    private static final String TAG = "FamilyBackgroundActivity";
    private String familyId;
    private FamilyBackgroundFragment backgroundFragment;

    public static void Launch(Context context, String familyId) {
        // An empty or null family id does not start the activity at all.
        if (TextUtils.isEmpty(familyId)) return;
        Intent intent = new Intent(context, FamilyBackgroundActivity.class);
        intent.putExtra(FamilyConstant.FAMILY_ID, familyId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_family_background);
        familyId = getIntent().getStringExtra(FamilyConstant.FAMILY_ID);
        initView();
        addFragment();
    }

    private void addFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // An existing fragment found under TAG, such as one restored by the FragmentManager, is
        // reused instead of creating a second one.
        backgroundFragment = (FamilyBackgroundFragment) fm.findFragmentByTag(TAG);
        if (backgroundFragment == null) {
            backgroundFragment = new FamilyBackgroundFragment();
        }
        backgroundFragment.setArguments(getIntent().getExtras());
        // The fragment is added only when the activity is not finishing and the fragment is not
        // already attached, so a restored fragment is never added twice.
        if (!isFinishing() && !backgroundFragment.isAdded()) {
            fm.beginTransaction().add(R.id.fl_fragment_container, backgroundFragment, TAG).commitAllowingStateLoss();
        }
    }

    @Override
    public void initView() {
        title(R.string.string_bg);
        rightAction(v -> {
            if (backgroundFragment != null && backgroundFragment.isChangeBackground()) {
                FamilyBackgroundItem item = backgroundFragment.getSelectedItem();
                // The request is sent only when the fragment reports a change. On success a
                // FamilyBackgroundEvent is emitted through RxToolKit; on failure the error message
                // is shown as a toast.
                FamilyApiManager.selectFamilyBackgroundImage(familyId, item.getId(), (s, e) -> {
                    if (e == null) {
                        RxToolKit.Emit(new FamilyEvent.FamilyBackgroundEvent());
                    } else {
                        ToastToolKit.showShort(e.getMessage());
                    }
                });
            }
            // The activity finishes right after the request is sent, without waiting for the
            // reply, and also finishes when nothing was changed.
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (backgroundFragment != null) {
            // Results are forwarded explicitly so the fragment receives results for requests it
            // started.
            backgroundFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onBack() {
        finish();
    }

}
