/*
 * RecyclerView adapter over a list of PKMemberBean seats. A seat with no user_id shows its seat
 * number and the default head; a taken seat shows the user's name and avatar. isPK decides whether
 * the marker shows. A tap passes the row's adapter position to the listener, and updateDatas swaps
 * the list and redraws every row.
 */
package cybemex.project.voice.pk;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.PicassoUtils;
import com.cybemex.lib_common.old.model.PKMemberBean;

import java.util.List;

/**
 * The seats that may join a PK: head and name; a chosen seat is marked. A tap reports the seat.
 */
public class PKMemberAdapter extends RecyclerView.Adapter<PKMemberAdapter.Holder> {

    public interface OnItemClickEvent {
        void onItemClick(int position);
    }

    /**
     * May be null; getItemCount then reports 0, so no row is bound.
     */
    private List<PKMemberBean> mMembers;
    private OnItemClickEvent mOnItemClickEvent;

    public PKMemberAdapter(List<PKMemberBean> members) {
        mMembers = members;
    }

    public void setOnItemClickEvent(OnItemClickEvent onItemClickEvent) {
        mOnItemClickEvent = onItemClickEvent;
    }

    /**
     * Replaces the list as a whole and refreshes every row.
     */
    public void updateDatas(List<PKMemberBean> members) {
        mMembers = members;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_pk_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PKMemberBean member = mMembers.get(position);
        // Empty seat example: user_id "" on seat 4 shows "4" and the default head.
        boolean empty = TextUtils.isEmpty(member.getUser_id());
        holder.tvName.setText(empty ? String.valueOf(member.getPosition()) : member.getName());
        if (empty) {
            // Set directly rather than loaded, so it replaces any avatar left over from a recycled
            // row.
            holder.ivHead.setImageResource(R.mipmap.default_head);
        } else {
            PicassoUtils.loadImage(holder.itemView.getContext(), member.getAvatar(), holder.ivHead, R.mipmap.default_head, null);
        }
        // INVISIBLE keeps the marker's space, so rows keep the same layout whether or not the seat
        // is chosen.
        holder.ivPk.setVisibility(member.isPK() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickEvent != null) {
                // The listener gets the list index read at tap time, not the seat's getPosition
                // value; it can be NO_POSITION (-1) while the list is changing.
                mOnItemClickEvent.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMembers == null ? 0 : mMembers.size();
    }

    /**
     * Caches the row's three views so binding doesn't look them up again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivHead;
        final TextView tvName;
        final ImageView ivPk;

        Holder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            ivPk = itemView.findViewById(R.id.iv_pk);
        }
    }
}
