/*
 * Activity base that hands its whole screen to a BaseView from generateView and sets that view as
 * the content view. It forwards every lifecycle step and activity result to the view, each time
 * after the superclass call. When generateView returns null, the activity has no content view and
 * every forwarding call is skipped. It also keeps its own loading dialog and a keyboard-hiding
 * helper.
 */
package com.cybemex.lib_common.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_tools.view.LoadingDialog;

public abstract class BaseMvpActivity extends BaseActivity {
    private BaseView mBaseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after BaseActivity.onCreate, so the EventBus registration and status bar setup
        // are done before the view is built.
        mBaseView = generateView();
        if (mBaseView != null) {
            setContentView(mBaseView);
            mBaseView.onCreate();
        }

    }

    protected void onPreCreate() {

    }

    /**
     * Takes no arguments, so it overloads Activity.onPostCreate(Bundle) rather than overriding it,
     * and the framework does not run it.
     */
    protected void onPostCreate() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mBaseView != null) {
            mBaseView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBaseView != null) {
            mBaseView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBaseView != null) {
            mBaseView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBaseView != null) {
            mBaseView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBaseView != null) {
            mBaseView.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mBaseView != null) {
            mBaseView.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 创建表现层
     */
    protected abstract BaseView generateView();


    private LoadingDialog loadingDialog;

    /**
     * Replaces BaseActivity's version and uses this class's own dialog field, built with the same
     * settings.
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setShowMessage(false)
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void hideKeyboard(View view) {
        try {
            // Any exception here, such as one from a null view, is printed and not rethrown.
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
