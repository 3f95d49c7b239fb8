/*
 * Fragment base that sends posted runnables through a SafeHandler, adds soft-keyboard helpers, and
 * keeps a created-view flag that callers set and onDestroyView clears. The handler is released and
 * dropped together with the flag reset when the view is destroyed. onCreateView builds a fresh
 * handler for the next view.
 */
package com.cybemex.lib_common.old.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.garteria.thread.SafeHandler;

public class SafeFragment extends Fragment {

    public static String TAG = "SafeFragment";

    private SafeHandler mSafeHandler;

    private boolean mIsCreateView = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The handler exists from onCreate (or onCreateView, for a recreated view) until
        // onDestroyView; post and removeCallbacks outside that span do nothing.
        mSafeHandler = new SafeHandler();
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed when the view is recreated after onDestroyView, for example on return from the
        // back stack, because onCreate is not called again then.
        if (mSafeHandler == null) {
            mSafeHandler = new SafeHandler();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void post(Runnable runnable) {
        // Public shortcut with zero delay; the delayed form is protected.
        post(runnable, 0);
    }

    protected void post(Runnable runnable, long delayMillis) {
        if (mSafeHandler != null) {
            mSafeHandler.postDelay(runnable, delayMillis);
        }
    }

    protected void removeCallbacks(Runnable runnable) {
        if (mSafeHandler != null) {
            mSafeHandler.remove(runnable);
        }
    }

    protected SafeHandler getSafeHandler() {
        return mSafeHandler;
    }

    protected void showKeyBoard(View editView) {
        try {
            // A null editView throws here, and the exception is only printed by the catch.
            InputMethodManager inputMethodManager = (InputMethodManager) editView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // showSoftInput only shows the keyboard, so calling this while the keyboard is shown
            // keeps it shown.
            inputMethodManager.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideKeyBoard(View editView) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) editView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard however it was opened. The window token ties the request
            // to the window the view is attached to.
            inputMethodManager.hideSoftInputFromWindow(editView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCreateView(boolean isCreateView) {
        // Nothing in this class sets the flag to true; callers record it here once their view
        // setup has run.
        mIsCreateView = isCreateView;
    }

    public boolean isCreateView() {
        return mIsCreateView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the handler is null until onCreateView makes a new one for a recreated
        // view.
        mIsCreateView = false;
        if (mSafeHandler != null) {
            mSafeHandler.release();
            mSafeHandler = null;
        }
    }
}
