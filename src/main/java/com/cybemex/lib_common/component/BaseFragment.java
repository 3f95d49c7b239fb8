/*
 * Fragment base whose helpers act on the host activity and show one lazily built, non-cancelable
 * loading dialog.
 */
package com.cybemex.lib_common.component;

import androidx.fragment.app.FragmentActivity;

import com.cybemex.lib_common.old.common.activity.SafeFragment;
import com.cybemex.lib_tools.view.LoadingDialog;

public class BaseFragment extends SafeFragment {
    private LoadingDialog loadingDialog;

    /**
     * A detached fragment has no activity, so back and finish then do nothing.
     */
    public void back() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }


    protected void showLoading() {
        if (loadingDialog == null) {
            // Created once with the fragment's current context and then reused. The isShowing
            // check prevents a second show.
            loadingDialog = new LoadingDialog.Builder(getContext())
                    .setCancelable(false)
                    .setShowMessage(false)
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


}
