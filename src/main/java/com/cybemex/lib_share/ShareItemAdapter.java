/*
 * Binds a list of ShareItemBean entries to rows of layout_item_share, each showing an icon and a
 * label from resource ids, and passes a row tap to the OnShareItemClick callback with that row's
 * bean. The list is read on every bind and count call, so it must match what the adapter was last
 * notified of.
 */
package com.cybemex.lib_share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_share.bean.ShareItemBean;

import java.util.List;

public class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.ShareItemVH> {
    /**
     * Kept by reference, not copied; changes the caller makes appear on the next bind.
     */
    private final List<ShareItemBean> datas;
    private OnShareItemClick onShareItemClick;
    interface OnShareItemClick {
        void onItemClick(ShareItemBean itemBean);
    }

    public ShareItemAdapter(List<ShareItemBean> data) {
        this.datas = data;
    }

    /**
     * Read during binding, so rows bound before this call get no listener until they are bound
     * again.
     */
    public void setOnShareItemClick(OnShareItemClick onShareItemClick) {
        this.onShareItemClick = onShareItemClick;
    }

    @NonNull
    @Override
    public ShareItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater
                .inflate(R.layout.layout_item_share, parent, false);
        return new ShareItemVH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareItemVH holder, int position) {
        ShareItemBean itemBean = datas.get(position);
        // Zero means no resource: the setter is skipped and the view keeps its current content.
        if (itemBean.getImageID() != 0) {
            holder.ivIcon.setImageResource(itemBean.getImageID());
        }
        if (itemBean.getStringID() != 0) {
            holder.tvName.setText(itemBean.getStringID());
        }
        if (onShareItemClick != null) {
            // The lambda captures the bean for this position, so a click reports the item bound
            // here.
            holder.itemView.setOnClickListener(v -> onShareItemClick.onItemClick(itemBean));
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ShareItemVH extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        public ShareItemVH(@NonNull View itemView) {
            super(itemView);
            // Both ids must exist in layout_item_share, or the fields are null and binding throws.
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

}
