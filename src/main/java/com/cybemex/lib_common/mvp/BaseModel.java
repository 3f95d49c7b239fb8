/*
 * Base for models that keep the presenter they were built with and expose a contract.
 */
package com.cybemex.lib_common.mvp;

public abstract class BaseModel<P extends BasePresenter,Contract> {

    protected P mPresenter;

    public BaseModel(P presenter) {
        this.mPresenter = presenter;
    }

    public abstract Contract getContract();

}
