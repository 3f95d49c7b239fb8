/*
 * Builds a full-size vertical list inside the given container, which must be a ViewGroup. It turns
 * the adapter's guest and admin taps into role clicks with role 1 or 2. A whole user list replaces
 * the rows. A single user's update refreshes just the row holding that exact object.
 */
package cybemex.project.voice.render.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import cybemex.project.common.architecture.RenderView;
import cybemex.project.voice.adapter.VoiceRoomAdminListAdapterNew;
import cybemex.project.voice.render.model.RoomMicPermissionRender;

/**
 * The room's users with their guest and admin buttons, drawn into the page's container.
 */
public class RoomMicPermissionView implements RenderView<RoomMicPermissionRender> {

    /**
     * Receives the row's user and which button was tapped. The listener decides what the tap
     * means.
     */
    public interface OnRoleClickListener {
        /**
         * role 1 is the guest button, 2 the admin button.
         */
        void onRoleClick(EnterRoomResult.EnterRoomUserItem user, int role);
    }

    private final VoiceRoomAdminListAdapterNew mAdapter;
    private OnRoleClickListener mListener;

    public RoomMicPermissionView(View container) {
        // The list is created in code and added to the container, so the container's layout does
        // not need a list of its own.
        RecyclerView list = new RecyclerView(container.getContext());
        list.setLayoutManager(new LinearLayoutManager(container.getContext()));
        mAdapter = new VoiceRoomAdminListAdapterNew(container.getContext());
        list.setAdapter(mAdapter);
        ((ViewGroup) container).addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Guest taps map to role 1 and admin taps to role 2. These numbers are the ones the
        // presenter compares against audio_role.
        mAdapter.setOnGuestClickListener(position -> onRoleClick(position, 1));
        mAdapter.setOnAdminClickListener(position -> onRoleClick(position, 2));
    }

    public void setOnRoleClickListener(OnRoleClickListener listener) {
        mListener = listener;
    }

    private void onRoleClick(int position, int role) {
        // Drops taps when no listener is set and taps whose position is outside the current rows,
        // such as a stale position.
        if (position >= 0 && position < mAdapter.getItemCount() && mListener != null) {
            mListener.onRoleClick(mAdapter.getItem(position), role);
        }
    }

    @Override
    public void render(RoomMicPermissionRender renderData) {
        // A user list replaces every row. A select update touches only matching rows.
        if (renderData instanceof RoomMicPermissionRender.RenderUserList) {
            mAdapter.update(((RoomMicPermissionRender.RenderUserList) renderData).getUsers());
        } else if (renderData instanceof RoomMicPermissionRender.RenderSelect) {
            EnterRoomResult.EnterRoomUserItem user = ((RoomMicPermissionRender.RenderSelect) renderData).getUser();
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                // Rows are matched with == rather than by id. Only the object instance from the
                // last rendered list refreshes a row; an equal copy does not.
                if (mAdapter.getItem(i) == user) {
                    mAdapter.updateAdmin(i, user.audio_role);
                }
            }
        }
    }
}
