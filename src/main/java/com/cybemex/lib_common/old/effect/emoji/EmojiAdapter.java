/*
 * Adapter that fills a RecyclerView from a list the caller owns, inflating one cell with an icon
 * and a name for each item. Filling the cell and reacting to a tap are both handed to the two
 * listeners given at construction, so the adapter never reads the item type itself. The list is
 * kept by reference: a caller that changes it in place and then notifies the adapter gets the new
 * contents.
 */
package com.cybemex.lib_common.old.effect.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.R;

import java.util.List;

/**
 * Grid of emoji-like items, each an icon with a name; the caller fills them and handles clicks.
 */
public class EmojiAdapter<T> extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

    /**
     * Called on every bind with the item and the cell's two views; the adapter writes nothing into
     * them itself, so a null listener leaves cells as inflated.
     */
    public interface OnBindDataListener<T> {
        void onItemBind(T data, TextView name, ImageView icon);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T data);
    }

    private final Context mContext;
    private final List<T> mDatas;
    private final OnBindDataListener<T> mBindDataListener;
    private final OnItemClickListener<T> mItemClickListener;

    public EmojiAdapter(Context context, List<T> datas, OnBindDataListener<T> bindDataListener, OnItemClickListener<T> itemClickListener) {
        mContext = context;
        mDatas = datas;
        mBindDataListener = bindDataListener;
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmojiViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_voice_emotion, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiViewHolder holder, int position) {
        final T data = mDatas.get(position);
        if (mBindDataListener != null) {
            mBindDataListener.onItemBind(data, holder.name, holder.icon);
        }
        // The click listener is replaced on every bind, so a recycled cell reports the item it was
        // last bound to, not an earlier one.
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no cell is ever bound.
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class EmojiViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        EmojiViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_voice_emotion);
            name = itemView.findViewById(R.id.tv_voice_emotion_name);
        }
    }
}
