/*
 * Binds at most one RenderView at a time and exposes a Lifecycle that follows that binding. The
 * lifecycle is CREATED after construction, STARTED once attachView binds a view, and DESTROYED
 * after detachView. Subclasses set up and tear down in onAttachView and onDetachView. render
 * forwards data to the bound view, or drops it when no view is bound.
 */
package com.cybemex.lib_common.old.common.architecture;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 *
 * 管理RenderView的绑定，并提供与绑定状态对应的生命周期
 *
 */
public abstract class RenderPresenter<MyRenderView extends RenderView<MyRenderData>, MyRenderData extends RenderData> implements LifecycleOwner {

    /**
     * 将view和presenter进行绑定的成员变量
     */
    private MyRenderView mRenderView;
    private final LifecycleRegistry mRenderViewLifeCycleRegistry = new LifecycleRegistry(this);

    /**
     *
     * 初始化对象
     */
    public RenderPresenter() {
        // Starts at CREATED, so observers added before attachView see onCreate but not onStart.
        mRenderViewLifeCycleRegistry.markState(Lifecycle.State.CREATED);
    }

    /**
     * 传入MyRenderView，和presenter进行绑定
     */
    public void attachView(MyRenderView renderView) {
        // A second attachView while bound is ignored; call detachView first to swap views.
        if (!isAttached()) {
            mRenderView = renderView;
            //初始化mRenderView
            onAttachView(mRenderView);
            // Marked STARTED only after onAttachView returns, so observers start once the subclass
            // setup is done.
            mRenderViewLifeCycleRegistry.markState(Lifecycle.State.STARTED);
        }
    }


    public void detachView() {
        if (isAttached()) {
            //解绑mRenderView
            onDetachView(mRenderView);
            // Cleared after onDetachView so the subclass still receives the old view there.
            mRenderView = null;
            mRenderViewLifeCycleRegistry.markState(Lifecycle.State.DESTROYED);
        }
    }

    /**
     * 用于和mRenderView绑定
     */
    protected void render(MyRenderData renderData) {
        // Data rendered while no view is bound is dropped, not queued for the next attach.
        if (mRenderView != null) {
            mRenderView.render(renderData);
        }
    }

    protected boolean isAttached() {
        return mRenderView != null;
    }

    /**
     * 这里包含两个抽象方法为了包含子类对操作的复写
     */
    protected abstract void onAttachView(MyRenderView renderView);

    protected abstract void onDetachView(MyRenderView renderView);

    @Override
    public Lifecycle getLifecycle() {
        return mRenderViewLifeCycleRegistry;
    }
}
