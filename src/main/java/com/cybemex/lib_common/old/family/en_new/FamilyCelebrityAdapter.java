/*
 * Lays out the celebrity-family list in one RecyclerView as three runs of rows: at most one banner
 * row on top, then one row per family in group_data, then one ranking card per group_user entry.
 * getItemCount and getItemViewType derive these runs from the bean passed to setData, and
 * onBindViewHolder subtracts the same offsets to find the item for a position, so all three must
 * change together. Banner pages are drawn by FamilyBannerAdapter, and taps open a family screen or
 * a user profile.
 */
package com.cybemex.lib_common.old.family.en_new;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.PicassoUtils;
import com.garteria.picture.ImageLoader;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.brigde.RouterService;
import com.cybemex.lib_common.databinding.FamilyCelebrityBannerItemBinding;
import com.cybemex.lib_common.databinding.FamilyCelebrityGroupItemBinding;
import com.cybemex.lib_common.databinding.FamilyCelebrityUserItemBinding;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_tools.view.LCircleImageView;
import com.cybemex.lib_tools.view.UserAvatarView;
import com.youth.banner.transformer.AlphaPageTransformer;

public class FamilyCelebrityAdapter extends RecyclerView.Adapter {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; their
     * values only need to differ from each other.
     */
    private static final int TYPE_BANNER = 0x111;
    private static final int TYPE_GROUP = 0x112;
    private static final int TYPE_USER = 0x113;

    private final Context context;
    /**
     * Null until setData is called, and getItemCount returns 0 while it is, so no row is bound.
     * Once set, all three lists must be non-null, which FamilyCelebrityBean.parse ensures.
     */
    private FamilyCelebrityBean bean;

    public FamilyCelebrityAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the model reference; the caller must notify the adapter, as
     * FamilyCelebrityFragment does with notifyDataSetChanged right after.
     */
    public void setData(FamilyCelebrityBean bean) {
        this.bean = bean;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a banner, 4 families and 2 user cards give 7 items; position 0 is the banner,
        // positions 5 and 6 (at or past 7 - 2) are user cards, and 1 to 4 are family rows.
        int bannerNum = bean.group_banner.size() > 0 ? 1 : 0;
        int userNum = bean.group_user.size();
        if (position < bannerNum) {
            return TYPE_BANNER;
        } else if (position >= getItemCount() - userNum) {
            return TYPE_USER;
        } else {
            return TYPE_GROUP;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case TYPE_BANNER:
                vh = new CelebrityBannerVH(FamilyCelebrityBannerItemBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
            case TYPE_GROUP:
                vh = new CelebrityGroupVH(FamilyCelebrityGroupItemBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
            case TYPE_USER:
                vh = new CelebrityUserVH(FamilyCelebrityUserItemBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CelebrityBannerVH) {
            CelebrityBannerVH vh = (CelebrityBannerVH) holder;
            // This setup runs on every bind of the banner row, so the gallery effect, the page
            // transformer and a fresh FamilyBannerAdapter over group_banner are applied again each
            // time the row is rebound.
            vh.binding.banner.setBannerGalleryEffect(50, 0, 0.75f);
            vh.binding.banner.addPageTransformer(new AlphaPageTransformer());
            FamilyBannerAdapter familyBannerAdapter = new FamilyBannerAdapter(bean.group_banner);
            vh.binding.banner.setAdapter(familyBannerAdapter);
        } else if (holder instanceof CelebrityGroupVH) {
            CelebrityGroupVH vh = (CelebrityGroupVH) holder;
            int currentPosition = position;
            int bannerNum = bean.group_banner.size() > 0 ? 1 : 0;
            // Family rows start after the optional banner row; with a banner, position 3 maps to
            // group_data index 2. A position outside group_data binds nothing.
            currentPosition = currentPosition - bannerNum;
            if (currentPosition >= 0 && currentPosition < bean.group_data.size()) {
                FamilyBeans.FamilyBean familyBean = bean.group_data.get(currentPosition);
                ImageLoader.load(context, familyBean.image, vh.binding.ivHead, R.drawable.default_family_icon);
                vh.binding.tvName.setText(familyBean.name);
                vh.binding.tvMaster.setText(MessageUtils.getString(R.string.str_fm_patriarch, familyBean.own_name));
                vh.binding.tvDes.setText(familyBean.desc);
                vh.binding.tvNumber.setText(String.valueOf(familyBean.member_count));
                vh.binding.tvFire.setText(String.valueOf(familyBean.active_point));
                // Cleared first because the holder may be recycled from another family's row and
                // would otherwise keep its avatars.
                vh.binding.llActiveUser.removeAllViews();
                if (familyBean.user_images != null && !familyBean.user_images.isEmpty()) {
                    // At most five avatars are shown; index counts from 1, so the sixth user
                    // breaks out of the loop.
                    int userCount = 5;
                    int index = 0;
                    for (FamilyBeans.ActiveUser activeUser : familyBean.user_images) {
                        index += 1;
                        if (index > userCount) {
                            break;
                        }
                        LCircleImageView mImageView = new LCircleImageView(context);
                        mImageView.setBorderColor(Color.WHITE);
                        mImageView.setBorderWidth(ScreenUtils.dpToPx(1));
                        // Each avatar is 30dp square; from the second one on, a -6dp start margin
                        // pulls it over the previous one.
                        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ScreenUtils.dpToPx(30), ScreenUtils.dpToPx(30));
                        if (index > 1) {
                            layoutParams.setMarginStart(ScreenUtils.dip2px(-6));
                        }
                        vh.binding.llActiveUser.addView(mImageView, layoutParams);
                        // An empty image URL gets the default head set directly instead of a load
                        // request.
                        if (!TextUtils.isEmpty(activeUser.image)) {
                            PicassoUtils.loadImage(context, activeUser.image, mImageView, R.mipmap.default_head);
                        } else {
                            mImageView.setImageResource(R.mipmap.default_head);
                        }
                    }
                }
                // The listener is set on every bind so it captures this row's family rather than
                // one the recycled view showed before.
                vh.itemView.setOnClickListener(v -> {
                    FamilyInfoActivity.LaunchByShortId(context, familyBean.gid);
                });
            }
        } else if (holder instanceof CelebrityUserVH) {
            CelebrityUserVH vh = (CelebrityUserVH) holder;
            int currentPosition = position;
            // User cards follow the banner row and every family row; with a banner and 4 families,
            // position 6 maps to group_user index 1.
            currentPosition = currentPosition - (bean.group_banner.size() > 0 ? 1 : 0) - bean.group_data.size();
            if (currentPosition >= 0 && currentPosition < bean.group_user.size()) {
                FamilyCelebrityBean.FamilyUserBean userBean = bean.group_user.get(currentPosition);
                vh.binding.text.setText(userBean.title);
                // All three slots are hidden first and only filled ones are shown again; INVISIBLE
                // keeps their space, so a card with 2 users still reserves room for the third.
                for (ConstraintLayout layout : vh.userLayouts) {
                    layout.setVisibility(View.INVISIBLE);
                }
                if (userBean.datas != null && userBean.datas.size() > 0) {
                    int index = 0;
                    for (int i = 0; i < userBean.datas.size(); i++) {
                        index += 1;
                        // Caps the loop at three because the slot arrays have three entries; index
                        // is always i + 1, so slot i shows datas entry i.
                        if (index > 3) {
                            break;
                        }
                        vh.userLayouts[i].setVisibility(View.VISIBLE);
                        FamilyCelebrityBean.FamilyUser familyUser = userBean.datas.get(i);
                        vh.userHeads[i].setHead(familyUser.image);
                        vh.userNames[i].setText(familyUser.name);
                        vh.familyNames[i].setText(familyUser.group_name);
                        // Each slot's listener captures its own user, so tapping slot 2 opens the
                        // profile of datas entry 1.
                        vh.userLayouts[i].setOnClickListener(v -> {
                            RouterService.toProfileActivity(familyUser.id);
                        });
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (bean == null) {
            return 0;
        }
        // The banner adds one row however many banner families there are.
        return bean.group_data.size() + bean.group_user.size() + (bean.group_banner.size() > 0 ? 1 : 0);
    }

    public static class CelebrityBannerVH extends RecyclerView.ViewHolder {

        private final FamilyCelebrityBannerItemBinding binding;

        public CelebrityBannerVH(FamilyCelebrityBannerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class CelebrityGroupVH extends RecyclerView.ViewHolder {

        private final FamilyCelebrityGroupItemBinding binding;

        public CelebrityGroupVH(FamilyCelebrityGroupItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class CelebrityUserVH extends RecyclerView.ViewHolder {

        private final FamilyCelebrityUserItemBinding binding;
        /**
         * Parallel arrays indexed by ranking slot 0 to 2, built once in the constructor so
         * onBindViewHolder can loop over the slots.
         */
        private final ConstraintLayout[] userLayouts;
        private final UserAvatarView[] userHeads;
        private final TextView[] userNames;
        private final TextView[] familyNames;

        public CelebrityUserVH(@NonNull FamilyCelebrityUserItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.userLayouts = new ConstraintLayout[]{binding.rank1, binding.rank2, binding.rank3};
            this.userHeads = new UserAvatarView[]{binding.userHead1, binding.userHead2, binding.userHead3};
            this.userNames = new TextView[]{binding.userName1, binding.userName2, binding.userName3};
            this.familyNames = new TextView[]{binding.familyName1, binding.familyName2, binding.familyName3};
        }


    }

}
