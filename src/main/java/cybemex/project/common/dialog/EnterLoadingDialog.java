/*
 * A loading dialog with one text line that is set at construction or changed with updateText. Back
 * presses and outside touches do not close it, so the owner must dismiss it.
 */
package cybemex.project.common.dialog;

import android.content.Context;
import android.widget.TextView;

import com.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class EnterLoadingDialog extends SafeDialog {

    private final TextView textView;

    public EnterLoadingDialog(Context context) {
        super(context, R.style.DarkDialog);
        setContentView(R.layout.dialog_enter_loading);
        textView = (TextView) findViewById(R.id.dialog_text);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public EnterLoadingDialog(Context context, String text) {
        super(context, R.style.DarkDialog);
        setContentView(R.layout.dialog_enter_loading);
        textView = (TextView) findViewById(R.id.dialog_text);
        textView.setText(text);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Can be called while the dialog is showing to change its message.
     */
    public void updateText(String text) {
        textView.setText(text);
    }

    @Override
    protected void release() {

    }
}
