/*
 * Binds a list of option labels to rows of the settings sheet layout and passes each tap, as a row
 * index, to the one listener given at construction. The adapter keeps the caller's list by
 * reference, so changes the caller makes to that list show up after a notify call.
 */
package cybemex.project.voice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;

import java.util.List;

/**
 * The options of one settings row, shown in the room action sheet; a tap reports its position.
 */
public class VoiceNewSettingSheetAdapter extends RecyclerView.Adapter<VoiceNewSettingSheetAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<String> mNames;
    private final OnItemClickListener mListener;

    public VoiceNewSettingSheetAdapter(List<String> names, OnItemClickListener listener) {
        mNames = names;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_setting_sheet, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(mNames.get(position));
        // The index is read with getAdapterPosition when the row is tapped, not when it is bound,
        // so a row that has moved reports its current index. During a pending layout that index
        // can be NO_POSITION (-1), and the listener receives it as is.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and the list is never indexed.
        return mNames == null ? 0 : mNames.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
