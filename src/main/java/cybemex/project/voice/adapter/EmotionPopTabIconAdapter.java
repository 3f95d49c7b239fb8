/*
 * Shows each emotion group as one image tab in a RecyclerView, loading its group_thumb through
 * PicassoUtils into the row's ImageView. The caller supplies the list and may register a listener
 * that receives the tapped row's position. The list is kept by reference, so changes the caller
 * makes to it show up once the adapter is notified.
 */
package cybemex.project.voice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.PicassoUtils;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;

import java.util.List;

public class EmotionPopTabIconAdapter extends RecyclerView.Adapter<EmotionPopTabIconAdapter.ViewHolder> {

    private final List<EmotionManiFest.Emotion> mTabIconEmotion;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private OnClickItemListener onClickItemListener;

    public EmotionPopTabIconAdapter(Context context, List<EmotionManiFest.Emotion> emotions) {
        this.mTabIconEmotion = emotions;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.layout_pop_emotion_item_tab_icon, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final EmotionManiFest.Emotion emotion = mTabIconEmotion.get(position);
        if (this.onClickItemListener != null) {
            // The click handler is attached only if a listener was set before this bind, so a
            // listener set later reaches only rows bound after it. The lambda keeps the position
            // from bind time.
            holder.imageBtn.setOnClickListener(v -> onClickItemListener.onItemClick(position));
        }
        PicassoUtils.loadImage(this.mContext, emotion.group_thumb, holder.imageBtn);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no tabs.
        if (this.mTabIconEmotion != null) {
            return this.mTabIconEmotion.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            imageBtn = itemView.findViewById(R.id.image_btn);
        }
    }


    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void onItemClick(int position);
    }
}
