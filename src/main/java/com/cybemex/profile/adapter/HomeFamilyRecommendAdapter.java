/*
 * Shows recommended families in a RecyclerView, each row with icon, name and a join button. The
 * join button hands the family bean to an OnFamilyJoinListener set by the caller, while a tap
 * elsewhere on the row opens the family's info screen. The context and list fields are public, so
 * callers can swap the list directly but must notify the adapter afterwards.
 */
package com.cybemex.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.picture.ImageLoader;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.family.en_new.FamilyBeans;
import com.cybemex.profile.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeFamilyRecommendAdapter extends RecyclerView.Adapter<HomeFamilyRecommendAdapter.FamilyRecommendViewHolder> {

    public Context context;
    public List<FamilyBeans.FamilyBean> datas;

    private OnFamilyJoinListener listener;

    public HomeFamilyRecommendAdapter(Context context, List<FamilyBeans.FamilyBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnFamilyJoinListener(OnFamilyJoinListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public FamilyRecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FamilyRecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_home_family_item_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyRecommendViewHolder holder, int position) {
        // Looks the bean up by the holder's adapter position rather than by the position argument.
        final FamilyBeans.FamilyBean bean = datas.get(holder.getAdapterPosition());
        // The default family icon serves as the placeholder while the image loads.
        ImageLoader.load(context, bean.image, holder.familyIcon, R.drawable.default_family_icon);
        holder.familyName.setText(bean.name);
        // The bean is captured on each bind, so a recycled row's buttons act on the family last
        // bound to it.
        holder.familyJoin.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFamilyJoin(bean);
            }
        });
        // The info screen is opened through LaunchByShortId using the bean's gid.
        holder.itemView.setOnClickListener(v -> FamilyInfoActivity.LaunchByShortId(context, bean.gid));
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return datas == null ? 0 : datas.size();
    }


    public static class FamilyRecommendViewHolder extends RecyclerView.ViewHolder {

        private final CircleImageView familyIcon;
        private final TextView familyName;
        private final TextView familyJoin;

        public FamilyRecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            familyIcon = itemView.findViewById(R.id.family_icon);
            familyName = itemView.findViewById(R.id.family_name);
            familyJoin = itemView.findViewById(R.id.family_join);
        }
    }
}
