/*
 * Shows a one-to-one temporary chat with a single room user, identified by the TempUserInfo passed
 * in the fragment arguments. On creation it registers with RoomTempManager, loads stored history
 * and then appends live messages pushed through the observer callbacks. Text and images go out
 * through RoomTempManager only while the partner is still found in the voice room or in FM. An
 * image first appears as a local placeholder when its upload starts, and it is sent with its URL
 * once the upload succeeds. Leaving by back, close or destroy undoes the registration and
 * conversation state that onCreateView set up.
 */
package cybemex.project.common.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.R
import com.garteria.ToastToolKit
import com.cybemex.lib_common.dialog.ReportDialog
import com.cybemex.lib_common.old.common.msg.RoomTempManager
import com.cybemex.lib_common.old.common.msg.RoomTempMsgObserver
import com.cybemex.lib_common.old.common.msg.TempMsg
import com.cybemex.lib_common.old.common.msg.TempUserInfo
import com.cybemex.lib_common.old.common.union.UnifiedBridgeHelper
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionChat
import com.cybemex.lib_common.old.tool.WrapImagePicker
import com.cybemex.lib_common.old.utils.AppLifecycleDataStore
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_datasource.bean.TempMsgBean
import java.util.Date
import cybemex.project.common.activity.SafeFragment
import cybemex.project.common.activity.TemporaryConversationActivity
import cybemex.project.common.manager.ApiManager
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.common.utils.MessageUtils
import com.cybemex.lib_common.old.utils.RunnableFactory
import com.cybemex.lib_common.old.common.dialog.ActionSheetDialog
import cybemex.project.voice.adapter.TemporaryMessageAdapter
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager

/**
 * Fragment for one temporary conversation; it is registered as a RoomTempManager observer from
 * onCreateView until onDestroyView.
 */
class TemporaryConversationFragment : SafeFragment(), RoomTempMsgObserver {

    private lateinit var mBack: View
    private lateinit var mSend: View
    private lateinit var mInputView: EditText
    private lateinit var mName: TextView
    private lateinit var mMore: ImageView
    private lateinit var mImage: View
    private lateinit var mBottomView: View
    private lateinit var mConversationListView: RecyclerView
    private lateinit var mMessageAdapter: TemporaryMessageAdapter
    /**
     * Chat partner read from the "users" argument; a null userId falls back to an empty string in
     * every call that uses it.
     */
    private var mChatToUser: TempUserInfo? = null
    private lateinit var mWrapImagePicker: WrapImagePicker
    /**
     * Local mirror of the messages shown, used to find the index of the last message for
     * scrolling; history and live messages are both appended here.
     */
    private var mMsgList: ArrayList<TempMsg> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val bundle = arguments
        // The "users" argument must hold a TempUserInfo: the cast is to a non-null type, so a
        // missing argument throws here.
        mChatToUser = bundle?.get("users") as TempUserInfo

        val rootView = inflater.inflate(R.layout.fragment_temporary_conversation, container, false)
        // The observer is registered before history loads, so live messages arriving during the
        // load still reach onReceiveTempMsgForConversion.
        RoomTempManager.addObserver(this)
        RoomTempManager.markPosition(RoomTempManager.IN_CONVERSATION)
        RoomTempManager.enterConversation(mChatToUser?.userId ?: "")
        // Unread messages from this partner in the current room are cleared on entry, because the
        // user is now viewing them.
        RoomTempManager.clearUnReadCount(GlobalUserState.getGlobalState().curRoomId, GlobalUserState.getGlobalState().userId,mChatToUser ?.userId?:"", false)
        initView(rootView)
        initData()
        initListener()
        return rootView
    }

    private fun initView(rootView: View) {
        mInputView = rootView.findViewById(R.id.input)
        mName = rootView.findViewById(R.id.name)
        mMore = rootView.findViewById(R.id.more)
        mImage = rootView.findViewById(R.id.image)
        mSend = rootView.findViewById(R.id.send)
        mBack = rootView.findViewById(R.id.back)
        mBottomView = rootView.findViewById(R.id.bottomLayout)
        mConversationListView = rootView.findViewById(R.id.msg_recycler_view)
        // Attaching the layout manager here is required before initData assigns the adapter.
        mConversationListView.layoutManager = WrapContentLinearLayoutManager(rootView.context)
        mInputView.requestFocus()
    }

    private fun initData() {
        // The hosting activity must be a TemporaryConversationActivity; the picker comes from it
        // and is destroyed in onDestroyView.
        mWrapImagePicker = (activity as TemporaryConversationActivity).getImagePicker()
        AppLifecycleDataStore.DecorateUserName(mName, mChatToUser?.userId, mChatToUser?.name)
        mMessageAdapter = TemporaryMessageAdapter(mChatToUser, activity)
        mConversationListView.adapter = mMessageAdapter
        initMsgList()
        // System users cannot be answered, so the whole input bar is hidden.
        if (mChatToUser?.isSystemUser == true) {
            mBottomView.visibility = View.GONE
        }
    }

    private fun initListener() {
        mSend.setOnClickListener {
            val userId = mChatToUser?.userId ?: ""
            // The partner counts as in the room only if the lookup finds them and the record's id
            // is non-empty.
            val isInRoom = VoiceRoomDataSourceManager.getInstance().findUserById(userId) != null && !TextUtils.isEmpty(VoiceRoomDataSourceManager.getInstance().findUserById(userId).id)
            val isInFm = ContextHelper.isInFM(userId)
            // the chat partner must still be in the room or in FM
            if (!isInRoom && !isInFm) {
                ToastToolKit.showShortInCenter(context, MessageUtils.getString(R.string.room_has_leave))
                return@setOnClickListener
            }
            val content = mInputView.text.toString()
            // Empty input is ignored, and the field is cleared only after a message is actually
            // sent.
            if (!TextUtils.isEmpty(content)) {
                RoomTempManager.sendMessage(mChatToUser?.userId ?: "", content)
                mInputView.setText("")
            }
        }
        mImage.setOnClickListener {
            val userId = mChatToUser?.userId ?: ""
            val isInRoom = VoiceRoomDataSourceManager.getInstance().findUserById(userId) != null && !TextUtils.isEmpty(VoiceRoomDataSourceManager.getInstance().findUserById(userId).id)
            val isInFm = ContextHelper.isInFM(userId)
            // Same presence check as for text, so no image picker opens for a partner who has
            // left.
            if (!isInRoom && !isInFm) {
                ToastToolKit.showShortInCenter(context, MessageUtils.getString(R.string.room_has_leave))
                return@setOnClickListener
            }
            mWrapImagePicker.startPick(activity)
        }
        mMore.setOnClickListener {
            // Declared before it is built so that the sheet-item lambdas below can dismiss the
            // sheet itself.
            var dialog: ActionSheetDialog? = null
            dialog = ActionSheetDialog(context)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setCancelBtnEnable(false)
                    .addSheetItem(MessageUtils.getString(R.string.str_voice_temporary_block_message), ActionSheetDialog.SheetItemColor.Gray) {
                        // Block asks for confirmation first; the block list entry and the unread
                        // recount happen only on the confirm button.
                        val addBlackListDialog = Dialog(this.context!!, R.style.Theme_AppCompat_Light_Dialog);
                        val contentView = View.inflate(this.context, R.layout.dialog_temp_msg_user_block_confirm, null);
                        addBlackListDialog.setContentView(contentView);
                        addBlackListDialog.setCancelable(true)
                        contentView.findViewById<Button>(R.id.btn_sure).setOnClickListener {
                            RoomTempManager.addIntoBlackList(GlobalUserState.getGlobalState().curRoomId, GlobalUserState.getGlobalState().userId, mChatToUser?.userId ?: "")
                            addBlackListDialog.dismiss()
                            dialog?.dismiss()
                            RoomTempManager.updateUnReadCount(GlobalUserState.getGlobalState().curRoomId, GlobalUserState.getGlobalState().userId)
                        }
                        contentView.findViewById<Button>(R.id.btn_cancel).setOnClickListener {
                            addBlackListDialog.dismiss()
                        }
                        addBlackListDialog.show()
                    }
                    .addSheetItem(MessageUtils.getString(R.string.str_voice_temporary_add_black), ActionSheetDialog.SheetItemColor.Red) {
                        // Blacklisting goes through the server; only when no exception comes back
                        // is the user added to the local black list and the add broadcast and the
                        // sheet closed.
                        ApiManager.AddToBlackApi(context, mChatToUser?.userId ?: "") { success, ex ->
                            post {
                                if (ex == null) { //成功
                                    AppLifecycleDataStore.mAppBlackListManager.add(mChatToUser?.userId ?: "")
                                    UnifiedBridgeHelper.SendBlackListAddAction(mChatToUser?.userId ?: "")
                                    dialog?.dismiss()
                                }
                                // The result toast runs whether or not the call failed, driven by
                                // the success value.
                                RunnableFactory.createMsgToastRunnable(success).run()
                            }
                        }
                    }
                    .addSheetItem(MessageUtils.getString(R.string.user_report), ActionSheetDialog.SheetItemColor.Gray) {
                        // Reporting needs a context, so a detached fragment skips it.
                        if (context != null) {
                            reportUser()
                        }
                    }
                    .addSheetItem(MessageUtils.getString(R.string.str_voice_temporary_close), ActionSheetDialog.SheetItemColor.Gray) {
                        // Close runs the same cleanup as back (clear position, recount unread,
                        // exit conversation) and then ends the activity.
                        dialog?.dismiss()
                        RoomTempManager.clearPosition(RoomTempManager.IN_CONVERSATION)
                        RoomTempManager.updateUnReadCount(GlobalUserState.getGlobalState().curRoomId, GlobalUserState.getGlobalState().userId)
                        RoomTempManager.exitConversation()
                        activity?.finish()
                    }
            dialog!!.show()
        }
        mBack.setOnClickListener {
            activity?.let {
                // When opened from the conversation list, back swaps the list fragment back in
                // instead of finishing the activity.
                if ((activity as TemporaryConversationActivity).isFromConversationList()) {
                    val fragment = TemporaryConversationListFragment()
                    if (!it.isFinishing && !fragment.isAdded) {
                        it.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss()
                    }
                } else {
                    it.finish()
                }
                // This cleanup runs in both branches and undoes markPosition and enterConversation
                // from onCreateView.
                RoomTempManager.clearPosition(RoomTempManager.IN_CONVERSATION)
                RoomTempManager.updateUnReadCount(GlobalUserState.getGlobalState().curRoomId, GlobalUserState.getGlobalState().userId)
                RoomTempManager.exitConversation()
            }

        }
        // Upload pipeline: onPicked starts the upload, onUploadStart shows a placeholder, progress
        // updates it, and success sends the image with its URL. The path is the key that links
        // these steps.
        mWrapImagePicker.bindCallBack(object : WrapImagePicker.ImagePickerObserver {
            override fun onPicked(path: String) {
                post {
                    // The upload is tied to the current room id from VoiceRoomConfig.
                    mWrapImagePicker.startUpLoad(VoiceRoomConfig.getRoomId(), path, null)
                }
            }

            override fun onUploadStart(path: String) {
                post {
                    // Placeholder message built locally with the local file path as image and no
                    // text, so the picture shows before the upload finishes.
                    val tempMsgBean = TempMsgBean()
                    tempMsgBean.sender = GlobalUserState.getGlobalState().userId
                    tempMsgBean.receiver = mChatToUser?.userId ?: ""
                    tempMsgBean.content = ""
                    tempMsgBean.image = path
                    mMsgList.add(TempMsg(tempMsgBean))
                    // The list and the adapter each receive their own TempMsg built from the same
                    // bean.
                    mMessageAdapter.update(TempMsg(tempMsgBean))
                    if (mMsgList.size > 0) {
                        // Scrolls to the newest item, for example position 4 when the list holds 5
                        // messages.
                        mConversationListView.scrollToPosition(mMsgList.size - 1)
                    }
                }
            }

            override fun onUploadProgress(path: String, percent: Double) {
                post {
                    mMessageAdapter.updateProgress(path, percent)
                }
            }

            override fun onUploadSuccess(path: String, key: String, url: String) {
                post {
                    // The image message is sent only when both the local path and the uploaded URL
                    // are non-empty.
                    if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(url)) {
                        RoomTempManager.sendImageMessage(mChatToUser?.userId ?: "", path, url)
                    }
                }
            }

            override fun onUploadError(path: String, e: Exception) {
                post {
                    // A progress of -1.0 is passed for a failed upload, so the adapter can tell a
                    // failure apart from the 0..100 range of real progress.
                    mMessageAdapter.updateProgress(path, -1.0)
                }
            }
        })
    }

    /**
     * Opens a report dialog prefilled with the partner's picture, name and sex, where a null sex
     * defaults to 0; confirming sends the chosen type and text through TipOff, and a toast reports
     * success or error by whether an exception came back.
     */
    private fun reportUser() {
        val dialog = ReportDialog(this.activity!!)
        dialog.setUserInfo(mChatToUser?.image, mChatToUser?.name, mChatToUser?.sex ?: 0)
        dialog.setOnConfirmClickListener { type, content ->
            ApiManager.TipOff(mChatToUser?.userId, type, content) { success, ex ->
                post {
                    if (ex == null) {
                        ToastToolKit.showShort(MessageUtils.getString(R.string.str_profile_report_success))
                    } else {
                        ToastToolKit.showShort(MessageUtils.getString(R.string.str_profile_report_error))
                    }
                }
            }
        }
        dialog.show()
    }

    /**
     * History for this partner in the current room is fetched asynchronously, and the result is
     * handed to post before the views are touched.
     */
    private fun initMsgList() {
        RoomTempManager.getRoomTempMsgRecord(GlobalUserState.getGlobalState().curRoomId, GlobalUserState.getGlobalState().userId, mChatToUser?.userId
                ?: "") {
            post {
                if (!it.isNullOrEmpty()) {
                    it.forEach {
                        // Lobby messages are left out, so only private messages appear here.
                        if (!it.lobby){
                            mMsgList.add(TempMsg(it))
                        }
                    }
                    // The adapter receives the whole list once, after all history items are added,
                    // instead of one update per message.
                    mMessageAdapter.updateList(mMsgList)
                    if (mMsgList.size > 0) {
                        mConversationListView.scrollToPosition(mMsgList.size - 1)
                    }
                }
            }
        }
    }

    /**
     * Live message callback; it keeps only messages whose sender is the chat partner or the
     * current user.
     */
    override fun onReceiveTempMsgForConversion(sender: String, receive: String, content: String, image: String) {
        // own image messages are already added locally when the upload starts
        if (!TextUtils.isEmpty(image) && TextUtils.equals(GlobalUserState.getGlobalState().userId, sender)) {
            return
        }
        if (TextUtils.equals(mChatToUser?.userId ?: "", sender) || TextUtils.equals(GlobalUserState.getGlobalState().userId, sender)) {
            val tempMsgBean = TempMsgBean()
            tempMsgBean.sender = sender
            tempMsgBean.receiver = receive
            tempMsgBean.content = content
            tempMsgBean.image = image
            mMsgList.add(TempMsg(tempMsgBean))
            mMessageAdapter.update(TempMsg(tempMsgBean))
            if (mMsgList.size > 0) {
                mConversationListView.scrollToPosition(mMsgList.size - 1)
            }
        }
    }

    /**
     * The remaining observer callbacks are left empty; this screen reacts only to conversation
     * messages.
     */
    override fun onReceiveTempMsgForConversionList(fromUser: EnterRoomResult.EnterRoomUserItem, toUser: EnterRoomResult.EnterRoomUserItem, content: String, date: Date, unread: Boolean, lobby: Boolean) {

    }

    override fun onReceiveTempMsgForDialog(self: EnterRoomResult.EnterRoomUserItem, other: EnterRoomResult.EnterRoomUserItem, serverActionChat: ServerActionChat) {

    }

    override fun onReceiveApplySeatForBox(unReadCount: Int) {

    }

    override fun onReceiveTempMsgForBox(unReadCount: Int) {

    }

    /**
     * Unregisters from RoomTempManager and stops any running upload, so no callback touches this
     * fragment's views after they are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        RoomTempManager.removeObserver(this)
        mWrapImagePicker.cancelUpload()
        mWrapImagePicker.destroy()
    }
}
