/*
 * Shows a full-width emoji picker popup whose ViewPager2 hosts one emoji fragment: the
 * entertainment fragment or the magic fragment, chosen by type. The constructor registers with
 * EventBus, then inflates the layout, then builds the pager. A cover view over the content is
 * hidden or shown from the room's canSend flag each time the popup is shown, and from
 * RoomGameEffectCanShowEvent while it is open. dismiss unregisters from the bus, so a dismissed
 * instance no longer gets those events.
 */
package com.cybemex.lib_common.old.effect.emoji

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.garteria.PLog
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.common.activity.SafeFragment
import com.cybemex.lib_common.old.effect.event.RoomGameEffectCanShowEvent
import com.cybemex.lib_common.old.effect.view.RoomEffectsContext
import com.mirezo.action.Destroyable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * type picks the hosted fragment: TYPE_ENTERTAINMENT gives the entertainment fragment, and any
 * other value, TYPE_MAGIC included, gives the magic one.
 */
class EmojiPopupWindow constructor(private val mRoomEffectsContext: RoomEffectsContext, private val type :Int) : PopupWindow(), Destroyable {
    companion object {
        const val TAG = "EmojiPopupWindow"
        const val TYPE_MAGIC = 0
        const val TYPE_ENTERTAINMENT = 1
    }

    private val mContext: Context = mRoomEffectsContext.context

    private lateinit var mViewPager: ViewPager2
    private lateinit var mCoverView: View

    /**
     * Backing list handed to the adapter; it gets at most one fragment, added in initViewPager2.
     */
    private val datas = mutableListOf<Fragment>()
    /**
     * Typed handle to the hosted page, kept so updateUsedEmotions can reach it.
     */
    private var fragment: SafeFragment? = null

    init {
        // Paired with the unregister in destroy, which dismiss calls.
        EventBus.getDefault().register(this)
        initView()
        initViewPager2()
    }

    private fun initView() {
        contentView = View.inflate(mContext, R.layout.layout_emoji_popup, null)
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0x00000000))
        animationStyle = R.style.voice_emotion_pop
        // The content must be focusable to get key events, or the Back listener below never fires.
        contentView.isFocusable = true
        contentView.isFocusableInTouchMode = true
        // Back dismisses the popup and is consumed by returning true; other keys return false and
        // pass on.
        contentView.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            } else {
                false
            }
        }
        mViewPager = contentView.findViewById(R.id.view_pager)
        mCoverView = contentView.findViewById(R.id.cover_view)
    }

    private fun initViewPager2() {
        // The adapter needs a FragmentActivity or Fragment host; any other context only logs, so
        // the pager gets no adapter and stays empty.
        when (mContext) {
            is FragmentActivity -> {
                PLog.i("EmojiAllPopupWindow", "mContext is FragmentActivity")
                fragment = if(type==TYPE_ENTERTAINMENT) EntertainmentEmojiFragment.newInstance(mRoomEffectsContext) as SafeFragment else MagicEmojiFragment.newInstance(mRoomEffectsContext) as SafeFragment
                fragment?.let{
                    datas.add(it)
                    // Equal to the page count (1 here), so no page is dropped when off screen.
                    mViewPager.offscreenPageLimit = datas.size
                    mViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                    mViewPager.adapter = ViewPagerAdapter(mContext, datas)
                }
            }
            is Fragment -> {
                PLog.i("EmojiAllPopupWindow", "mContext is Fragment")
                fragment =if(type==TYPE_ENTERTAINMENT) EntertainmentEmojiFragment.newInstance(mRoomEffectsContext) as SafeFragment else MagicEmojiFragment.newInstance(mRoomEffectsContext) as SafeFragment

                fragment?.let{
                    datas.add(it)
                    mViewPager.offscreenPageLimit = datas.size
                    mViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                    mViewPager.adapter = ViewPagerAdapter(mContext, datas)
                }
            }
            else -> {
                PLog.i("EmojiAllPopupWindow", "mContext is illegal")
            }
        }
    }

    class ViewPagerAdapter : FragmentStateAdapter {

        private val fragments: List<Fragment>

        /**
         * Both constructors hand the prebuilt fragments straight to createFragment, which returns
         * them by index rather than making new ones.
         */
        constructor(fragmentActivity: FragmentActivity, fragments: List<Fragment>) : super(fragmentActivity) {
            this.fragments = fragments
        }

        constructor(fragment: Fragment, fragments: List<Fragment>) : super(fragment) {
            this.fragments = fragments
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

    }

    /**
     * Forwarded only when the hosted page is the magic fragment; with the entertainment page the
     * call does nothing.
     */
    fun updateUsedEmotions(type: String) {
        fragment?.let {
            if (it is MagicEmojiFragment) {
                it.updateUsedEmotions(type)
            }
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // Set again before every show, so the cover matches canSend at that moment: GONE when
        // sending is allowed, VISIBLE otherwise.
        mCoverView.visibility = if (mRoomEffectsContext.canSend) View.GONE else View.VISIBLE
        super.showAtLocation(parent, gravity, x, y)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomGameEffectCanShowEvent) {
        // Same rule while open, driven by the event's canShow flag; delivered on the main thread
        // because it touches a view.
        mCoverView.visibility = if (event.canShow) View.GONE else View.VISIBLE
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after the window is hidden; calling destroy alone unregisters without hiding the
        // popup.
        destroy()
    }

    override fun destroy() {
        EventBus.getDefault().unregister(this)
    }

}
