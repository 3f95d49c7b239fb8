/*
 * Binds a presenter to one RenderView at a time and exposes that binding as a Lifecycle: CREATED
 * after construction, STARTED after attachView and DESTROYED after detachView. LiveData observed
 * with this presenter as owner therefore delivers only while a view is attached. render passes
 * data to the attached view and drops it otherwise.
 */
package cybemex.project.common.architecture;

import com.cybemex.lib_common.old.common.architecture.RenderData;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * MVP 模式绑定helper
 */
public abstract class RenderPresenter<MyRenderView extends RenderView<MyRenderData>, MyRenderData extends RenderData> implements LifecycleOwner {

    private MyRenderView mRenderView;
    private final LifecycleRegistry mRenderViewLifeCycleRegistry = new LifecycleRegistry(this);

    public RenderPresenter() {
        mRenderViewLifeCycleRegistry.markState(Lifecycle.State.CREATED);
    }

    public void attachView(MyRenderView renderView) {
        // A second attach while a view is bound is ignored, and the first view stays.
        if (!isAttached()) {
            mRenderView = renderView;
            onAttachView(renderView);
            mRenderViewLifeCycleRegistry.markState(Lifecycle.State.STARTED);
        }
    }

    public void detachView() {
        if (isAttached()) {
            // The subclass sees the view before the reference is cleared.
            onDetachView(mRenderView);
            mRenderView = null;
            mRenderViewLifeCycleRegistry.markState(Lifecycle.State.DESTROYED);
        }
    }

    /**
     * 渲染view
     *
     * @param data view data
     */
    protected void render(MyRenderData data) {
        if (mRenderView != null) {
            mRenderView.render(data);
        }
    }

    /**
     * 是否已经绑定了View
     *
     * @return
     */
    protected boolean isAttached() {
        return mRenderView != null;
    }

    /**
     * 用于生命周期绑定
     *
     * @return
     */
    @Override
    public Lifecycle getLifecycle() {
        return mRenderViewLifeCycleRegistry;
    }


    protected abstract void onAttachView(MyRenderView renderView);

    protected abstract void onDetachView(MyRenderView renderView);
}
