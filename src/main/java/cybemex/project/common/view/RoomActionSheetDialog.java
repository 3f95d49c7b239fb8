/*
 * Builds a dialog anchored to the bottom of the window at full width, with its content inflated
 * through view binding. The list gets its LinearLayoutManager in the constructor, so a caller only
 * supplies the title and the adapter; both setters return the dialog and can be chained before
 * showing it.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.lib_common.databinding.LayoutDialogRoomActionSheetBinding;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

/**
 * A sheet at the bottom of the room screen: a title over a list whose rows the given adapter
 * supplies (the room settings' choices).
 */
public class RoomActionSheetDialog extends SafeDialog {

    private final LayoutDialogRoomActionSheetBinding mBinding;

    public RoomActionSheetDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        // The binding is inflated before setContentView so its root becomes the dialog content and
        // its views can be set up right after.
        mBinding = LayoutDialogRoomActionSheetBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        Window window = getWindow();
        // Placement is applied only when a window exists; otherwise the dialog keeps the style's
        // defaults.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // MATCH_PARENT width makes the sheet span the window's whole width instead of wrapping
            // its content.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        // A tap outside the sheet dismisses it.
        setCanceledOnTouchOutside(true);
    }

    public RoomActionSheetDialog setTitle(String title) {
        mBinding.title.setText(title);
        return this;
    }

    public RoomActionSheetDialog setAdapter(RecyclerView.Adapter<?> adapter) {
        mBinding.recyclerView.setAdapter(adapter);
        return this;
    }

    @Override
    protected void release() {
    }
}
