/*
 * Shows the current room's popularity rank as a list under four tab TextViews. Building the dialog
 * loads tab 0, and each tab click calls load with that tab's index. load marks the tab selected,
 * asks VoiceApiManager for the room id and index, and fills the adapter when the reply comes.
 * currentType is shared by load and its callback, so a reply for a tab the user has since left is
 * dropped. Each row's rank number comes from the item's place in the adapter's data.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garteria.PicassoUtils;
import com.garteria.ToastToolKit;
import com.cybemex.lib_common.api.VoiceApiManager;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.model.voice.model.VoicePopularBean;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;

/**
 * The room's contribution rank (senders by popularity) for today, this week, this month or all
 * time.
 */
public class VoiceRankDialog extends SafeDialog {

    private final TextView[] tabs = new TextView[4];
    /**
     * Index of the tab whose data was last requested; the callback compares each reply's type
     * against it.
     */
    private int currentType;
    private final BaseQuickAdapter<VoicePopularBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<VoicePopularBean, BaseViewHolder>(R.layout.item_voice_rank) {
                @Override
                protected void convert(BaseViewHolder helper, VoicePopularBean item) {
                    // The rank is the item's index plus 1, so the first entry shows 1; indexOf
                    // matches by equals, so two equal beans would show the same number.
                    helper.setText(R.id.tv_rank, String.valueOf(getData().indexOf(item) + 1));
                    helper.setText(R.id.tv_name, item.name);
                    helper.setText(R.id.tv_score, item.getFormatScore());
                    PicassoUtils.loadImage(mContext, item.image, helper.getView(R.id.iv_head), R.mipmap.default_head, null);
                }
            };

    public VoiceRankDialog(Context context) {
        super(context, R.style.DarkDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_voice_rank, null);
        setContentView(view);
        RecyclerView recyclerView = view.findViewById(R.id.rv_rank);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // ids and texts line up by index with tabs: 0 day, 1 week, 2 month, 3 all, and that same
        // index is the type sent to the server.
        int[] ids = {R.id.tv_rank_day, R.id.tv_rank_week, R.id.tv_rank_month, R.id.tv_rank_all};
        int[] texts = {R.string.str_voice_rank_day, R.string.str_voice_rank_week, R.string.str_voice_rank_month, R.string.str_voice_rank_all};
        for (int i = 0; i < tabs.length; i++) {
            // A final copy per pass, so each listener captures its own index.
            final int type = i;
            tabs[i] = view.findViewById(ids[i]);
            tabs[i].setText(texts[i]);
            tabs[i].setOnClickListener(v -> load(type));
        }
        // Opens on the day rank.
        load(0);
    }

    private void load(int type) {
        currentType = type;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == type);
        }
        VoiceApiManager.getRoomPopularityList(VoiceRoomConfig.getRoomId(), type, (result, error) -> runSafely(() -> {
            // Example: tap week (1), then month (2) before week's reply arrives; currentType is
            // now 2, so week's reply returns here and the list keeps month's data.
            if (type != currentType) {
                return;
            }
            if (error != null) {
                ToastToolKit.showShort(error.getMessage());
            } else if (result != null && result.datas != null) {
                adapter.setNewData(result.getDatas());
            }
        }));
    }

    @Override
    protected void release() {
    }
}
