/*
 * Base presenter that builds its model on construction and weakly holds at most one view; unBind
 * clears the view so bind may be called again.
 */
package com.cybemex.lib_common.mvp;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<M extends BaseModel,V extends BaseView,Contract> {

    protected M mModel;

    private WeakReference<V> mView;

    /**
     * getModel runs before subclass field initialisers, so implementations must not depend on
     * subclass fields.
     */
    public BasePresenter() {
        this.mModel = getModel();
    }

    public void bind(V view) {
        if (mView != null) throw new IllegalStateException("Presenter only can bind one view!!!");
        mView = new WeakReference<>(view);
    }

    public void unBind() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

    public V getView() {
        if (mView != null) {
            return mView.get();
        } else {
            return null;
        }
    }

    public abstract M getModel();

    public abstract Contract getContract();

}
