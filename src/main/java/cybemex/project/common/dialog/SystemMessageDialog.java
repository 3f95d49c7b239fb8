/*
 * A message dialog with a title, black body text and one button that closes it. It runs a
 * caller-supplied action after each dismiss.
 */
package cybemex.project.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class SystemMessageDialog extends SafeDialog implements View.OnClickListener {


    private final Runnable onDismiss;
    private final TextView mTitle;
    private final TextView mContent;

    public SystemMessageDialog(Context context, Runnable onDismiss) {
        super(context, R.style.DarkDialogAllowDismiss);
        setContentView(R.layout.layout_dialog_system);
        mTitle = (TextView) findViewById(R.id.system_dialog_title);
        mContent = (TextView) findViewById(R.id.system_dialog_msg);
        // Forces black body text using the platform colour resource.
        mContent.setTextColor(context.getResources().getColor(android.R.color.black));
        Button button = (Button) findViewById(R.id.system_dialog_button);
        button.setOnClickListener(this);
        this.onDismiss = onDismiss;
    }

    public void setTitle(String text) {
        mTitle.setText(text);
    }

    public void setContent(String text) {
        mContent.setText(text);
    }

    /**
     * The action runs after the base dismiss on each call, so two dismiss calls run it twice; a
     * null action is skipped.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (onDismiss != null) {
            onDismiss.run();
        }
    }

    @Override
    public void onClick(View view) {
        // Only a click on system_dialog_button closes the dialog, and this listener is set on that
        // button alone.
        if (view.getId() == R.id.system_dialog_button) {
            this.dismiss();
        }
    }

    @Override
    protected void release() {

    }

}
