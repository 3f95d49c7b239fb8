/*
 * Keeps its own list of TempMsg rows: updateList replaces it, update appends to it, and
 * updateProgress patches rows in place by matching their image path. Each row reuses the room chat
 * item layout. Bind decides whether a message is the user's own by comparing its sender with the
 * global user id, then takes name and avatar from the global state or from the partner given at
 * construction.
 */
package cybemex.project.voice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.PicassoUtils;
import com.cybemex.lib_common.databinding.ChatItemMsgBinding;
import com.cybemex.lib_common.old.common.msg.TempMsg;
import com.cybemex.lib_common.old.common.msg.TempUserInfo;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.bean.TempMsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of a stranger (temporary) conversation in a room: text or picture, from the partner
 * or from the user; a picture being uploaded shows its progress.
 */
public class TemporaryMessageAdapter extends RecyclerView.Adapter<TemporaryMessageAdapter.Holder> {

    /**
     * Owned by the adapter; callers' lists are copied in, never kept.
     */
    private final List<TempMsg> mMessages = new ArrayList<>();
    private final TempUserInfo mChatToUser;
    private final Context mContext;

    public TemporaryMessageAdapter(TempUserInfo chatToUser, Context context) {
        mChatToUser = chatToUser;
        mContext = context;
    }

    public void updateList(List<TempMsg> messages) {
        mMessages.clear();
        // The given list must not be null, since addAll rejects null.
        mMessages.addAll(messages);
        notifyDataSetChanged();
    }

    public void update(TempMsg message) {
        mMessages.add(message);
        // The new message is the last row, so only that position is inserted.
        notifyItemInserted(mMessages.size() - 1);
    }

    /**
     * Progress of the picture with this local path: 0 to 1, or -1 when the upload failed.
     */
    public void updateProgress(String path, double progress) {
        // Every row whose image matches the path is updated, not just the first.
        for (int i = 0; i < mMessages.size(); i++) {
            if (TextUtils.equals(mMessages.get(i).getEntity().image, path)) {
                mMessages.get(i).setProgress(progress);
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ChatItemMsgBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TempMsg message = mMessages.get(position);
        TempMsgBean bean = message.getEntity();
        ChatItemMsgBinding item = holder.item;
        // A message is the user's own when its sender equals the global user id.
        boolean mine = TextUtils.equals(bean.sender, GlobalUserState.getGlobalState().getUserId());
        // Without a partner, the partner's rows show no avatar (default head) and an empty name.
        String avatar = mine ? GlobalUserState.getGlobalState().getUserIcon() : (mChatToUser == null ? null : mChatToUser.getAvatar());
        item.tvItemName.setText(mine ? GlobalUserState.getGlobalState().getUserName() : (mChatToUser == null ? "" : mChatToUser.getName()));
        PicassoUtils.loadImage(mContext, avatar, item.ivItemPosition, R.mipmap.default_head, null);
        boolean hasImage = !TextUtils.isEmpty(bean.image);
        // A picture row hides the text and shows the picture instead.
        item.tvItemMsg.setVisibility(hasImage ? View.GONE : View.VISIBLE);
        item.tvItemMsg.setText(bean.content);
        item.picture.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) {
            // A leading "/" marks a local file not yet uploaded, loaded through a file scheme.
            PicassoUtils.loadImage(mContext, bean.image.startsWith("/") ? "file://" + bean.image : bean.image, item.picture);
        }
        double progress = message.getProgress();
        // The bar shows only strictly between 0 and 1: 0.4 shows it at 40, while 0, 1 (done) and
        // -1 (failed) hide it.
        item.uploadProgress.setVisibility(hasImage && progress > 0 && progress < 1 ? View.VISIBLE : View.GONE);
        // Scaled to 0–100 and truncated, so 0.456 becomes 45.
        item.uploadProgress.setProgress((int) (progress * 100));
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ChatItemMsgBinding item;

        Holder(ChatItemMsgBinding item) {
            super(item.getRoot());
            this.item = item;
        }
    }
}
