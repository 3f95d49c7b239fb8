/*
 * Lists users for a gift-sending sheet and works in two modes chosen by setAllSeat. In normal mode
 * a row tap passes that row's model to the click listener. In all-seat mode the shown list becomes
 * the seat list, and rows whose position is below maxChairNumber get a checkbox. Tapping such a
 * row toggles its id in selectUserIds, and the change is pushed to every registered
 * SelectObserver. Observers always receive the same list instance, not a copy, so they see later
 * toggles too.
 */
package cybemex.project.voice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.lib_common.interfaces.SelectObserver;
import com.cybemex.lib_common.old.model.voice.model.UserDisplayModel;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;

import java.util.ArrayList;
import java.util.List;

public class VoiceSendGiftAdapter extends RecyclerView.Adapter<VoiceSendGiftAdapter.VoiceSendGiftViewHolder> {

    private final Context context;

    /**
     * Replaced by updateUserInfo and by setAllSeat(true). Neither call notifies the RecyclerView,
     * so rows redraw only when the adapter is notified elsewhere.
     */
    private List<UserDisplayModel> datas;
    private final List<UserDisplayModel> seatDatas;
    private final int maxChairNumber;
    private OnItemClickListener listener;

    private boolean allSeat;

    private final List<SelectObserver> observers = new ArrayList<>();

    public VoiceSendGiftAdapter(Context context, List<UserDisplayModel> originDatas, List<UserDisplayModel> seatDatas, int maxChairNumber) {
        this.context = context;
        this.datas = originDatas;
        this.seatDatas = seatDatas;
        this.maxChairNumber = maxChairNumber;
    }


    public void updateUserInfo(List<UserDisplayModel> originDatas) {
        this.datas = originDatas;
    }

    /**
     * Ids ticked in all-seat mode. Only the tap handler and setAllSeat change it.
     */
    private final List<String> selectUserIds = new ArrayList<>();

    /**
     * Turning the mode on swaps in the seat list and preselects each seated user in it. Turning it
     * off clears the selection and notifies observers with the empty list, but does not replace
     * the shown list.
     */
    public void setAllSeat(boolean inAllSeat) {
        this.allSeat = inAllSeat;
        if (this.allSeat) {
            datas = seatDatas;
        }
        selectUserIds.clear();
        if (inAllSeat) {
            for (UserDisplayModel model : datas) {
                if (isSeat(model.position)) {
                    selectUserIds.add(model.id);
                }
            }
        }

        for (SelectObserver observer : observers) {
            observer.onSelect(selectUserIds);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Observers are kept in registration order and are called in that order on each selection
     * change until clearAllObserver.
     */
    public void addSelectObserver(SelectObserver observer) {
        observers.add(observer);
    }

    public void clearAllObserver() {
        observers.clear();
    }

    @Override
    public VoiceSendGiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoiceSendGiftViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_voice_send_gift_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VoiceSendGiftViewHolder holder, int position) {
        // The click lambda below captures this model and bind-time position. A rebind replaces the
        // lambda with one holding the row's current values.
        final UserDisplayModel model = datas.get(position);
        holder.userHead.setUserHeadImageUrl(model.avatar);
        holder.userName.setText(AppLifecycleDataStore.INSTANCE.GetUserName(model.id, model.name));
        holder.userName.handleVipInfo(model.vipInfo, -1);
        if (allSeat && isSeat(model.position)) {
            holder.cbSelect.setVisibility(View.VISIBLE);
            holder.cbSelect.setChecked(selectUserIds.contains(model.id));
        } else {
            holder.cbSelect.setVisibility(View.GONE);
        }

        // In all-seat mode a tap on a non-seat row does nothing, and the item listener is not
        // called.
        holder.itemView.setOnClickListener(v -> {
            if (allSeat) {
                if (isSeat(model.position)) {
                    if (selectUserIds.contains(model.id)) {
                        selectUserIds.remove(model.id);
                    } else {
                        selectUserIds.add(model.id);
                    }
                    // A non-empty payload lets RecyclerView's default item animator rebind the
                    // same holder in place instead of cross-fading a copy. That rebind refreshes
                    // the checkbox from selectUserIds.
                    notifyItemChanged(position, new Object());
                    for (SelectObserver observer : observers) {
                        observer.onSelect(selectUserIds);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onItemClick(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return datas == null ? 0 : datas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(UserDisplayModel model);
    }

    public class VoiceSendGiftViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox cbSelect;
        private final HeadDecorView userHead;
        private final VipNameView userName;

        public VoiceSendGiftViewHolder(View itemView) {
            super(itemView);
            cbSelect = itemView.findViewById(R.id.cb_select);
            userHead = itemView.findViewById(R.id.user_head);
            userName = itemView.findViewById(R.id.user_name);
        }
    }

    /**
     * A position is a seat when it is below maxChairNumber. For example, with 8 chairs, positions
     * 0 to 7 are seats and 8 is not. Negative positions also count as seats.
     */
    public boolean isSeat(int position) {
        return position < maxChairNumber;
    }
}
