/*
 * Lists gift history records in a RecyclerView. Each row shows the record's user avatar and name,
 * the gift image, the gift name with its count, and a formatted time. Tapping a row opens that
 * user's profile. The list reference is held as given and only read, and a null list shows no
 * rows.
 */
package com.cybemex.profile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.picture.ImageLoader;
import com.cybemex.lib_common.brigde.RouterService;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_tools.util.DateUtil;
import com.cybemex.lib_tools.view.UserAvatarView;
import com.cybemex.profile.R;
import com.cybemex.profile.bean.GiftHistoryItemBean;

import java.util.List;

public class GiftHistoryAdapter extends RecyclerView.Adapter<GiftHistoryAdapter.GiftHistoryViewHolder> {

    private final List<GiftHistoryItemBean> datas;
    private final Context context;

    public GiftHistoryAdapter(Context context, List<GiftHistoryItemBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public GiftHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftHistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_gift_history_item,parent,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull  GiftHistoryViewHolder holder, int position) {
        GiftHistoryItemBean itemBean = datas.get(position);
        // The avatar is loaded into the inner image view returned by getRealUserHeadView, not into
        // the wrapper view.
        ImageLoader.loadByHead(context,itemBean.userImage,holder.userHead.getRealUserHeadView());
        holder.userName.setText(itemBean.userName);
        // Only the type and an empty string are passed here, whereas ProfileGiftAdapter also
        // passes the item's image.
        EffectsManager.FillGiftImageView(itemBean.type,"",holder.giftImage);
        // Builds text such as "Rose x 3" from the name EffectsManager returns for the type and the
        // record's count; the " x " literal is not localized, which is why the method suppresses
        // the SetTextI18n lint check.
        holder.giftName.setText(EffectsManager.GetSupportTypeName(itemBean.type,itemBean.name) + " x " + itemBean.count);
        // The stored time is first read as UTC by DateUtil and then formatted for display.
        holder.time.setText(DateUtil.getNormalTime(DateUtil.getDateTimeByUTCTime(itemBean.time)));
        holder.itemView.setOnClickListener(v->{
            // Opens the profile for the record's user id, not for the gift.
            RouterService.toProfileActivity(context,itemBean.userId);
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public static class GiftHistoryViewHolder extends RecyclerView.ViewHolder{

        private final UserAvatarView userHead;
        private final TextView userName;
        private final ImageView giftImage;
        private final TextView giftName;
        private final TextView time;

        public GiftHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            userHead = itemView.findViewById(R.id.user_head);
            userName = itemView.findViewById(R.id.user_name);
            giftImage = itemView.findViewById(R.id.gift_image);
            giftName = itemView.findViewById(R.id.gift_name);
            time = itemView.findViewById(R.id.time);
        }
    }
}
