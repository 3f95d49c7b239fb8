/*
 * No-op base for global-service handlers: it holds the service, ignores every event and claims no
 * event type, and destroy drops the service reference.
 */
package com.cybemex.lib_common.old;

public abstract class BaseGlobalServiceHandler implements IGlobalServiceHandler {

    protected IGlobalService mGlobalService;

    public BaseGlobalServiceHandler(IGlobalService iGlobalService) {
        this.mGlobalService = iGlobalService;
    }

    @Override
    public void handleMessage(String event, String data) {

    }

    @Override
    public boolean isCareType(String event) {
        return false;
    }

    @Override
    public void destroy() {
        mGlobalService = null;
    }
}
