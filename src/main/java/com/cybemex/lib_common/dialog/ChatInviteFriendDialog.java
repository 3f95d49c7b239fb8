/*
 * Shows an invite dialog for the current voice room, with share buttons (WeChat, Facebook, link)
 * and a list of friends to invite directly. Construction registers on EventBus and builds the
 * share payload, with a room picture rendered in the background. It then builds the views and asks
 * the RN side for the friend list over the bridge; the bridge reply either fills the adapter or
 * shows the empty placeholder. Each row's invite button sends an invite for that one friend using
 * the current room context. A finish-conversation, share-finish or finish-page event dismisses the
 * dialog and tears down the views; release() undoes the bridge and EventBus registrations.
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
import com.cybemex.lib_common.old.family.FamilyMemo;
import com.cybemex.lib_common.old.model.FriendItem;
import com.cybemex.lib_common.old.model.FriendsResult;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_common.old.utils.Utils;
import com.cybemex.lib_common.old.view.UserHeadView;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;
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

public class ChatInviteFriendDialog extends SafeDialog {
    private final static String TAG = "VoiceInviteFriendDialog";

    private ListView listView;

    private TextView placeHolder;
    private View placeHolderView;

    private IntviuFriendAdapter adapter;


    private LinearLayout llContentViewContainer;

    private boolean isAddTrust = false;

    private final Context activity;
    private ShareData mShareData;
    /**
     * Created at the end of init(), after initView() has wired the share buttons; the buttons only
     * read it when clicked.
     */
    ShareManager shareManager;

    public ChatInviteFriendDialog(Context context) {
        super(context, R.style.DarkDialog2);
        this.activity = context;
        // release() unregisters this subscriber on any dismiss, the one that destroy() starts after
        // FinishConversationEvent, ShareFinishEvent or FinishPageEvent included.
        EventBus.getDefault().register(this);
        initShareData("");
        init();
    }

    /**
     * Same steps as the one-argument constructor, but a non-empty password is added to the share
     * message and the link.
     */
    public ChatInviteFriendDialog(Context context, String password) {
        super(context, R.style.DarkDialog2);
        this.activity = context;
        EventBus.getDefault().register(this);
        initShareData(password);
        init();
    }

    /**
     * Null and empty passwords both become "", so setPassword never gets null and both empty
     * checks agree. Example: share URL U, uid 42, room 1001 and password "abc" give the link U +
     * "&uid=42&roomId=1001&password=abc"; with no password the last parameter is left off.
     */
    private void initShareData(String password) {
        mShareData = new ShareData();
        mShareData.setTitle(activity.getString(com.cybemex.lib_share.R.string.share_title_room));
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        mShareData.setRoomId(VoiceRoomConfig.getRoomId());
        mShareData.setPassword(password);

        if (TextUtils.isEmpty(password)) {
            mShareData.setMessage(activity.getString(R.string.share_message_room, VoiceRoomConfig.getRoomId()));
        } else {
            mShareData.setMessage(activity.getString(com.cybemex.lib_share.R.string.share_message_room_psw, VoiceRoomConfig.getRoomId(), password));
        }
        String link = MainApplication.get().getShareUrl() + "&uid=" + GlobalUserState.getGlobalState().getUserUid() + "&roomId=" + VoiceRoomConfig.getRoomId();
        if (!TextUtils.isEmpty(password)) {
            link += "&password=" + password;
        }
        mShareData.setLink(link);
        mShareData.setToken(GlobalUserState.getGlobalState().getToken());
        // The share data is told whether the user has joined a family.
        mShareData.setShowFM(FamilyMemo.iMemo.isHasJoinFamily());

        AppShareView.InnerBean innerBean = ClassTransfer.toShareBean(MainApplication.get().getMainContext().getUser());
        innerBean.roomID = VoiceRoomConfig.getRoomId();
        innerBean.type = ShareProvider.from_voice;
        // Once the avatar bitmap loads, the share card is drawn on the UI thread and the picture
        // is stored under from_voice, the same key the bean's type uses. This finishes after the
        // constructor returns.
        PicassoUtils.getImage(activity, innerBean.avatar, bitmap -> ThreadTool.postToUI(() -> {
            innerBean.head = bitmap;
            AppShareView appShareView = new AppShareView(activity, innerBean);
            Bitmap shareBitmap = appShareView.createBitmap();
            ShareProvider.store(ShareProvider.from_voice, shareBitmap);
        }));
    }

    /**
     * initView() must run first: it sets the content view whose window initWindow() then sizes.
     */
    private void init() {
        initView();
        initWindow();
        ReportUtils.INSTANCE.report("view_invite_friend");
        shareManager = new ShareManager().init(activity);
    }

    /**
     * The container has to be found before changeContentView() is called, so the friend list is
     * inflated separately and inserted only after setContentView.
     */
    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_chat_invite_online_friend, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(view);
        llContentViewContainer = view.findViewById(R.id.ll_online_friend_container);
        View friendView = LayoutInflater.from(activity).inflate(R.layout.layout_intviufriend, null);
        placeHolder = friendView.findViewById(R.id.intviufriend_placeholder);
        placeHolderView = friendView.findViewById(R.id.intviufriend_placeholder_iv);

        view.findViewById(R.id.share_wx).setOnClickListener(v -> onWxShare());
        view.findViewById(R.id.share_fb).setOnClickListener(v -> onFbShare());
        view.findViewById(R.id.share_link).setOnClickListener(v -> onLinkShare());

        placeHolder.setVisibility(View.VISIBLE);
        listView = friendView.findViewById(R.id.intviu_friend);
        this.adapter = new IntviuFriendAdapter(activity);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        changeContentView(friendView);
        setCanceledOnTouchOutside(true);

        // The friend list is delivered by the RN side through the bridge
        UnifiedBridge.RegisterHandler(this, "ACTION_REQUEST_FRIENDS_LIST", event -> Utils.runSafely(() -> {
            // The bridge params are parsed into a FriendsResult, and filterSelf() is applied
            // before the list is shown.
            FriendsResult result = GsonHelper.getGson().fromJson(event.getModel().params.toString(), FriendsResult.class);
            if (result != null) {
                result.filterSelf();
            }
            runSafely(() -> {
                // After destroy() has nulled the list and adapter, a late reply reaches
                // showPlaceHolder(); placeHolder is null by then too, so that call changes
                // nothing.
                if (listView == null || adapter == null) {
                    showPlaceHolder();
                    return;
                }
                // Only a non-empty list replaces the rows; a null result, null list or empty list
                // shows the "no friends" placeholder.
                if (result != null && result.list != null && result.list.size() > 0) {
                    goneShowPlaceHolder();
                    if (adapter != null) {
                        adapter.updateDatas(result.list);
                    }

                } else {
                    showPlaceHolder();
                }
            });
        }));

        // The handler is registered above first, so the reply to this request has a receiver.
        UnifiedBridge.Api().SendCommendIntoRN("ACTION_REQUEST_FRIENDS_LIST", true);
    }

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
     * The dialog uses 360dp only if that leaves more than a quarter of the screen width spare;
     * otherwise it takes 95% of the width. Example: if 360dp is 1080px, a 1440px screen leaves
     * 360, which is not more than 360, so the width is 1368; a 2000px screen leaves 920 > 500, so
     * the width is 1080.
     */
    private void initWindow() {
        int dialog_width = ScreenUtils.dip2px(360.0f);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        int percentage = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if (ScreenUtils.getScreenWidth() - dialog_width > percentage) {
            attributes.width = dialog_width;
        } else {
            attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(attributes);
    }


    /**
     * Replaces whatever the container holds; it needs llContentViewContainer to have been set by
     * initView().
     */
    public void changeContentView(View view) {
        llContentViewContainer.removeAllViews();
        llContentViewContainer.addView(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishConversationEvent event) {
        dimissAndDestroy();
    }

    /**
     * Dismiss first, which releases the bridge handler and the event subscription, then the views.
     */
    private void dimissAndDestroy() {
        onlyDismiss();
        destroy();
    }

    private void onlyDismiss() {
        dismiss();
    }

    /**
     * Clears and detaches the adapter, so its getView stops binding rows. It nulls the view fields
     * that the bridge reply checks, and announces that the share screen has finished.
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
     * Sets the empty-state image and text each time, then hides the list.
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

    private void goneShowPlaceHolder() {
        if (placeHolder != null && placeHolderView != null) {
            placeHolderView.setVisibility(View.GONE);
            placeHolder.setVisibility(View.GONE);
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the rows shown. The selection list is kept apart from the rows and is not cleared by
     * updateDatas() or destroy().
     */
    private static class IntviuFriendAdapter extends BaseAdapter {

        private final List<FriendItem> datas;

        private final List<FriendItem> selected;

        private Context context;

        public IntviuFriendAdapter(Context context) {
            this.context = context;
            this.datas = new ArrayList<>();
            this.selected = new ArrayList<>();
        }

        /**
         * Empties the rows and tells the list. Nulling the context makes any later getView return
         * the given view without binding it.
         */
        public void destroy() {
            this.datas.clear();
            notifyDataSetChanged();
            this.context = null;
        }

        public List<FriendItem> getSelected() {
            return selected;
        }

        /**
         * Uses equals through contains, so a friend equal to one already selected is not added a
         * second time.
         */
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
         * A null list is ignored and the old rows stay. Otherwise the rows are replaced, not
         * appended to.
         */
        public void updateDatas(List<FriendItem> items) {
            if (items != null) {
                datas.clear();
                datas.addAll(items);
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (this.context == null) {
                return convertView;
            }
            ViewHolder holder;
            // Standard holder reuse: child views are looked up only when a row is first inflated
            // and are read from the tag after that.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_intviufriend_item, null);
                holder.userhead = convertView.findViewById(R.id.intviufriend_ic);
                holder.level = convertView.findViewById(R.id.intviufriend_level);
                holder.name = convertView.findViewById(R.id.intviufriend_name);
                holder.action = convertView.findViewById(R.id.intviufriend_action);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FriendItem item = getItem(position);
            if (item != null) {
                holder.userhead.setUserHeadImageUrl(item.image);
                AppLifecycleDataStore.INSTANCE.DecorateUserName(holder.name, item.id, item.name);
                if (item.game != null) {
                    // Shown as, for example, "Lv.7" when the friend's game level is 7.
                    holder.level.setText("Lv." + item.game.level);
                }
                item.game_status = item.turnToGameStatus();
                // The listener is set again on every bind, so a recycled row always invites the
                // friend it currently shows.
                holder.action.setOnClickListener(v -> {
                    ReportUtils.INSTANCE.reportPartyRoomAction("点击邀请页面的邀请按钮");
                    // With no current room there is nothing to invite to, so the user gets a toast
                    // and no invite is sent.
                    if (ContextHelper.Companion.getCurRoomContext() == null) {
                        ToastToolKit.showShort("数据异常");
                        return;
                    }
                    // Sends an invite for this one friend only, with the current room's type,
                    // share title, id and password value.
                    GlobalConversationHelper.SendInviteToFriends(ContextHelper.Companion.getCurRoomContext().getRoomType(), VoiceRoomConfig.transferTypeToShareTitle(), ContextHelper.Companion.getCurRoomContext().getRoomId(), ContextHelper.Companion.getCurRoomContext().getRoomPassword().getValue(), Collections.singletonList(item));
                    ToastToolKit.showShort(R.string.intviu_friend_send);
                });
            }
            return convertView;
        }
    }

    private static class ViewHolder {
        public UserHeadView userhead;
        public TextView level;
        public TextView name;
        public TextView action;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent.ShareFinishEvent event) {
        dimissAndDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent.FinishPageEvent event) {
        dimissAndDestroy();
    }

    /**
     * Undoes the bridge handler registration made in initView() and the EventBus registration made
     * in the constructor.
     */
    @Override
    protected void release() {
        UnifiedBridge.UnRegisterHandler(this);
        EventBus.getDefault().unregister(this);
    }


}
