/*
 * Builds the voice-room invite dialog: a row of share buttons plus a list of online friends, each
 * with an invite button. The constructor subscribes to the event bus, reads the current voice room
 * context, prepares the share payload from it, and then builds the views and window. The friend
 * list is requested over UnifiedBridge, and the reply fills the adapter or shows an empty
 * placeholder. Share-finished, finish-page and finish-conversation events close the dialog and
 * clear its views and adapter. Each row's invite button sends an invite to that single friend for
 * the current room.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garteria.PicassoUtils;
import com.garteria.ToastToolKit;
import com.garteria.thread.ThreadTool;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.ReportUtils;
import com.cybemex.lib_common.chat.GlobalConversationHelper;
import com.cybemex.lib_common.logic.ClassTransfer;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.common.event.FinishConversationEvent;
import com.cybemex.lib_common.old.common.union.UnifiedBridge;
import com.cybemex.lib_common.old.engine.context.ContextHelper;
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext;
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.model.FriendsResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.Utils;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_common.old.voice.VoiceTopicManager;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import com.cybemex.lib_common.view.AppShareView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.ShareManager;
import com.cybemex.lib_share.ShareMedia;
import com.cybemex.lib_share.ShareProvider;
import com.cybemex.lib_share.bean.ShareData;
import com.cybemex.lib_share.event.ShareEvent;
import com.cybemex.lib_tools.old.support.GsonHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceInviteFriendDialog extends SafeDialog {

    private static final String TAG = "VoiceInviteFriendDialog";

    private IntviuFriendAdapter adapter;
    private TextView placeHolder;
    private View placeHolderView;
    private ListView listView;
    private LinearLayout llContentViewContainer;
    private final Context activity;
    /**
     * Read by initShareData and by every row's invite click, so it must be set before
     * initShareData runs.
     */
    public IVoiceRoomContext voiceRoomContext;

    private boolean isAddTrust = false;
    private ShareData mShareData;

    public VoiceInviteFriendDialog(Context context) {
        super(context, R.style.DarkDialog2);
        activity = context;
        // The matching unregister is in release(), which runs on any dismiss, the one destroy()
        // starts from the @Subscribe handlers below included.
        EventBus.getDefault().register(this);
        voiceRoomContext = ContextHelper.Companion.getVoiceRoomContext();
        initShareData("");
        init();
    }

    public VoiceInviteFriendDialog(Context context, String psw) {
        super(context, R.style.DarkDialog2);
        activity = context;
        EventBus.getDefault().register(this);
        voiceRoomContext = ContextHelper.Companion.getVoiceRoomContext();
        initShareData(psw);
        init();
    }

    private void initShareData(String psw) {
        mShareData = new ShareData();
        mShareData.setTitle(activity.getString(com.cybemex.lib_share.R.string.share_title_room));
        // TextUtils.isEmpty treats null as empty, so a null password becomes "" and takes the
        // no-password branches below.
        psw = TextUtils.isEmpty(psw) ? "" : psw;
        mShareData.setRoomId(voiceRoomContext.getRoomId());
        mShareData.setPassword(psw);
        // An empty password selects the room-only message. Otherwise the password-carrying message
        // string is used, formatted with both the room id and the password.
        if (TextUtils.isEmpty(psw)) {
            mShareData.setMessage(activity.getString(R.string.share_message_room, voiceRoomContext.getRoomId()));
        } else {
            mShareData.setMessage(activity.getString(com.cybemex.lib_share.R.string.share_message_room_psw, voiceRoomContext.getRoomId(), psw));
        }
        // For room 123, uid U and password "ab", the link ends in "&uid=U&roomId=123&password=ab".
        // Without a password it stops after roomId.
        String url = MainApplication.get().getShareUrl() + "&uid=" + GlobalUserState.getGlobalState().getUserUid() + "&roomId=" + voiceRoomContext.getRoomId();
        if (!TextUtils.isEmpty(psw)) {
            url = url + "&password=" + psw;
        }
        mShareData.setLink(url);
        mShareData.setToken(GlobalUserState.getGlobalState().getToken());
        // The family-joined flag is passed on to the share data.
        mShareData.setShowFM(FamilyMemo.iMemo.isHasJoinFamily());

        // Builds the bean for the share card image from the current user, tagged with this room
        // and the from_voice type.
        AppShareView.InnerBean bean = ClassTransfer.toShareBean(MainApplication.get().getMainContext().getUser());
        bean.roomID = voiceRoomContext.getRoomId();
        bean.type = ShareProvider.from_voice;
        // The avatar loads asynchronously. The share card is built on the UI thread once the
        // bitmap arrives and is stored under from_voice, the type it is drawn for.
        PicassoUtils.getImage(activity, bean.avatar, bitmap -> ThreadTool.postToUI(() -> {
            bean.head = bitmap;
            AppShareView mShareView = new AppShareView(activity, bean);
            Bitmap shareBitmap = mShareView.createBitmap();
            ShareProvider.store(ShareProvider.from_voice, shareBitmap);
        }));
    }

    /**
     * Created in init(), after the views. Only the share button handlers use it, and those run on
     * a later click.
     */
    ShareManager shareManager;

    private void init() {
        initView();
        initWindow();
        // Reported once per dialog construction.
        ReportUtils.INSTANCE.report("view_invite_friend");
        shareManager = new ShareManager().init(activity);
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_invite_online_friend, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(view);
        llContentViewContainer = view.findViewById(R.id.ll_online_friend_container);

        // A second layout holds the placeholder and the list. changeContentView swaps it into the
        // container from the outer layout.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_intviufriend, null);
        placeHolder = contentView.findViewById(R.id.intviufriend_placeholder);
        placeHolderView = contentView.findViewById(R.id.intviufriend_placeholder_iv);
        view.findViewById(R.id.share_wx).setOnClickListener(v -> onWxShare());

        view.findViewById(R.id.share_fb).setOnClickListener(v -> onFbShare());
        view.findViewById(R.id.share_link).setOnClickListener(v -> onLinkShare());

        // The placeholder stays up until a friends reply arrives and hides it.
        placeHolder.setVisibility(View.VISIBLE);
        listView = contentView.findViewById(R.id.intviu_friend);
        adapter = new IntviuFriendAdapter(activity);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        changeContentView(contentView);
        setCanceledOnTouchOutside(true);
        // The handler is keyed by this dialog. It parses the reply's params JSON into a
        // FriendsResult and drops the current user via filterSelf. It then updates the UI,
        // checking listView and adapter for null because destroy() may have cleared them before a
        // late reply. A null result or an empty list shows the placeholder.
        UnifiedBridge.RegisterHandler(this, "ACTION_REQUEST_FRIENDS_LIST", event -> Utils.runSafely(() -> {
            FriendsResult friendsResult = GsonHelper.getGson().fromJson(event.getModel().params.toString(), FriendsResult.class);
            if (friendsResult != null) {
                friendsResult.filterSelf();
            }
            runSafely(() -> {
                if (listView == null || adapter == null) {
                    showPlaceHolder();
                    return;
                }
                if (friendsResult != null && friendsResult.list != null && friendsResult.list.size() > 0) {
                    goneShowPlaceHolder();
                    if (adapter != null) {
                        adapter.updateDatas(friendsResult.list);
                    }
                } else {
                    showPlaceHolder();
                }
            });
        }));
        // The handler above is registered first, so a reply to this request finds a handler
        // waiting.
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_REQUEST_FRIENDS_LIST", true);
    }

    /**
     * All three share handlers pass the same mShareData built in the constructor and differ only
     * in the ShareMedia target.
     */
    private void onLinkShare() {
        shareManager.share(mShareData, ShareMedia.LINK);
    }

    private void onFbShare() {
        shareManager.share(mShareData, ShareMedia.FACEBOOK);
    }

    private void onWxShare() {
        shareManager.share(mShareData, ShareMedia.WEIXIN);
    }

    /**
     * Same sizing rule as the other dialogs, at 360dp. No gravity is set, so the window keeps its
     * default position.
     */
    private void initWindow() {
        int dialogWidth = ScreenUtils.dip2px(360);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        int defaultLeftMarginWidth = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if (ScreenUtils.getScreenWidth() - dialogWidth > defaultLeftMarginWidth) {
            layoutParams.width = dialogWidth;
        } else {
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }

        getWindow().setAttributes(layoutParams);
    }

    /**
     * Replaces whatever the container holds with the given view, leaving only that one child.
     */
    public void changeContentView(View view) {
        llContentViewContainer.removeAllViews();
        llContentViewContainer.addView(view);
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so the dismissal and view clearing inside
     * are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishConversationEvent event) {
        dimissAndDestroy();
    }

    /**
     * Dismisses first, which unregisters the bridge and bus, then drops references and posts
     * VoiceShareActivityFinishEvent for other subscribers.
     */
    private void dimissAndDestroy() {
        onlyDismiss();
        destroy();
    }

    private void onlyDismiss() {
        dismiss();
    }

    /**
     * Clearing the list, adapter and placeholder references makes later friends replies and
     * placeholder calls do nothing to the views. The adapter is cleared before being dropped so
     * the list shows no rows.
     */
    private void destroy() {
        if (listView != null) {
            listView = null;
        }
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
        if (placeHolder != null) {
            placeHolder = null;
        }
        EventBus.getDefault().post(new VoiceEvent.VoiceShareActivityFinishEvent());
    }

    /**
     * Removes the bridge handler registered under this dialog and the event bus subscription, so
     * neither calls back into a closed dialog.
     */
    @Override
    protected void release() {
        UnifiedBridge.UnRegisterHandler(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Caches a row's child views on its convertView tag, so a recycled row skips the findViewById
     * lookups.
     */
    private static class ViewHolder {
        public UserHeadView userhead;
        public TextView level;
        public TextView name;
        public TextView action;
    }

    /**
     * Holds the displayed friends in datas. The selected list ignores duplicates, because
     * addSelected checks contains, which uses equals, before adding.
     */
    private class IntviuFriendAdapter extends BaseAdapter {

        private Context context;
        private final List<FriendItem> datas;
        private final List<FriendItem> selected;

        public IntviuFriendAdapter(Context context) {
            this.context = context;
            this.datas = new ArrayList<>();
            this.selected = new ArrayList<>();
        }

        /**
         * After this, getCount is 0 and getView returns its convertView untouched, because context
         * is null.
         */
        public void destroy() {
            datas.clear();
            notifyDataSetChanged();
            this.context = null;
        }

        public List<FriendItem> getSelected() {
            return this.selected;
        }

        public void addSelected(FriendItem item) {
            if (selected.contains(item)) {
                return;
            }
            selected.add(item);
        }

        public void removeSelected(FriendItem item) {
            selected.remove(item);
        }

        /**
         * A null list is ignored and the previous rows stay. Otherwise the rows are replaced
         * wholesale, not merged.
         */
        public void updateDatas(List<FriendItem> list) {
            if (list != null) {
                datas.clear();
                datas.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public FriendItem getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they change whenever updateDatas reorders or replaces
            // the rows.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (context == null) {
                return convertView;
            }
            ViewHolder viewHolder;
            // Inflates and tags a new row only when there is no recycled view. Otherwise it reuses
            // the holder stored on the recycled view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_intviufriend_item, null);
                viewHolder.userhead = convertView.findViewById(R.id.intviufriend_ic);
                viewHolder.level = convertView.findViewById(R.id.intviufriend_level);
                viewHolder.name = convertView.findViewById(R.id.intviufriend_name);
                viewHolder.action = convertView.findViewById(R.id.intviufriend_action);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            FriendItem item = getItem(position);
            if (item != null) {
                viewHolder.userhead.setUserHeadImageUrl(item.image);
                AppLifecycleDataStore.INSTANCE.DecorateUserName(viewHolder.name, item.id, item.name);
                if (item.game != null) {
                    viewHolder.level.setText("Lv." + item.game.level);
                }
                // game_status is recomputed from the item on every bind.
                item.game_status = item.turnToGameStatus();
                // The listener is reset on every bind, so a recycled row always invites the friend
                // now bound to it. The invite carries the current game type, the topic description
                // for the room context type, the current room id and password, and just this one
                // friend.
                viewHolder.action.setOnClickListener(v1 -> {
                    ReportUtils.INSTANCE.report("invite_friend");
                    GlobalConversationHelper.SendInviteToFriends(GlobalUserState.getGlobalState().getCurGameType(), VoiceTopicManager.getInstance().findTopicDesByType(voiceRoomContext.getContextType()), GlobalUserState.getGlobalState().getCurRoomId(), GlobalUserState.getGlobalState().getPassword(), Collections.singletonList(item));
                    ToastToolKit.showShort(R.string.intviu_friend_send);
                });
            }
            return convertView;
        }
    }

    /**
     * A finished share closes the dialog through the same path as a finished conversation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent.ShareFinishEvent event) {
        dimissAndDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent.FinishPageEvent event) {
        dimissAndDestroy();
    }

    /**
     * The null checks matter after destroy(), which clears placeHolder and listView. Both branches
     * then skip.
     */
    private void showPlaceHolder() {
        if (placeHolder != null && placeHolderView != null) {
            placeHolderView.setVisibility(View.VISIBLE);
            placeHolderView.setBackgroundResource(R.mipmap.voice_friend_empty);
            placeHolder.setText(MessageUtils.getString(R.string.intviu_friend_empty));
            placeHolder.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses showPlaceHolder: hides the empty image and text and shows the list.
     */
    private void goneShowPlaceHolder() {
        if (placeHolder != null && placeHolderView != null) {
            placeHolderView.setVisibility(View.GONE);
            placeHolder.setVisibility(View.GONE);
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
    }
}
