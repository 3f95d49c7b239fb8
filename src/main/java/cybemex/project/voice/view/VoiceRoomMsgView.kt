/*
 * Builds and drives a voice room's message panel inside an existing container view: it finds the
 * views, puts an all-messages page and a gift-messages page into a tabbed ViewPager2, and wires up
 * the chat input bar. Socket seat and config messages and the room-master LiveData feed into
 * refreshSendImage, which shows the image button only when VoiceRoomConfig's right allows it.
 * Keyboard show and dismiss events move the input bar. The init block and destroy are a matched
 * pair: destroy undoes each registration that init makes, and the keyboard listener is added and
 * removed through its own separate calls.
 */
package cybemex.project.voice.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.R
import com.garteria.PLog
import com.garteria.RxToolKit
import com.garteria.ToastToolKit
import com.garteria.view.ScreenUtils
import com.garteria.view.keyboard.KeyboardHeightManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cybemex.lib_common.old.common.event.ActivityEvent
import com.cybemex.lib_common.old.common.event.DebugEvent
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.voice.model.VoiceToOnlineBridgeBean
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import com.cybemex.lib_common.old.voice.event.VoiceEvent
import com.cybemex.lib_datasource.GlobalUserState
import com.mirezo.action.Destroyable
import cybemex.project.common.utils.MessageUtils
import cybemex.project.voice.component.VoiceBulletSwitchListener
import cybemex.project.voice.component.VoiceRoomViewContext
import cybemex.project.voice.fragment.VoiceRoomAllMsgFragment
import cybemex.project.voice.fragment.VoiceRoomGiftMsgFragment
import cybemex.project.voice.handler.AbstractSocketMessageHandler
import cybemex.project.voice.handler.VoiceServerMessageHandler
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager
import cybemex.project.voice.utils.PositionHelper
import org.greenrobot.eventbus.EventBus

/**
 * mContext may be null; every use goes through ?. so bullet handling is skipped and messages are
 * sent with the bullet flag false.
 */
class VoiceRoomMsgView constructor(
    private val mContext: VoiceRoomViewContext?,
    private val mContainer: View,
    private val mParentFragment: Fragment
) : AbstractSocketMessageHandler(), Destroyable, VoiceBulletSwitchListener {

    private lateinit var mIvBack: AppCompatImageView
    private lateinit var mTabLayout: TabLayout
    private lateinit var mViewPager: ViewPager2
    private lateinit var mBulletSetting: ImageView
    private lateinit var mEditText: EditText
    /**
     * Nullable unlike the other views, so a layout without image_input leaves it null and every
     * use through ?. just does nothing.
     */
    private var mSendImage: ImageView? = null
    private lateinit var mSendMsg: ImageView
    private lateinit var mBottomView: View

    private var mVoiceRoomAllMsgFragment: VoiceRoomAllMsgFragment? = null
    private var mVoiceRoomGiftMsgFragment: VoiceRoomGiftMsgFragment? = null

    /**
     * Declared above init so that it already exists when init passes it to observerLiveData;
     * Kotlin runs property initializers and init blocks in source order.
     */
    private val mRoomMasterObserver: Observer<EnterRoomResult.EnterRoomUserItem> =
        Observer {
            // A null owner counts as "not master"; otherwise the current user's id is compared
            // with the owner's id through the null-tolerant TextUtils.equals.
            refreshMasterInfo(if (it == null) false else TextUtils.equals(GlobalUserState.userId, it.id))
            refreshSendImage()
        }

    // The input bar is only shown on the first (all messages) page
    private val callback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        // Page 0 is the all-messages fragment in the list built by initFragments, so the bar hides
        // on the gift page.
        override fun onPageSelected(position: Int) {

            mBottomView.visibility =
                if (position == 0) View.VISIBLE else View.GONE
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * initView must run first because initFragments and initListener read the lateinit views, and
     * initFragments also registers callback and sets the bullet icon.
     */
    init {
        initView()
        initFragments()
        initListener()
        VoiceServerMessageHandler.getInstance().registerUIHandler(this)
        VoiceRoomDataSourceManager.getInstance().observerLiveData(VoiceRoomDataSourceManager.getInstance().getRoomMasterLiveData(), mRoomMasterObserver)
    }

    /**
     * Declared after init, which is fine because nothing in init touches it; it only takes effect
     * once registerKeyboardListener is called.
     */
    private val keyBoardChangeListener = object : KeyboardHeightManager.OnKeyboardChangeListener {
        override fun onShow(height: Int) {
            var params = mBottomView.layoutParams as ConstraintLayout.LayoutParams
            // Lifts the bar above the keyboard, less a fixed offset: with a height of 800 and
            // dip2px(10f) returning 30, the margin becomes 770.
            params.bottomMargin = height - ScreenUtils.dip2px(10f)
            mBottomView.layoutParams = params
            mBottomView.requestLayout()

            mBottomView.setBackgroundColor(mBottomView.context.resources.getColor(R.color.color_CC282828))
        }

        override fun onDismiss() {
            var params = mBottomView.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = 0
            mBottomView.layoutParams = params
            mBottomView.requestLayout()

            mBottomView.setBackgroundColor(mBottomView.context.resources.getColor(R.color.color_00000000))
        }

    }

    /**
     * destroy does not remove this listener, so owners must call unRegisterKeyboardListener
     * themselves.
     */
    fun getKeyBoardChangeListener(): KeyboardHeightManager.OnKeyboardChangeListener = keyBoardChangeListener

    fun registerKeyboardListener() {
        KeyboardHeightManager.INSTANCE.addListener(keyBoardChangeListener)
    }

    fun unRegisterKeyboardListener() {
        KeyboardHeightManager.INSTANCE.unregister(keyBoardChangeListener)
    }

    private fun refreshMasterInfo(isMaster: Boolean) {
        // Passes true only for the master while page 0 is showing; a master on the gift page (item
        // 1) gets false.
        mVoiceRoomAllMsgFragment?.refreshMasterInfo(if (isMaster) mViewPager.currentItem == 0 else false)
    }

    private fun initView() {
        mIvBack = mContainer.findViewById(R.id.iv_back)
        mTabLayout = mContainer.findViewById(R.id.tl_voice_msg)
        mViewPager = mContainer.findViewById(R.id.msg_viewpager)
        mBottomView = mContainer.findViewById(R.id.ll_bottom_layout)
        mBulletSetting = mContainer.findViewById(R.id.msg_bullet)
        mEditText = mContainer.findViewById(R.id.msg_input)
        mSendImage = mContainer.findViewById(R.id.image_input)
        mSendMsg = mContainer.findViewById(R.id.msg_send)
    }


    private fun initFragments() {
        val tabs = MessageUtils.getStringArray(R.array.array_voice_room_msg_tab)
        mVoiceRoomAllMsgFragment = VoiceRoomAllMsgFragment()
        val voiceToOnlineBridgeBean = VoiceToOnlineBridgeBean()
        voiceToOnlineBridgeBean.isThreePage = true
        mVoiceRoomGiftMsgFragment = VoiceRoomGiftMsgFragment()
        // The adapter hands out these exact instances, so the class can call refreshMasterInfo on
        // the live all-messages fragment.
        val fragments = arrayListOf<Fragment>(mVoiceRoomAllMsgFragment!!, mVoiceRoomGiftMsgFragment!!)
        // With two pages and a limit of 2, both fragments stay created, so neither page is rebuilt
        // when the user switches tabs.
        mViewPager.setOffscreenPageLimit(2)
        mTabLayout.tabMode = TabLayout.MODE_FIXED
        mViewPager.adapter = ViewPagerAdapter(mParentFragment, fragments)
        // Tab titles come from the string array by position, so the array needs at least as many
        // entries as there are fragments.
        TabLayoutMediator(mTabLayout, mViewPager) { tab, position ->
            tab.text = tabs[position]
        }.attach()
        mViewPager.registerOnPageChangeCallback(callback)
        // Sets the closed-bullet icon before any state arrives from the context.
        onBulletSwitchChanged(false)
    }

    private fun initListener() {
        mIvBack.setOnClickListener {

            // Only posts an event; whoever listens for RoomPageScrollEvent does the actual
            // navigation.
            EventBus.getDefault().post(VoiceEvent.RoomPageScrollEvent(true))
        }
        mContext?.let { context ->
            with(context) {
                registerBulletSwitchListener(this@VoiceRoomMsgView)
                mBulletSetting.setOnClickListener {
                    // When the user cannot manage bullets, the click is ignored with no feedback.
                    if (canManageBullet()) {
                        mBulletOpen = !getBulletOpen()
                    }
                }
            }
        }
        mSendMsg.setOnClickListener {
            // A missing right config is treated as no permission, so the toast shows and nothing
            // is sent.
            if (VoiceRoomConfig.getRight() == null
                || !VoiceRoomConfig.getRight().canChat(PositionHelper.isMaster(), PositionHelper.isAdmin(), PositionHelper.isGuest(), PositionHelper.isUpSeat())
            ) {
                ToastToolKit.showShort(MessageUtils.getString(R.string.str_no_permission))
            } else {
                handleSendMessage()
                // The keyboard is hidden only after a permitted send; a denied attempt leaves it
                // open.
                hideKeyboard()
            }
        }
        mSendImage?.setOnClickListener {
            if (VoiceRoomConfig.getRight() == null
                || !VoiceRoomConfig.getRight().canSendImage(PositionHelper.isUpSeat(), PositionHelper.isUpSeat())
            ) {
                ToastToolKit.showShort(MessageUtils.getString(R.string.str_no_permission))
            } else {
                EventBus.getDefault().post(ActivityEvent.SendPicEvent())
                hideKeyboard()
            }
        }

        mEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Whitespace-only text still counts as non-empty here and gets the filled icon,
                // although handleSendMessage trims it to empty and sends nothing.
                if (s.toString() == "") {
                    mSendMsg.setImageResource(R.drawable.ico_send_message)
                } else {
                    mSendMsg.setImageResource(R.drawable.ico_send_messages)
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    /**
     * Seat moves and config updates can change whether the right check passes, so each one
     * re-evaluates the image button.
     */
    override fun handleForceSeat(messageBean: VoiceMessageBean) {
        refreshSendImage()
    }

    override fun handleUpSeat(messageBean: VoiceMessageBean) {
        refreshSendImage()
    }

    override fun handleDownSeat(messageBean: VoiceMessageBean) {
        refreshSendImage()
    }

    override fun handleUpdateConfig(messageBean: VoiceMessageBean) {
        refreshSendImage()
    }

    private fun refreshSendImage() {
        if (VoiceRoomConfig.getRight() == null
            || !VoiceRoomConfig.getRight().canSendImage(PositionHelper.isUpSeat(), PositionHelper.isUpSeat())
        ) {
            mSendImage?.visibility = View.GONE
        } else {
            mSendImage?.visibility = View.VISIBLE
        }
    }

    private fun handleSendMessage() {
        // The text is trimmed before it is matched and sent, so surrounding spaces neither defeat
        // the command match nor reach the server.
        val input = mEditText.text.toString().trim()
        if (TextUtils.equals(input, "/1727")) {
            RxToolKit.Emit(DebugEvent.DeveloperShowDebugEvent())
            // Returns before sendMessage, so the typed command stays in the field.
            return
        }

        sendMessage(input)
    }

    // Special inputs toggle debug logging instead of being sent as chat
    private fun sendMessage(msg: String) {
        // Empty input after trimming does nothing and leaves the field unchanged.
        if (!TextUtils.isEmpty(msg)) {
            if (TextUtils.equals("/openDebug1727", msg)) {
                PLog.needLog = true
                RxToolKit.Emit(DebugEvent.DeveloperShowDebugEvent())
            } else if (TextUtils.equals("/closeDebug1727", msg)) {
                PLog.needLog = false
                RxToolKit.Emit(DebugEvent.DeveloperShowDebugEvent())
            } else {
                // The bullet flag is read at send time from the context and falls back to false
                // when there is no context.
                RoomSocketEngineHelper.sendChatMessage(msg, mContext?.getBulletOpen() ?: false)
                // The field is cleared only after a real chat send, not after the debug commands.
                mEditText.setText("")
            }
        }
    }

    private fun hideKeyboard() {
        val imm = mEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mEditText.windowToken, 0)
        // Clearing focus after hiding keeps the field from holding focus once the keyboard is
        // gone.
        mEditText.clearFocus()
    }

    override fun onBulletSwitchChanged(status: Boolean) {
        if (status) {
            mBulletSetting.setBackgroundResource(R.drawable.ico_bullet_open)
        } else {
            mBulletSetting.setBackgroundResource(R.drawable.ico_bullet_close)
        }
    }

    override fun destroy() {
        // This is removed first so that page changes during teardown no longer touch mBottomView.
        mViewPager.unregisterOnPageChangeCallback(callback)
        try {
            val transaction = mParentFragment.childFragmentManager.beginTransaction()
            // Removes every child fragment of the parent, including any that this class did not
            // create.
            val fragments = mParentFragment.childFragmentManager.fragments
            for (fragment in fragments) {
                transaction.remove(fragment)
            }
            // This commits synchronously and tolerates a saved state; any exception is printed and
            // swallowed so that the unregistrations below still run.
            transaction.commitNowAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mContext?.unregisterBulletSwitchListener(this)
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(this)
        VoiceRoomDataSourceManager.getInstance().clearObserverForLiveData(VoiceRoomDataSourceManager.getInstance().getRoomMasterLiveData(), mRoomMasterObserver)
    }

    /**
     * Returns the prebuilt fragments by position instead of creating new ones, so getItemCount and
     * createFragment both depend on the list passed in.
     */
    class ViewPagerAdapter(fragment: Fragment, private val mFragments: ArrayList<Fragment>) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return mFragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return mFragments[position]
        }

    }
}
