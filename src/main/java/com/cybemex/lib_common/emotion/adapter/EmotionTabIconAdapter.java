/*
 * Binds the emotion package list to a row of tab icons. Each item shows the package thumbnail,
 * with a darker background for the selected package, and forwards clicks by position. The FM room
 * context is looked up once in the constructor. Taps reach the listener only while that context
 * exists and reports emotionFightOpen as true.
 */
package com.cybemex.lib_common.emotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.emotion.EmotionPackageManager;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.IFMRoomContext;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;

import java.util.List;

public class EmotionTabIconAdapter extends RecyclerView.Adapter<EmotionTabIconAdapter.ViewHolder> {
    private final List<EmotionPackage> mEmotionPackageList;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private OnClickItemListener onClickItemListener;
    private final IFMRoomContext mFMContext;

    public EmotionTabIconAdapter(Context context, List<EmotionPackage> list) {
        this.mEmotionPackageList = list;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // Captured only once, so if no room context exists at construction, every tab click is
        // ignored for the adapter's lifetime.
        this.mFMContext = ContextHelper.Companion.getFMRoomContext();
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = this.mInflater.inflate(R.layout.layout_emotion_item_tab_icon, viewGroup, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final int position = i;
        EmotionPackage emotionPackage = this.mEmotionPackageList.get(i);
        // The click handler is attached only if a listener is already set at bind time, so
        // setOnClickItemListener must be called before rows are bound to affect them.
        if (this.onClickItemListener != null) {
            viewHolder.itemView.setOnClickListener((v) -> {
                if (mFMContext != null && mFMContext.emotionFightOpen()) {
                    onClickItemListener.onItemClick(position);
                }
            });
        }
        EmotionPackageManager.INSTANCE.showEmojiPackageThumbnail(emotionPackage, viewHolder.imageBtn);
        // Both branches set a color, so a recycled holder never keeps the highlight of a
        // previously selected package.
        if (emotionPackage.isSelected) {
            viewHolder.imageBtn.setBackgroundColor(mContext.getResources().getColor(R.color.color_DDDDDD));
        } else {
            viewHolder.imageBtn.setBackgroundColor(mContext.getResources().getColor(R.color.color_FEFEFE));
        }
    }

    public int getItemCount() {
        // A null list yields an empty tab row.
        return this.mEmotionPackageList != null ? this.mEmotionPackageList.size() : 0;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void onItemClick(int i);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            imageBtn = itemView.findViewById(R.id.image_btn);
        }
    }
}
