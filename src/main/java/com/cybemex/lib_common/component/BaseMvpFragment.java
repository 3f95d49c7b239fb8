/*
 * Fragment base that builds a BaseView in onCreate and returns it as the fragment's view. Each
 * later lifecycle step, activity result and state save is forwarded to that view after the
 * superclass call. A null from generateView leaves the fragment without a view and turns all
 * forwarding off.
 */
package com.cybemex.lib_common.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybemex.lib_common.mvp.BaseView;
import com.orhanobut.logger.Logger;

public abstract class BaseMvpFragment extends BaseFragment {
    private BaseView mBaseView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("onCreate");
        // The view is built in onCreate, before onCreateView runs, so it already exists when the
        // framework asks for the fragment's view.
        mBaseView = generateView();
        if(mBaseView != null){
            mBaseView.onCreate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("onCreateView");
        // The superclass result is discarded. The fragment's view is always the object from
        // generateView, or null.
        super.onCreateView(inflater, container, savedInstanceState);
        return mBaseView;
    }

    @Override
    public void onDestroyView() {
        // This only logs. mBaseView is kept, so a later onCreateView returns the same instance.
        super.onDestroyView();
        Logger.d("onDestroyView");
    }

    @Override
    public void onStart() {
        super.onStart();
        if(mBaseView != null){
            mBaseView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mBaseView != null){
            mBaseView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mBaseView != null){
            mBaseView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mBaseView != null){
            mBaseView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy");
        if(mBaseView != null){
            mBaseView.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mBaseView != null){
            mBaseView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mBaseView != null){
            mBaseView.onSaveInstanceState(outState);
        }
    }

    /**
     * 创建fragment表现层
     */
    protected abstract BaseView generateView();




}
