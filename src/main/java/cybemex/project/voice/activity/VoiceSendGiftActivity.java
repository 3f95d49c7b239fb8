/*
 * Presents room users as gift receivers in a bottom-anchored window, split into a seat list and a
 * list of everyone else. onCreate reads the chair count first, then builds adapters over the two
 * lists, then loads users. That lets addUser partition users and notify adapters that already
 * exist. Users come either from RoomUsersManager through an observer or directly from the
 * online-user list. Tapping a user, or the all-seat button, opens ExhibitionsActivity for the
 * chosen receivers and closes this page. The page also closes on FinishConversationEvent or on
 * exhibition actions 2 and 3.
 */
package cybemex.project.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.RxToolKit;
import com.cybemex.lib_common.gift.GiftReceiverAdapter;
import com.cybemex.lib_common.gift.GiftSeatReceiverAdapter;
import com.cybemex.lib_common.music.MusicCompanyConfig;
import com.cybemex.lib_common.old.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsEvent;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.voice.model.UserDisplayModel;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.cybemex.lib_share.analytics.adjust.ApplicationReporter;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.voice.manager.RoomUsersManager;
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;
import com.cybemex.lib_common.old.common.event.FinishConversationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天室发送礼物
 */

public class VoiceSendGiftActivity extends SafeActivity {

    private static final String TAG = "VoiceSendGiftActivity";
    private static final String VIP_HINT_TAG = "VIP_HINT_TAG";

    /**
     * Both lists are handed to the adapters in initView. addUser then mutates them in place and
     * calls notifyDataSetChanged.
     */
    private final List<UserDisplayModel> giftUserList = new ArrayList<>();
    private final List<UserDisplayModel> seatUserList = new ArrayList<>();

    private RecyclerView giftReceiverAllList;
    private RecyclerView giftReceiverSeatList;

    private GiftReceiverAdapter adapter;
    private TextView tvAllSeat;
    private GiftSeatReceiverAdapter seatAdapter;

    /**
     * Positions below this value count as seats. It must be read before initData runs because
     * addUser partitions by it.
     */
    private int maxChairNumber = 0;

    public static void Launch(Context context) {
        Intent intent = new Intent(context, VoiceSendGiftActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_voice_gift_receiver);
        maxChairNumber = VoiceRoomConfig.getMaxChairNumber();
        initWindow();
        initView();
        initListener();
        initData();
    }

    private void initData() {
        // Which source is used depends on the data manager's isNewUserList flag. The observer path
        // can deliver users later and is unregistered in onDestroy.
        if (VoiceRoomDataSourceManager.getInstance().isNewUserList()) {
            VoiceRoomDataSourceManager.getInstance().getRoomUsersManager().requestUserInfo(mUserInfoObserver, false);
        } else {
            addUser(VoiceRoomDataSourceManager.getInstance().getOnLineUsers());
        }
    }

    private void initListener() {
        initDialogListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishConversationEvent event) {
        finish();
    }

    private RoomUsersManager.UserInfoObserver mUserInfoObserver = new RoomUsersManager.UserInfoObserver() {
        @Override
        public void onUsersAddSuccess(List<EnterRoomResult.EnterRoomUserItem> customers) {
            addUser(customers);
        }

        @Override
        public void onUsersAddFailed(List<EnterRoomResult.EnterRoomUserItem> cacheUserList) {
            // Only the non-seat list is cleared before the cached users are added.
            giftUserList.clear();
            addUser(cacheUserList);
        }
    };


    /**
     * Each user goes to exactly one list. For example, with maxChairNumber 8, position 3 goes to
     * the seat list and position 8 to the other list. Only the non-seat list is sorted by
     * ascending position. Afterwards the current singer, matched by MusicCompanyConfig.singerId,
     * is moved to the front of whichever list holds them. The adapter null check covers data
     * arriving before initView.
     */
    private void addUser(List<EnterRoomResult.EnterRoomUserItem> customers) {
        for (EnterRoomResult.EnterRoomUserItem customer : customers) {
            UserDisplayModel userDisplayModel = new UserDisplayModel();
            userDisplayModel.id = customer.id;
            userDisplayModel.uid = customer.uid;
            userDisplayModel.avatar = customer.avatar;
            userDisplayModel.name = customer.name;
            userDisplayModel.vipInfo = customer.vipInfo;
            userDisplayModel.sex = customer.sex;
            userDisplayModel.position = customer.position;
            userDisplayModel.isSinging = TextUtils.equals(MusicCompanyConfig.singerId, customer.id);
            if (customer.position < maxChairNumber) {
                seatUserList.add(userDisplayModel);
            } else {
                giftUserList.add(userDisplayModel);
            }
        }
        Collections.sort(giftUserList, (o1, o2) -> o1.position - o2.position);
        letSingingBeFirst(seatUserList);
        letSingingBeFirst(giftUserList);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            seatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * If several entries match, the last one wins. Every other entry keeps its relative order.
     */
    private void letSingingBeFirst(List<UserDisplayModel> list) {
        UserDisplayModel singingPerson = null;
        for (UserDisplayModel compareData : list) {
            if (TextUtils.equals(compareData.id, MusicCompanyConfig.singerId)) {
                singingPerson = compareData;
            }
        }
        if (singingPerson != null) {
            list.remove(singingPerson);
            list.add(0, singingPerson);
        }
    }


    private void initView() {
        giftReceiverAllList = findViewById(R.id.gift_receiver_all_list);
        giftReceiverSeatList = findViewById(R.id.gift_receiver_seat_user_list);
        tvAllSeat = findViewById(R.id.gift_receiver_all_seat);
        adapter = new GiftReceiverAdapter();
        giftReceiverAllList.setAdapter(adapter);
        adapter.setNewData(giftUserList);
        seatAdapter = new GiftSeatReceiverAdapter();
        giftReceiverSeatList.setAdapter(seatAdapter);
        seatAdapter.setNewData(seatUserList);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            UserDisplayModel userDisplayModel = VoiceSendGiftActivity.this.adapter.getData().get(position);
            onItemClick(userDisplayModel);
        });
        seatAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserDisplayModel userDisplayModel = seatAdapter.getData().get(position);
            onItemClick(userDisplayModel);
        });
        tvAllSeat.setOnClickListener(v -> {
            sendAllSeat();
        });
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
    }


    /*
     * 发送全麦礼物
     * */
    private void sendAllSeat() {
        // The ids keep the seat list's order, so the singer, when seated, comes first.
        String[] ids = new String[seatUserList.size()];
        for (int index = 0; index < seatUserList.size(); index++) {
            ids[index] = seatUserList.get(index).id;
        }
        ExhibitionsActivity.startActivityForAllSeat(this, "audio", "FROM_GAME", ids);
        ApplicationReporter.trackEvent("cda6va");
        finish();
    }

    public SpannableString getSelectCountText(String count) {
        String sendText = MessageUtils.getString(R.string.str_send_gift_select_count, count);
        SpannableString text = new SpannableString(sendText);
        // Colours a fixed range from index 3 to count.length()+4, exclusive. For example, count
        // "12" colours indices 3 to 5. The formatted text must be at least that long or setSpan
        // throws.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#50E3C2")), 3, count.length() + 3 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return text;
    }


    public void onItemClick(UserDisplayModel userDisplayModel) {
        // The user's position is passed along with their profile fields. The page then finishes so
        // only the exhibition screen remains.
        ExhibitionsActivity.startActivityFromAudio(this, userDisplayModel.id, userDisplayModel.name, userDisplayModel.sex, userDisplayModel.avatar, userDisplayModel.position);
        ApplicationReporter.trackEvent("cda6va");
        VoiceSendGiftActivity.this.finish();
    }

    private void initDialogListener() {
        // The subscription is keyed by mActivityKey. Action values other than 2 and 3 are ignored.
        RxToolKit.Build(mActivityKey, ExhibitionsEvent.ExhibitionsShowCaseEvent.class).action(value -> {
            runOnUiThreadSafely(() -> {
                int action = value.getAction();
                switch (action) {
                    case 2:
                    case 3:
                        finish();
                        break;
                }
            });
        }).register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The observer is removed so that late user loads do not reach this destroyed page.
        VoiceRoomDataSourceManager.getInstance().getRoomUsersManager().unRegisterUserInfo(mUserInfoObserver);
        if (adapter != null) {
            adapter.setOnItemClickListener(null);
            adapter = null;
        }
        RxToolKit.UnRegister(this);
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }
}
