/*
 * Shows a bottom-anchored window that lists room members as gift recipients, split into seated
 * members and the other online members, and passes the chosen target to the exhibition screen
 * before closing itself. onCreate registers with EventBus, reads the seat limit, sizes the window,
 * builds both adapters over this activity's own lists, and only then fills those lists from the
 * voice room context. The window closes on a finish-conversation event, on a dismiss or cancel
 * event from the exhibition screen, or after any pick. onDestroy unregisters from both event
 * buses.
 */
package com.cybemex.lib_common.facechat

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garteria.RxToolKit
import com.cybemex.lib_common.R
import com.cybemex.lib_common.facechat.adapter.FaceGiftReceiverAdapter
import com.cybemex.lib_common.facechat.adapter.FaceGiftSeatReceiverAdapter
import com.cybemex.lib_common.old.common.activity.SafeActivity
import com.cybemex.lib_common.old.common.event.FinishConversationEvent
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsEvent
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.engine.context.IVoiceRoomContext
import com.cybemex.lib_common.old.model.EnterRoomResult.EnterRoomUserItem
import com.cybemex.lib_common.old.utils.MessageUtils
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FaceChatSendGiftActivity : SafeActivity() {

    private var giftReceiverAllList: RecyclerView? = null
    private var giftReceiverSeatList: RecyclerView? = null
    /**
     * Backs the non-seat list. initData clears and refills this same object in place rather than
     * reassigning it, then calls notifyDataSetChanged.
     */
    private val giftUserList = mutableListOf<EnterRoomUserItem>()
    private val seatUserList = mutableListOf<EnterRoomUserItem>()
    private var adapter: FaceGiftReceiverAdapter? = null
    private var seatAdapter: FaceGiftSeatReceiverAdapter? = null
    private var tvAllSeat: TextView? = null
    private var maxChairNumber = 0

    /**
     * Read once, when the instance is constructed. Every later call in this class goes through
     * this reference.
     */
    var mRoomContext: IVoiceRoomContext? = ContextHelper.getVoiceRoomContext()

    companion object {

        private val TAG: String = "VoiceSendGiftActivity"
        private val VIP_HINT_TAG: String = "VIP_HINT_TAG"

        fun Launch(context: Context) {
            val intent = Intent(context, FaceChatSendGiftActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        setContentView(R.layout.activity_voice_gift_receiver)
        // Falls back to 0 when there is no room context.
        maxChairNumber = mRoomContext?.getMaxPosition() ?: 0
        initWindow()
        initView()
        initListener()
        initData()
    }

    override fun onActivityWindowInitFinish() {

    }


    private fun initData() {
        seatUserList.clear()
        // The !! throws if the room context or its seat list is null. Online members are read the
        // same way below.
        seatUserList.addAll(mRoomContext?.getRoomSeatMembers()!!)

        // Online members not on a seat, ordered by position
        giftUserList.clear()
        giftUserList.addAll(mRoomContext?.getObservableRoomOnlineMembers()!!)
        // Drops each online member that equals a seat member, so a seated user is listed only
        // among the seats.
        giftUserList.removeAll(seatUserList)
        // Sorts in ascending order of position. For example, positions 5 and 2 give 5 - 2 = 3,
        // which is positive, so the member at 2 comes first.
        giftUserList.sortWith(kotlin.Comparator { data1, data2 ->
            data1.position - data2.position
        })
        // Both adapters already exist here, because initView runs before initData in onCreate.
        adapter?.let {
            adapter!!.notifyDataSetChanged()
            seatAdapter?.notifyDataSetChanged()
        }
    }

    private fun initListener() {
        initDialogListener()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FinishConversationEvent) {
        finish()
    }

    private fun initView() {
        giftReceiverAllList = findViewById(R.id.gift_receiver_all_list)
        giftReceiverSeatList = findViewById(R.id.gift_receiver_seat_user_list)
        tvAllSeat = findViewById(R.id.gift_receiver_all_seat)

        adapter = FaceGiftReceiverAdapter()
        giftReceiverAllList!!.adapter = adapter
        adapter?.setNewData(giftUserList)

        seatAdapter = FaceGiftSeatReceiverAdapter()
        giftReceiverSeatList!!.adapter = seatAdapter
        seatAdapter?.setNewData(seatUserList)

        // Looks up the clicked user in the adapter's own data by position. The !! throws if that
        // entry is missing.
        adapter?.setOnItemClickListener { _, _, position -> onItemClick(adapter?.data?.get(position)!!) }
        seatAdapter?.setOnItemClickListener { _, _, position -> onItemClick(seatAdapter?.data?.get(position)!!) }
        tvAllSeat!!.setOnClickListener { sendAllSeat() }
    }

    /**
     * Makes the window span the full width, fit its content in height, and sit at the bottom of
     * the screen.
     */
    private fun initWindow() {
        val window = window
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setGravity(Gravity.BOTTOM)
        window.attributes = layoutParams
    }

    private fun sendAllSeat() {
        // Copies the id of every seated member in seat order. An empty seat list yields an empty
        // array.
        val user = arrayOfNulls<String>(seatUserList.size)
        for (i in seatUserList.indices) {
            user[i] = seatUserList[i].id
        }
        ExhibitionsActivity.startActivityForAllSeat(this, "audio", "FROM_GAME", user)
        ApplicationReporter.trackEvent("cda6va")
        finish()
    }

    fun getSelectCountText(selectCount: String): SpannableString {
        val selectedCount = MessageUtils.getString(R.string.str_send_gift_select_count, selectCount)
        // Assumes the formatted text puts the count at index 3. For a count of "12", the colour
        // covers indices 3 to 5. setSpan throws if the text is shorter than start plus length plus
        // one.
        val start = 3
        val selectedCountString = SpannableString(selectedCount)
        selectedCountString.setSpan(ForegroundColorSpan(Color.parseColor("#50E3C2")), start, start + selectCount.length + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return selectedCountString
    }

    fun onItemClick(data: EnterRoomUserItem) {
        ExhibitionsActivity.startActivityFromAudio(
                this,
                data.id,
                data.name,
                data.sex,
                data.avatar,
                data.position)
        // Each pick is reported under the same event name as the all-seat send, and then the
        // window closes.
        ApplicationReporter.trackEvent("cda6va")
        finish()
    }


    private fun initDialogListener() {
        // Subscribes under this activity's key and finishes on the UI thread. Any action other
        // than dismiss or cancel is ignored.
        RxToolKit.Build(mActivityKey, ExhibitionsEvent.ExhibitionsShowCaseEvent::class.java)
                .action { giftDialogEvent ->
                    runOnUiThreadSafely {
                        when (giftDialogEvent.action) {
                            ExhibitionsEvent.ExhibitionsShowCaseEvent.ACTION_DISMISS,
                            ExhibitionsEvent.ExhibitionsShowCaseEvent.ACTION_CANCEL -> finish()
                        }
                    }
                }.register()
    }

    override fun onDestroy() {
        RxToolKit.UnRegister(this)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        // Clears the item click listener and drops the adapter reference once the superclass
        // teardown has run.
        adapter?.let {
            adapter!!.onItemClickListener = null
            adapter = null
        }

    }
}
