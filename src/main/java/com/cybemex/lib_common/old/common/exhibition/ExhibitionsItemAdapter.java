/*
 * Shows gift-like entries as a grid or list of cells, one per IExhibition, and drives a two-step
 * pick-then-send flow. A first tap selects a cell: the listener gets onSelect, the cell rebinds
 * into a send-confirm overlay that hides its name and price, and the previously selected cell
 * rebinds back to normal. A tap on the selected cell, or on its confirm button, also reports
 * onClick. The cell layout depends on the entry's type string ("CARD", "SOUVENIR" or anything
 * else), on an owned count, on the faster-send flag and on up to two coloured tags.
 */
package com.cybemex.lib_common.old.common.exhibition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.cybemex.lib_common.old.common.exhibition.souvenir.PetSouvenir;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.mirezo.ToolKit;

import java.util.List;

public class ExhibitionsItemAdapter extends RecyclerView.Adapter<ExhibitionsItemAdapter.ItemViewHolder> {

    private final Context context;
    private List<IExhibition> datas;
    /**
     * The faster-send state shows only when this adapter-wide switch and the entry's own
     * isSupportFasterSend() are both true. The same pair decides the confirm button text, the
     * faster flag label and the boolean passed to onSelect.
     */
    private boolean isShowFasterFlag;
    private OnGiftItemListener listener;
    /**
     * -1 means no cell is selected. Only the click handler changes it, and at most one bound cell
     * matches it and shows the confirm overlay.
     */
    private int lastSelectPosition = -1;

    public void setShowFasterFlag(boolean showFasterFlag) {
        this.isShowFasterFlag = showFasterFlag;
    }

    public ExhibitionsItemAdapter(Context context, List<IExhibition> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnGiftItemListener(OnGiftItemListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_gift_viewpage_item_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        IExhibition entity = datas.get(holder.getAdapterPosition());
        holder.name.setText(entity.getExhibitionName());
        // The price is written into both the normal price view and the confirm overlay, so
        // whichever is visible shows the same number.
        holder.price.setText(entity.getExhibitionPrice() + "");
        holder.giftPriceForSendConfirm.setText(entity.getExhibitionPrice() + "");
        // Any non-zero popularity, positive or negative, is shown. Zero uses INVISIBLE rather than
        // GONE, so the view keeps its space in the layout.
        if (entity.getPopularValue() != 0) {
            holder.popular.setVisibility(View.VISIBLE);
            if (entity.getPopularValue() > 0) {
                holder.popular.setText(String.valueOf(entity.getPopularValue()));
            } else {
                holder.popular.setText(String.valueOf(entity.getPopularValue()));
            }
        } else {
            holder.popular.setVisibility(View.INVISIBLE);
        }
        // The two price-type checks are independent. If neither matches, neither label is set
        // here, and a recycled holder keeps the text it already had.
        if (ExhibitionsUtils.priceTypeIsGold(entity.getExhibitionPriceType())) {
            holder.priceType.setText(R.string.string_coin);
            holder.giftPriceTypeForSendConfirm.setText(R.string.string_coin);
        }
        if (ExhibitionsUtils.priceTypeIsDiamond(entity.getExhibitionPriceType())) {
            holder.priceType.setText(R.string.string_diamond);
            holder.giftPriceTypeForSendConfirm.setText(R.string.string_diamond);
        }
        if (entity.isSupportFasterSend() && isShowFasterFlag) {
            holder.sendConfirm.setText(R.string.string_send_1);
        } else {
            holder.sendConfirm.setText(R.string.string_send);
        }
        // Every branch sets the icon background and padding, because a holder recycled from one
        // type can be rebound to another.
        if (TextUtils.equals(entity.getExhibitionType(), "CARD")) {
            holder.priceType.setVisibility(View.GONE);
            holder.price.setVisibility(View.GONE);
            holder.ownCount.setVisibility(View.VISIBLE);
            holder.icon.setBackgroundColor(Color.TRANSPARENT);
            holder.icon.setPadding(0, 0, 0, 0);
            // Cards show the owned count in place of a price. updatePropCount only sets text,
            // since the visibility is set just above.
            holder.updatePropCount(entity.getCount());
        } else if (TextUtils.equals(entity.getExhibitionType(), "SOUVENIR")) {
            holder.priceType.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.VISIBLE);
            holder.ownCount.setVisibility(View.GONE);
            // Pet souvenirs get a plain icon. Other souvenirs get the souvenir_bg frame with 8dp
            // padding on each side.
            if (entity instanceof PetSouvenir) {
                holder.icon.setBackgroundColor(Color.TRANSPARENT);
                holder.icon.setPadding(0, 0, 0, 0);
            } else {
                holder.icon.setBackgroundResource(R.mipmap.souvenir_bg);
                holder.icon.setPadding(ScreenUtils.dip2px(8), ScreenUtils.dip2px(8), ScreenUtils.dip2px(8), ScreenUtils.dip2px(8));
            }
            // This runs after the visibility lines above and can override them. A negative count
            // keeps the price shown, and 0 or more replaces it with the owned count.
            holder.updateSouvenirCount(entity.getCount());
        } else {
            holder.priceType.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.VISIBLE);
            holder.ownCount.setVisibility(View.GONE);
            holder.icon.setBackgroundColor(Color.TRANSPARENT);
            holder.icon.setPadding(0, 0, 0, 0);
        }
        // This runs after the type-specific visibility above. The selected row hides name, price,
        // type and popularity; any other row shows the name and keeps the visibility set above.
        if (lastSelectPosition == holder.getBindingAdapterPosition()) {
            holder.sendConfirm.setVisibility(View.VISIBLE);
            holder.sendConfirmBg.setVisibility(View.VISIBLE);
            holder.giftPriceForSendConfirm.setVisibility(View.VISIBLE);
            holder.giftPriceTypeForSendConfirm.setVisibility(View.VISIBLE);

            holder.name.setVisibility(View.GONE);
            holder.price.setVisibility(View.GONE);
            holder.priceType.setVisibility(View.GONE);
            holder.popular.setVisibility(View.GONE);
        } else {
            holder.sendConfirm.setVisibility(View.GONE);
            holder.sendConfirmBg.setVisibility(View.GONE);
            holder.giftPriceForSendConfirm.setVisibility(View.GONE);
            holder.giftPriceTypeForSendConfirm.setVisibility(View.GONE);

            holder.name.setVisibility(View.VISIBLE);
        }
        // The image is loaded after the background and padding are set, and the real type picks
        // how it is filled.
        EffectsManager.FillGiftImageView(entity.getRealType(), entity.getImageNetUrl(), holder.icon);
        if (isShowFasterFlag && entity.isSupportFasterSend()) {
            holder.tvFasterSendFlag.setVisibility(View.VISIBLE);
        } else {
            holder.tvFasterSendFlag.setVisibility(View.INVISIBLE);
        }


        // Both tags are hidden first, so a recycled cell with fewer tags than before does not keep
        // stale ones.
        holder.tag1.setVisibility(View.GONE);
        holder.tag2.setVisibility(View.GONE);

        // Color.parseColor throws IllegalArgumentException on a malformed colour, and the catch
        // keeps whatever was already made visible. For example, if only the second tag's colour is
        // bad, tag1 shows and tag2 stays hidden.
        try {
            List<GiftManifestItem.GiftManifestItemTag> tags = entity.getTags();
            if (tags != null && tags.size() > 0) {
                float bigRadius = ScreenUtils.dip2px(5);
                float smallRadius = ScreenUtils.dip2px(2);
                // Each colour is stored without its '#', so "FF8800" becomes "#FF8800". The
                // gradient runs left to right from startColor to endColor.
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#" + tags.get(0).startColor), Color.parseColor("#" + tags.get(0).endColor)});
                // The radii come in x,y pairs for top-left, top-right, bottom-right and
                // bottom-left. That gives small (2dp), big (5dp), small, big corners.
                drawable.setCornerRadii(new float[]{smallRadius, smallRadius, bigRadius, bigRadius, smallRadius, smallRadius, bigRadius, bigRadius});
                holder.tag1.setBackground(drawable);
                // The label text is taken from one of the two name fields, chosen by
                // ToolKit.isSimplified().
                holder.tag1.setText(ToolKit.isSimplified() ? tags.get(0).name.j : tags.get(0).name.f);
                holder.tag1.setVisibility(View.VISIBLE);
                // At most two tags are shown, and any further tags in the list are ignored.
                if (tags.size() > 1) {
                    drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#" + tags.get(1).startColor), Color.parseColor("#" + tags.get(1).endColor)});
                    drawable.setCornerRadii(new float[]{smallRadius, smallRadius, bigRadius, bigRadius, smallRadius, smallRadius, bigRadius, bigRadius});
                    holder.tag2.setBackground(drawable);
                    holder.tag2.setText(ToolKit.isSimplified() ? tags.get(1).name.j : tags.get(1).name.f);
                    holder.tag2.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nothing changes without a listener. A tap on the selected cell sends onClick and then
        // onSelect. A tap elsewhere sends only onSelect and moves the selection.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                if (holder.getBindingAdapterPosition() == lastSelectPosition) {
                    listener.onClick(holder.getBindingAdapterPosition());
                }
                listener.onSelect(holder.getBindingAdapterPosition(), entity.isSupportFasterSend() && isShowFasterFlag, entity.getFasterSendList());
                // The old position is saved before it is overwritten, so both the old and the new
                // cell are rebound and the overlay moves from one to the other.
                int oldPosition=lastSelectPosition;
                lastSelectPosition = holder.getBindingAdapterPosition();
                notifyItemChanged(oldPosition);
                notifyItemChanged(holder.getBindingAdapterPosition());
            }
        });
        // The confirm button reports a send for its cell directly, without touching the selection.
        holder.sendConfirm.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(holder.getBindingAdapterPosition());
            }
        });
        // Returning the listener's result lets it decide whether the long press is consumed.
        // Without a listener it is not consumed.
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                return listener.onLongClick(holder.itemView, holder.getAdapterPosition());
            } else {
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up every child view once per inflated cell, so rebinding only sets content and
     * visibility.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView name;
        private final TextView price;
        private final TextView priceType;
        private final TextView ownCount;
        private final TextView tvFasterSendFlag;
        private final TextView tag1;
        private final TextView tag2;
        private final AppCompatButton sendConfirm;
        private final ImageView sendConfirmBg;
        private final TextView giftPriceForSendConfirm;
        private final TextView giftPriceTypeForSendConfirm;
        private final TextView popular;

        public ItemViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.gift_image);
            name = view.findViewById(R.id.gift_name);
            price = view.findViewById(R.id.gift_price);
            priceType = view.findViewById(R.id.gift_price_type);
            popular = view.findViewById(R.id.gift_popular);
            ownCount = view.findViewById(R.id.gift_own_count);
            tvFasterSendFlag = view.findViewById(R.id.tv_faster_send_flag);
            tag1 = view.findViewById(R.id.tag1);
            tag2 = view.findViewById(R.id.tag2);
            sendConfirm = view.findViewById(R.id.gift_send_confirm_button);
            sendConfirmBg = view.findViewById(R.id.gift_send_confirm_bg);
            giftPriceForSendConfirm = view.findViewById(R.id.gift_price_confirm);
            giftPriceTypeForSendConfirm = view.findViewById(R.id.gift_price_type_confirm);
        }

        /**
         * Three ranges of count. For -1 the price shows and the count is cleared. For 0 to 999 the
         * number shows, for example "5". For 1000 and above "999+" shows.
         */
        public void updateSouvenirCount(int count) {
            if (count < 0) {
                price.setVisibility(View.VISIBLE);
                priceType.setVisibility(View.VISIBLE);
                ownCount.setVisibility(View.GONE);
                ownCount.setText("");
            } else if (count >= 0 && count <= 999) {
                price.setVisibility(View.GONE);
                priceType.setVisibility(View.GONE);
                ownCount.setVisibility(View.VISIBLE);
                ownCount.setText(MessageUtils.getString(R.string.string_gift_own_count, Integer.toString(count)));
            } else {
                price.setVisibility(View.GONE);
                priceType.setVisibility(View.GONE);
                ownCount.setVisibility(View.VISIBLE);
                ownCount.setText(MessageUtils.getString(R.string.string_gift_own_count, "999+"));
            }
        }

        /**
         * The cutoff here is below 999. A count of 998 shows "998", while 999 and above show the
         * gifts_record_item_number_max_string text.
         */
        public void updatePropCount(int count) {
            String display = count < 999 ? Integer.toString(count) : MessageUtils.getString(R.string.gifts_record_item_number_max_string);
            ownCount.setText(MessageUtils.getString(R.string.string_gift_own_count, display));
        }
    }

    /**
     * onClick asks for a send of the cell at a position. onSelect reports the pick with the
     * faster-send state and the entry's faster-send list. onLongClick's return value decides
     * whether the long press is consumed.
     */
    public interface OnGiftItemListener {
        void onClick(int position);

        void onSelect(int position, boolean faster, List<Integer> integers);

        boolean onLongClick(View view, int position);
    }

}
