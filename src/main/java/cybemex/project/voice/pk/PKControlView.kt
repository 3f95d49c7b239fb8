/*
 * Hosts a room's PK feature in one frame view that swaps between two layouts. The first is a setup
 * panel where participants, a mode and a duration are picked. The second is a floating result
 * panel that shows live scores during a match. init chooses the data source (the FM room context,
 * or the voice-room data manager and socket handler) and registers listeners that destroy later
 * removes. Seat and membership events rebuild the participant grid through checkMembers, while
 * start, rank-update, stop and restore events drive startPK, refreshPkInfo, displayResult and
 * showPKInfo. The lists members, times and results are given to the adapters and emptied by clear
 * whenever a layout is swapped.
 */
package cybemex.project.voice.pk

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.R
import com.garteria.PLog
import com.garteria.PicassoUtils
import com.garteria.TimeZoneToolKit
import com.garteria.ToastToolKit
import com.cybemex.lib_common.old.engine.context.ContextHelper
import com.cybemex.lib_common.old.engine.context.EmptyFMRoomObserver
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean
import com.cybemex.lib_common.old.engine.context.helper.RoomMembersObserver
import com.cybemex.lib_common.old.model.EnterRoomResult.EnterRoomUserItem
import com.cybemex.lib_common.old.model.PKInfo
import com.cybemex.lib_common.old.model.PKMemberBean
import com.cybemex.lib_common.old.model.PKTimeBean
import com.cybemex.lib_common.old.model.voice.model.VoicePopularBean
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import com.orhanobut.logger.Logger
import com.mirezo.action.Destroyable

import com.cybemex.lib_common.old.defaultUserHead
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager
import com.cybemex.lib_common.old.view.CountDownView
import cybemex.project.common.utils.MessageUtils
import com.cybemex.lib_common.old.VoiceSocketHelper
import cybemex.project.voice.handler.AbstractSocketMessageHandler
import cybemex.project.voice.handler.VoiceServerMessageHandler
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager
import cybemex.project.voice.utils.PositionHelper

/**
 * Implements Destroyable so its owner can call destroy to drop the layouts and observers. isFM,
 * set in init, decides every data source lookup below.
 */
class PKControlView(val mContext: Context, attributeSet: AttributeSet)
    : FrameLayout(mContext, attributeSet), Destroyable {

    val TAG = "PKControlView"
    /**
     * Default match length in minutes. sendStartPK multiplies pkTime by 60 000, so 3 becomes 180
     * 000 ms, and initTime pre-checks the matching entry of TIMES.
     */
    private val DEFAULT_TIME = 3L

    private var isFM = false
    private var fmMembersObserver: RoomMembersObserver? = null

    private var btnStartOrEnd: Button? = null
    private var recyclerViewMember: RecyclerView? = null

    /**
     * Entries for seats from 1 upward, rebuilt by checkMembers. The list is refilled in place and
     * handed back to the member adapter.
     */
    private val members = ArrayList<PKMemberBean>()
    /**
     * Seat 0 is tracked apart from the grid. Its isPK flag is toggled by refreshMasterPK, and when
     * set it is put first in the participant list.
     */
    private val pkMemberBean = PKMemberBean()
    private var memberAdapter: PKMemberAdapter? = null

    private var tvPopularPK: TextView? = null
    private var tvVotePK: TextView? = null

    private var recyclerViewTime: RecyclerView? = null
    private val times = ArrayList<PKTimeBean>()
    private var timeAdapter: PKTimeAdapter? = null

    //================ PK中的界面===========
    private val results = ArrayList<VoicePopularBean>()
    private var recyclerViewResults: RecyclerView? = null
    private var pkResultAdapter: PKRankAdapter? = null
    private var ivPKIcon: ImageView? = null
    private var tvLeaveTime: TextView? = null
    private var countDownTimer: CountDownView? = null

    /**
     * pk_type sent with the start request: pk_popular or pk_ticket, switched by the two mode tabs.
     * pk_ticket is also what marks a running match as a vote PK.
     */
    private var pkWay = "pk_popular"
    /**
     * Chosen duration in minutes. showPK resets it to the default, and the time list's click
     * handler sets it.
     */
    private var pkTime = DEFAULT_TIME

    /**
     * Duration choices in minutes shown by the time list.
     */
    private var TIMES = listOf(3, 5, 10, 20, 60)

    /**
     * Fewest participants, master included, that sendStartPK accepts.
     */
    private val MIN_PK_NUMBER = 2

    /**
     * Must run before showPK. The event sources are chosen by isFM, and destroy() removes the
     * matching ones.
     */
    fun init(isFM: Boolean) {
        this.isFM = isFM
        if (isFM) {
            // The observer is kept in fmMembersObserver so destroy can remove this exact instance.
            // Every member change simply rebuilds the grid.
            ContextHelper.getFMRoomContext()?.getObservableRoomOnlineMembers()?.addObserver(object : RoomMembersObserver {
                override fun onMemberRefresh(
                    oldUser: EnterRoomUserItem,
                    newUser: EnterRoomUserItem
                ) {
                    checkMembers(members)
                }

                override fun onMemberAdd(user: EnterRoomUserItem) {
                    checkMembers(members)
                }

                override fun onMemberRemove(user: EnterRoomUserItem) {
                    checkMembers(members)
                }

                override fun onMemberChangePosition(
                    oldPosition: Int,
                    newPosition: Int,
                    user: EnterRoomUserItem
                ) {
                    checkMembers(members)
                }

                override fun onMembersRestore() {
                    checkMembers(members)
                }

                override fun onMembersRoleUpdate(user: EnterRoomUserItem) {
                    checkMembers(members)
                }
            }.also { fmMembersObserver = it })
            // pkInfoObserver supplies PK start, stop, update and restore events in FM rooms. In
            // voice rooms, memberObserver receives both seat and PK socket messages.
            ContextHelper.getFMRoomContext()?.addObserver(pkInfoObserver)
        } else {
            VoiceServerMessageHandler.getInstance().registerUIHandler(memberObserver)
        }
    }


    /**
     * Opens the setup panel, and does nothing in a spy room. Views are looked up after addView so
     * that findViewById on this frame finds the inflated children.
     */
    fun showPK() {
        if (VoiceRoomConfig.isSpyRoom()) {
            return
        }
        // Drops any previous layout, adapters, list contents and countdown before a fresh panel is
        // inflated.
        clear()
        pkTime = DEFAULT_TIME
        val view = View.inflate(context, R.layout.layout_voice_pk_control_view, null)
        // Tapping the backdrop calls destroy, which also detaches the observers added in init.
        // Events stop arriving until init runs again.
        view.setOnClickListener {
            destroy()
        }
        addView(view)

        llPkMaster = findViewById(R.id.ll_pk_master)
        ivMasterHead = findViewById(R.id.iv_head)
        tvMasterName = findViewById(R.id.tv_name)
        ivMasterPK = findViewById(R.id.iv_pk)
        llPkMaster?.setOnClickListener { refreshMasterPK() }
        recyclerViewMember = findViewById(R.id.recycler_view_member)

        // FM grids use three columns, voice rooms four.
        val manager = if (isFM) {
            WrapContentGridLayoutManager(context, 3)
        } else {
            WrapContentGridLayoutManager(context, 4)
        }
        recyclerViewMember?.layoutManager = manager
        memberAdapter = PKMemberAdapter(members)
        // Clicks on empty seats are ignored. Otherwise the seat's selection flips both on the grid
        // entry and on the room user sitting at that seat.
        memberAdapter?.setOnItemClickEvent { position ->
            if (position >= 0) {
                val bean = members[position]
                if (TextUtils.isEmpty(bean.user_id)) {
                    return@setOnItemClickEvent
                }
                bean.isPK = !bean.isPK
                memberAdapter?.notifyDataSetChanged()
                val user = if (isFM) {
                    ContextHelper.getFMRoomContext()?.getRoomMember(bean.position)
                } else {
                    VoiceRoomDataSourceManager.getInstance().findUserByPosition(bean.position)
                }
                user?.isPK = bean.isPK
            }
        }
        recyclerViewMember?.adapter = memberAdapter

        btnStartOrEnd = findViewById(R.id.btn_pk)
        btnStartOrEnd?.setOnClickListener {
            sendStartPK()
        }

        tvPopularPK = findViewById(R.id.tv_popular_pk)
        tvVotePK = findViewById(R.id.tv_vote_pk)
        tvPopularPK?.setOnClickListener {
            toPopularPK()
        }
        tvVotePK?.setOnClickListener {
            toVotePK()
        }
        // While a match runs, its type decides the highlighted tab. With PK info but no running
        // match, popular is chosen. With no PK info at all, the tabs and pkWay are left as they
        // are.
        val pkInfo = getPKInfo()
        if (pkInfo != null) {
            if (pkInfo.pking) {
                if (TextUtils.equals("pk_ticket", pkInfo.pk_type)) {
                    toVotePK()
                } else {
                    toPopularPK()
                }
            } else {
                toPopularPK()
            }
        }

        recyclerViewTime = findViewById(R.id.recycler_view_time)
        timeAdapter = PKTimeAdapter(times)
        // Single choice: every entry is unchecked, then the clicked one is checked and its minutes
        // are copied into pkTime.
        timeAdapter?.setOnItemClickEvent { position ->
            if (position < 0 || position >= times.size) return@setOnItemClickEvent
            for (time in times) {
                time.checked = false
            }
            times[position].checked = true
            pkTime = times[position].time.toLong()
            timeAdapter?.notifyDataSetChanged()
        }
        recyclerViewTime?.adapter = timeAdapter


        // checkMembers fills the grid only now that memberAdapter exists. initTime refills times,
        // which clear emptied.
        checkMembers(members)
        initTime()
    }

    /**
     * Builds the start request from the current selection and sends it through the socket helper.
     * The view switches panels only when the start event comes back through the observers.
     */
    private fun sendStartPK() {
        val info = PKInfo()
        info.pk_type = pkWay
        // Minutes to milliseconds: 5 gives 5 * 60 * 1000 = 300 000.
        info.duration = pkTime * 60 * 1000
        val list = ArrayList<PKMemberBean>()
        // The master, when selected, leads the list. Empty seats are skipped even if they are
        // flagged.
        if (pkMemberBean.isPK) {
            list.add(pkMemberBean)
        }
        for (member in members) {
            if (TextUtils.isEmpty(member.user_id)) {
                continue
            }
            if (member.isPK) {
                list.add(member)
            }
        }
        // FM rooms show a separate message when no seat other than the master is selected. The
        // master with nothing else gives size 1; no master and no seats gives an empty list.
        if (isFM) {
            var haveSelected = false
            if (pkMemberBean.isPK) {
                if (list.size == 1) {
                    haveSelected = true
                }
            } else {
                if (list.isEmpty()) {
                    haveSelected = true
                }
            }
            if (haveSelected) {
                ToastToolKit.showShort(MessageUtils.getString(R.string.pk_condition_first))
                return
            }
        }
        // Both room types then need at least two participants. The master alone (size 1) fails
        // here, while the master plus one seat (size 2) passes.
        if (list.size < MIN_PK_NUMBER) {
            val tips = MessageUtils.getString(R.string.str_choose_pk_member_must, MIN_PK_NUMBER)
            ToastToolKit.showShort(tips)
            return
        }
        info.participants = list
        VoiceSocketHelper.sendStartPK(info)
    }


    /**
     * Swaps to the result panel when a start event arrives. A draggable icon toggles the score
     * list, a countdown runs from the remaining time, and refreshPkInfo fills in the scores.
     */
    private fun startPK() {
        clear()
        val view = View.inflate(context, R.layout.layout_voice_pk_result_view, null)
        addView(view)
        ivPKIcon = view.findViewById(R.id.iv_pk_icon)
        tvLeaveTime = view.findViewById(R.id.tv_leave_time)
        recyclerViewResults = view.findViewById(R.id.recycler_view_result)
        llPKResult = view.findViewById(R.id.ll_pk_result_container)
        val pkInfo = getPKInfo()
        // The match counts as a vote PK only when the info says pk_ticket. Missing info falls back
        // to the popular icons.
        val isVotePK = (pkInfo != null && TextUtils.equals("pk_ticket", pkInfo.pk_type))
        if (isVotePK) {
            ivPKIcon?.setImageResource(R.mipmap.ic_vote_pk_up)
        } else {
            ivPKIcon?.setImageResource(R.mipmap.ic_popular_pk_up)
        }

        // moveX and moveY hold the last applied pointer position for drag steps. downX and downY
        // hold the press position for tap detection.
        var moveX = 0f
        var moveY = 0f
        var downX = 0f
        var downY = 0f
        var layout = findViewById<RelativeLayout>(R.id.rl_pk_view)
        // 拖动图标移动PK面板，轻点图标展开或收起结果列表
        ivPKIcon?.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    moveX = event.rawX
                    moveY = event.rawY
                    downX = event.rawX
                    downY = event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    val x = event.rawX - moveX
                    val y = event.rawY - moveY
                    // Movements of 5 px or less on both axes since the last applied step are held
                    // back, so small jitter does not shift the panel.
                    if (Math.abs(x) > 5 || Math.abs(y) > 5) {
                        // Position is stored as right and bottom margins, so dragging right by 30
                        // px lowers rightMargin by 30. Left and top are derived from the root
                        // size: root width 1080, panel 200 and right 70 give left 810.
                        val params = layout.layoutParams as FrameLayout.LayoutParams
                        var rightMargin = params.rightMargin - x.toInt()
                        var bottomMargin = params.bottomMargin - y.toInt()
                        var leftMargin = view.width - layout.width - rightMargin
                        var topMargin = view.height - layout.height - bottomMargin
                        // Each overflow pins the panel to that edge and recomputes the opposite
                        // margin, keeping the panel inside the inflated root.
                        if (leftMargin < 0) {
                            rightMargin = view.width - layout.width
                            leftMargin = 0
                        }
                        if (rightMargin < 0) {
                            rightMargin = 0
                            leftMargin = view.width - layout.width
                        }
                        if (topMargin < 0) {
                            bottomMargin = view.height - layout.height
                            topMargin = 0
                        }
                        if (bottomMargin < 0) {
                            bottomMargin = 0
                            topMargin = view.height - layout.height
                        }
                        params.leftMargin = leftMargin
                        params.topMargin = topMargin
                        params.rightMargin = rightMargin
                        params.bottomMargin = bottomMargin
                        layout.layoutParams = params
                    } else {
                        return@setOnTouchListener true
                    }
                }

                // A tap is a release less than 5 px from the press point on both axes. Longer
                // travel counts as a drag and leaves the list as it is.
                MotionEvent.ACTION_UP -> {
                    val x = event.rawX - downX
                    val y = event.rawY - downY
                    downX = 0f
                    downY = 0f
                    if (Math.abs(x) < 5 && Math.abs(y) < 5) {
                        llPKResult?.apply {
                            // Hiding switches to the down icon and showing to the up icon, each
                            // chosen by match type.
                            if (visibility == View.VISIBLE) {
                                visibility = View.GONE
                                if (isVotePK) {
                                    ivPKIcon?.setImageResource(R.mipmap.ic_vote_pk_down)
                                } else {
                                    ivPKIcon?.setImageResource(R.mipmap.ic_popular_pk_down)
                                }
                            } else {
                                visibility = View.VISIBLE
                                if (isVotePK) {
                                    ivPKIcon?.setImageResource(R.mipmap.ic_vote_pk_up)
                                } else {
                                    ivPKIcon?.setImageResource(R.mipmap.ic_popular_pk_up)
                                }
                            }
                        }
                    }
                }
            }

            // The last raw position is stored after every event except a held-back small move, so
            // each ACTION_MOVE works on the step since the last applied position.
            moveX = event.rawX
            moveY = event.rawY
            true
        }

        pkResultAdapter = PKRankAdapter(results, false)
        recyclerViewResults?.adapter = pkResultAdapter

        // With no PK info, the panel gets neither scores nor a countdown.
        if (pkInfo != null) {
            if (pkInfo.left_time > 0L) {

                // left_time is in milliseconds and is cut to whole seconds, so 90 500 becomes 90.
                // When the countdown finishes, only the room master sends the stop request.
                countDownTimer = CountDownView(tvLeaveTime, (pkInfo.left_time / 1000).toInt(), {
                    countDownTimer?.cancel()
                    val isRoomMaster = if (isFM) {
                        ContextHelper.getFMRoomContext()?.selfIsRoomMaster() ?: false
                    } else {
                        PositionHelper.isMaster()
                    }
                    if (isRoomMaster) {
                        VoiceSocketHelper.sendStopPK()
                    }
                })
                countDownTimer?.setTransportTimeFormat { millis ->
                    return@setTransportTimeFormat TimeZoneToolKit.formatTime(millis)
                }
                countDownTimer?.start()
            }
            // Runs even when left_time is 0. It fills the scores, or clears the panel if the match
            // is no longer running.
            refreshPkInfo()
        }
    }

    /**
     * Called on restore: reopens the result panel for a running match, otherwise empties this
     * view.
     */
    fun showPKInfo() {
        if (pking()) {
            startPK()
        } else {
            clear()
        }
    }

    /**
     * Always false in spy rooms. It also stops checkMembers from rebuilding the grid during a
     * match.
     */
    fun pking(): Boolean {
        val pkInfo = getPKInfo()
        return (pkInfo != null && pkInfo.pking && !VoiceRoomConfig.isSpyRoom())
    }

    /**
     * The chosen tab gets the first color and the other tab the second. Only pkWay affects the
     * request.
     */
    private fun toPopularPK() {
        tvPopularPK?.setTextColor(Color.parseColor("#fc7e89"))
        tvVotePK?.setTextColor(Color.parseColor("#424242"))
        pkWay = "pk_popular"
    }

    private fun toVotePK() {
        tvPopularPK?.setTextColor(Color.parseColor("#424242"))
        tvVotePK?.setTextColor(Color.parseColor("#fc7e89"))
        pkWay = "pk_ticket"
    }

    /**
     * Nulling the adapters makes checkMembers and initTime skip their adapter updates until showPK
     * creates new adapters.
     */
    private fun clearPKMemberViewInfo() {
        memberAdapter = null
        members.clear()
        timeAdapter = null
        times.clear()
    }

    /**
     * Cancelling here means every layout swap, and destroy, also stops the countdown started in
     * startPK.
     */
    private fun clearResultInfo() {
        pkResultAdapter = null
        results.clear()
        countDownTimer?.cancel()
    }

    /**
     * Shared reset used before each layout swap and on destroy. It leaves the observers and
     * pkMemberBean untouched.
     */
    private fun clear() {
        clearPKMemberViewInfo()
        clearResultInfo()
        removeAllViews()
    }

    /**
     * Rebuilds the grid from the room's current seats. Seat 0 goes to pkMemberBean and the master
     * header. Each later seat gets an entry, filled from the online user on that seat or left
     * empty.
     */
    private fun checkMembers(members: ArrayList<PKMemberBean>) {
        // During a match the setup grid is not shown, so member events are ignored.
        if (pking()) {
            return
        }
        val temps = ArrayList<PKMemberBean>()
        val masterUser = if (isFM) {
            ContextHelper.getFMRoomContext()?.getRoomMember(0)
        } else {
            VoiceRoomDataSourceManager.getInstance().findUserByPosition(0)
        }
        pkMemberBean.inflate(masterUser)
        tvMasterName?.text = pkMemberBean.name
        PicassoUtils.loadImageByDefault(
            ivMasterHead?.context,
            pkMemberBean.avatar,
            ivMasterHead,
            defaultUserHead
        )
        if (pkMemberBean.isPK) {
            ivMasterPK?.visibility = View.VISIBLE
        } else {
            ivMasterPK?.visibility = View.GONE
        }
        // FM covers seats 1 up to one below the reported maximum, while voice rooms cover 1
        // through the maximum. A maximum of 8 gives 7 and 8 entries respectively.
        if (isFM) {
            ContextHelper.getFMRoomContext()?.apply {
                val onLineUsers = getObservableRoomOnlineMembers().asList()
                val maxChairNumber = getRoomMaxSeatNumber().value!!
                for (chair in 1 until maxChairNumber) {
                    val bean = PKMemberBean()
                    bean.position = chair
                    onLineUsers.forEach { user ->
                        if (user.position == bean.position) {
                            bean.inflate(user)
                        }
                    }
                    temps.add(bean)
                }
            }
        } else {
            val onLineUsers = VoiceRoomDataSourceManager.getInstance().onLineUsers
            val maxChairNumber = VoiceRoomConfig.getMaxChairNumber()
            for (chair in 1..maxChairNumber) {
                val bean = PKMemberBean()
                bean.position = chair
                onLineUsers?.forEach { user ->
                    if (user.position == bean.position) {
                        bean.inflate(user)
                    }
                }
                temps.add(bean)
            }
        }

        // The shared list is replaced only while the setup panel is open; otherwise the built
        // entries are dropped.
        if (memberAdapter != null) {
            this.members.clear()
            this.members.addAll(temps)
            memberAdapter?.updateDatas(this.members)
        }
    }


    /**
     * Clears the layout and removes the listeners that init added for the current isFM value.
     */
    override fun destroy() {
        Logger.d(TAG, "destroy")
        clear()
        if (isFM) {
            fmMembersObserver?.let { ContextHelper.getFMRoomContext()?.getObservableRoomOnlineMembers()?.removeObserver(it) }
            ContextHelper.getFMRoomContext()?.removeObserver(pkInfoObserver)
        } else {
            VoiceServerMessageHandler.getInstance().unRegisterUIHandler(memberObserver)
        }
    }

    /**
     * Voice-room socket handler. Seat, join, leave, kick, owner and config messages rebuild the
     * grid, while PK messages drive the panels.
     */
    private val memberObserver = object : AbstractSocketMessageHandler() {

        override fun handleUpSeat(messageBean: VoiceMessageBean?) {
            PLog.e(TAG, "handleUpSeat")
            checkMembers(members)
        }

        override fun handleDownSeat(messageBean: VoiceMessageBean?) {
            PLog.e(TAG, "handleDownSeat")
            checkMembers(members)
        }

        override fun handleForceSeat(messageBean: VoiceMessageBean?) {
            PLog.e(TAG, "handleForceSeat")
            checkMembers(members)
        }

        override fun handleJoin(messageBean: VoiceMessageBean?) {
            PLog.e(TAG, "handleJoin")
            checkMembers(members)
        }

        override fun handleMultiJoin(messageBean: VoiceMessageBean?) {
            PLog.e(TAG, "handleMultiJoin")
            checkMembers(members)
        }

        override fun handleLeave(messageBean: VoiceMessageBean?) {
            PLog.e(TAG, "handleLeave")
            checkMembers(members)
        }

        override fun handleKickOut(messageBean: VoiceMessageBean?) {
            PLog.e(TAG, "handleKickOut")
            checkMembers(members)
        }

        override fun handleChangeRoomOwner(messageBean: VoiceMessageBean?) {
            PLog.e(TAG, "handleChangeRoomOwner")
            checkMembers(members)
        }

        override fun handleStartPK(messageBean: VoiceMessageBean?) {
            PLog.e(TAG, "handleStartPK")
            startPK()
        }

        override fun handleStopPK(messageBean: VoiceMessageBean?) {
            PLog.e(TAG, "handleStopPK")
            displayResult()
        }

        override fun handleUpdatePkRank(messageBean: VoiceMessageBean?) {
            refreshPkInfo()
        }

        override fun handleRestoreRoom(messageBean: VoiceMessageBean?) {
            showPKInfo()
        }

        // A title update outside a match shows the result dialog if scores remain. displayResult
        // returns at once on an empty results list, so repeated updates do nothing.
        override fun handleUpdateTitle(messageBean: VoiceMessageBean?) {
            if (!pking()) {
                displayResult()
            }
        }

        override fun handleUpdateConfig(messageBean: VoiceMessageBean?) {
            checkMembers(members)
        }

    }

    /**
     * FM counterpart of the PK handlers in memberObserver. Member changes reach this view through
     * fmMembersObserver instead.
     */
    private val pkInfoObserver = object : EmptyFMRoomObserver() {
        override fun onPKStart() {
            PLog.e(TAG, "handleStartPK")
            startPK()
        }

        override fun onPkStop() {
            PLog.e(TAG, "handleStopPK")
            displayResult()
        }

        // Left empty: the result dialog is shown on stop through displayResult.
        override fun onPkResult() {
        }

        override fun onPkInfoUpdate() {
            refreshPkInfo()
        }

        override fun onRestore() {
            showPKInfo()
        }
    }

    /**
     * Scratch list reused across refreshes. It is copied into results so the adapter always
     * receives the shared list.
     */
    private var temps = ArrayList<VoicePopularBean>()
    private fun refreshPkInfo() {
        val pkInfo = getPKInfo()
        PLog.e(TAG, "handleUpdatePkRank" + ":" + pkInfo)
        if (pkInfo?.pking == true) {
            temps.clear()
            pkInfo.participants.forEach {
                val bean = VoicePopularBean()
                bean.user_id = it.user_id
                bean.name = it.name
                bean.image = it.avatar
                // Ticket counts become the score text in both vote and popular matches.
                bean.score = it.tickets.toString()
                temps.add(bean)
            }
            results.clear()
            results.addAll(temps)
            pkResultAdapter?.updateData(results)
        } else {
            // When the match has ended the panel is removed, and results is emptied along with it.
            clear()
        }
    }

    /**
     * Rebuilds the duration entries with the default of 3 pre-checked, matching pkTime as set in
     * showPK.
     */
    private fun initTime() {
        times.clear()
        for (time in TIMES) {
            val bean = PKTimeBean()
            bean.time = time
            bean.checked = (bean.time == DEFAULT_TIME.toInt())
            times.add(bean)
        }
        timeAdapter?.updateDatas(times)
    }

    /**
     * Shows the final ranking in a dialog, and is skipped when there are no scores. The copy is
     * taken before clear because clear empties results.
     */
    private fun displayResult() {
        if (results.isEmpty()) {
            return
        }
        val pkResultList = ArrayList<VoicePopularBean>()
        pkResultList.addAll(results)
        clear()
        // Sorted by VoicePopularBean's own ordering.
        pkResultList.sort()
        VoicePkResultDialog(mContext, pkResultList).show()

    }

    private var ivMasterHead: ImageView? = null
    private var tvMasterName: TextView? = null

    /**
     * The single place PK info is read. It can be null when the FM context or its info is absent.
     */
    private fun getPKInfo(): PKInfo? {
        return if (isFM) {
            ContextHelper.getFMRoomContext()?.getPkInfo()
        } else {
            VoiceRoomDataSourceManager.getInstance().getPKInfo()
        }
    }

    private var ivMasterPK: ImageView? = null
    private var llPkMaster: LinearLayout? = null
    private var llPKResult: LinearLayout? = null
    /**
     * Toggles the master's selection the way a grid click does for other seats, ignoring an empty
     * master seat. The flag is mirrored onto the room's seat-0 user.
     */
    private fun refreshMasterPK() {
        PLog.e(TAG, "refreshMasterPK:" + pkMemberBean.name)
        if (TextUtils.isEmpty(pkMemberBean.user_id)) {
            return
        }
        pkMemberBean.isPK = !pkMemberBean.isPK
        val user = if (isFM) {
            ContextHelper.getFMRoomContext()?.getRoomMember(0)
        } else {
            VoiceRoomDataSourceManager.getInstance().findUserByPosition(0)
        }
        user?.isPK = pkMemberBean.isPK
        if (pkMemberBean.isPK) {
            ivMasterPK?.visibility = View.VISIBLE
        } else {
            ivMasterPK?.visibility = View.INVISIBLE
        }
    }


}
