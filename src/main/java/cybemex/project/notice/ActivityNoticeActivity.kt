/*
 * Shows a screen that lists the activity notices of one room, using the room id and create flag
 * that launch puts into the intent. initView registers with EventBus, reads both extras, attaches
 * ActivityNoticeFragment to container_fl and then wires the buttons. The create button opens the
 * PushActivity page through UnifiedBridgeHelper, and a GotoSquareEvent closes the screen.
 * Registration in initView is balanced by unregistering in onDestroy.
 */
package cybemex.project.notice

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import com.R
import com.cybemex.lib_common.old.common.activity.BasicActivityKt
import com.cybemex.lib_common.old.common.event.ActivityEvent
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper
import cybemex.project.MainApplication
import cybemex.project.UserMonitor
import cybemex.project.common.utils.Utils
import cybemex.project.notice.fragment.ActivityNoticeFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ActivityNoticeActivity : BasicActivityKt() {

    private var mBackBtn: AppCompatImageButton? = null

    private var mTitleTv: AppCompatTextView? = null

    private var mCreateBtn: AppCompatImageButton? = null

    private var mRoomId: String? = null

    companion object {

        private const val ROOM_ID_KEY = "room_id"

        private const val CAN_CREATE_KEY = "can_create"

        /**
         * Both extras are read back in initView: roomId selects the fragment's room, and canCreate
         * decides whether the create button is shown.
         */
        fun launch(context: Context, roomId: String, canCreate: Boolean) {
            val intent = Intent(context, ActivityNoticeActivity::class.java)
            intent.putExtra(ROOM_ID_KEY, roomId)
            intent.putExtra(CAN_CREATE_KEY, canCreate)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_activity_notice
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        initFulScreenWindow()
        Utils.setWindowStatusBarTheme(this, true)
        mBackBtn = findViewById(R.id.back_btn)
        mTitleTv = findViewById(R.id.title_tv)
        mCreateBtn = findViewById(R.id.create_btn)
        mTitleTv?.text = getString(R.string.activity_notice)
        // If the extra is missing this stays null, and initFrameLayout then adds no fragment.
        mRoomId = intent.getStringExtra(ROOM_ID_KEY)
        // A missing flag defaults to false, so the create button stays hidden unless launch asked
        // for it.
        mCreateBtn?.visibility = if (intent.getBooleanExtra(CAN_CREATE_KEY, false)) View.VISIBLE else View.GONE
        initFrameLayout()
        initListener()
    }

    private fun initFrameLayout() {
        mRoomId?.let { roomId ->
            val supportFragmentManager = supportFragmentManager
            // A fragment found by tag, such as one the fragment manager restored after recreation,
            // is reused so a second copy is not stacked in the container.
            var fragment = supportFragmentManager.findFragmentByTag("ActivityNoticeFragment") as ActivityNoticeFragment?
            if (fragment == null) {
                fragment = ActivityNoticeFragment.newInstance(roomId)
            }
            // The add is skipped when the found fragment is already attached.
            if (!fragment.isAdded) {
                // commitAllowingStateLoss lets the add go through even after state has been saved,
                // at the risk of this transaction not being kept on restore.
                supportFragmentManager.beginTransaction()
                        .add(R.id.container_fl, fragment, "ActivityNoticeFragment")
                        .commitAllowingStateLoss()
            }
        }
    }

    private fun initListener() {
        mBackBtn?.setOnClickListener {
            finish()
        }
        mCreateBtn?.setOnClickListener {
            launchPushActivityToRn()
        }
    }

    private fun launchPushActivityToRn() {
        // The page opens when the user is in no room, or is in a room that supports floating;
        // otherwise the tap does nothing.
        if (!UserMonitor.isInRoom() || UserMonitor.isInRoomSupportFloat()) {
            UnifiedBridgeHelper.LaunchPushActivityToRn("${MainApplication.get().url}?action=openRNPage&pageName=PushActivity&type=1&room_id=$mRoomId&in_room=1")
        }
    }

    /**
     * Delivered on the main thread, so finish is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActivityEvent.GotoSquareEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
