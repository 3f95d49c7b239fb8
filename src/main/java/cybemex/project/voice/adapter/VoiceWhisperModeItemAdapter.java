/*
 * Shows cover images for anonymous-mode options in a RecyclerView and reports taps by row
 * position. The list is set through updateList, which keeps the given reference rather than
 * copying it. A null list is ignored. The click listener is attached when each ViewHolder is
 * created, so it reaches only holders built after setAnonymousClickedListener was called.
 */
package cybemex.project.voice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.PicassoUtils;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.old.model.voice.model.AnonymousListResult;

import java.util.List;

public class VoiceWhisperModeItemAdapter extends RecyclerView.Adapter<VoiceWhisperModeItemAdapter.ViewHolder> {

    private final Context mContext;
    private OnAnonymousClickListener mAnonymousClickListener;
    private List<AnonymousListResult.Anonymous> mAnonymousList;

    private static final String TAG = "VoiceWhisperModeItemAdapter";

    public void setAnonymousClickedListener(OnAnonymousClickListener listener) {
        this.mAnonymousClickListener = listener;
    }

    public VoiceWhisperModeItemAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_voice_item_anonymous_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnonymousListResult.Anonymous anonymous = mAnonymousList.get(position);
        // Items with an empty cover skip the load and clear the view's current image.
        if (!TextUtils.isEmpty(anonymous.cover)) {
            // The image is sized to 270 by 76 dp, converted to pixels for the current screen.
            PicassoUtils.loadImage(mContext, anonymous.cover, holder.whisperMode, ScreenUtils.dip2px(270.0F), ScreenUtils.dip2px(76.0F));
        } else {
            holder.whisperMode.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        if (mAnonymousList != null) {
            return mAnonymousList.size();
        } else {
            return 0;
        }
    }

    /**
     * A null list keeps the previous one and does not redraw.
     */
    public void updateList(List<AnonymousListResult.Anonymous> list) {
        if (list != null) {
            mAnonymousList = list;
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView whisperMode;

        public ViewHolder( View itemView) {
            super(itemView);

            whisperMode = itemView.findViewById(R.id.whisperMode);
            // Holders created while no listener is set never get a click handler, even if a
            // listener is set later.
            if (mAnonymousClickListener != null) {
                itemView.setOnClickListener((ele) -> {
                    // Reports the holder's layout position at click time, not the position at bind
                    // time.
                    mAnonymousClickListener.onAnonymousClick(getPosition());
                });
            }
        }
    }

    public interface OnAnonymousClickListener {
        void onAnonymousClick(int position);
    }
}
