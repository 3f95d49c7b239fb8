package com.cybemex.lib_common.old.floatwindow.model;

import java.io.Serializable;

/**
 * The user shown in the floating window; passed to FloatWindowService as the "data" extra.
 */
public class FloatUser implements Serializable {
    public String userId;
    public String userHead;
    public String userName;
    /**
     * A hidden user keeps the window added at 0 by 0 pixels.
     */
    public boolean hide = false;
}
