/*
 * Keeps its own copy of the room's users and shows each one with an avatar, a name and two role
 * buttons. The selected state of each button comes from the user's audio_role. Taps on either
 * button go to separately set listeners with the row index. A caller can read that row's user
 * through getItem and store a new role with updateAdmin, which redraws only that row.
 */
package cybemex.project.voice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.PicassoUtils;
import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's users with their role: a guest button (role 1) and an admin button (role 2 or
 * more), each marked when the user holds that role; a tap reports the row.
 */
public class VoiceRoomAdminListAdapterNew extends RecyclerView.Adapter<VoiceRoomAdminListAdapterNew.Holder> {

    public interface OnRoleClickListener {
        void onClick(int position);
    }

    private final Context mContext;
    /**
     * Owned by the adapter: update copies the caller's entries into it and does not keep the
     * caller's list, but the user objects themselves are shared.
     */
    private final List<EnterRoomResult.EnterRoomUserItem> mUsers = new ArrayList<>();
    private OnRoleClickListener mGuestListener;
    private OnRoleClickListener mAdminListener;

    public VoiceRoomAdminListAdapterNew(Context context) {
        mContext = context;
    }

    /**
     * A null list empties the adapter. Every row is redrawn because the contents are replaced
     * wholesale.
     */
    public void update(List<EnterRoomResult.EnterRoomUserItem> users) {
        mUsers.clear();
        if (users != null) {
            mUsers.addAll(users);
        }
        notifyDataSetChanged();
    }

    public EnterRoomResult.EnterRoomUserItem getItem(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0..size-1.
        return mUsers.get(position);
    }

    public void updateAdmin(int position, int role) {
        // Writes the role onto the stored user object, which is the same object as in the list
        // passed to update, so every holder of that item sees the new role.
        mUsers.get(position).audio_role = role;
        notifyItemChanged(position);
    }

    public void setOnGuestClickListener(OnRoleClickListener listener) {
        mGuestListener = listener;
    }

    public void setOnAdminClickListener(OnRoleClickListener listener) {
        mAdminListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_voice_room_admin, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        EnterRoomResult.EnterRoomUserItem user = mUsers.get(position);
        holder.tvName.setText(user.name);
        PicassoUtils.loadImage(mContext, user.avatar, holder.ivHead, R.mipmap.default_head, null);
        holder.tvGuest.setText(R.string.room_guest);
        holder.tvAdmin.setText(R.string.str_voice_room_setting_admin);
        // Example: audio_role 1 selects only the guest button, 2 or 3 selects only the admin
        // button, and 0 or a negative value selects neither.
        holder.tvGuest.setSelected(user.audio_role == 1);
        holder.tvAdmin.setSelected(user.audio_role >= 2);
        // Each listener field is read at click time, so a listener set after binding still takes
        // effect. While a listener is unset, a tap on its button does nothing.
        holder.tvGuest.setOnClickListener(v -> {
            if (mGuestListener != null) {
                mGuestListener.onClick(holder.getAdapterPosition());
            }
        });
        holder.tvAdmin.setOnClickListener(v -> {
            if (mAdminListener != null) {
                mAdminListener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivHead;
        final TextView tvName;
        final TextView tvGuest;
        final TextView tvAdmin;

        Holder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvGuest = itemView.findViewById(R.id.tv_guest);
            tvAdmin = itemView.findViewById(R.id.tv_admin);
        }
    }
}
