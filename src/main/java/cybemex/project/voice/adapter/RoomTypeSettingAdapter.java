/*
 * BaseQuickAdapter that fills item_room_type_setting for each RoomTypeBean with the name as text,
 * the icon loaded from its url, and a background view that follows the checked flag.
 */
package cybemex.project.voice.adapter;

import android.view.View;

import com.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garteria.PicassoUtils;
import com.cybemex.lib_common.old.model.voice.model.RoomTypeBean;

/**
 * The room types (topics) to pick from: icon and name; the checked one is marked.
 */
public class RoomTypeSettingAdapter extends BaseQuickAdapter<RoomTypeBean, BaseViewHolder> {

    public RoomTypeSettingAdapter() {
        super(R.layout.item_room_type_setting);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomTypeBean item) {
        helper.setText(R.id.tv_title, item.name);
        PicassoUtils.loadImage(mContext, item.icon, helper.getView(R.id.iv_setting));
        // INVISIBLE keeps the background's space for unchecked items, so cells do not change size
        // when the choice moves.
        helper.getView(R.id.v_bg).setVisibility(item.checked ? View.VISIBLE : View.INVISIBLE);
    }
}
