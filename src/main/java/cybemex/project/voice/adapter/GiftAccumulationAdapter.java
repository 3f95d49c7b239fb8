package cybemex.project.voice.adapter;

import com.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garteria.PicassoUtils;

import java.util.Map;

/**
 * The gifts the room has received so far, one cell per gift: its picture (url key) and the
 * count (value).
 */
public class GiftAccumulationAdapter extends BaseQuickAdapter<Map.Entry<String, Integer>, BaseViewHolder> {

    public GiftAccumulationAdapter() {
        super(R.layout.item_gift_accumulation);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map.Entry<String, Integer> item) {
        PicassoUtils.loadImage(mContext, item.getKey(), helper.getView(R.id.iv_gift));
        helper.setText(R.id.tv_gift, "x" + item.getValue());
    }
}
