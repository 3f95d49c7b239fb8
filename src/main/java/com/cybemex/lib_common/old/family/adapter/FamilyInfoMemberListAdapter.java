/*
 * Shows up to 15 family members in an AdapterView as avatar, decorated name and rank label.
 * updateData adopts the caller's list, and getView recycles row views by keeping a
 * FamilyInfoShortListViewHolder in each view's tag. The holder maps the raw rank string to a
 * localized label or hides the label.
 */
package com.cybemex.lib_common.old.family.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garteria.PicassoUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.AppDecorateKt;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class FamilyInfoMemberListAdapter extends BaseAdapter {

    /**
     * Holds the very list passed to updateData, not a copy, so changes the caller later makes to
     * it appear on the next redraw.
     */
    private List<FamilyInfoApiResult.FamilyInfoMember> mData = new ArrayList<>();

    public void updateData(List<FamilyInfoApiResult.FamilyInfoMember> members) {
        // Empties the list adopted on the previous call before switching to the new one.
        if (mData != null) {
            mData.clear();
        }
        mData = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the rows shown: 20 members give 15 rows, while 4 give 4. getItem itself does not
        // apply this cap.
        return Math.min(mData.size(), 15);
    }

    @Override
    public FamilyInfoApiResult.FamilyInfoMember getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        FamilyInfoShortListViewHolder viewHolder;
        // A null view means there is no row to reuse, so one is inflated and its holder kept in
        // the tag. Otherwise the holder from that earlier inflation is reused and every field is
        // rebound below.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.layout_item_family_info_members, null);
            viewHolder = new FamilyInfoShortListViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (FamilyInfoShortListViewHolder) view.getTag();
        }
        FamilyInfoApiResult.FamilyInfoMember item = getItem(position);
        AppLifecycleDataStore.INSTANCE.DecorateUserName(viewHolder.mName, item.user_id, item.name);
        viewHolder.loadImage(item.image);
        viewHolder.setTitle(item.title);

        return view;
    }

    /**
     * Used only to hold view references for the BaseAdapter; it is stored in the row's tag, not
     * managed by a RecyclerView.
     */
    public static class FamilyInfoShortListViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public TextView mTitle;
        public TextView mName;

        public FamilyInfoShortListViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.id_family_info_short_list_item_image);
            mTitle = itemView.findViewById(R.id.id_family_info_short_list_item_title);
            mName = itemView.findViewById(R.id.id_family_info_short_list_item_name);
        }

        public void setName(String name) {
            mName.setText(name);
        }

        public void setTitle(String title) {
            // Only the four ranks owner, deputy, elder and elite get a label. An empty, null or
            // any other title hides the label.
            if (TextUtils.isEmpty(title)) {
                mTitle.setVisibility(View.GONE);
            } else {
                mTitle.setVisibility(View.VISIBLE);
                if (TextUtils.equals(title, "owner")) {
                    mTitle.setText(MessageUtils.getString(R.string.string_family_boss));
                } else if (TextUtils.equals(title, "deputy")) {
                    mTitle.setText(MessageUtils.getString(R.string.string_family_deputy));
                } else if (TextUtils.equals(title, "elder")) {
                    mTitle.setText(MessageUtils.getString(R.string.string_family_elder));
                } else if (TextUtils.equals(title, "elite")) {
                    mTitle.setText(MessageUtils.getString(R.string.string_family_elite));
                } else {
                    mTitle.setVisibility(View.GONE);
                }
            }
        }

        public void loadImage(String image) {
            PicassoUtils.loadImage(mImageView.getContext(), image, mImageView, AppDecorateKt.getDefaultUserHead());
        }
    }

}
