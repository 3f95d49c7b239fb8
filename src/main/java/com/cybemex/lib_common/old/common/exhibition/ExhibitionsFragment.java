/*
 * Shows a gift picker as a bottom-anchored dialog: a row of tabs above a ViewPager2 with one
 * ExhibitionItemFragment per tab, plus balance, safe-lock and quick-send controls. onCreateView
 * reads the arguments, binds the views, shows the cached balance, registers listeners and the
 * socket handler, and then builds tabs and pages. It then asks EffectsManager for the gift list,
 * filters the result by caller type and hands each list to the page of the same tab type. Tabs,
 * tab holders and pages are built in one order, so curPage indexes both fragments and mTabViews.
 * Deferred UI work goes through executeUI, which posts nothing once destroy has run.
 */
package com.cybemex.lib_common.old.common.exhibition;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.garteria.PLog;
import com.garteria.RxToolKit;
import com.garteria.ToastToolKit;
import com.garteria.thread.SafeHandler;
import com.garteria.transport.TransportHelper;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.dialog.SafeLockDialog;
import com.cybemex.lib_common.interfaces.SelectObserver;
import com.cybemex.lib_common.logic.LogicUtils;
import com.cybemex.lib_common.old.api.SafeLockApiManager;
import com.cybemex.lib_common.old.common.event.ActivityEvent;
import com.cybemex.lib_common.old.common.event.FinishConversationEvent;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifest;
import com.cybemex.lib_common.old.common.exhibition.view.TabView;
import com.cybemex.lib_common.old.effect.EffectsGiftManifestHelper;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.engine.DefaultGlobalSocketHandler;
import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_common.old.engine.GlobalSocketHandler;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.UserData;
import com.cybemex.lib_common.old.model.action.ServerActionMoneyInfo;
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_datasource.MoneyBean;
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit;
import com.cybemex.lib_tools.old.support.SharePreStoreUtils;
import com.mirezo.ToolKit;
import com.mirezo.action.ApiResult;
import com.mirezo.action.Destroyable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExhibitionsFragment extends DialogFragment implements Destroyable, SelectObserver {
    private static final String TAG = "ExhibitionsFragment";
    private String coupleId = "";
    private String displayType = "";
    /**
     * Set from the FROM_TYPE argument and compared with fixed strings by the is... helpers, which
     * decide which tabs and items are dropped.
     */
    private String fromType;
    /**
     * Passed to the help popup and to the gift list query. preInitData also falls back to "other"
     * when ROOM_TYPE is absent.
     */
    private String fromRoomType = "other";
    /**
     * When true, the title reads receivers.length, so ALL_SEAT_NUMBER must be present in the
     * arguments.
     */
    private boolean all_seat;
    private String[] receivers;
    private LinearLayout mTabContainer;
    private View spaceView;
    private List<String> selectedIds;
    private View llContent;
    private ImageView ivHelp;
    private ExhibitionHelpPopWindow popWindow;
    private ViewGroup giftFastSendLayout;
    private TextView giftFastSend9;
    private TextView giftFastSend99;
    private TextView giftFastSend666;
    private TextView giftFastSend999;
    private View giftTitleLayout;
    private ViewPager2 giftViewPager;

    private ImageView giftSafeLock;
    private TextView giftTitle;
    private TextView giftTitleCoin;
    private TextView giftTitleDiamond;

    /**
     * Pages in tab order, looked up by curPage.
     */
    private final List<ExhibitionItemFragment> fragments = new ArrayList<>();
    /**
     * The same pages keyed by tab type, used to route query results by type.
     */
    private final SparseArray<ExhibitionItemFragment> datas = new SparseArray<>();


    private int toPosition;
    private UserData toUserData;
    /**
     * Index of the selected page. onPageSelected updates it, and it also indexes mTabViews.
     */
    private int curPage = 0;
    /**
     * Once true, executeUI and removeCallbacks do nothing.
     */
    private boolean isDestroy = false;
    private SafeHandler mSafeHandler = new SafeHandler();
    /**
     * Unique per instance, so the RxToolKit subscription made in initListener can be removed in
     * destroy without touching other instances.
     */
    private final String mFragmentKey = TAG + hashCode();


    private ExhibitionRNLaunch mRNLaunch;

    /**
     * Read only in initListener, so touchOutDismiss must be called before onCreateView to take
     * effect.
     */
    private boolean opt = false;

    private final List<TabView> mTabViews = new ArrayList<>();
    private final List<TabHolder> mTabHolders = new ArrayList<>();
    /**
     * Counts for the four quick-send buttons, filled by a page's fast-send callback; button i
     * sends entry i.
     */
    private List<Integer> fastSendNumberList = new ArrayList<>(4);


    /**
     * Receives server money messages and moves the work onto the UI handler. There it updates the
     * title balances and writes them into the stored user data.
     */
    private final GlobalSocketHandler handler = new DefaultGlobalSocketHandler() {
        @Override
        public void onServerMessageEvent(ServerMessageEvent serverMessageEvent) {
            if (serverMessageEvent == null) return;
            executeUI(() -> {
                try {
                    // A payload that fails to parse, or one without data.money, is dropped;
                    // exceptions are only printed.
                    ServerActionMoneyInfo actionMoneyInfo = GsonTurnToolKit.turn(serverMessageEvent.payload.toString(), ServerActionMoneyInfo.class);
                    if (actionMoneyInfo == null || actionMoneyInfo.data == null || actionMoneyInfo.data.money == null) return;
                    ServerActionMoneyInfo.Money money = actionMoneyInfo.data.money;
                    giftTitleDiamond.setText(String.valueOf(money.kdim));
                    giftTitleCoin.setText(String.valueOf(money.kgold));

                    // Copies kdim and kgold into the user bean and stores it, so the persisted
                    // balance matches what the title shows.
                    UserBean userData = LogicUtils.getUserData();
                    userData.getMoney().setDim(money.kdim);
                    userData.getMoney().setGold(money.kgold);

                    MainApplication.get().getMainContext().storeUserData(userData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    };

    private final ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Any scroll hides the quick-send bar of the page at curPage. During a drag that is
            // still the previous page, because curPage changes only in onPageSelected.
            notifyChildFragmentHideFasterSend();
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab highlight in step with the pager, whether the change came from a swipe
            // or a tab click.
            curPage = position;
            switchToTab();
        }
    };

    /**
     * Sets whether tapping the empty space above the content dismisses the dialog. Only a call
     * made before the view is created has any effect.
     */
    public void touchOutDismiss(boolean opt) {
        this.opt = opt;
    }

    @Override
    public void onStart() {
        super.onStart();
        PLog.i(TAG, "onStart()");
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Anchors the window to the bottom at full width with no dim behind it. The transparent
        // background leaves only the inflated layout visible.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0f;
        window.setAttributes(params);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PLog.i(TAG, "onCreateView()");
        // Needed for onEvent to receive the safe-lock events; destroy unregisters it.
        EventBus.getDefault().register(this);
        if (getDialog() != null) {
            // Removes the dialog title. The feature has to be requested before the dialog gets its
            // content.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View rootView = inflater.inflate(R.layout.fragment_gift, container, false);
        llContent = rootView.findViewById(R.id.ll_content);
        // The order matters: preInitData fills all_seat, receivers and toUserData, which initView
        // reads for the title. initView binds the views that initData, initListener and
        // initRequest use.
        preInitData();
        initView(rootView);
        initData();
        initListener();
        initRequest();
        return rootView;
    }

    private void preInitData() {
        // Assumes arguments are set; every read below goes through getArguments().
        fromType = getArguments().getString("FROM_TYPE");
        toPosition = getArguments().getInt("USER_POSITION");
        toUserData = getArguments().getParcelable("TO_USER_DATA");
        displayType = getArguments().getString("display_type");
        coupleId = getArguments().getString("GIFT_TO_COUPLE");
        fromRoomType = getArguments().getString("ROOM_TYPE", "other");

        all_seat = getArguments().getBoolean("ALL_SEAT", false);
        receivers = getArguments().getStringArray("ALL_SEAT_NUMBER");

        // For square callers, launch data from TransportHelper replaces TO_USER_DATA as the
        // receiver. A user_sex that is not an integer throws NumberFormatException out of
        // onCreateView.
        if (isFromSquare()) {
            mRNLaunch = (ExhibitionRNLaunch) TransportHelper.getTransport("LAUNCH_DATA");
            if (mRNLaunch != null) {
                toUserData = UserData.createUserData(mRNLaunch.user_id, mRNLaunch.user_name,
                        Integer.parseInt(mRNLaunch.user_sex), mRNLaunch.user_icon);
            }
        }

    }

    private void initView(View view) {
        giftViewPager = (ViewPager2) view.findViewById(R.id.gift_viewpager);

        giftTitleLayout = view.findViewById(R.id.gift_title_layout);

        giftFastSendLayout = view.findViewById(R.id.gift_title_fast_send);
        giftTitle = (TextView) view.findViewById(R.id.gift_title);
        giftSafeLock = (ImageView) view.findViewById(R.id.gift_lock);
        giftTitleCoin = (TextView) view.findViewById(R.id.gift_title_coin);
        giftTitleDiamond = (TextView) view.findViewById(R.id.gift_title_diamond);
        giftFastSend9 = (TextView) view.findViewById(R.id.gift_fast_send_9);
        giftFastSend99 = (TextView) view.findViewById(R.id.gift_fast_send_99);
        giftFastSend666 = (TextView) view.findViewById(R.id.gift_fast_send_666);
        giftFastSend999 = (TextView) view.findViewById(R.id.gift_fast_send_999);

        // Each quick-send button sends its fastSendNumberList entry through the page at curPage.
        // The buttons are shown only after a page has reported counts.
        giftFastSend9.setOnClickListener(v -> fragments.get(curPage).onFasterSendByCount(fastSendNumberList.get(0)));

        giftFastSend99.setOnClickListener(v -> fragments.get(curPage).onFasterSendByCount(fastSendNumberList.get(1)));

        giftFastSend666.setOnClickListener(v -> fragments.get(curPage).onFasterSendByCount(fastSendNumberList.get(2)));

        giftFastSend999.setOnClickListener(v -> fragments.get(curPage).onFasterSendByCount(fastSendNumberList.get(3)));

        // The icon mirrors the global safe-lock flag at open time; switchLock updates it later.
        giftSafeLock.setImageResource(GlobalUserState.INSTANCE.isSafeLock() ? R.drawable.ico_safe_lock : R.drawable.ico_safe_unlock);
        // Title choice: all seats shows the receiver count as HTML; the couple page shows a fixed
        // blessing title. Otherwise it shows the receiver's name, which needs toUserData to be
        // non-null.
        if (all_seat) {
            giftTitle.setText(Html.fromHtml(MessageUtils.getString(R.string.gift_to_all_seat, receivers.length)));
        } else {
            if (isToCouple()) {
                giftTitle.setText(MessageUtils.getString(R.string.couple_string_bless_title));
            } else {
                giftTitle.setText(MessageUtils.getString(R.string.gift_to_somebody, AppLifecycleDataStore.INSTANCE.GetUserName(toUserData.userId, toUserData.userName)));
            }
        }
        mTabContainer = (LinearLayout) view.findViewById(R.id.gift_tab);
        ivHelp = view.findViewById(R.id.iv_help);
        spaceView = view.findViewById(R.id.view_space);
    }


    private void initData() {
        // Shows the last known balance at once; the money replies requested in initListener
        // overwrite it.
        MoneyBean moneyBean = GlobalUserState.getGlobalState().getMoneyBean();
        if (moneyBean != null) {
            giftTitleCoin.setText("" + moneyBean.getGold());
            giftTitleDiamond.setText("" + moneyBean.getDim());
        }
    }


    private void initListener() {
        // A FinishConversationEvent closes the dialog. It is registered under mFragmentKey so
        // destroy can remove it.
        RxToolKit.Build(mFragmentKey, FinishConversationEvent.class)
                .action(v -> dismiss())
                .register();
        giftSafeLock.setOnClickListener(v -> {
            // Toggles the lock with no follow-up action; the safe-lock dialog path passes a
            // listener instead.
            switchLock(null);
        });
        // The help icon toggles the popup: a visible popup is closed, otherwise a new one is
        // created and shown.
        ivHelp.setOnClickListener(v -> {
            if (popWindow != null && popWindow.isShowing()) {
                popWindow.dismiss();
            } else {
                Context context = getContext();
                if (context != null) {
                    popWindow = new ExhibitionHelpPopWindow(context, fromRoomType);
                    // Placed at the end edge of spaceView, 2dp across and 114dp up from its
                    // default drop-down position.
                    popWindow.showAsDropDown(spaceView,ScreenUtils.dip2px(2),-ScreenUtils.dip2px(114), Gravity.END);
                }
            }
        });

        // A tap anywhere on the content closes the help popup.
        llContent.setOnClickListener(v -> {
            if (popWindow != null && popWindow.isShowing()) {
                popWindow.dismiss();
            }
        });

        // With touch-out enabled, the first tap on the space closes an open popup and a later tap
        // dismisses the dialog.
        if (opt) {
            spaceView.setOnClickListener(v -> {
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                } else {
                    dismiss();
                }
            });
        }
        // The handler is added before the two money requests, with arguments 0 and 1, so their
        // replies reach it.
        GlobalSocketEngine.INSTANCE.addHandler(handler);
        GlobalSocketEngine.INSTANCE.getMoneyInfo(0);
        GlobalSocketEngine.INSTANCE.getMoneyInfo(1);

    }


    private void initRequest() {
        // Uses the manifest's tab list and keeps only enabled items. When the manifest has no
        // tabs, it falls back to the fixed defaults in initTabs.
        List<GiftManifest.GiftManifestCatTypeItem> tabsList = EffectsManager.queryGiftTabList();
        if (ToolKit.isEmpty(tabsList)) {
            initTabs();
        } else {
            List<TabHolder> tempList = new ArrayList<>();
            for (GiftManifest.GiftManifestCatTypeItem item : tabsList) {
                if (item.enabled) {
                    tempList.add(new TabHolder(item.cat_type, item.getName()));
                }
            }
            initTabs(tempList);
        }
        // Must follow initTabs, since both calls iterate the tab lists it builds.
        initTabsClickListener();
        initViewPager2();

        // The callback groups the result by tab type and filters it off the UI thread. It then
        // posts the red points and the page updates to the UI.
        EffectsManager.queryGiftList(fromRoomType, (result) -> {
            SparseArray<EffectsGiftManifestHelper.ResultHolder> holders = EffectsGiftManifestHelper.getAllResultHolder(result);

            // Keys are tab types: 1 normal, 3 vip, 2 prop (see initTabs). A missing type gets an
            // empty holder that is not put back into holders, so no page is updated for it.
            EffectsGiftManifestHelper.ResultHolder normal = holders.get(1) == null
                    ? new EffectsGiftManifestHelper.ResultHolder()
                    : holders.get(1);
            EffectsGiftManifestHelper.ResultHolder gift = holders.get(3) == null
                    ? new EffectsGiftManifestHelper.ResultHolder()
                    : holders.get(3);
            EffectsGiftManifestHelper.ResultHolder prop = holders.get(2) == null
                    ? new EffectsGiftManifestHelper.ResultHolder()
                    : holders.get(2);

            // The couple filter drops items with a negative popular value. The lists are edited in
            // place, so the same filtered lists reach the pages through holders below.
            if (isToCouple()) {
                Iterator<IExhibition> normalIterator = normal.data.iterator();
                while (normalIterator.hasNext()) {
                    IExhibition exhibition = normalIterator.next();
                    if (exhibition.getPopularValue() < 0) {
                        normalIterator.remove();
                    }
                }
                Iterator<IExhibition> giftIterator = gift.data.iterator();
                while (giftIterator.hasNext()) {
                    IExhibition exhibition = giftIterator.next();
                    if (exhibition.getPopularValue() < 0) {
                        giftIterator.remove();
                    }
                }
            }

            // For square callers, prop items that SupportThisCard accepts are removed when the
            // launch data sets needCards to false. With no launch data, nothing is removed.
            if (isFromSquare()) {
                Iterator<IExhibition> iterator = prop.data.iterator();
                while (iterator.hasNext()) {
                    IExhibition next = iterator.next();
                    if (EffectsManager.SupportThisCard(next.getRealType())) {
                        if (mRNLaunch != null && !mRNLaunch.needCards) {
                            iterator.remove();
                        }
                    }
                }
            }

            executeUI(() -> {
                int version = EffectsManager.GetGiftManifestVersion();
                // Red points are shown once per manifest version
                if (gift.hasNew || normal.hasNew || prop.hasNew) {
                    // The stored version defaults to -1. For example, with stored 5, manifest 6
                    // and new normal items, the normal tab gets a dot and 6 is saved, so reopening
                    // at version 6 shows no dot.
                    if (version != SharePreStoreUtils.getInt(TAG, getContext(), "recordVersion", -1)) {
                        if (normal.hasNew) {
                            // getTabView returns null for a tab that was filtered out, and
                            // addRedPoint ignores null.
                            addRedPoint(getTabView(1));
                        }

                        if (gift.hasNew) {
                            addRedPoint(getTabView(3));
                        }

                        if (prop.hasNew) {
                            addRedPoint(getTabView(2));
                        }

                        SharePreStoreUtils.save(TAG, getContext(), "recordVersion", version);
                    }
                }

                // Only types that have both a page and a holder are updated. For example, a couple
                // caller has no prop page, so a type 2 holder is skipped.
                for (int i = 0; i < datas.size(); i++) {
                    int key = datas.keyAt(i);
                    ExhibitionItemFragment f = datas.valueAt(i);
                    EffectsGiftManifestHelper.ResultHolder holder = holders.get(key);
                    if (holder != null)
                        f.updateDatas(holder.data);
                }
            });

        });

        // Asks for a fresh manifest; no callback is passed.
        EffectsManager.RefreshGiftsManifestForExhibition(null);
    }

    private void initViewPager2() {
        // With no tabs, no pages are created and the page callback is never registered.
        if (ToolKit.isEmpty(mTabHolders)) return;
        // One page per tab, in tab order.
        for (TabHolder holder : mTabHolders) {
            // Every page gets its tab type, the same argument bundle and the launch data.
            ExhibitionItemFragment fragment = ExhibitionItemFragment.Companion.newInstance(holder.getTabType(), getArguments(), mRNLaunch);
            fragments.add(fragment);
            datas.put(holder.getTabType(), fragment);
        }

        ExhibitionsViewPagerAdapter adapter = new ExhibitionsViewPagerAdapter(this, fragments);

        giftViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Keeps every page alive off screen, so data updates and selection changes reach pages
        // that are not visible.
        giftViewPager.setOffscreenPageLimit(fragments.size());
        giftViewPager.setAdapter(adapter);

        giftViewPager.registerOnPageChangeCallback(callback);

        for (ExhibitionItemFragment fragment : fragments) {
            if (receivers != null) {
                // Preselects the all-seat receivers on every page.
                fragment.setSelectUserIds(Arrays.asList(receivers));
            }

            // When shown, every button is hidden first, then as many are filled as there are
            // counts and buttons. For example, preSend [1, 10] makes the first two buttons visible
            // and leaves the last two hidden. Extra counts are stored but not shown.
            fragment.setOnShowFastSend((isShow, preSend) -> {
                if (isShow) {
                    giftFastSendLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < giftFastSendLayout.getChildCount(); i++) {
                        giftFastSendLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                    }
                    fastSendNumberList.clear();
                    fastSendNumberList.addAll(preSend);
                    for (int i = 0; i < preSend.size(); i++) {
                        if (i >= giftFastSendLayout.getChildCount()) break;
                        TextView tvThis = (TextView) giftFastSendLayout.getChildAt(i);
                        tvThis.setText(MessageUtils.getString(R.string.string_send_n, preSend.get(i)));
                        tvThis.setVisibility(View.VISIBLE);
                    }
                } else {
                    giftFastSendLayout.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Posted when a send needs safe-lock confirmation; handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityEvent.ExhibitionSafeLockEvent event) {
        showSafeLockAlert(event.exhibition, event.reason);
    }

    private SafeLockDialog safeLockDialog = null;

    /**
     * One dialog is created and reused, with new data set each time. Enabling the lock sends the
     * gift with type 0 only after switchLock succeeds. Declining sends it at once with type 1.
     */
    private void showSafeLockAlert(IExhibition exhibition, String reason) {
        if (safeLockDialog == null) {
            safeLockDialog = new SafeLockDialog(getActivity(), (enable, selectExhibition) -> {
                if (enable) {
                    switchLock((result, error) -> notifyChildFragmentSendGift(selectExhibition, 0));
                } else {
                    notifyChildFragmentSendGift(selectExhibition, 1);
                }
            });
        }
        safeLockDialog.setData(reason, exhibition);
        safeLockDialog.show();
    }

    private void switchLock(ApiResult<String> listener) {
        // The icon stays disabled until the request returns, so it cannot be toggled twice. The
        // request asks for the opposite state: 0 when locked, 1 when unlocked.
        giftSafeLock.setEnabled(false);
        SafeLockApiManager.INSTANCE.setGiftSafeLock(GlobalUserState.INSTANCE.isSafeLock() ? 0 : 1, (safeLock, error) -> {
            giftSafeLock.setEnabled(true);
            // On success the global flag flips, the icon updates if the fragment is still added,
            // and a toast appears only when the lock was turned on. On failure only the network
            // toast shows, and the listener is not called.
            if (safeLock != null) {
                GlobalUserState.INSTANCE.setSafeLock(!GlobalUserState.INSTANCE.isSafeLock());

                if (isAdded()) {
                    giftSafeLock.setImageResource(GlobalUserState.INSTANCE.isSafeLock() ? R.drawable.ico_safe_lock : R.drawable.ico_safe_unlock);
                }

                if (GlobalUserState.INSTANCE.isSafeLock()) {
                    ToastToolKit.showShort(R.string.open_safe_lock);
                }
                if (listener != null) {
                    listener.onResult(safeLock, error);
                }
            } else {
                ToastToolKit.showShort(R.string.network_is_unavailable);
            }
        });
    }

    /**
     * Drops any pending notification before posting a new one, so a burst of selections gives one
     * child update carrying the latest list.
     */
    @Override
    public void onSelect(List<String> list) {
        selectedIds = list;
        removeCallbacks(notifyRunnable);
        executeUI(notifyRunnable);
    }

    private final Runnable notifyRunnable = () -> notifyChildFragmentSelectedId(selectedIds);

    /**
     * When the pages do not exist yet, it retries every 500 ms. The retries stop once pages exist
     * or destroy has run.
     */
    private void notifyChildFragmentSelectedId(List<String> list) {
        if (ToolKit.isEmpty(fragments)) {
            executeUI(notifyRunnable, 500L);
        } else {
            for (ExhibitionItemFragment fragment : fragments) {
                fragment.onSelect(list);
            }
        }
    }


    private void notifyChildFragmentHideFasterSend() {
        ExhibitionItemFragment fragment = fragments.get(curPage);
        if (fragment != null) {
            fragment.hideFasterSend();
        }
    }

    private void notifyChildFragmentSendGift(IExhibition exhibition, int giftType) {
        ExhibitionItemFragment fragment = fragments.get(curPage);
        if (fragment != null) {
            fragment.sendGift(exhibition, giftType);
        }
    }



    @Override
    public void dismiss() {
        super.dismiss();
        PLog.i(TAG, "dismiss()");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        PLog.i(TAG, "onDismiss()");
        // Tells listeners the picker closed, then releases everything registered in onCreateView.
        RxToolKit.Emit(new ExhibitionsEvent.ExhibitionsShowCaseEvent(ExhibitionsEvent.ExhibitionsShowCaseEvent.ACTION_DISMISS));
        destroy();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        PLog.i(TAG, "onCancel");
        // A canceled dialog is also dismissed, so listeners see ACTION_CANCEL and then
        // ACTION_DISMISS.
        RxToolKit.Emit(new ExhibitionsEvent.ExhibitionsShowCaseEvent(ExhibitionsEvent.ExhibitionsShowCaseEvent.ACTION_CANCEL));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PLog.i(TAG, "onDestroyView()");
        // destroy also runs from onDismiss, so it can run more than once for one instance.
        destroy();
    }

    @Override
    public void destroy() {
        // Undoes onCreateView's registrations and closes any popup or dialog still open. After it,
        // executeUI posts nothing.
        EventBus.getDefault().unregister(this);
        giftViewPager.unregisterOnPageChangeCallback(callback);
        if (mSafeHandler != null) {
            mSafeHandler.release();
            mSafeHandler = null;
        }
        isDestroy = true;
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        if (safeLockDialog != null) {
            safeLockDialog.dismiss();
        }
        RxToolKit.UnRegister(mFragmentKey);
        GlobalSocketEngine.INSTANCE.removeHanlder(handler);
    }

    private void clearSelectTag() {
        Iterator<TabView> iterator = mTabViews.iterator();
        while (iterator.hasNext()) {
            TabView tabView = iterator.next();
            tabView.clearSelectedTag();
        }
    }

    private void clearTextColor() {
        Iterator<TabView> iterator = mTabViews.iterator();
        while (iterator.hasNext()) {
            TabView tabView = iterator.next();
            tabView.clearSelectedColor();
        }
    }

    private void addRedPoint(TabView target) {
        if (target == null) return;
        target.showPoint(true);
    }

    /**
     * Clears the tag and color of every tab before marking the new one, so exactly one tab looks
     * selected.
     */
    private void switchTag(TabView newPage) {
        clearSelectTag();
        clearTextColor();
        newPage.showSelected();
    }

    private void switchToTab() {
        executeUI(() -> {
            // Valid because pages and tab views are built from the same mTabHolders order.
            TabView newPage = mTabViews.get(curPage);
            switchTag(newPage);
        });
    }

    /**
     * Default tabs in display order: normal (1), vip (3), prop (2), card (4).
     */
    private void initTabs() {
        List<TabHolder> tempList = new ArrayList<>();
        tempList.add(new TabHolder(1, getString(R.string.string_gift_tab_normal)));
        tempList.add(new TabHolder(3, getString(R.string.string_gift_tab_vip)));
        tempList.add(new TabHolder(2, getString(R.string.str_prop)));
        tempList.add(new TabHolder(4, getString(R.string.string_gift_tab_card)));

        initTabs(tempList);
    }

    /**
     * Removes from the given list: prop tabs for couple callers, and prop and constellation tabs
     * in the pet cases. Constellation tabs are dropped for every caller. Both callers pass a fresh
     * list.
     */
    private void initTabs(List<TabHolder> tabs) {


        Iterator<TabHolder> iterator = tabs.iterator();
        while (iterator.hasNext()) {
            TabHolder next = iterator.next();
            if (isToCouple() && next.isPropTab()) {
                iterator.remove();
                continue;
            }

            if ((isForPet() || ifPetToPerson()) && (next.isPropTab() || next.isConstellationTab())) {
                iterator.remove();
                continue;
            }

            if (next.isConstellationTab()) {
                iterator.remove();
            }
        }

        // Cleared together so the container, mTabViews and mTabHolders stay aligned by index.
        mTabContainer.removeAllViews();
        mTabViews.clear();
        mTabHolders.clear();
        if (ToolKit.isEmpty(tabs)) return;
        for (TabHolder tab : tabs) {
            mTabHolders.add(tab);
            TabView tabView = new TabView(getActivity());
            tabView.showPoint(false);
            tabView.setTabText(tab.getTabName());
            // The holder is kept on the view so getTabView can find a tab by type.
            tabView.setTag(tab);
            mTabViews.add(tabView);
            // Zero width with weight 1 gives every tab an equal share of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            mTabContainer.addView(tabView, params);
        }
    }

    private void initTabsClickListener() {
        for (int i = 0; i < mTabViews.size(); i++) {
            final int index = i;
            TabView tabView = mTabViews.get(i);
            tabView.setOnClickListener(v -> {
                // Only moves the pager; onPageSelected then updates curPage and the highlight.
                giftViewPager.setCurrentItem(index);
            });
        }
    }

    /**
     * Returns the first tab whose holder has the given type, or null when that tab was filtered
     * out.
     */
    private TabView getTabView(int tab_type) {
        Iterator<TabView> iterator = mTabViews.iterator();
        while (iterator.hasNext()) {
            TabView next = iterator.next();
            TabHolder tag = (TabHolder) next.getTag();
            if (tag != null && tag.getTabType() == tab_type) {
                return next;
            }
        }
        return null;
    }

    private void executeUI(Runnable r) {
        executeUI(r, 0);
    }

    /**
     * Work is posted even with no delay, so it runs after the current call returns. Nothing is
     * posted once destroy has run.
     */
    private void executeUI(Runnable r, long delay) {
        if (mSafeHandler == null) return;
        if (isDestroy) return;
        mSafeHandler.postDelay(r, delay);
    }

    private void removeCallbacks(Runnable r) {
        if (mSafeHandler == null) return;
        if (isDestroy) return;
        mSafeHandler.remove(r);
    }

    private boolean isToCouple() {
        // TextUtils.equals returns false for a null fromType, so a missing FROM_TYPE matches none
        // of these checks.
        return TextUtils.equals(fromType, "FROM_COUPLE_PAGE");
    }

    private boolean isFromChat() {
        return TextUtils.equals(fromType, "FROM_CHAT");
    }

    private boolean isFromRoom() {
        return TextUtils.equals(fromType, "FROM_GAME");
    }

    private boolean isFromMainPage() {
        return TextUtils.equals(fromType, "FROM_MAIN_PAGE") || TextUtils.equals(fromType, "FROM_OUT_SIDER");
    }


    private boolean isFromSquare() {
        return TextUtils.equals(fromType, "from_square");
    }

    private boolean isFromAnonymityRoom() {
        return TextUtils.equals(fromType, "from_anonymity");
    }

    private boolean isForPet() {
        // A USER_POSITION of 101 counts as the pet case, which removes the prop and constellation
        // tabs.
        return toPosition == 101;
    }

    private boolean ifPetToPerson() {

        try {
            // A non-empty FROM_PET_ID means the pet-to-person case. Any exception, such as missing
            // arguments, gives false.
            return !TextUtils.isEmpty(getArguments().getString("FROM_PET_ID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getCurTabText() {
        // Reads the tab at curPage, the same index the pager uses.
        return mTabViews.get(curPage).getTabText();
    }
}
