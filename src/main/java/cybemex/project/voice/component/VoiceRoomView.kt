/*
 * Runs the voice room screen inside the given root view. It drives a ViewPager2 of
 * VoiceRoomFragment pages, along with the gift and red packet animation layer, the bullet message
 * overlay, the PK view and the in-room game container. Construction runs initStatusBar, initPager
 * and initListener in that order. The pager starts as a single page, and switchPagersTo can later
 * rebuild it as four pages, reusing live fragments through getPagers and a DiffUtil update. Socket
 * callbacks, the game-state LiveData and EventBus events all adjust visibility and the current
 * page through the shared mCurPagerType, mPageList and swipe flags. release undoes every
 * registration.
 */
package cybemex.project.voice.component

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.R
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.old.common.event.RedpacketEvent
import com.cybemex.lib_common.old.effect.SecondAnimationViewGroup
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean
import com.cybemex.lib_common.old.manager.AppManager
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import com.cybemex.lib_common.old.voice.event.VoiceEvent
import com.cybemex.lib_tools.old.support.SharePreStoreUtils
import cybemex.project.common.utils.SafeHandler
import cybemex.project.common.utils.Utils
import cybemex.project.hig.HigApiManager
import cybemex.project.hig.fragment.VoiceRoomHIGFragment
import cybemex.project.voice.dialog.TipsDialog
import cybemex.project.voice.fragment.VoiceRoomFragment
import cybemex.project.voice.fragment.VoiceRoomInfoFragment
import cybemex.project.voice.fragment.VoiceRoomMainFragmentNew
import cybemex.project.voice.fragment.VoiceRoomMsgFragment
import cybemex.project.voice.handler.AbstractSocketMessageHandler
import cybemex.project.voice.handler.VoiceServerMessageHandler
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager
import cybemex.project.voice.pk.PKControlView
import cybemex.project.voice.view.VoiceRoomBulletMessageManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VoiceRoomView(private val mRoomRootView: View) : ViewPager2.OnPageChangeCallback(),
    VoiceTouchSpeakingStatusListener {

    private val TAG = VoiceRoomView::class.java.simpleName
    /**
     * Layout codes for mCurPagerType. NONE_PAGER means no layout is built yet, or the layout has
     * been reset. For SINGLE_PAGER, THREE_PAGERS and HIG_PAGERS the value equals the number of
     * pages that getPagers returns (1, 3 and 4).
     */
    private val NONE_PAGER = 0
    private val HIG_PAGERS = 4
    private val THREE_PAGERS = 3
    private val SINGLE_PAGER = 1
    private var mCurPagerType = NONE_PAGER
    /**
     * A single context object is bound to every page fragment through bindRoomViewContext. It
     * carries the bullet switch and the selected pager, and release destroys it.
     */
    private var mRoomViewContext: VoiceRoomViewContext = VoiceRoomViewContext(mRoomRootView.context)
    private lateinit var mViewPager: ViewPager2
    /**
     * This exact list instance is handed to VoiceRoomViewPagerAdapter, so clearing or refilling it
     * changes what the adapter serves by position. onPageSelected also indexes it by position.
     */
    private val mPageList = mutableListOf<VoiceRoomFragment>()
    private var mSecondAnimationViewGroup: SecondAnimationViewGroup =
        mRoomRootView.findViewById(R.id.secondGiftAnimation)
    private var mBulletMessage: VoiceRoomBulletMessageManager =
        VoiceRoomBulletMessageManager(mRoomRootView.findViewById<FrameLayout>(R.id.board_view_container))
    private var mRoomGameContainer: FrameLayout = mRoomRootView.findViewById(R.id.room_game_container)
    private var mRoomGameSmall: View = mRoomRootView.findViewById(R.id.room_game_small)
    private var mRoomGameClose: View = mRoomRootView.findViewById(R.id.room_game_close)
    private var mPagerIndex: LinearLayout = mRoomRootView.findViewById(R.id.pager_index)
    /**
     * These placeholders are replaced by a fresh array, sized to the page count, each time
     * initPagerIndex builds dots.
     */
    private var mPagerIndexView: Array<ImageView> = arrayOf(
        ImageView(mRoomRootView.context),
        ImageView(mRoomRootView.context),
        ImageView(mRoomRootView.context)
    )
    /**
     * Stays null until the first layout is built. switchPagersTo creates the adapter when this is
     * null and otherwise diffs the existing one.
     */
    private var mViewPagerAdapter: VoiceRoomViewPagerAdapter? = null
    private var mPkControlView: PKControlView = mRoomRootView.findViewById(R.id.pk)
    private var mExpendTipContainer: FrameLayout = mRoomRootView.findViewById(R.id.voice_expend_tip_container)
    private var mExpendTipOk: View = mRoomRootView.findViewById(R.id.voice_expend_tip_ok)
    /**
     * The last showType seen in three-page configuration. Only the value 0 lets handleIghVisible
     * reveal the game container there.
     */
    private var mShowType: Int = 0

    private fun initStatusBar() {
        // Pads the UI container down by the status bar height, so content does not sit under a
        // transparent status bar.
        if (AppManager.GreaterLollipop()) {
            mRoomRootView.findViewById<View>(R.id.voice_room_ui_container).setPadding(0,
                ScreenUtils.getStatusBarHeight(mRoomRootView.context), 0, 0)
        }
    }

    private fun initPager() {
        // mViewPager must be assigned before switchPagersTo below, which is the first code to
        // touch the lateinit pager.
        mViewPager = mRoomRootView.findViewById(R.id.voice_room_viewpager)
        mViewPager.registerOnPageChangeCallback(this)
        // Keeps two pages on each side alive. With four pages and item 1 selected, all four
        // fragments stay created.
        mViewPager.offscreenPageLimit = 2
        mSecondAnimationViewGroup.initGiftBoardForVoice()
        // 注册红包动画事件通道
        mSecondAnimationViewGroup.initRedpacketFeedback()
        // 注册幸运礼物事件通道
        mSecondAnimationViewGroup.initLotteryAnimMessage()
        // 初始化弹幕管理器
        mBulletMessage.init(VoiceRoomDataSourceManager.getInstance())
        // mCurPagerType is still NONE_PAGER at this point, so the early return in switchPagersTo
        // does not fire and the adapter is built here.
        switchPagersTo(SINGLE_PAGER)
        updateBulletMessageDisplay()
        mPkControlView.init(false)
        mPkControlView.showPKInfo()
        updateHigClose()

        showExpendTip()
    }

    private fun initPagerIndex() {
        // Rebuilds the dots from scratch on every call. The dot count matches the layout, and the
        // dot at mViewPager.currentItem is marked selected. For example, a HIG layout on item 1
        // gives four dots with the second one selected. Any other layout hides the dots and turns
        // off swiping.
        mPagerIndex.removeAllViews()
        if (mCurPagerType == THREE_PAGERS) {
            mPagerIndexView = arrayOf(
                ImageView(mRoomRootView.context),
                ImageView(mRoomRootView.context),
                ImageView(mRoomRootView.context)
            )
            mPagerIndex.visibility = View.VISIBLE
            for ((index, value) in mPagerIndexView.withIndex()) {
                if (index == mViewPager.currentItem) {
                    value.setImageResource(R.drawable.drawable_voice_room_pager_selected)
                } else {
                    value.setImageResource(R.drawable.drawable_voice_room_pager_not_selected)
                }
                value.setPadding(5, 3, 5, 3)
                mPagerIndex.addView(value)
            }

            // canSlide only takes effect when combined with the touch-speaking flag in
            // updateSlideByViewPager2.
            canSlide = true
            updateSlideByViewPager2()

        } else if (mCurPagerType == HIG_PAGERS) {
            mPagerIndexView = arrayOf(
                ImageView(mRoomRootView.context),
                ImageView(mRoomRootView.context),
                ImageView(mRoomRootView.context),
                ImageView(mRoomRootView.context)
            )
            mPagerIndex.visibility = View.VISIBLE
            for ((index, value) in mPagerIndexView.withIndex()) {
                if (index == mViewPager.currentItem) {
                    value.setImageResource(R.drawable.drawable_voice_room_pager_selected)
                } else {
                    value.setImageResource(R.drawable.drawable_voice_room_pager_not_selected)
                }
                value.setPadding(5, 3, 5, 3)
                mPagerIndex.addView(value)
            }
            canSlide = true
            updateSlideByViewPager2()
        } else {
            // INVISIBLE rather than GONE, so the dot strip keeps its space in the layout.
            mPagerIndex.visibility = View.INVISIBLE
            canSlide = false
            updateSlideByViewPager2()
        }
    }

    /**
     * Marks only the dot at index as selected. An index past the array leaves every dot
     * unselected.
     */
    private fun selectedPagerIndex(index: Int) {
        for ((i, value) in mPagerIndexView.withIndex()) {
            if (i == index) {
                value.setImageResource(R.drawable.drawable_voice_room_pager_selected)
            } else {
                value.setImageResource(R.drawable.drawable_voice_room_pager_not_selected)
            }
        }
    }

    /**
     * Socket UI callbacks, registered with VoiceServerMessageHandler in initListener and removed
     * in release. Config, master, restore and seat changes re-run the bullet and close-button
     * checks.
     */
    private val mObserver = object : AbstractSocketMessageHandler() {
        override fun handleUpdateConfig(messageBean: VoiceMessageBean?) {
            updateBulletMessageDisplay()
            updateHigClose()
        }

        override fun handleUpdateMaster(messageBean: VoiceMessageBean?) {
            updateHigClose()
        }

        override fun handleRestoreRoom(messageBean: VoiceMessageBean?) {
            updateHigClose()
        }

        override fun handleDownSeat(messageBean: VoiceMessageBean?) {
            updateBulletMessageDisplay()
        }

        override fun handleIghVisible(visible: Boolean) {
            // Only ever shows the container, never hides it. In three-page configuration it shows
            // it only while mShowType is 0, so a showType of 1 keeps it closed.
            if (visible) {
                if (!isThreePage()) {
                    mRoomGameContainer.visibility = View.VISIBLE
                } else {
                    if (mShowType == 0) {
                        mRoomGameContainer.visibility = View.VISIBLE
                    }
                }
            }
        }

        override fun handleStartPK(messageBean: VoiceMessageBean?) {
            mPkControlView.showPKInfo()
        }
    }

    /**
     * Game-state updates are deferred through mSafeHandler. The container is VISIBLE only when
     * both inGame and showWebView are true; for example, inGame true with showWebView false gives
     * GONE. Null states are ignored.
     */
    private val mGameStateObserver = Observer<ClientActionRoomGameState> {
        if (it != null) {
            mSafeHandler.post {
                if (isThreePage()) {
                    mShowType = it.showType
                    // With showType 1 and a non-empty gameType, the container is left exactly as
                    // it was.
                    if (mShowType == 1 && !TextUtils.isEmpty(it.gameType)) {
                        return@post
                    }
                    // Resets a four-page layout to NONE_PAGER so that a later switchPagersTo call
                    // does not take the early return.
                    if (mCurPagerType == HIG_PAGERS) {
                        mCurPagerType = NONE_PAGER
                    }
                    if (it.inGame) {
                        if (it.showWebView) {
                            mRoomGameContainer.visibility = View.VISIBLE
                        } else {
                            mRoomGameContainer.visibility = View.GONE
                        }
                    } else {
                        mRoomGameContainer.visibility = View.GONE
                    }
                } else {
                    if (it.inGame) {
                        if (it.showWebView) {
                            mRoomGameContainer.visibility = View.VISIBLE
                        } else {
                            mRoomGameContainer.visibility = View.GONE
                        }
                    } else {
                        mRoomGameContainer.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun initListener() {
        // EventBus registration requires the @Subscribe methods below. Every registration made
        // here is reversed in release.
        EventBus.getDefault().register(this)
        mRoomViewContext.registerTouchSpeakingStatusListener(this)
        VoiceServerMessageHandler.getInstance().registerUIHandler(mObserver)
        VoiceRoomDataSourceManager.getInstance().observerLiveData(
            VoiceRoomDataSourceManager.getInstance().roomGameState,
            mGameStateObserver
        )
        // Minimizing hides the game locally for anyone. Only the master also reports it through
        // HigApiManager, sending the current gameType, which is null when no state has been
        // posted.
        mRoomGameSmall.setOnClickListener {
            mRoomGameContainer.visibility = View.GONE
            if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                HigApiManager.setHigVisible(
                    VoiceRoomConfig.getRoomId(),
                    VoiceRoomDataSourceManager.getInstance().roomGameState.value?.gameType,
                    false
                )
            }
        }
        // The close button is shown only to the master (see updateHigClose). The game is ended
        // only after the dialog is confirmed; cancel just dismisses it.
        mRoomGameClose.setOnClickListener {
            with(TipsDialog(mRoomRootView.context)) {
                setTitles(R.string.dialog_hint)
                setTips(R.string.stop_game_message)
                setConfirm(R.string.confirm) {
                    dismiss()
                    VoiceRoomDataSourceManager.getInstance().finishRoomGameIntent()
                }
                setCancel(R.string.str_cancel) {
                    dismiss()
                }
                show()
            }
        }
        // Dismisses the tip, resets the status bar colour and stores false under
        // "expend_view_tip_first" in the "expend_view_tip" store. This requires the root view's
        // context to be an Activity.
        mExpendTipOk.setOnClickListener {
            mExpendTipContainer.visibility = View.GONE
            Utils.setWindowStatusBarColor(mRoomRootView.context as Activity, R.color.color_00000000)
            SharePreStoreUtils.save(
                "expend_view_tip",
                mRoomRootView.context,
                "expend_view_tip_first",
                false
            )
        }
    }

    private fun getFragmentActivity(): FragmentActivity? {
        // The cast uses as, not as?, so a context that is not a FragmentActivity throws instead of
        // returning null. Inside switchPagersTo that exception lands in its catch.
        return mRoomRootView.context as FragmentActivity?
    }

    /**
     * Rebuilds the pager for the requested layout. It returns early when that layout is already
     * current, or when THREE_PAGERS is requested while HIG_PAGERS is active. Each rebuild first
     * posts VoiceRoomSettingFinishEvent and finishes by refreshing the bullet overlay and the
     * index dots. Exceptions are printed, not rethrown.
     */
    private fun switchPagersTo(size: Int) {
        try {
            if (mCurPagerType == size || mCurPagerType == HIG_PAGERS && size == THREE_PAGERS) {
                // 页面还是从 HIG 切换到 HIG
                return
            }
            EventBus.getDefault().post(VoiceEvent.VoiceRoomSettingFinishEvent())

            if (size == SINGLE_PAGER) {
                // Single pager
                mPagerIndex.visibility = View.INVISIBLE
                getFragmentActivity()?.let {
                    val top = getPagers(SINGLE_PAGER)
                    // The single layout is only set up when no adapter exists yet, which means on
                    // the first call from initPager.
                    if (mViewPagerAdapter == null) {
                        mPageList.clear()
                        mPageList.addAll(top)
                        mViewPagerAdapter = VoiceRoomViewPagerAdapter(it, mPageList)
                        mViewPager.adapter = mViewPagerAdapter
                        mViewPager.setCurrentItem(0, false)
                        VoiceRoomDataSourceManager.getInstance().setVoiceRoomPager(VoiceRoomViewContext.Pager.MAIN)
                        mCurPagerType = SINGLE_PAGER
                    }
                }
            } else if (size == HIG_PAGERS) {
                // HIG pagers
                mRoomGameContainer.visibility = View.GONE
                mPagerIndex.visibility = View.VISIBLE
                getFragmentActivity()?.let {
                    val top = getPagers(HIG_PAGERS)
                    if (mViewPagerAdapter == null) {
                        mPageList.clear()
                        mPageList.addAll(top)
                        mViewPagerAdapter = VoiceRoomViewPagerAdapter(it, mPageList)
                        mViewPager.adapter = mViewPagerAdapter
                    } else {
                        // calculateDiff runs synchronously and compares the old pages before
                        // mPageList is cleared. The list is refilled before dispatchUpdatesTo, so
                        // the adapter reads the new pages when it is notified.
                        var cb = FragmentDiffCallback(mPageList, top)
                        val result = DiffUtil.calculateDiff(cb)
                        mPageList.clear()
                        mPageList.addAll(top)
                        result.dispatchUpdatesTo(mViewPagerAdapter!!)
                    }
                    // Picks the start page from the stored pager, matching the order in getPagers.
                    // For example, MAIN from the single layout falls to else and lands on item 1,
                    // where the reused VoiceRoomMainFragmentNew now sits.
                    when (VoiceRoomDataSourceManager.getInstance().voiceRoomPager) {
                        VoiceRoomViewContext.Pager.PERSONAL -> {
                            mViewPager.setCurrentItem(0, false)
                        }
                        VoiceRoomViewContext.Pager.HIG -> {
                            mViewPager.setCurrentItem(2, false)
                        }
                        VoiceRoomViewContext.Pager.MESSAGE -> {
                            mViewPager.setCurrentItem(3, false)
                        }
                        else -> {
                            mViewPager.setCurrentItem(1, false)
                        }
                    }
                    mCurPagerType = HIG_PAGERS
                }
            }
            updateBulletMessageDisplay()
            initPagerIndex()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateBulletMessageDisplay() {
        // The overlay is shown in every layout except SINGLE_PAGER, including NONE_PAGER.
        if (mCurPagerType != SINGLE_PAGER) {
            mBulletMessage.show()
        } else {
            mBulletMessage.dismiss()
        }
        // barrage 0 turns the bullet switch off. barrage 2 turns it off for a user who is not on a
        // seat. Other values leave it unchanged, and this method never turns it on.
        if (VoiceRoomConfig.getRight() != null) {
            if (VoiceRoomConfig.getRight().detail.barrage == 0) {
                // 弹幕选项关闭，真的关闭
                mRoomViewContext.mBulletOpen = false
            } else if (VoiceRoomConfig.getRight().detail.barrage == 2) {
                // 上麦才可以使用，先根据弹幕开闸，看是否上麦了，更新弹幕开关状态
                if (!VoiceRoomDataSourceManager.getInstance().selfIsUpSeat()) {
                    mRoomViewContext.mBulletOpen = false
                }
            }
        }
    }

    private fun updateHigClose() {
        if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
            mRoomGameClose.visibility = View.VISIBLE
        } else {
            mRoomGameClose.visibility = View.GONE
        }
    }

    private fun isThreePage(): Boolean {
        // True only when room rights exist, multi-screen is supported and the configured screen
        // count is exactly 3.
        return VoiceRoomConfig.getRight() != null
                && VoiceRoomConfig.getRight().supportMultiScreen()
                && VoiceRoomConfig.getRight().detail.screens == THREE_PAGERS
    }

    /**
     * Declared above the init block so that it is already initialized when initialization runs.
     * The game-state observer posts through it.
     */
    private val mSafeHandler = SafeHandler()

    init {
        // The touch-speaking listener is registered after initPager, so mViewPager is already
        // assigned when the listener's callback touches it.
        initStatusBar()
        initPager()
        initListener()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VoiceEvent.RoomPageScrollEvent) {
        // Moves one page by arrow according to the current page tag, using a smooth
        // setCurrentItem. NEW_MAIN goes left to 0, and right to 2 only in the four-page layout.
        // MESSAGE goes left to 2 in that layout and to 1 otherwise. HIG goes to 1 or 3. Any other
        // tag, and MESSAGE moving right, does nothing.
        when (VoiceRoomDataSourceManager.getInstance().voiceRoomPager) {
            VoiceRoomViewContext.Pager.NEW_MAIN -> {
                if (event.left) {
                    mViewPager.setCurrentItem(0)
                } else {
                    if (mCurPagerType == HIG_PAGERS) {
                        mViewPager.setCurrentItem(2)
                    }
                }
            }
            VoiceRoomViewContext.Pager.MESSAGE -> {
                if (event.left) {
                    if (mCurPagerType == HIG_PAGERS) {
                        mViewPager.setCurrentItem(2)
                    } else {
                        mViewPager.setCurrentItem(1)
                    }
                }
            }
            VoiceRoomViewContext.Pager.HIG -> {
                if (event.left) {
                    mViewPager.setCurrentItem(1)
                } else {
                    mViewPager.setCurrentItem(3)
                }
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VoiceEvent.StartPk) {
        mPkControlView.showPK()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RedpacketEvent.PacketWordEvent) {
        // Sends the red packet word as a chat message, using the current bullet switch.
        RoomSocketEngineHelper.sendChatMessage(event.packetWord, mRoomViewContext.getBulletOpen())
    }

    /**
     * A FragmentStateAdapter that serves already-built fragments from the shared list instead of
     * creating new ones.
     */
    class VoiceRoomViewPagerAdapter : FragmentStateAdapter {
        private var mFragments: List<Fragment>

        constructor(
            fragmentActivity: FragmentActivity,
            mFragments: List<Fragment>
        ) : super(fragmentActivity) {
            this.mFragments = mFragments
        }

        override fun getItemCount(): Int = mFragments.size

        override fun createFragment(position: Int): Fragment = mFragments[position]

        /**
         * The ID comes from the fragment's hashCode, so a fragment reused across layouts keeps its
         * ID and its state.
         */
        override fun getItemId(position: Int): Long =
            mFragments[position].hashCode().toLong()

        /**
         * Rebuilds the ID list on every call. An ID counts as present only when some current
         * fragment hashes to it, and this lets the adapter drop fragments that left the list.
         */
        override fun containsItem(itemId: Long): Boolean {
            val list = mutableListOf<Long>()
            mFragments.forEach {
                list.add(it.hashCode().toLong())
            }
            return list.contains(itemId)
        }
    }

    /**
     * Builds the page list for a layout, reusing fragments of each class found in mPageList and
     * creating only the missing ones. If mPageList holds two fragments of one class, the last one
     * wins. Each page is bound to mRoomViewContext and tagged with its pager. The order is [MAIN]
     * for single, [PERSONAL, NEW_MAIN, HIG, MESSAGE] for four pages, and [PERSONAL, NEW_MAIN,
     * MESSAGE] otherwise.
     */
    private fun getPagers(pagerSize: Int): List<VoiceRoomFragment> {
        val top = mutableListOf<VoiceRoomFragment>()
        var mainFragment: VoiceRoomFragment? = null

        if (pagerSize == SINGLE_PAGER) {
            mPageList.forEach {
                if (it is VoiceRoomMainFragmentNew) {
                    mainFragment = it
                }
            }
            if (mainFragment == null) {
                mainFragment = VoiceRoomMainFragmentNew()
            }
            (mainFragment as VoiceRoomMainFragmentNew).apply {
                bindRoomViewContext(mRoomViewContext)
                // The same VoiceRoomMainFragmentNew is tagged MAIN here, but NEW_MAIN when it is
                // reused in a multi-page layout.
                mPager = VoiceRoomViewContext.Pager.MAIN
            }
            top.add(mainFragment!!)
        } else if (pagerSize == HIG_PAGERS) {
            var msgFragment: VoiceRoomFragment? = null
            var higFragment: VoiceRoomFragment? = null
            var messageFragment: VoiceRoomFragment? = null

            // The variables are matched by type check: mainFragment holds VoiceRoomInfoFragment,
            // msgFragment holds VoiceRoomMainFragmentNew, higFragment holds VoiceRoomHIGFragment
            // and messageFragment holds VoiceRoomMsgFragment.
            mPageList.forEach {
                if (it is VoiceRoomInfoFragment) {
                    mainFragment = it
                }
                if (it is VoiceRoomMainFragmentNew) {
                    msgFragment = it
                }
                if (it is VoiceRoomHIGFragment) {
                    higFragment = it
                }
                if (it is VoiceRoomMsgFragment) {
                    messageFragment = it
                }
            }
            if (mainFragment == null) {
                mainFragment = VoiceRoomInfoFragment()
            }
            (mainFragment as VoiceRoomInfoFragment).apply {
                bindRoomViewContext(mRoomViewContext)
                mPager = VoiceRoomViewContext.Pager.PERSONAL
            }
            if (msgFragment == null) {
                msgFragment = VoiceRoomMainFragmentNew()
            }
            (msgFragment as VoiceRoomMainFragmentNew).apply {
                bindRoomViewContext(mRoomViewContext)
                mPager = VoiceRoomViewContext.Pager.NEW_MAIN
            }
            if (higFragment == null) {
                higFragment = VoiceRoomHIGFragment()
            }
            (higFragment as VoiceRoomHIGFragment).apply {
                bindRoomViewContext(mRoomViewContext)
                mPager = VoiceRoomViewContext.Pager.HIG
            }
            if (messageFragment == null) {
                messageFragment = VoiceRoomMsgFragment()
            }
            (messageFragment as VoiceRoomMsgFragment).apply {
                bindRoomViewContext(mRoomViewContext)
                mPager = VoiceRoomViewContext.Pager.MESSAGE
            }
            top.add(mainFragment!!)
            top.add(msgFragment!!)
            top.add(higFragment!!)
            top.add(messageFragment!!)
        } else {
            // Three pagers
            var msgFragment: VoiceRoomFragment? = null
            var higFragment: VoiceRoomFragment? = null
            var mainFragment: VoiceRoomFragment? = null
            mPageList.forEach {
                if (it is VoiceRoomInfoFragment) {
                    mainFragment = it
                }
                if (it is VoiceRoomMainFragmentNew) {
                    msgFragment = it
                }
                if (it is VoiceRoomMsgFragment) {
                    higFragment = it
                }
            }
            if (mainFragment == null) {
                mainFragment = VoiceRoomInfoFragment()
            }
            (mainFragment as VoiceRoomInfoFragment).apply {
                bindRoomViewContext(mRoomViewContext)
                mPager = VoiceRoomViewContext.Pager.PERSONAL
            }
            if (msgFragment == null) {
                msgFragment = VoiceRoomMainFragmentNew()
            }
            (msgFragment as VoiceRoomMainFragmentNew).apply {
                bindRoomViewContext(mRoomViewContext)
                mPager = VoiceRoomViewContext.Pager.NEW_MAIN
            }
            if (higFragment == null) {
                higFragment = VoiceRoomMsgFragment()
            }
            (higFragment as VoiceRoomMsgFragment).apply {
                bindRoomViewContext(mRoomViewContext)
                mPager = VoiceRoomViewContext.Pager.MESSAGE
            }

            top.add(mainFragment!!)
            top.add(msgFragment!!)
            top.add(higFragment!!)
        }
        return top
    }

    val viewContext: VoiceRoomViewContext
        get() = mRoomViewContext

    fun release() {
        // Unregisters from EventBus first, so no events arrive while pages and contexts are being
        // torn down.
        EventBus.getDefault().unregister(this)
        mSafeHandler.release()
        releaseFragments()
        mRoomViewContext.destroy()
        mBulletMessage.destroy()
        mViewPager.unregisterOnPageChangeCallback(this)
        mRoomViewContext.unregisterTouchSpeakingStatusListener(this)
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(mObserver)
        VoiceRoomDataSourceManager.getInstance().clearObserverForLiveData(
            VoiceRoomDataSourceManager.getInstance().roomGameState,
            mGameStateObserver
        )
    }

    private fun releaseFragments() {
        getFragmentActivity()?.let {
            try {
                // Removes every current page in one transaction. The commit is immediate and
                // allows state loss, so it still runs after the activity has saved its state.
                // Failures are printed.
                val transaction = it.supportFragmentManager.beginTransaction()
                mPageList.forEach {
                    transaction.remove(it)
                }
                transaction.commitNowAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * intercept follows touch-speaking status. canSlide is set by initPagerIndex according to
     * whether the layout has several pages.
     */
    private var intercept = false
    private var canSlide = true

    override fun onTouchSpeakingStatusChanged(status: Boolean) {
        // While touch-speaking is active, swiping is blocked; it is allowed again when the status
        // clears.
        intercept = status
        updateSlideByViewPager2()
    }

    private fun updateSlideByViewPager2() {
        // Swiping needs both conditions. For example, canSlide true with intercept true gives
        // false.
        mViewPager.isUserInputEnabled = canSlide && !intercept
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        // Reports the tag of the fragment now shown. Dots are updated only when they are visible
        // in a three-page or four-page layout.
        mRoomViewContext.updateSelectedPager(mPageList[position].mPager)
        if (mPagerIndex.visibility == View.VISIBLE) {
            if (mCurPagerType == THREE_PAGERS || mCurPagerType == HIG_PAGERS) {
                selectedPagerIndex(position)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    private fun showExpendTip() {
    }
}
