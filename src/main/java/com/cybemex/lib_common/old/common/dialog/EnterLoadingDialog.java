/*
 * Loading dialog with a message line that cannot be closed by back or an outside tap, so it stays
 * until code dismisses it. updateText replaces the message while it is showing.
 */
package com.cybemex.lib_common.old.common.dialog;

import android.content.Context;
import android.widget.TextView;

import com.cybemex.lib_common.R;

public class EnterLoadingDialog extends SafeDialog {
    private final TextView textView;

    public EnterLoadingDialog(Context context) {
        super(context, R.style.DarkDialog);
        setContentView(R.layout.dialog_enter_loading);
        textView = (TextView) findViewById(R.id.dialog_text);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void release() {

    }

    public EnterLoadingDialog(Context context, String text) {
        super(context, R.style.DarkDialog);
        setContentView(R.layout.dialog_enter_loading);
        textView = (TextView) findViewById(R.id.dialog_text);
        textView.setText(text);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void updateText(String text) {
        textView.setText(text);
    }
}
