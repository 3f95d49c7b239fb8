/*
 * Shows gift or decoration items in a RecyclerView, each with an image, a type-aware name and,
 * except for the PROFILE_RECORDDECORS type, a count capped at "999+". refresh replaces the list
 * and redraws. A single click listener supplied by the caller receives the tapped row view.
 */
package com.cybemex.profile.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.model.DecorItem;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.profile.R;
import com.cybemex.profile.view.ProfileView;

import java.util.List;

public class ProfileGiftAdapter extends RecyclerView.Adapter<ProfileGiftAdapter.GiftViewHolder> {

    private List<DecorItem> datas;
    /**
     * Overwritten on every bind with that row's name view, so it refers to whichever row was bound
     * last.
     */
    private View myName = null;
    private View.OnClickListener listener;

    public ProfileGiftAdapter(List<DecorItem> datas) {
        this.datas = datas;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, since no context is passed to this adapter.
        return new GiftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_profile_gift_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        DecorItem itemBean = datas.get(position);
        // Items of the PROFILE_RECORDDECORS type show no count at all.
        if (TextUtils.equals(ProfileView.PROFILE_RECORDDECORS, itemBean.giftType)) {
            holder.count.setVisibility(View.GONE);
        } else {
            holder.count.setVisibility(View.VISIBLE);
            // Counts above 999 show as "999+"; e.g. 1500 shows "999+", while 999 is passed through
            // unchanged.
            holder.count.setText(MessageUtils.getString(R.string.str_gift_count, itemBean.count > 999 ? "999+" : itemBean.count));
        }
        holder.name.setText(EffectsManager.GetSupportTypeName(itemBean.type, itemBean.name));
        EffectsManager.FillGiftImageView(itemBean.type, itemBean.image, holder.image);
        myName = holder.name;
        // The row view is passed on, not the item, so the listener has to work out the item from
        // the view.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Replaces the reference and redraws everything; a null list yields zero rows.
     */
    public void refresh(List<DecorItem> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public static class GiftViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;

        private final TextView name;
        private final TextView count;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gift_image);
            name = itemView.findViewById(R.id.gift_name);
            count = itemView.findViewById(R.id.gift_count);
        }
    }
}
