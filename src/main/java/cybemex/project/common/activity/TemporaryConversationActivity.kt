/*
 * Hosts a temporary conversation. Without a TempUserInfo extra it shows
 * TemporaryConversationListFragment; with one, it shows a TemporaryConversationFragment for that
 * user. It closes in three ways: through the close button, through a FinishConversationEvent via
 * RxToolKit with RoomTempManager cleanup, or through one via EventBus with a plain finish. It owns
 * a WrapImagePicker that fragments reach through getImagePicker(); activity results are forwarded
 * to the picker, and onDestroy releases it.
 */
package cybemex.project.common.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.R
import com.garteria.RxToolKit
import com.cybemex.lib_common.old.common.msg.RoomTempManager
import com.cybemex.lib_common.old.common.msg.TempUserInfo
import com.cybemex.lib_common.old.tool.WrapImagePicker
import com.cybemex.lib_datasource.GlobalUserState

import java.io.Serializable

import cybemex.project.common.fragment.TemporaryConversationFragment
import cybemex.project.common.fragment.TemporaryConversationListFragment
import cybemex.project.voice.privateroom.PrivateRoomTools
import com.cybemex.lib_common.old.common.event.FinishConversationEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TemporaryConversationActivity : BaseRoomActivity() {
    companion object {
        fun Launch(context: Context, userInfo: TempUserInfo?) {
            val intent = Intent(context, TemporaryConversationActivity::class.java)
            if (userInfo != null) {
                intent.putExtra("users", userInfo)
            }
            context.startActivity(intent)
        }
    }

    private var mChatToUser: TempUserInfo? = null
    private var mIsList: Boolean = false
    private val mWrapImagePicker = WrapImagePicker()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lays content out under a transparent status bar; any failure is only logged, and the
        // layout is still set.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                var decorView = window.decorView
                var option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                decorView.systemUiVisibility = option
                window.statusBarColor = android.graphics.Color.TRANSPARENT
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setContentView(R.layout.activity_temporary_conversation)

        // Before finishing, clears both conversation positions, updates the unread count for the
        // current room and user, and exits the conversation.
        findViewById<ImageView>(R.id.close).setOnClickListener {
            RoomTempManager.clearPosition(RoomTempManager.IN_CONVERSATION_LIST)
            RoomTempManager.clearPosition(RoomTempManager.IN_CONVERSATION)
            RoomTempManager.updateUnReadCount(GlobalUserState.getGlobalState().getCurRoomId(), GlobalUserState.getGlobalState().getUserId())
            RoomTempManager.exitConversation()
            finish()
        }
        // Null when Launch was given no userInfo, which selects the list mode.
        mChatToUser = intent.getSerializableExtra("users") as TempUserInfo?
        mWrapImagePicker.initImageConfig(PrivateRoomTools.DEFAULT_BACKGROUND_WIDTH, PrivateRoomTools.DEFAULT_BACKGROUND_HEIGHT)
        if (mChatToUser == null) {
            mIsList = true
            val listFragment = TemporaryConversationListFragment()
            // After recreation the fragment manager restores the earlier fragment, so adding only
            // on a fresh start avoids a duplicate; commitAllowingStateLoss does not throw if state
            // was already saved.
            if (savedInstanceState == null && !isFinishing && !listFragment.isAdded) {
                supportFragmentManager.beginTransaction()
                        .add(R.id.fragment_container, listFragment)
                        .commitAllowingStateLoss()
            }
        } else {
            val conversationFragment = TemporaryConversationFragment()
            val bundle = Bundle()
            // Passed on under the same "users" key the activity itself was launched with.
            bundle.putSerializable("users", mChatToUser as Serializable)
            conversationFragment.arguments = bundle
            if (savedInstanceState == null && !isFinishing && !conversationFragment.isAdded) {
                supportFragmentManager.beginTransaction()
                        .add(R.id.fragment_container, conversationFragment)
                        .commitAllowingStateLoss()
            }
        }
        // Unlike the close button, this path does not update the unread count before exiting the
        // conversation.
        RxToolKit.Build(this, FinishConversationEvent::class.java).action { event ->
            runOnUiThreadSafely {
                finish()
                RoomTempManager.clearPosition(RoomTempManager.IN_CONVERSATION)
                RoomTempManager.clearPosition(RoomTempManager.IN_CONVERSATION_LIST)
                RoomTempManager.exitConversation()
            }
        }.register()

        // Needed for onAnonymousRolesChangeEvent to receive events; it is balanced by unregister
        // in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mWrapImagePicker.onActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * Receives the event on the main thread, for example from a ConversationAppGoToViewHolder
     * click, and finishes without any RoomTempManager cleanup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnonymousRolesChangeEvent(event: FinishConversationEvent) {
        finish()
    }

    /**
     * Cancels any pending upload before destroying the picker.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxToolKit.UnRegister(this)
        EventBus.getDefault().unregister(this)
        mWrapImagePicker.cancelUpload()
        mWrapImagePicker.destroy()
    }

    override fun onActivityWindowInitFinish() {
    }

    /**
     * The super call is omitted, so the back key does nothing; only the close button or a finish
     * event leaves this screen.
     */
    override fun onBackPressed() {
    }

    fun getImagePicker(): WrapImagePicker {
        return mWrapImagePicker
    }

    /**
     * True when the activity was opened without a user and therefore shows the conversation list.
     */
    fun isFromConversationList(): Boolean {
        return mIsList
    }
}
