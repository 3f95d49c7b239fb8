/*
 * Contract for dialogs shown for a number of seconds.
 */
package com.cybemex.lib_common.old.common.dialog;

public interface ICountDownDialog {

    void showDialog(int second);

    void dismiss();
}
