/*
 * Binds family entries to rows of the family item layout. Each row shows whether the family is the
 * user's own, its member and activity counts, its name, owner line, description and level, its
 * avatar, and up to five overlapping active-member avatars. Row clicks go to an optional listener
 * with the bound entry. refresh swaps in a new list and rebinds every row.
 */
package com.cybemex.lib_common.old.family.en_new;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.PicassoUtils;
import com.garteria.picture.ImageLoader;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_tools.view.LCircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FamilyListAdapter extends RecyclerView.Adapter<FamilyListAdapter.FamilyListVH> {

    /**
     * The constructor argument replaces this initial list, and the reference is kept as is, so the
     * caller's later changes show after a notify.
     */
    private List<FamilyBeans.FamilyBean> data = new ArrayList<>();

    public FamilyListAdapter(List<FamilyBeans.FamilyBean> data) {
        this.data = data;
    }


    /**
     * Read at bind time, so rows bound before a listener is set get no click handler until they
     * are bound again.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(FamilyBeans.FamilyBean bean);
    }

    @NonNull
    @Override
    public FamilyListVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_family_info, parent, false);
        return new FamilyListVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyListVH holder, int position) {
        FamilyBeans.FamilyBean item = data.get(position);
        if (item != null) {
            //是否是我的家族
            boolean isMine = FamilyMemo.IsMyFamilyGid(item.gid);
            if (isMine) {
                holder.tvMineTag.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tag's space, so names line up whether or
                // not the row is the user's family.
                holder.tvMineTag.setVisibility(View.INVISIBLE);
            }
            holder.tvNumber.setText(String.valueOf(item.member_count));
            holder.tvFire.setText(String.valueOf(item.active_point));
            holder.tvName.setText(item.name);
            // The owner name and level number are inserted into localized format strings.
            holder.tvMaster.setText(MessageUtils.getString(R.string.str_fm_patriarch, item.own_name));
            holder.tvDes.setText(item.desc);
            holder.tvLv.setText(MessageUtils.getString(R.string.str_fm_lv,
                    item.level_val));
            // With no image URL the head view is reset to the default head.
            if (!TextUtils.isEmpty(item.image)) {
                ImageLoader.load(holder.ivHead.getContext(), item.image, holder.ivHead, R.mipmap.default_head);
            } else {
                holder.ivHead.setImageResource(R.mipmap.default_head);
            }

            if (item.user_images != null && !item.user_images.isEmpty()) {
                int index = 0;
                // Recycled holders still contain the previous row's avatars, so the container is
                // emptied before new ones are added.
                holder.llActiveUsers.removeAllViews();
                for (FamilyBeans.ActiveUser user : item.user_images) {
                    // The counter is raised before the check, so users one to five are added and
                    // the sixth makes index 6 and stops the loop.
                    index++;
                    if (index > 5) {
                        // show at most five active user avatars
                        break;
                    }
                    LCircleImageView view = new LCircleImageView(holder.llActiveUsers.getContext());
                    // Each avatar is a 30dp square, and the -6dp start margin makes it overlap the
                    // one before it by 6dp.
                    int size = ScreenUtils.dpToPx(30);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            size,
                            size);
                    layoutParams.setMarginStart(ScreenUtils.dip2px(-6));
                    holder.llActiveUsers.addView(view, layoutParams);
                    if (!TextUtils.isEmpty(user.image)) {
                        PicassoUtils.loadImage(view.getContext(), user.image, view, R.mipmap.default_head);
                    } else {
                        view.setImageResource(R.mipmap.default_head);
                    }
                }
            } else {
                // Without active users the container is still emptied, so a reused row shows no
                // stale avatars.
                holder.llActiveUsers.removeAllViews();
            }

            if (null != onItemClick) {
                // The lambda captures this bind's item, so a click reports the entry currently
                // shown in the row.
                holder.itemView.setOnClickListener(v -> onItemClick.onItemClick(item));
            }
        }
    }

    /**
     * Replaces the list reference and rebinds every row, with no per-item change animation.
     */
    public void refresh(List<FamilyBeans.FamilyBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the child views once per inflated row, so binding does no view searches.
     */
    static class FamilyListVH extends RecyclerView.ViewHolder {
        TextView tvMineTag;
        TextView tvNumber;
        LinearLayoutCompat llActiveUsers;
        TextView tvFire;
        ImageView ivHead;
        TextView tvName;
        TextView tvMaster;
        TextView tvDes;
        TextView tvLv;

        FamilyListVH(@NonNull View itemView) {
            super(itemView);
            tvMineTag = itemView.findViewById(R.id.tv_mine_tag);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvFire = itemView.findViewById(R.id.tv_fire);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMaster = itemView.findViewById(R.id.tv_master);
            tvDes = itemView.findViewById(R.id.tv_des);
            tvLv = itemView.findViewById(R.id.tv_lv);
            llActiveUsers = itemView.findViewById(R.id.ll_active_user);
        }
    }
}
