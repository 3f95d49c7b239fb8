/*
 * Renders gift messages. It inflates a left or right card and fills the gift icon and name through
 * EffectsManager. For gift types EffectsManager supports, it also shows a rebate label and a
 * signed popularity value; other types hide both labels. An empty gift type makes the bind return
 * before touching any view.
 */
package com.cybemex.lib_common.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.bean.ConversationMsgWrapper;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.model.RoomGiftRebate;
import com.cybemex.lib_tools.network.parser.GsonParser;

public class ConversationGiftViewHolder extends BaseConversationViewHolder {

    private View mContainer;
    private ImageView mGiftIv;
    private TextView mGiftName;
    private TextView mGiftPopular;
    private TextView mGiftRebate;

    public ConversationGiftViewHolder(ViewGroup root, Context context,int viewHolderType) {
        super(root, context,viewHolderType);
    }

    @Override
    protected void onBindData(ConversationMsgWrapper data) {
        String giftType = data.getGiftType();
        // Returning here leaves the icon, name and labels exactly as the previous bind set them.
        if (TextUtils.isEmpty(data.getGiftType())) {
            return;
        }
        EffectsManager.FillGiftImageView(giftType, data.getGiftIcon(), mGiftIv);
        mGiftName.setText(EffectsManager.GetSupportTypeName(giftType, data.getGiftName()));
        if (EffectsManager.SupportThisGift(giftType)) {
            try {
                String rebateJson = data.getGiftRebateData();
                String rebateRate = data.getGiftRebate();
                // The rebate JSON only supplies a display name; when it fails to parse into a
                // bean, or the name is empty, the string resource formats the rate alone.
                RoomGiftRebate rebate = GsonParser.parseToBean(rebateJson, RoomGiftRebate.class);
                // An empty rate hides the label even if rebate JSON is present. With a name
                // "Bonus" and a rate "10", the label reads "Bonus+10".
                if (!TextUtils.isEmpty(rebateRate)) {
                    if (rebate != null && !TextUtils.isEmpty(rebate.name)) {
                        mGiftRebate.setText(rebate.name + "+" + rebateRate);
                    } else {
                        mGiftRebate.setText(mGiftRebate.getContext().getString(R.string.gift_rebate_text, rebateRate));
                    }
                    mGiftRebate.setVisibility(View.VISIBLE);
                } else {
                    mGiftRebate.setVisibility(View.GONE);
                }
                int popular = EffectsManager.GetGiftPopular(giftType);
                // The sign is written out explicitly: 5 gives "+5", -3 gives "-3" and 0 gives
                // "+0".
                String popularStr = popular >= 0 ? "+" + Math.abs(popular) : "-" + Math.abs(popular);
                mGiftPopular.setText(popularStr);
                mGiftPopular.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // Any exception is printed, and the label updates left in the try block are
                // skipped.
                e.printStackTrace();
            }
        } else {
            // Unsupported types hide both the popularity and rebate labels.
            mGiftPopular.setVisibility(View.GONE);
            mGiftRebate.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewInit(ViewGroup root) {
        // Any type other than left, including system, gets the right-side card.
        if (isLeftLayout()) {
            mContainer = LayoutInflater.from(root.getContext()).inflate(R.layout.layout_conversation_msg_gift_viewholder_left, root, false);
        } else {
            mContainer = LayoutInflater.from(root.getContext()).inflate(R.layout.layout_conversation_msg_gift_viewholder_right, root, false);
        }
        root.addView(mContainer);
        mGiftIv = mContainer.findViewById(R.id.viewholder_gift_icon);
        mGiftName = mContainer.findViewById(R.id.viewholder_gift_text);
        mGiftPopular = mContainer.findViewById(R.id.viewholder_gift_popular);
        mGiftRebate = mContainer.findViewById(R.id.viewholder_gift_rebate);
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onDetached() {

    }

    @Override
    public void onRecycled() {

    }
}
