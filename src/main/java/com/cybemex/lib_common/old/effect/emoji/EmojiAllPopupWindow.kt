/*
 * Full-width popup that pages horizontally between a magic emotion page and an entertainment page,
 * both built for the same room effects context. A cover view blocks the pages while sending is not
 * allowed. It is set from canSend on each show, then follows RoomGameEffectCanShowEvent while the
 * popup is registered on EventBus. Registration happens at construction and ends in destroy, which
 * dismiss calls, so after a dismiss only the check at show time updates the cover.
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
import androidx.viewpager2.widget.ViewPager2
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.effect.event.RoomGameEffectCanShowEvent
import com.cybemex.lib_common.old.effect.view.RoomEffectsContext
import com.mirezo.action.Destroyable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Popup with both emoji pages side by side: the magic emotions, then the entertainment games.
 * A cover lies over it while sending is not allowed.
 */
class EmojiAllPopupWindow(private val mRoomEffectsContext: RoomEffectsContext) : PopupWindow(), Destroyable {

    private val mContext: Context = mRoomEffectsContext.context
    private val mViewPager: ViewPager2
    private val mCoverView: View
    private var mMagicFragment: MagicEmojiFragment? = null

    init {
        EventBus.getDefault().register(this)
        contentView = View.inflate(mContext, R.layout.layout_emoji_popup, null)
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0x00000000))
        animationStyle = R.style.voice_emotion_pop
        // The content view must be able to take focus for the key listener below to get the back
        // key, which dismisses the popup.
        contentView.isFocusable = true
        contentView.isFocusableInTouchMode = true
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
        initViewPager2()
    }

    private fun initViewPager2() {
        val pages = mutableListOf<Fragment>()
        mMagicFragment = MagicEmojiFragment.newInstance(mRoomEffectsContext, MagicEmojiFragment.TYPE_MULTI)
        mMagicFragment?.let { pages.add(it) }
        pages.add(EntertainmentEmojiFragment.newInstance(mRoomEffectsContext))
        // With the limit equal to the page count, here two, both fragments stay created while the
        // user swipes between them.
        mViewPager.offscreenPageLimit = pages.size
        mViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The adapter is set only when the context is a FragmentActivity or a Fragment; for any
        // other context the pager has no pages.
        when (val host: Any = mContext) {
            is FragmentActivity -> mViewPager.adapter = EmojiPopupWindow.ViewPagerAdapter(host, pages)
            is Fragment -> mViewPager.adapter = EmojiPopupWindow.ViewPagerAdapter(host, pages)
        }
    }

    fun updateUsedEmotions(type: String) {
        mMagicFragment?.updateUsedEmotions(type)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // Checked on every show because events sent while the popup is not registered are never
        // seen.
        mCoverView.visibility = if (mRoomEffectsContext.canSend) View.GONE else View.VISIBLE
        super.showAtLocation(parent, gravity, x, y)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomGameEffectCanShowEvent) {
        mCoverView.visibility = if (event.canShow) View.GONE else View.VISIBLE
    }

    override fun dismiss() {
        super.dismiss()
        destroy()
    }

    override fun destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
