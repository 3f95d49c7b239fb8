/*
 * Provides a loading dialog built on EnterLoadingDialog whose text view shows the share-image
 * loading string instead.
 */
package cybemex.project.common.share;

import android.content.Context;
import android.widget.TextView;

import com.R;

import cybemex.project.common.dialog.EnterLoadingDialog;
import cybemex.project.common.utils.MessageUtils;

public class ShareLoadingDialog extends EnterLoadingDialog {

    public ShareLoadingDialog(Context context) {
        super(context);
        // Runs after super(context), so it relabels the dialog_text view of the layout the parent
        // dialog uses.
        TextView mTextView = findViewById(R.id.dialog_text);
        mTextView.setText(MessageUtils.getString(R.string.string_share_image_loading));
    }
}
