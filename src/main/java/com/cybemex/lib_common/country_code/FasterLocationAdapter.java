/*
 * Shows a list of strings as RecyclerView rows, inflating one item layout per string. Taps go to
 * an optional OnItemClick callback with the row position and its string. The list reference is
 * stored as given, and refresh swaps it and redraws every row.
 */
package com.cybemex.lib_common.country_code;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LTextView;

import java.util.List;

public class FasterLocationAdapter extends RecyclerView.Adapter<FasterLocationAdapter.FasterLocationVH> {

    private List<String> datas;
    private OnItemClick onItemClick;

    public FasterLocationAdapter(List<String> datas) {
        this.datas = datas;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public FasterLocationVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_faster_po,parent,false);
        return new FasterLocationVH(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull FasterLocationVH holder, int position) {
        // The click listener below captures this position and string at bind time; when no
        // callback is set, taps do nothing.
        String data = datas.get(position);
        holder.tvCap.setText(data);
        holder.itemView.setOnClickListener(v -> {
            if(onItemClick != null) {
                onItemClick.onItemClick(position, data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class FasterLocationVH extends RecyclerView.ViewHolder{

        LTextView tvCap;

        FasterLocationVH(@NonNull View itemView) {
            super(itemView);
            tvCap = itemView.findViewById(R.id.tv_cap);
        }
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound with
     * no per-item diff.
     */
    public void refresh(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public interface OnItemClick{
        void onItemClick(int position, String itemData);
    }
}
