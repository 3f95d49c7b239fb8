/*
 * Lists gift-received records, one row per ExhibitionsPresentRecordItem, showing the sender's
 * avatar, the explain text, the gift name with its count, the gift image and the formatted time.
 * Rows change only through updateRecord, which replaces the list and redraws every row. Tapping an
 * avatar opens that sender's profile through RouterService.
 */
package com.cybemex.lib_common.old.common.exhibition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.brigde.RouterService;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.view.UserHeadView;

import java.util.ArrayList;
import java.util.List;

public class ExhibitionsPresentRecordAdapter extends RecyclerView.Adapter<ExhibitionsPresentRecordAdapter.ViewHolder> {

    private final Context mContext;

    private List<ExhibitionsPresentRecordItem> mRecordItems;

    public static final int TYPE_NORMAL = 0x0001;
    public static final int TYPE_FOOTER = 0x0002;

    static public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTime;
        public UserHeadView mUserHeadView;
        public TextView mExplain;
        public ImageView mGiftBg;
        public TextView mGiftName;

        public ViewHolder(View v) {
            super(v);
            mUserHeadView = v.findViewById(R.id.records_item_from_iv);
            mExplain = v.findViewById(R.id.records_item_from_tx);
            mGiftBg = v.findViewById(R.id.records_item_iv);
            mTime = v.findViewById(R.id.records_item_time);
            mGiftName = v.findViewById(R.id.records_item_name);
        }
    }

    public ExhibitionsPresentRecordAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference, so later changes by the caller to the same list show up at
     * the next notify. A null list becomes an empty one.
     */
    public void updateRecord(List<ExhibitionsPresentRecordItem> mRecord) {
        mRecordItems = mRecord == null ? new ArrayList<>() : mRecord;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_exhibitions_records_item, parent, false));
    }

    /**
     * This defers to the base class, so every row uses the one inflated layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExhibitionsPresentRecordItem item = mRecordItems.get(position);
        holder.mUserHeadView.setUserHeadImageUrl(item.getFromImageUrl());
        holder.mExplain.setText(item.getExplain());
        // The name comes from EffectsManager for the gift type, followed by " x " and the count. A
        // count of 3 ends the text with " x 3".
        holder.mGiftName.setText(EffectsManager.GetSupportTypeName(item.getGiftType(), item.getName()) + " x " + item.getSendCount());
        EffectsManager.FillGiftImageView(item.getGiftType(), item.getImage(), holder.mGiftBg);
        holder.mTime.setText(item.getTime());
        // The captured item supplies the sender id, which is null when setFromId was never called.
        holder.mUserHeadView.setOnClickListener((v) -> {
            RouterService.toProfileActivity(mContext, item.getFromId());
        });
    }

    /**
     * The list is set only by updateRecord, so updateRecord has to run before the RecyclerView
     * first asks for a count.
     */
    @Override
    public int getItemCount() {
        return mRecordItems.size();
    }

}
