package com.cybemex.lib_tools.network.old;

/**
 * Enum singleton holding the process-wide decorator; it is null until setHeaderDecorate is called.
 */
public enum  GlobalDecorateManager {

    INSTANCE;

    private IHeaderDecorate mIHeaderDecorate;

    public  IHeaderDecorate getHeaderDecorate() {
        return mIHeaderDecorate;
    }

    public  void setHeaderDecorate(IHeaderDecorate iHeaderDecorate) {
        mIHeaderDecorate = iHeaderDecorate;
    }
}
