/*
 * Creates a RecyclerView holder whose item view is an empty FrameLayout filled to the parent, with
 * a freshly generated view id and view-state saving turned off.
 */
package cybemex.project.common.viewpage2;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentViewHolder extends RecyclerView.ViewHolder {
    private FragmentViewHolder(@NonNull FrameLayout container) {
        super(container);
    }

    FrameLayout getContainer() {
        return (FrameLayout) this.itemView;
    }

    static FragmentViewHolder create(@NonNull ViewGroup parent) {
        FrameLayout container = new FrameLayout(parent.getContext());
        // Both -1 values are MATCH_PARENT, so the container fills the RecyclerView item.
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        container.setId(ViewCompat.generateViewId());
        // Turns off saving, so this generated container's own view state is not saved or restored
        // by id.
        container.setSaveEnabled(false);
        return new FragmentViewHolder(container);
    }
}
