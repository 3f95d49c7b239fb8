/*
 * Filters View clicks through a list of interceptors before handing them to the subclass's
 * onClickWithProtector. onClick asks isIntercept, which walks the interceptors in the order they
 * were added and stops at the first one that returns true. disableAllIntercept bypasses every
 * interceptor until enableAllIntercept is called. ClickTimeIntercept is a ready-made interceptor
 * that drops repeat clicks on the same view id within a time window, and testCode shows the
 * wiring.
 */
package com.mirezo;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击保护：点击前依次询问已添加的拦截器，任一拦截则不响应点击
 */
public abstract class ClickProtector implements View.OnClickListener, IClickIntercept {
    /**
     * Created on the first addIntercept; while it is null, isIntercept lets every click through.
     */
    private List<IClickIntercept> mIntercepts = null;
    private boolean mDisableAllIntercept = false;

    public void disableAllIntercept() {
        this.mDisableAllIntercept = true;
    }

    public void enableAllIntercept() {
        this.mDisableAllIntercept = false;
    }

    public void addIntercept(IClickIntercept intercept) {
        if (mIntercepts == null) mIntercepts = new ArrayList<>();
        mIntercepts.add(intercept);
    }

    @Override
    public boolean isIntercept(View view) {
        if (mDisableAllIntercept || mIntercepts == null) return false;
        for (IClickIntercept clickIntercept : mIntercepts) {
            if (clickIntercept.isIntercept(view)) return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (isIntercept(view)) return;
        onClickWithProtector(view);
    }

    public abstract void onClickWithProtector(View view);

    public static class ClickTimeIntercept implements IClickIntercept {
        private final long protectTime;
        /**
         * Last click time per view id. The entry is overwritten on every click, including
         * swallowed ones, so steady tapping keeps extending the blocked window.
         */
        private final SparseArray<Long> mClickMap;

        public ClickTimeIntercept(long protectTime) {
            this.protectTime = protectTime;
            mClickMap = new SparseArray<>();
        }

        @Override
        public boolean isIntercept(View view) {
            if (view == null) return false;
            long currentTimeMillis = System.currentTimeMillis();
            int viewId = view.getId();
            Long lastClickTime = mClickMap.get(viewId);
            if (lastClickTime != null) {
                mClickMap.put(viewId, currentTimeMillis);
                // Example with protectTime 2000 ms: clicks at t=0 and t=1500 give 1500 <= 2000, so
                // the second is intercepted; a third click at t=3600 gives 3600-1500 = 2100 and
                // passes.
                return currentTimeMillis - lastClickTime <= protectTime;
            } else {
                mClickMap.put(viewId, currentTimeMillis);
                return false;
            }
        }

    }

    public static void testCode() {
        // call ②@Override onClickWithProtector
        ClickProtector protector = new ClickProtector() {
            @Override
            public void onClickWithProtector(View view) {

            }
        };
        // call ①拦截时会以此添加顺序进行遍历
        protector.addIntercept(new ClickTimeIntercept(2000));
        protector.addIntercept(new IClickIntercept() {
            @Override
            public boolean isIntercept(View view) {
                return false;
            }
        });
        protector.addIntercept(new IClickIntercept() {
            @Override
            public boolean isIntercept(View view) {
                return false;
            }
        });
        View view = null;
        if (view != null) view.setOnClickListener(protector);// call ②@Override onClickWithProtector

        // ① 临时不限制点击
        protector.disableAllIntercept();

    }

}
