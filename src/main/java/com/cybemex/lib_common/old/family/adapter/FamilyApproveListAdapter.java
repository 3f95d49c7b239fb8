/*
 * Shows pending family join requests in a RecyclerView and forwards taps to an
 * OnItemOptClickListener. updateDatas copies the given models into the adapter's own list and
 * refreshes. onBindViewHolder fills each row and stores the row's model as the tag of the row
 * view, the avatar and both buttons. The click handlers are created once per holder and read that
 * tag back, so each tap reports the model bound at that moment rather than the one the holder was
 * first used for.
 */
package com.cybemex.lib_common.old.family.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garteria.picture.ImageLoader;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.family.model.FamilyApproveModel;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.view.VipNameView;
import com.cybemex.lib_tools.view.UserAvatarView;

import java.util.ArrayList;
import java.util.List;

public class FamilyApproveListAdapter extends RecyclerView.Adapter<FamilyApproveListAdapter.FamilyApproveListViewHolder> {

    /**
     * Owned by the adapter: updateDatas copies elements into it, so later edits to a caller's list
     * do not show until the next update.
     */
    private final List<FamilyApproveModel> datas = new ArrayList<>();

    /**
     * May be null or replaced at any time; each click handler reads it when the tap happens and
     * does nothing while it is null.
     */
    private FamilyApproveListAdapter.OnItemOptClickListener listener;

    private final Context mContext;

    public FamilyApproveListAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemOptClickListener(FamilyApproveListAdapter.OnItemOptClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FamilyApproveListViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new FamilyApproveListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_family_approve_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FamilyApproveListViewHolder holder, int position) {
        FamilyApproveModel model = datas.get(position);
        ImageLoader.loadByHead(mContext, model.userIcon, holder.userHead.getRealUserHeadView());
        holder.userName.setText(AppLifecycleDataStore.INSTANCE.GetUserName(model.userId, model.userName));
        holder.userName.handleVipInfo(model.vipInfo, Color.BLACK);
        holder.tvApproveReason.setText(model.approveReason);
        // With no approver name the approver row below is hidden, so the reason takes that space:
        // 3 lines instead of 2.
        holder.tvApproveReason.setLines(TextUtils.isEmpty(model.approveUserName) ? 3 : 2);
        holder.tvApproveUserName.setText(MessageUtils.getString(R.string.string_family_approve_user_name, model.approveUserName));
        holder.tvApproveUserName.setVisibility(TextUtils.isEmpty(model.approveUserName) ? View.GONE : View.VISIBLE);
        // An empty status text marks a request still open: the status label is hidden and the
        // approve and ignore buttons are shown. Any non-empty text hides both buttons and shows
        // that text instead.
        holder.tvApproveStatus.setText(model.approveStatusText);
        holder.tvApproveStatus.setVisibility(TextUtils.isEmpty(model.approveStatusText) ? View.GONE : View.VISIBLE);
        holder.tvApprove.setVisibility(TextUtils.isEmpty(model.approveStatusText) ? View.VISIBLE : View.GONE);
        holder.tvIgnore.setVisibility(TextUtils.isEmpty(model.approveStatusText) ? View.VISIBLE : View.GONE);
        // The click handlers set in the holder constructor read these tags, so they must be set on
        // every bind; otherwise a recycled holder would report the model of its previous row.
        holder.tvApprove.setTag(model);
        holder.tvIgnore.setTag(model);
        holder.userHead.setTag(model);
        holder.itemView.setTag(model);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The argument must not be null, since addAll is called on it; an empty list empties the
     * screen.
     */
    public void updateDatas(List<FamilyApproveModel> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Inner class so its click handlers can read the adapter's listener field as it stands at tap
     * time.
     */
    public class FamilyApproveListViewHolder extends RecyclerView.ViewHolder {
        private final UserAvatarView userHead;
        private final View tvApprove;
        private final View tvIgnore;
        private final TextView tvApproveReason;
        private final TextView tvApproveUserName;
        private final TextView tvApproveStatus;
        private final VipNameView userName;

        public FamilyApproveListViewHolder(View itemView) {
            super(itemView);
            userHead = itemView.findViewById(R.id.user_head);
            tvIgnore = itemView.findViewById(R.id.tv_ignore);
            tvApprove = itemView.findViewById(R.id.tv_approve);
            tvApproveStatus = itemView.findViewById(R.id.tv_approve_status);
            userName = itemView.findViewById(R.id.user_name);
            tvApproveReason = itemView.findViewById(R.id.tv_approve_reason);
            tvApproveUserName = itemView.findViewById(R.id.tv_approve_user_name);
            itemView.setOnClickListener(v -> {
                FamilyApproveModel model = (FamilyApproveModel) v.getTag();
                if (listener != null) {
                    listener.onItemClick(model);
                }
            });
            tvIgnore.setOnClickListener(v -> {
                FamilyApproveModel model = (FamilyApproveModel) v.getTag();
                if (listener != null) {
                    listener.onItemIgnoreClick(model);
                }
            });
            tvApprove.setOnClickListener(v -> {
                FamilyApproveModel model = (FamilyApproveModel) v.getTag();
                if (listener != null) {
                    listener.onItemApproveClick(model);
                }
            });
            userHead.setOnClickListener(v -> {
                FamilyApproveModel model = (FamilyApproveModel) v.getTag();
                if (listener != null) {
                    listener.onItemHeadClick(model.userId);
                }
            });
        }
    }

    /**
     * Callbacks for the four tappable parts of a row. Each gets the model bound to the row at tap
     * time, except onItemHeadClick, which gets only the user id.
     */
    public interface OnItemOptClickListener {
        void onItemClick(FamilyApproveModel model);

        void onItemIgnoreClick(FamilyApproveModel model);

        void onItemHeadClick(String userId);

        void onItemApproveClick(FamilyApproveModel model);
    }

}
