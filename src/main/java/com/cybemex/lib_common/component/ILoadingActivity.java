/*
 * Loading indicator contract that activities implement with their own dialog.
 */
package com.cybemex.lib_common.component;

public interface ILoadingActivity {
    void showLoading();

    void hideLoading();

}
