/*
 * Base custom layout that owns a presenter and a handler and drives them from the host's lifecycle
 * callbacks. Construction creates the handler, asks the subclass for its presenter and then builds
 * the view. onCreate binds the presenter to this view, while both onDestroy and detaching from the
 * window release the handler and unbind the presenter. It also offers helpers that act on the
 * hosting FragmentActivity and a loading dialog that is built on first use.
 */
package com.cybemex.lib_common.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.garteria.thread.SafeHandler;
import com.cybemex.lib_common.component.BaseActivity;
import com.cybemex.lib_common.old.floatwindow.util.DeviceUtil;
import com.cybemex.lib_tools.action.IViewLifeCycle;
import com.cybemex.lib_tools.view.LoadingDialog;

public abstract class BaseView<P extends BasePresenter,Contract> extends ConstraintLayout implements IViewLifeCycle {

    /**
     * Created in init; postToUI does nothing while this is null.
     */
    private SafeHandler mSafeHandler;

    protected P mPresenter;
    private LoadingDialog loadingDialog;

    protected void postToUI(Runnable runnable) {
        postToUI(runnable, 0);
    }

    protected void postToUI(Runnable runnable,long delay) {
        if (mSafeHandler != null) {
            mSafeHandler.postDelay(runnable,delay);
        }
    }

    public BaseView(@NonNull Context context) {
        this(context, null);
    }

    public BaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * getPresenter and initView run inside the superclass constructor chain, before subclass field
     * initialisers, so subclass fields are not yet set there; the presenter is obtained first so
     * initView can use it.
     */
    private void init(Context context) {
        mSafeHandler = new SafeHandler();
        mPresenter = getPresenter();
        initView(context);
    }

    /**
     * Binding happens here rather than in the constructor; calling onCreate twice without a
     * release in between makes bind throw, because a presenter accepts only one view.
     */
    @Override
    public void onCreate() {
        if (mPresenter != null) {
            mPresenter.bind(this);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {
        release();
    }

    /**
     * release can run twice, once here and once from onDestroy; unBind tolerates the repeat
     * because it checks for a null reference.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    private void release() {
        if (mSafeHandler != null) {
            mSafeHandler.release();
        }
        if (mPresenter != null) {
            mPresenter.unBind();
        }
    }

    public void back() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
            DeviceUtil.hideInputKeyboard(this);
        }
    }

    /**
     * Path-based navigation exists only on BaseActivity, so any other FragmentActivity host gets
     * an IllegalStateException.
     */
    public void startActivity(String path) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).startActivity(path);
        } else {
            throw new IllegalStateException("不是BaseActivity不支持此操作");
        }
    }

    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) activity.finish();
    }

    /**
     * Returns a non-null activity or throws: a context that is not a FragmentActivity raises
     * IllegalStateException.
     */
    protected FragmentActivity getActivity() {
        Context useContext = getContext();
        if (useContext instanceof FragmentActivity) {
            return (FragmentActivity) useContext;
        } else {
            throw new IllegalStateException("can not attach view to a no FragmentActivity context");
        }
    }

    /**
     * The dialog is built once, non-cancellable and without a message, and then reused; the
     * isShowing check keeps repeated calls from showing it twice.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(getContext())
                    .setCancelable(false)
                    .setShowMessage(false)
                    .create();
        }
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    public abstract P getPresenter();

    public abstract Contract getContract();

    public abstract void initView(Context context);

    public void initParams(Bundle bundle) {
    }

    public void onSaveInstanceState(Bundle outState) {

    }

}
