/*
 * Builds a voice-room settings screen whose switches for red packets, play list, PK, barrage,
 * lottery, image sending, whisper scene and gifts are shown or hidden according to the rights
 * object returned by VoiceRoomConfig.getRight(). onCreateView binds every view, attaches click
 * listeners, then paints the current values through updateData. A click never changes the screen
 * itself: it sends a numeric code through VoiceSocketHelper, and the highlighted option changes
 * only when updateData runs again. Every send is gated on selfIsMaster(), while a separate
 * permission check only decides whether the block view is made visible.
 */
package cybemex.project.voice.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView

import com.R
import com.garteria.ToastToolKit
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig

import cybemex.project.decorateBackLeft
import cybemex.project.common.activity.SafeFragment
import com.cybemex.lib_common.old.VoiceSocketHelper
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager

class FunctionFragment : SafeFragment() {


    /**
     * All lateinit fields are assigned in initView during onCreateView; reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mRoot: View
    private lateinit var mBack: TextView
    /**
     * Made visible by updateData when canChangeFunction() is false; clicking it only shows a
     * no-permission toast.
     */
    private lateinit var mBlock: TextView

    /**
     * Each feature group pairs a container, hidden or shown by updateData, with buttons whose
     * selected option is shown by swapping button drawables in the matching set*State method.
     */
    private lateinit var mPacketLayout: FrameLayout
    private lateinit var mPacketAll: RadioButton
    private lateinit var mPacketMic: RadioButton
    private lateinit var mPacketClose: RadioButton

    private lateinit var mKtvLayout: FrameLayout
    private lateinit var mKtvOpen: RadioButton
    private lateinit var mKtvClose: RadioButton

    private lateinit var mPKLayout: FrameLayout
    private lateinit var mPKOpen: RadioButton
    private lateinit var mPKClose: RadioButton

    private lateinit var mBulletLayout: FrameLayout
    private lateinit var mBulletAll: RadioButton
    private lateinit var mBulletMic: RadioButton
    private lateinit var mBulletClose: RadioButton

    private lateinit var mLotteryLayout: FrameLayout
    private lateinit var mLotteryOpen: RadioButton
    private lateinit var mLotteryClose: RadioButton

    /**
     * The image group has no container field, so it is painted on every updateData call and is
     * never hidden here.
     */
    private lateinit var mImageMaster: RadioButton
    private lateinit var mImageMic: RadioButton
    private lateinit var mImageClose: RadioButton

    private lateinit var mWhisperLayout: FrameLayout
    private lateinit var mWhisperOpen: RadioButton
    private lateinit var mWhisperClose: RadioButton

    private lateinit var mGiftLayout: FrameLayout
    private lateinit var mGiftOpen: RadioButton
    private lateinit var mGiftClose: RadioButton


    /**
     * The order matters: initView must run before initListener and updateData because both touch
     * the lateinit views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mRoot = inflater.inflate(R.layout.layout_fragment_function, container, false)
        initView(mRoot)
        initListener()
        updateData()
        // Called only after the views are bound and first painted.
        setCreateView(true)
        return mRoot
    }

    private fun initView(view: View) {
        mBack = view.findViewById(R.id.back)
        decorateBackLeft(mBack)
        // Removes this fragment from its manager; if fragmentManager is null the safe calls make
        // the click do nothing.
        mBack.setOnClickListener {
            fragmentManager?.beginTransaction()?.remove(this)?.commit()
        }
        mPacketLayout = view.findViewById(R.id.red_packet_layout)
        mPacketAll = view.findViewById(R.id.red_packet_all)
        mPacketMic = view.findViewById(R.id.red_packet_mic)
        mPacketClose = view.findViewById(R.id.red_packet_close)

        mKtvLayout = view.findViewById(R.id.ktv_layout)
        mKtvOpen = view.findViewById(R.id.ktv_open)
        mKtvClose = view.findViewById(R.id.ktv_close)

        mPKLayout = view.findViewById(R.id.pk_layout)
        mPKOpen = view.findViewById(R.id.pk_open)
        mPKClose = view.findViewById(R.id.pk_close)

        mBulletLayout = view.findViewById(R.id.bullet_layout)
        mBulletAll = view.findViewById(R.id.bullet_all)
        mBulletMic = view.findViewById(R.id.bullet_mic)
        mBulletClose = view.findViewById(R.id.bullet_close)

        mLotteryLayout = view.findViewById(R.id.lottery_layout)
        mLotteryOpen = view.findViewById(R.id.lottery_open)
        mLotteryClose = view.findViewById(R.id.lottery_close)

        mImageMaster = view.findViewById(R.id.send_image_master)
        mImageMic = view.findViewById(R.id.send_image_mic)
        mImageClose = view.findViewById(R.id.send_image_close)

        mWhisperLayout = view.findViewById(R.id.whisper_layout)
        mWhisperOpen = view.findViewById(R.id.whisper_open)
        mWhisperClose = view.findViewById(R.id.whisper_close)

        mGiftLayout = view.findViewById(R.id.gift_layout)
        mGiftOpen = view.findViewById(R.id.gift_open)
        mGiftClose = view.findViewById(R.id.gift_close)

        mBlock = view.findViewById(R.id.block)
    }

    /**
     * Repaints every group from the rights object; when getRight() returns null nothing is touched
     * and the views keep their layout defaults. It attaches no listeners, so a group that becomes
     * visible on a later call has only the listeners initListener attached at creation.
     */
    fun updateData() {
        if (VoiceRoomConfig.getRight() != null) {
            // The play-list group has no visibility check here; setBgmState hides it itself when
            // play_list is -1.
            setBgmState(VoiceRoomConfig.getRight().detail.play_list)
            setImageState(VoiceRoomConfig.getRight().detail.image)
            // Only the block view depends on this result; the groups below are shown or hidden by
            // their own rights checks.
            val canChangeFunction = canChangeFunction()
            if (canChangeFunction) {
                mBlock.visibility = View.GONE
            } else {
                mBlock.visibility = View.VISIBLE
            }
            // Unlike the other groups, the red packet value is read from
            // VoiceRoomConfig.getRedpacketSetting() instead of from detail.
            if (VoiceRoomConfig.getRight().canSendRedPacket()) {
                setPacketState(VoiceRoomConfig.getRedpacketSetting())
                mPacketLayout.visibility = View.VISIBLE
            } else {
                mPacketLayout.visibility = View.GONE
            }
            // Both conditions are needed: with supportMultiScreen() true but detail.screens equal
            // to 2, the barrage group is hidden.
            if (VoiceRoomConfig.getRight().supportMultiScreen() && VoiceRoomConfig.getRight().detail.screens == 3) {
                setBulletState(VoiceRoomConfig.getRight().detail.barrage)
                mBulletLayout.visibility = View.VISIBLE
            } else {
                mBulletLayout.visibility = View.GONE
            }
            if (VoiceRoomConfig.getRight().supportLottery()) {
                setLotteryState(VoiceRoomConfig.getRight().detail.turn_table)
                mLotteryLayout.visibility = View.VISIBLE
            } else {
                mLotteryLayout.visibility = View.GONE
            }
            if (VoiceRoomConfig.getRight().supportPK()) {
                setPkState(VoiceRoomConfig.getRight().detail.pk)
                mPKLayout.visibility = View.VISIBLE
            } else {
                mPKLayout.visibility = View.GONE
            }
            if (VoiceRoomConfig.getRight().supportChangeWhisperMode()) {
                setWhisperState(VoiceRoomConfig.getRight().detail.scene)
                mWhisperLayout.visibility = View.VISIBLE
            } else {
                mWhisperLayout.visibility = View.GONE
            }
            if (VoiceRoomConfig.getRight().canChangeGiftShow()) {
                setGiftState(VoiceRoomConfig.getRight().detail.gift)
                mGiftLayout.visibility = View.VISIBLE
            } else {
                mGiftLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Called only from updateData after its null check, so getRight() is non-null here. Returns
     * true for the deed owner, or for a trust user when the rights allow trust users all
     * functions; anyone else falls back to canHostChangeFunction().
     */
    private fun canChangeFunction(): Boolean {
        if (VoiceRoomConfig.isDeedOwner() || (VoiceRoomDataSourceManager.getInstance().isTrustUser && VoiceRoomConfig.getRight().trustCanUseAllFunction())) {
            return true
        }
        return VoiceRoomConfig.getRight().canHostChangeFunction()
    }

    /**
     * Runs once at creation and binds listeners only for the groups whose rights checks pass at
     * that moment; if getRight() is null, no listener is attached at all, not even the block
     * view's.
     */
    private fun initListener() {
        if (VoiceRoomConfig.getRight() != null) {
            if (VoiceRoomConfig.getRight().canSendRedPacket()) {
                mPacketAll.setOnClickListener {
                    // Red packet codes sent: all 0, mic 1, close 2, which are the values
                    // setPacketState maps back to the same three buttons.
                    if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                        VoiceSocketHelper.setRedPacketLimitation(0)
                    } else {
                        ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
                    }
                }
                mPacketMic.setOnClickListener {
                    if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                        VoiceSocketHelper.setRedPacketLimitation(1)
                    } else {
                        ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
                    }
                }
                mPacketClose.setOnClickListener {
                    if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                        VoiceSocketHelper.setRedPacketLimitation(2)
                    } else {
                        ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
                    }
                }
            }

            // Unlike updateData, which hides the play-list group only for play_list -1, these
            // listeners depend on the room-type flags isWeddingRoom, isSpyRoom and isIsKTV.
            if (!VoiceRoomConfig.isWeddingRoom() && !VoiceRoomConfig.isSpyRoom() && !VoiceRoomConfig.isIsKTV()) {
                // Play-list codes sent: open 1, close 0.
                mKtvOpen.setOnClickListener {
                    if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                        VoiceSocketHelper.updateRightDetail("play_list", 1)
                    } else {
                        ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
                    }
                }
                mKtvClose.setOnClickListener {
                    if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                        VoiceSocketHelper.updateRightDetail("play_list", 0)
                    } else {
                        ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
                    }
                }
            }

            if (VoiceRoomConfig.getRight().supportPK()) {
                // PK codes sent: open 1, close 0; setPkState highlights only these two values.
                mPKOpen.setOnClickListener {
                    if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                        VoiceSocketHelper.updateRightDetail("pk", 1)
                    } else {
                        ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
                    }
                }
                mPKClose.setOnClickListener {
                    if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                        VoiceSocketHelper.updateRightDetail("pk", 0)
                    } else {
                        ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
                    }
                }
            }

            if (VoiceRoomConfig.getRight().supportMultiScreen() && VoiceRoomConfig.getRight().detail.screens == 3) {
                // Barrage codes sent: all 1, mic 2, close 0. Note the order differs from the red
                // packet codes, where close is 2.
                mBulletAll.setOnClickListener {
                    if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                        VoiceSocketHelper.updateRightDetail("barrage", 1)
                    } else {
                        ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
                    }
                }
                mBulletMic.setOnClickListener {
                    if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                        VoiceSocketHelper.updateRightDetail("barrage", 2)
                    } else {
                        ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
                    }
                }
                mBulletClose.setOnClickListener {
                    if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                        VoiceSocketHelper.updateRightDetail("barrage", 0)
                    } else {
                        ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
                    }
                }
            }

            if (VoiceRoomConfig.getRight().supportLottery()) {
                // Lottery codes sent: open 1, close 0.
                mLotteryOpen.setOnClickListener {
                    if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                        VoiceSocketHelper.updateRightDetail("turn_table", 1)
                    } else {
                        ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
                    }
                }
                mLotteryClose.setOnClickListener {
                    if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                        VoiceSocketHelper.updateRightDetail("turn_table", 0)
                    } else {
                        ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
                    }
                }
            }

            // Bound with no rights check, matching the always-painted image group. Codes sent:
            // master 1, mic 2, close 0.
            mImageMaster.setOnClickListener {
                if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                    VoiceSocketHelper.updateRightDetail("image", 1)
                } else {
                    ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
                }
            }
            mImageMic.setOnClickListener {
                if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                    VoiceSocketHelper.updateRightDetail("image", 2)
                } else {
                    ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
                }
            }
            mImageClose.setOnClickListener {
                if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                    VoiceSocketHelper.updateRightDetail("image", 0)
                } else {
                    ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
                }
            }

            if (VoiceRoomConfig.getRight().supportChangeWhisperMode()) {
                // Scene codes sent: open 1, close 0.
                mWhisperOpen.setOnClickListener {
                    if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                        VoiceSocketHelper.updateRightDetail("scene", 1)
                    } else {
                        ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
                    }
                }

                mWhisperClose.setOnClickListener {
                    if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                        VoiceSocketHelper.updateRightDetail("scene", 0)
                    } else {
                        ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
                    }
                }
            }

            if (VoiceRoomConfig.getRight().canChangeGiftShow()) {
                // Gift codes sent: open 1, close 0.
                mGiftOpen.setOnClickListener {
                    if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                        VoiceSocketHelper.updateRightDetail("gift", 1)
                    } else {
                        ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
                    }
                }

                mGiftClose.setOnClickListener {
                    if (VoiceRoomDataSourceManager.getInstance().selfIsMaster()) {
                        VoiceSocketHelper.updateRightDetail("gift", 0)
                    } else {
                        ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
                    }
                }
            }
            // Attached whenever getRight() is non-null at creation, whether or not the block view
            // ends up visible.
            mBlock.setOnClickListener {
                ToastToolKit.showShort(R.string.str_no_permission_to_change)
            }
        }
    }


    /**
     * Highlights exactly one button. Values 1 and 2 select mic and close; any other value, such as
     * 0 or 5, selects all.
     */
    private fun setPacketState(state: Int) {
        when (state) {
            1 -> {
                mPacketAll.setButtonDrawable(R.drawable.ico_voice_un_selected)
                mPacketMic.setButtonDrawable(R.drawable.ico_voice_selected)
                mPacketClose.setButtonDrawable(R.drawable.ico_voice_un_selected)
            }
            2 -> {
                mPacketAll.setButtonDrawable(R.drawable.ico_voice_un_selected)
                mPacketMic.setButtonDrawable(R.drawable.ico_voice_un_selected)
                mPacketClose.setButtonDrawable(R.drawable.ico_voice_selected)
            }
            else -> {
                mPacketAll.setButtonDrawable(R.drawable.ico_voice_selected)
                mPacketMic.setButtonDrawable(R.drawable.ico_voice_un_selected)
                mPacketClose.setButtonDrawable(R.drawable.ico_voice_un_selected)
            }
        }
    }

    /**
     * Only 0 and 1 are handled; any other value leaves both drawables as they were.
     */
    private fun setPkState(state: Int) {
        when (state) {
            0 -> {
                mPKOpen.setButtonDrawable(R.drawable.ico_voice_un_selected)
                mPKClose.setButtonDrawable(R.drawable.ico_voice_selected)
            }
            1 -> {
                mPKOpen.setButtonDrawable(R.drawable.ico_voice_selected)
                mPKClose.setButtonDrawable(R.drawable.ico_voice_un_selected)
            }
        }
    }

    /**
     * 0 selects close and 1 selects master; every other value, for example 2 or 7, selects mic.
     */
    private fun setImageState(state: Int) {
        when (state) {
            0 -> {
                mImageMaster.setButtonDrawable(R.drawable.ico_voice_un_selected)
                mImageMic.setButtonDrawable(R.drawable.ico_voice_un_selected)
                mImageClose.setButtonDrawable(R.drawable.ico_voice_selected)
            }
            1 -> {
                mImageMaster.setButtonDrawable(R.drawable.ico_voice_selected)
                mImageMic.setButtonDrawable(R.drawable.ico_voice_un_selected)
                mImageClose.setButtonDrawable(R.drawable.ico_voice_un_selected)
            }
            else -> {
                mImageMaster.setButtonDrawable(R.drawable.ico_voice_un_selected)
                mImageMic.setButtonDrawable(R.drawable.ico_voice_selected)
                mImageClose.setButtonDrawable(R.drawable.ico_voice_un_selected)
            }
        }
    }

    /**
     * Only 0 selects close; every other value, including negatives, selects open.
     */
    private fun setWhisperState(state: Int) {
        when (state) {
            0 -> {
                mWhisperOpen.setButtonDrawable(R.drawable.ico_voice_un_selected)
                mWhisperClose.setButtonDrawable(R.drawable.ico_voice_selected)
            }
            else -> {
                mWhisperOpen.setButtonDrawable(R.drawable.ico_voice_selected)
                mWhisperClose.setButtonDrawable(R.drawable.ico_voice_un_selected)
            }
        }
    }

    /**
     * Same rule as the scene group: 0 selects close, anything else selects open.
     */
    private fun setLotteryState(state: Int) {
        when (state) {
            0 -> {
                mLotteryOpen.setButtonDrawable(R.drawable.ico_voice_un_selected)
                mLotteryClose.setButtonDrawable(R.drawable.ico_voice_selected)
            }
            else -> {
                mLotteryOpen.setButtonDrawable(R.drawable.ico_voice_selected)
                mLotteryClose.setButtonDrawable(R.drawable.ico_voice_un_selected)
            }
        }
    }

    /**
     * -1 hides the whole play-list group; 1 selects open; any other value, for example 0 or 2,
     * shows the group with close selected.
     */
    private fun setBgmState(state: Int) {
        when (state) {
            -1 -> {
                mKtvLayout.visibility = View.GONE
            }
            else -> {
                mKtvLayout.visibility = View.VISIBLE
                if (state == 1) {
                    mKtvClose.setButtonDrawable(R.drawable.ico_voice_un_selected)
                    mKtvOpen.setButtonDrawable(R.drawable.ico_voice_selected)
                } else {
                    mKtvClose.setButtonDrawable(R.drawable.ico_voice_selected)
                    mKtvOpen.setButtonDrawable(R.drawable.ico_voice_un_selected)
                }
            }
        }
    }

    /**
     * Handles only 0, 1 and 2, matching the codes sent by the barrage listeners; any other value
     * leaves all three drawables unchanged.
     */
    private fun setBulletState(state: Int) {
        when (state) {
            1 -> {
                mBulletAll.setButtonDrawable(R.drawable.ico_voice_selected)
                mBulletClose.setButtonDrawable(R.drawable.ico_voice_un_selected)
                mBulletMic.setButtonDrawable(R.drawable.ico_voice_un_selected)
            }
            0 -> {
                mBulletAll.setButtonDrawable(R.drawable.ico_voice_un_selected)
                mBulletClose.setButtonDrawable(R.drawable.ico_voice_selected)
                mBulletMic.setButtonDrawable(R.drawable.ico_voice_un_selected)
            }
            2 -> {
                mBulletAll.setButtonDrawable(R.drawable.ico_voice_un_selected)
                mBulletClose.setButtonDrawable(R.drawable.ico_voice_un_selected)
                mBulletMic.setButtonDrawable(R.drawable.ico_voice_selected)
            }
        }
    }

    /**
     * 0 selects close; any other value selects open.
     */
    private fun setGiftState(state: Int) {
        when (state) {
            0 -> {
                mGiftClose.setButtonDrawable(R.drawable.ico_voice_selected)
                mGiftOpen.setButtonDrawable(R.drawable.ico_voice_un_selected)
            }
            else -> {
                mGiftClose.setButtonDrawable(R.drawable.ico_voice_un_selected)
                mGiftOpen.setButtonDrawable(R.drawable.ico_voice_selected)
            }
        }
    }
}
