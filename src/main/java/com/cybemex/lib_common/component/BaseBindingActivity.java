/*
 * Forwards each activity result to every attached fragment, but only for request codes from 0 to
 * 65535.
 */
package com.cybemex.lib_common.component;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cybemex.lib_common.old.common.activity.SafeActivity;

public abstract class BaseBindingActivity extends SafeActivity {


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                // 100 >> 16 is 0, so it is forwarded. 65636 >> 16 is 1 and -1 >> 16 is -1, so
                // those are not.
                if (requestCode >> 16 == 0) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

    }
}
