/*
 * Shows a full-screen dialog with two tabs, room notices and activity notices, each hosted by a
 * child fragment in the same container. The dialog opens on the activity tab. Tapping a tab text
 * view restyles both tabs and swaps the child fragments through showFragment, which adds a
 * fragment on its first use and later only hides or shows it, so each tab keeps its own state. The
 * create button appears only on the activity tab, and only when the dialog was built with
 * canCreate set to true.
 */
package cybemex.project.notice.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.R
import com.cybemex.lib_common.old.common.activity.BaseDialogFragment
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import cybemex.project.MainApplication
import cybemex.project.UserMonitor
import cybemex.project.common.utils.Utils
import cybemex.project.notice.fragment.ActivityNoticeFragment
import cybemex.project.notice.fragment.RoomNoticeFragment

class ActivityNoticeDialogFragment : BaseDialogFragment() {

    /**
     * Created along with the dialog but added to the child fragment manager only when the room tab
     * is first opened.
     */
    private val mRoomNoticeFragment = RoomNoticeFragment()
    private val mActivityNoticeFragment: ActivityNoticeFragment
    private var mNoticeTv: AppCompatTextView? = null
    private var mActivityNoticeTv: AppCompatTextView? = null
    private var mCreateActivityIv: AppCompatImageView? = null
    private var mBackIv: AppCompatImageView? = null
    private var mCanCreate = false

    /**
     * The room id is read when the dialog object is built, so the activity fragment stays bound to
     * that room even if the configured room changes later.
     */
    init {
        val roomId = VoiceRoomConfig.getRoomId()
        mActivityNoticeFragment = ActivityNoticeFragment.newInstance(roomId)
    }

    companion object {
        private const val CAN_CREATE_KEY = "can_create"
        const val TAG = "ActivityNoticeDialogFragment"

        /**
         * Creates the dialog and stores canCreate in its arguments, where initView reads it back;
         * a dialog built without arguments treats creation as not allowed.
         */
        fun newInstance(canCreate: Boolean): ActivityNoticeDialogFragment {
            val args = Bundle()
            args.putBoolean(CAN_CREATE_KEY, canCreate)
            val fragment = ActivityNoticeDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_activity_notice
    }

    override fun initView(view: View) {
        initWindow()
        mBackIv = view.findViewById(R.id.back_iv)
        mCreateActivityIv = view.findViewById(R.id.create_activity_iv)
        mNoticeTv = view.findViewById(R.id.notice_tv)
        mActivityNoticeTv = view.findViewById(R.id.activity_notice_tv)
        mCanCreate = arguments?.getBoolean(CAN_CREATE_KEY) ?: false
        showFragment(mActivityNoticeFragment, mRoomNoticeFragment, "activity_notice")
        initListener()
    }

    /**
     * Widens the dialog window to fill the screen both ways, then sets the status bar theme on the
     * same dialog.
     */
    private fun initWindow() {
        dialog?.window?.run {
            attributes?.let {
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                it.height = WindowManager.LayoutParams.MATCH_PARENT
                this.attributes = it
            }
        }
        dialog?.let {
            Utils.setWindowStatusBarTheme(it, true)
        }
    }

    private fun initListener() {
        mBackIv?.setOnClickListener { dismiss() }
        mNoticeTv?.setOnClickListener {
            showNotice()
        }
        mActivityNoticeTv?.setOnClickListener {
            showActivityNotice()
        }
        mCreateActivityIv?.setOnClickListener {
            launchPushActivityToRn()
        }
    }

    /**
     * Highlights the room tab, greys out the activity tab and always hides the create button,
     * because creating applies only to the activity list.
     */
    private fun showNotice() {
        mNoticeTv?.run {
            background = ContextCompat.getDrawable(context, R.drawable.drawable_8464ff_18dp)
            setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF))
        }
        mActivityNoticeTv?.run {
            background = null
            setTextColor(ContextCompat.getColor(context, R.color.color_5C5D80))
        }
        mCreateActivityIv?.visibility = View.GONE
        showFragment(mRoomNoticeFragment, mActivityNoticeFragment, "room_notice")
    }

    private fun showActivityNotice() {
        mNoticeTv?.run {
            background = null
            setTextColor(ContextCompat.getColor(context, R.color.color_5C5D80))
        }
        mActivityNoticeTv?.run {
            background = ContextCompat.getDrawable(context, R.drawable.drawable_8464ff_18dp)
            setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF))
        }
        // The create button follows the canCreate argument; for example, newInstance(false) keeps
        // it hidden even on this tab.
        mCreateActivityIv?.visibility = if (mCanCreate) View.VISIBLE else View.GONE
        showFragment(mActivityNoticeFragment, mRoomNoticeFragment, "activity_notice")
    }

    /**
     * Opens the create page only when the user is not in a room, or is in a room that supports a
     * floating window; in any other case the tap does nothing.
     */
    private fun launchPushActivityToRn() {
        if (!UserMonitor.isInRoom() || UserMonitor.isInRoomSupportFloat()) {
            UnifiedBridgeHelper.LaunchPushActivityToRn("${MainApplication.get().url}?action=openRNPage&pageName=PushActivity&type=1&room_id=${VoiceRoomConfig.getRoomId()}&in_room=1")
        }
    }

    /**
     * Hides the other fragment if it is attached, then adds the target under its tag on first use,
     * or shows it again on later uses. commitAllowingStateLoss lets the switch go through even
     * after the state has been saved, but the change may then be lost when the state is restored.
     */
    private fun showFragment(showFragment: Fragment, hideFragment: Fragment, tag: String) {
        val transaction = childFragmentManager.beginTransaction()
        hideFragment(transaction, hideFragment)
        if (!showFragment.isAdded) {
            transaction.add(R.id.activity_container_fl, showFragment, tag)
        } else {
            transaction.show(showFragment)
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * A fragment that was never added has nothing to hide, so it is left out of the transaction.
     */
    private fun hideFragment(transaction: FragmentTransaction, hideFragment: Fragment) {
        if (hideFragment.isAdded) {
            transaction.hide(hideFragment)
        }
    }

    override fun getThemeResId(): Int {
        return R.style.Dialog_ImmersiveFullScreen
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun release() {

    }
}
