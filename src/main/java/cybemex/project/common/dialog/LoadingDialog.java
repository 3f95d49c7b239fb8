/*
 * Builds a loading dialog on BaseCustomDialog with a title bar and a message area. Button type 1
 * is set with an empty confirm label and that button disabled, so only code can close the dialog.
 */
package cybemex.project.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.R;

public class LoadingDialog extends BaseCustomDialog {

    private final TextView title;
    private final TextView main;

    public LoadingDialog(Context context) {
        super(context, true);

        View viewTitle = LayoutInflater.from(context).inflate(R.layout.layout_game_dialog_title, null);
        this.title = viewTitle.findViewById(R.id.dialog_title);

        View viewMain = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
        this.main = viewMain.findViewById(R.id.loading_data);

        this.addTitleView(viewTitle);
        this.addContentView(viewMain);
        this.setButtonType(1);
        // Together with the disabled button and the cancel settings below, this leaves the user no
        // way to close the dialog.
        this.setButtonOnlyConfirmText("");
        this.setOneButtonEnable(false);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        if (this.main != null) {
            this.main.setText(message);
        }
    }

    public void setTitle(String title) {
        if (this.title != null) {
            this.title.setText(title);
        }
    }
}
