/*
 * Lists the PK lengths as minute labels. Each row's selected state comes from its bean's checked
 * flag. A tap on a row reports the row's position to the click listener. The caller keeps the
 * checked flags and pushes a new list through updateDatas.
 */
package cybemex.project.voice.pk;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.lib_common.old.model.PKTimeBean;

import java.util.List;

import cybemex.project.common.utils.MessageUtils;

/**
 * The PK lengths to pick from, in minutes; the picked one is marked. A tap reports the row.
 */
public class PKTimeAdapter extends RecyclerView.Adapter<PKTimeAdapter.Holder> {

    private List<PKTimeBean> mTimes;
    /**
     * May be unset. Taps are then ignored.
     */
    private PKMemberAdapter.OnItemClickEvent mOnItemClickEvent;

    public PKTimeAdapter(List<PKTimeBean> times) {
        mTimes = times;
    }

    public void setOnItemClickEvent(PKMemberAdapter.OnItemClickEvent onItemClickEvent) {
        mOnItemClickEvent = onItemClickEvent;
    }

    /**
     * Redraws every row. After changing a checked flag, call this so the row selection is shown
     * again.
     */
    public void updateDatas(List<PKTimeBean> times) {
        mTimes = times;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_pk_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PKTimeBean time = mTimes.get(position);
        // time.time fills the minute string's format argument. For example, 5 shows the resource's
        // wording for five minutes.
        holder.tvTime.setText(MessageUtils.getString(R.string.str_voice_pk_time_minute, time.time));
        // The row's selected look follows time.checked. Rows are recycled, so this has to be set
        // on every bind.
        holder.tvTime.setSelected(time.checked);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickEvent != null) {
                // The position is read when the tap happens, not when the row is bound. It
                // therefore still matches the row after items move.
                mOnItemClickEvent.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mTimes == null ? 0 : mTimes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTime;

        Holder(android.view.View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
