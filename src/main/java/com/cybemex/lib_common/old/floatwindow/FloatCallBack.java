/*
 * Callback with two no-argument hooks, one to show and one to hide.
 */
package com.cybemex.lib_common.old.floatwindow;

public interface FloatCallBack {
    /**
     * 显示
     */
    void show();

    /**
     * 隐藏
     */
    void hide();
}
