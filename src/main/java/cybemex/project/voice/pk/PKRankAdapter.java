/*
 * Shows each PK result as a row with a head image, name and score, and a place number only when
 * the adapter is built with showRank. The list is held by reference and swapped whole through
 * updateData. Every bind reads the row at its position, so the list must not change between a swap
 * and the redraw.
 */
package cybemex.project.voice.pk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.PicassoUtils;
import com.cybemex.lib_common.old.model.voice.model.VoicePopularBean;

import java.util.List;

/**
 * The PK standings: head, name and votes; the final result also numbers the places.
 */
public class PKRankAdapter extends RecyclerView.Adapter<PKRankAdapter.Holder> {

    /**
     * May be null; the adapter then shows no rows instead of failing.
     */
    private List<VoicePopularBean> mResults;
    private final boolean mShowRank;

    public PKRankAdapter(List<VoicePopularBean> results, boolean showRank) {
        mResults = results;
        mShowRank = showRank;
    }

    public void updateData(List<VoicePopularBean> results) {
        mResults = results;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_pk_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VoicePopularBean result = mResults.get(position);
        // mShowRank is the same for every row. The place text below is still set when it is
        // hidden.
        holder.tvRank.setVisibility(mShowRank ? View.VISIBLE : View.GONE);
        // Positions are 0-based, so the first row reads "1". This numbering assumes the list
        // arrives already sorted by standing.
        holder.tvRank.setText(String.valueOf(position + 1));
        holder.tvName.setText(result.name);
        holder.tvScore.setText(result.score);
        PicassoUtils.loadImage(holder.itemView.getContext(), result.image, holder.ivHead, R.mipmap.default_head, null);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a null passed to the constructor or updateData is
        // allowed.
        return mResults == null ? 0 : mResults.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvRank;
        final ImageView ivHead;
        final TextView tvName;
        final TextView tvScore;

        Holder(View itemView) {
            super(itemView);
            tvRank = itemView.findViewById(R.id.tv_rank);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvScore = itemView.findViewById(R.id.tv_score);
        }
    }
}
