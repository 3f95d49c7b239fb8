/*
 * Fills each page of the top-family banner carousel with one family's icon, name, and a flag and
 * icon border chosen by page position, and opens that family's info screen when the page is
 * tapped. onCreateHolder inflates one item binding per page and BannerViewHolder keeps it, so
 * onBindView can set the views directly for the family the banner hands it.
 */
package com.cybemex.lib_common.old.family.en_new;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garteria.picture.ImageLoader;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.databinding.LayoutFamilyBannerItemBinding;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

class FamilyBannerAdapter extends BannerAdapter<FamilyBeans.FamilyBean, FamilyBannerAdapter.BannerViewHolder> {
    public FamilyBannerAdapter(List<FamilyBeans.FamilyBean> bannerList) {
        super(bannerList);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        final LayoutFamilyBannerItemBinding binding = LayoutFamilyBannerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BannerViewHolder(binding);
    }

    @Override
    public void onBindView(BannerViewHolder holder, FamilyBeans.FamilyBean data, int position, int size) {
        ImageLoader.load(holder.binding.familyIcon.getContext(), data.image, holder.binding.familyIcon, R.drawable.default_family_icon);
        holder.binding.familyName.setText(data.name);
        // Only positions 0 and 1 have their own flag and border art; position 2 and any later page
        // all use the third-place images.
        holder.binding.familyFlagTop.setImageResource(position==0 ? R.drawable.icon_family_flag_top1 : position==1 ? R.drawable.icon_family_flag_top2 : R.drawable.icon_family_flag_top3);
        holder.binding.familyIconFlag.setImageResource(position==0 ? R.drawable.icon_family_border_top1 : position==1 ? R.drawable.icon_family_border_top2 : R.drawable.icon_family_border_top3);
        holder.itemView.setOnClickListener(v -> {
            // The family's gid, not its _id, is what LaunchByShortId receives.
            FamilyInfoActivity.LaunchByShortId(holder.itemView.getContext(), data.gid);
        });
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        private final LayoutFamilyBannerItemBinding binding;

        public BannerViewHolder(LayoutFamilyBannerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
