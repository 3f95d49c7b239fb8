/*
 * Shows one page of exhibition items (gifts, cards and souvenirs) in a four-column grid and sends
 * the chosen item to a recipient by the channel that the entry point calls for. Gift items arrive
 * from outside through updateDatas. Type 2 pages fetch two card lists themselves and type 4 pages
 * fetch a souvenir list, and both sources merge into datas, with gift_datas and card_datas kept as
 * separate halves so either side can be rebuilt alone. A click goes through sendGift, which picks
 * seat-wide socket sends, room socket events, square or couple API calls, or HTTP purchases from
 * fromType, all_seat and toPosition, then adjusts the local counts. Network callbacks hand their
 * work to post before touching lists or views, and onDestroyView cancels the list requests.
 */
package com.cybemex.lib_common.old.common.exhibition

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garteria.PLog
import com.garteria.RxToolKit
import com.garteria.ToastToolKit
import com.garteria.transport.TransportHelper
import com.cybemex.lib_common.R
import com.cybemex.lib_common.ReportUtils
import com.cybemex.lib_common.logic.SafeUtils
import com.cybemex.lib_common.old.api.ApiManager
import com.cybemex.lib_common.old.common.activity.SafeFragment
import com.cybemex.lib_common.old.common.event.ActivityEvent
import com.cybemex.lib_common.old.common.event.CoupleEvent
import com.cybemex.lib_common.old.common.event.SocketEvent
import com.cybemex.lib_common.old.common.exhibition.callback.ExhibitionDiffCallback
import com.cybemex.lib_common.old.common.exhibition.souvenir.PetSouvenir
import com.cybemex.lib_common.old.common.exhibition.souvenir.Souvenir
import com.cybemex.lib_common.old.effect.CardUtils
import com.cybemex.lib_common.old.effect.EffectsManager
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.model.CardListResult
import com.cybemex.lib_common.old.model.GiftCardItem
import com.cybemex.lib_common.old.model.GiftCardListResult
import com.cybemex.lib_common.old.model.PetCardListResult
import com.cybemex.lib_common.old.model.PurchaseCardSocketResult
import com.cybemex.lib_common.old.model.PurchaseGiftForCoupleResult
import com.cybemex.lib_common.old.model.PurchaseGiftResult
import com.cybemex.lib_common.old.model.PurchaseGiftSocketResult
import com.cybemex.lib_common.old.model.UserData
import com.cybemex.lib_common.old.utils.MessageUtils
import com.cybemex.lib_common.old.utils.ReportEventUtils
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter
import com.cybemex.lib_tools.network.ApiFailedException
import com.cybemex.lib_tools.network.old.RequestTask
import com.cybemex.lib_tools.network.old.RequestTaskCallBack
import com.cybemex.lib_tools.network.parser.GsonTurnToolKit
import com.cybemex.lib_tools.old.support.GsonHelper
import com.mirezo.action.Action
import com.mirezo.action.Action2
import com.mirezo.action.ApiResult
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Registers itself with the adapter as its OnGiftItemListener, so selection, click and long-click
 * on grid cells arrive in onSelect, onClick and onLongClick below.
 */
class ExhibitionItemFragment : SafeFragment(), ExhibitionsItemAdapter.OnGiftItemListener {

    private lateinit var recyclerView: RecyclerView
    /**
     * Stays null until initRecyclerView runs; updateDatas still replaces datas while it is null
     * but skips the diff dispatch and showUI.
     */
    private var adapter: ExhibitionsItemAdapter? = null
    private var layoutManager: GridLayoutManager? = null
    private var fromPetId: String? = null

    /**
     * Number of quick repeat clicks on the same item, kept by recordCallbackInterval; it resets to
     * 1 whenever the chain breaks.
     */
    private var count = 1

    private var fromType: String? = null
    private var roomId: String? = null
    /**
     * Filled from "USER_POSITION" with Bundle.getInt, which yields 0 rather than null when the key
     * is absent; isForPet compares it with 101.
     */
    private var toPosition: Int? = -1
    private var toUserData: UserData? = null

    /**
     * Recipients for seat-wide sends; sendGift refuses with a toast in all_seat mode while this is
     * null or empty.
     */
    private var selectUserIds: List<String>? = null
    private var all_seat: Boolean? = false

    private var coupleId: String? = null

    /**
     * Stays -1 until initArgs reads TYPE; requestData loads cards only for 2 and souvenirs only
     * for 4, and any other value loads nothing here.
     */
    private var type = -1
    /**
     * The list the adapter displays, passed to it by reference in initRecyclerView, so every
     * change must be followed by an adapter notification; it holds gift_datas followed by
     * card_datas.
     */
    private val datas: MutableList<IExhibition> = ArrayList()
    private val gift_datas: MutableList<IExhibition> = ArrayList()
    /**
     * Cards and souvenirs fetched by this page; it outlives view recreation because it is a field,
     * and items leave it when their count reaches zero.
     */
    private val card_datas: MutableList<IExhibition> = ArrayList()

    /**
     * These three flags are set only inside a success callback, so a failed or cancelled request
     * is sent again on the next onResume, while a finished one is never repeated.
     */
    private var mHasRequestCardByWerewolf = false
    private var mHasRequestCardByPet = false
    private var mHasRequestSouvenir = false

    /**
     * Set when a non-pet souvenir hits zero; the next onResume then prunes every zero-count entry
     * from card_datas.
     */
    private var needRefreshByNext = false

    private lateinit var giftLoading: View
    private lateinit var giftEmptyResult: View

    /**
     * Time of the last accepted faster-send press; onFasterSendByCount drops presses within 300 ms
     * of it.
     */
    private var preTimeByLong: Long = 0

    private var preTimeByClick: Long = 0

    /**
     * Quantity used by the next send; onClick resets it to 1 and onFasterSendByCount sets it to
     * the chosen count.
     */
    private var currentSendCount = 1

    /**
     * Refreshed from the layout manager each time scrolling comes to rest.
     */
    private var firstVisibleItemPosition = 0

    /**
     * Each task is rebuilt by its init method before execution and cancelled in onDestroyView.
     */
    private var mCardRequestTaskByPet: RequestTask? = null
    private var mCardRequestTaskByWerewolf: RequestTask? = null
    private var mSouvenirRequestTask: RequestTask? = null

    private var displayType: String? = null

    /**
     * Only filled for square entry, read back from TransportHelper under the key that newInstance
     * stored it with.
     */
    private var mRNLaunch: ExhibitionRNLaunch? = null

    private var fromRoomType: String? = null

    private lateinit var itemBg: View

    private lateinit var llSendLayout: LinearLayout
    private lateinit var tvSend1: TextView
    private lateinit var tvSend2: TextView
    private lateinit var tvSend3: TextView
    /**
     * Last item selected or clicked; the faster-send buttons always send this item, not the item
     * under the button.
     */
    private var exhibitionByClick: IExhibition? = null
    private lateinit var tvSends: Array<TextView>
    /**
     * Pending auto-hide for the faster-send bar; the runnable clears this reference itself once it
     * has run.
     */
    private var hideFasterSendRunnable: Runnable? = null

    fun setSelectUserIds(receivers: List<String>) {
        selectUserIds = receivers
    }

    /**
     * initArgs must run before initRecyclerView because the adapter's faster-send flag reads
     * all_seat, fromType and toPosition, and initView must run before initListener because the
     * listeners use the lateinit views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.layout_gift_view_pager_item, container, false)
        initArgs()
        initView(view)
        initRecyclerView()
        initListener()
        return view
    }

    private fun initListener() {
        // The empty-result view doubles as a retry button, re-sending whichever list requests have
        // not yet succeeded.
        giftEmptyResult.setOnClickListener { requestData() }

        // Each send button carries its quantity as an Int tag; a tag of any other type throws
        // ClassCastException here.
        tvSend1.setOnClickListener { onFasterSendByCount(it.tag as Int) }
        tvSend2.setOnClickListener { onFasterSendByCount(it.tag as Int) }
        tvSend3.setOnClickListener { onFasterSendByCount(it.tag as Int) }

        // Any scroll movement hides the faster-send bar, so it never stays attached to a cell that
        // has moved.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                hideFasterSend()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
                }
            }

        })
    }


    /**
     * Copies the entry parameters from the nested PARAMS bundle into fields; when there are no
     * arguments nothing is set and type stays -1.
     */
    private fun initArgs() {
        val args = arguments
        args?.let {
            type = it.getInt(TYPE)
            val bundle = it.getBundle(PARAMS)
            bundle?.let {
                fromType = bundle.getString("FROM_TYPE")
                fromPetId = bundle.getString("FROM_PET_ID")
                roomId = bundle.getString("ROOM_ID")
                toPosition = bundle.getInt("USER_POSITION")
                toUserData = bundle.getParcelable("TO_USER_DATA")
                displayType = bundle.getString("display_type")
                coupleId = bundle.getString("GIFT_TO_COUPLE")
                // Defaults to "other", which matches none of the room branches in reportGiftSend.
                fromRoomType = bundle.getString("ROOM_TYPE", "other")
                all_seat = bundle.getBoolean("ALL_SEAT", false)
            }
            // Returning here skips the square lookup below, whose transport key is built from
            // type.
            if (type == -1) {
                return
            }
            // For square entry the recipient comes from the launch object instead of TO_USER_DATA;
            // a null user_sex becomes 0, and a non-numeric one throws NumberFormatException from
            // toInt.
            if (fromSquare()) {
                // The nullable cast yields null when nothing was stored under the key, and every
                // later use of mRNLaunch checks for that.
                mRNLaunch = TransportHelper.getTransport("$RN_LAUNCH$type") as ExhibitionRNLaunch?
                val userId = mRNLaunch?.user_id
                val userName = mRNLaunch?.user_name
                val userSex = mRNLaunch?.user_sex?.toInt() ?: 0
                val userIcon = mRNLaunch?.user_icon
                toUserData = UserData.createUserData(userId, userName, userSex, userIcon)
            }
        }
    }

    /**
     * With items present the loading flag is ignored and the grid shows; with none, true shows the
     * spinner and false shows the clickable empty view.
     */
    private fun showUI(loading: Boolean) {
        if (datas.size > 0) {
            giftLoading.visibility = View.GONE
            giftEmptyResult.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        } else {
            giftLoading.visibility = if (loading) View.VISIBLE else View.GONE
            giftEmptyResult.visibility = if (loading) View.GONE else View.VISIBLE
            recyclerView.visibility = View.GONE
        }
    }

    private fun initView(view: View) {
        recyclerView = view.findViewById<View>(R.id.recycler_view) as RecyclerView
        giftLoading = view.findViewById(R.id.gift_loading)
        giftEmptyResult = view.findViewById(R.id.gift_empty_result)
        itemBg = view.findViewById(R.id.item_long_bg)

        llSendLayout = view.findViewById<LinearLayout>(R.id.ll_send_layout)
        tvSend1 = view.findViewById(R.id.tv_send_1)
        tvSend2 = view.findViewById(R.id.tv_send_2)
        tvSend3 = view.findViewById(R.id.tv_send_3)
        tvSends = arrayOf(tvSend1, tvSend2, tvSend3)
    }

    /**
     * Four columns come from SPAN_COUNT; faster send is offered only for single-target sends from
     * a FROM_GAME room whose target is not the pet position.
     */
    private fun initRecyclerView() {
        layoutManager = GridLayoutManager(context, SPAN_COUNT)
        recyclerView.layoutManager = layoutManager
        adapter = ExhibitionsItemAdapter(context, datas)
        adapter?.setOnGiftItemListener(this)
        adapter?.setShowFasterFlag(all_seat != true && isFromRoom() && !isForPet())
        recyclerView.adapter = adapter
    }


    /**
     * The caller's list is changed in place: card_datas is appended to it, so after the call it
     * holds gifts then cards. For example 10 gifts and 3 cards give a 13-item datas with the cards
     * at 10..12. The diff is computed against the old datas before datas is cleared and refilled,
     * and it is dispatched only after datas holds the new items, because the adapter reads that
     * same list.
     */
    fun updateDatas(newDatas: MutableList<IExhibition>) {
        gift_datas.clear()
        gift_datas.addAll(newDatas)

        newDatas.addAll(card_datas)
        val diffResult = DiffUtil.calculateDiff(ExhibitionDiffCallback(datas, newDatas))
        datas.clear()
        datas.addAll(newDatas)

        if (adapter != null) {
            diffResult.dispatchUpdatesTo(adapter!!)
            showUI(false)
        }
    }

    /**
     * showUI(false) first shows content or the empty view; requestData may then switch an empty
     * page to the spinner, and refreshIfNeed prunes zero-count souvenirs before any new data
     * lands.
     */
    override fun onResume() {
        super.onResume()
        showUI(false)
        refreshIfNeed()
        requestData()
    }

    /**
     * Drops every zero-count entry from card_datas, then rebuilds datas from a fresh copy of
     * gift_datas so the caller's list is not the one updateDatas appends to.
     */
    private fun refreshIfNeed() {
        if (needRefreshByNext) {
            needRefreshByNext = false
            val it = card_datas.iterator()
            while (it.hasNext()) {
                val item = it.next()
                if (item.count == 0) {
                    it.remove()
                }
            }
            val newDatas: MutableList<IExhibition> = ArrayList()
            newDatas.addAll(gift_datas)
            updateDatas(newDatas)
        }
    }

    /**
     * Type 2 fires both card requests together, and each response appends to card_datas on its
     * own, so the page redraws twice. Square entries skip cards unless the launch object is
     * present and sets needCards. showUI(true) shows a spinner only while datas is empty.
     */
    private fun requestData() {
        if (type == 2) {
            if (fromSquare()) {
                if (mRNLaunch == null || !mRNLaunch!!.needCards) {
                    return
                }
            }
            if (!mHasRequestCardByPet) {
                showUI(true)
                initCardRequestByPet()
                mCardRequestTaskByPet?.execute()
            }
            if (!mHasRequestCardByWerewolf) {
                showUI(true)
                initCardRequestByWerewolf()
                mCardRequestTaskByWerewolf?.execute()
            }
        } else if (type == 4) {
            if (!mHasRequestSouvenir) {
                showUI(true)
                initSouvenirRequest()
                mSouvenirRequestTask?.execute()
            }
        }
    }

    /**
     * Cancels a running pet-card task before replacing it so that two responses cannot both add
     * cards; the new task posts an empty JSON body and is only built here, and requestData
     * executes it.
     */
    private fun initCardRequestByPet() {
        if (mCardRequestTaskByPet != null && mCardRequestTaskByPet!!.isExecuting()) {
            mCardRequestTaskByPet!!.cancel()
        }
        mCardRequestTaskByPet = RequestTask.create().isGet(false).request("/wealth/propCards").withToken(GlobalUserState.getGlobalState().getToken()).load(JSONObject())
                .action(object : RequestTaskCallBack {
                    override fun onSuccess(response: String) {
                        // The response is parsed before post; only list and view changes are
                        // deferred through post.
                        val result = GsonHelper.getGson().fromJson(response, PetCardListResult::class.java)
                        this@ExhibitionItemFragment.post {
                            mHasRequestCardByPet = true
                            addPetCardListResult(result)
                            val newDatas: MutableList<IExhibition> = ArrayList()
                            newDatas.addAll(gift_datas)
                            updateDatas(newDatas)
                        }
                    }

                    // Failure only clears the spinner; mHasRequestCardByPet stays false so the
                    // next onResume retries.
                    override fun onFailed(code: Int, failed: String) {
                        this@ExhibitionItemFragment.post { showUI(false) }
                    }
                    override fun onError(e: Exception) {
                        this@ExhibitionItemFragment.post { showUI(false) }
                    }
                }).build()
    }

    /**
     * Same shape as the pet request, but its results are appended after the existing cards rather
     * than put in front of them.
     */
    private fun initCardRequestByWerewolf() {
        if (mCardRequestTaskByWerewolf != null && mCardRequestTaskByWerewolf!!.isExecuting()) {
            mCardRequestTaskByWerewolf!!.cancel()
        }
        mCardRequestTaskByWerewolf = RequestTask.create().isGet(false).request("/wealth/unusedCards").withToken(GlobalUserState.getGlobalState().getToken()).load(JSONObject())
                .action(object : RequestTaskCallBack {
                    override fun onSuccess(response: String) {
                        val result = GsonHelper.getGson().fromJson(response, CardListResult::class.java)
                        this@ExhibitionItemFragment.post {
                            mHasRequestCardByWerewolf = true
                            addWerewolfCardListResult(result)
                            val newDatas: MutableList<IExhibition> = ArrayList()
                            newDatas.addAll(gift_datas)
                            updateDatas(newDatas)
                        }
                    }

                    override fun onFailed(code: Int, failed: String) {
                        this@ExhibitionItemFragment.post { showUI(false) }
                    }
                    override fun onError(e: Exception) {
                        this@ExhibitionItemFragment.post { showUI(false) }
                    }
                }).build()
    }

    /**
     * Unlike the card requests this one is a GET with no body, and it is parsed with
     * GsonTurnToolKit rather than Gson.
     */
    private fun initSouvenirRequest() {
        if (mSouvenirRequestTask != null && mSouvenirRequestTask!!.isExecuting()) {
            mSouvenirRequestTask?.cancel()
        }
        mSouvenirRequestTask = RequestTask.create().isGet(true).request("/gifts/gift_card/list_v1").withToken(GlobalUserState.getGlobalState().getToken())
                .action(object : RequestTaskCallBack {
                    override fun onSuccess(response: String) {
                        val result = GsonTurnToolKit.turn(response, GiftCardListResult::class.java)
                        this@ExhibitionItemFragment.post {
                            mHasRequestSouvenir = true
                            addSouvenirListResult(result)
                            val newDatas: MutableList<IExhibition> = ArrayList()
                            newDatas.addAll(gift_datas)
                            updateDatas(newDatas)
                        }
                    }

                    override fun onFailed(code: Int, failed: String) {
                        this@ExhibitionItemFragment.post { showUI(false) }
                    }
                    override fun onError(e: Exception) {
                        this@ExhibitionItemFragment.post { showUI(false) }
                    }
                }).build()
    }

    /**
     * Walks the cards from last to first and inserts each at index 0, so they keep server order
     * and sit ahead of any cards already held. For example [A, B, C] is inserted C, then B, then
     * A, giving [A, B, C, …existing]. Ids that EffectsManager supports get a souvenir built from
     * id and count only; the others also carry name, icon and days.
     */
    private fun addPetCardListResult(result: PetCardListResult?) {
        if (result != null) {
            var i = result.cards.size - 1
            while (i >= 0) {
                val item = result.cards.get(i)
                val petSouvenir: PetSouvenir
                petSouvenir = if (EffectsManager.SupportThisType(item._id)) {
                    PetSouvenir(item._id, item.count)
                } else {
                    PetSouvenir(item._id, item.count, item.name, item.icon, item.days)
                }
                card_datas.add(0, petSouvenir)
                i -= 1
            }
        }
    }

    /**
     * Werewolf cards are converted by CardUtils and appended after whatever card_datas already
     * holds.
     */
    private fun addWerewolfCardListResult(result: CardListResult?) {
        if (result != null) {
            card_datas.addAll(CardUtils.cardListResultTurnToList(result))
        }
    }

    /**
     * Souvenirs are appended in server order, with the same supported-type split as the pet cards,
     * using image in place of icon.
     */
    private fun addSouvenirListResult(result: GiftCardListResult?) {
        if (result != null) {
            val it: Iterator<GiftCardItem> = result.datas.iterator()
            while (it.hasNext()) {
                val item = it.next()
                val souvenir: Souvenir
                souvenir = if (EffectsManager.SupportThisType(item._id)) {
                    Souvenir(item._id, item.count)
                } else {
                    Souvenir(item._id, item.count, item.name, item.image, item.days)
                }
                card_datas.add(souvenir)
            }
        }
    }


    /**
     * The item highlight background is hidden together with the bar, and only when the bar is
     * visible.
     */
    fun hideFasterSend() {
        // may be called before the view has been created
        if (!this::llSendLayout.isInitialized) {
            return
        }
        if (llSendLayout.visibility == View.VISIBLE) {
            itemBg.visibility = View.GONE
            llSendLayout.visibility = View.GONE
        }
    }

    private fun isShowFasterSend(): Boolean {
        return llSendLayout.visibility == View.VISIBLE
    }


    /**
     * Set by the owner; receives whether the selected item can be fast-sent and its send counts in
     * ascending order, or an empty list when there are none.
     */
    var onShowFastSend: Action2<Boolean, List<Int>>? = null

    /**
     * Stops any pending hide first, so each accepted faster-send press restarts the 5000 ms
     * countdown rather than stacking several timers.
     */
    private fun startHideFasterSendTask() {
        stopHideFasterSendTask()
        hideFasterSendRunnable = Runnable {
            hideFasterSend()
            hideFasterSendRunnable = null
        }
        hideFasterSendRunnable?.let {
            post(it, 5000)
        }
    }

    /**
     * Only removes the callback; the field keeps pointing at the runnable until it is replaced or
     * runs.
     */
    private fun stopHideFasterSendTask() {
        hideFasterSendRunnable?.let {
            removeCallbacks(it)
        }
    }


    private fun hideAllSendButton() {
        tvSends.forEach { it.visibility = View.GONE }
    }

    /**
     * Counts rapid repeat clicks on the same item for single-target room sends and warns once the
     * count reaches ExhibitionsConstant.fasterClickCount. The chain grows only when the item
     * supports faster send, is the same object as last time and the gap is at most 500 ms;
     * anything else restarts it at 1. For example clicks on one item at 0, 300 and 700 ms give
     * counts 1, 2 and 3, and a fourth at 1300 ms (gap 600) resets to 1. Past the threshold the
     * toast repeats on every further click in the chain.
     */
    private fun recordCallbackInterval(exhibition: IExhibition) {
        if (all_seat == true || !isFromRoom()) return
        val now = System.currentTimeMillis()
        val duration = now - preTimeByClick
        PLog.i(TAG, "faster send duration:$duration")
        if (exhibition.isSupportFasterSend() && exhibitionByClick === exhibition && duration <= 500) {
            count++
        } else {
            count = 1
        }
        PLog.i(TAG, "faster send reach count:${count}")
        if (count >= ExhibitionsConstant.fasterClickCount) {
            ToastToolKit.showShort(MessageUtils.getString(R.string.string_gift_faster_tip))
            PLog.i(TAG, "faster send reach!")
        }

        preTimeByClick = now
        exhibitionByClick = exhibition
    }

    /**
     * Replaces the seat-wide recipients; it takes the same path as setSelectUserIds but also
     * accepts null.
     */
    fun onSelect(userIds: List<String>?) {
        this@ExhibitionItemFragment.selectUserIds = userIds
    }

    override fun onSelect(position: Int, canFastSend: Boolean, fasterSendList: MutableList<Int>?) {
        // The counts are sorted ascending in place before they are handed to onShowFastSend. Items
        // with no counts (souvenirs not in the manifest) pass null.
        if (fasterSendList != null && fasterSendList.size > 1) {
            fasterSendList.sortBy {
                it
            }
        }
        // Stored so that a following faster-send press sends this item.
        exhibitionByClick = datas[position]
        onShowFastSend?.func(canFastSend, fasterSendList ?: mutableListOf())
    }

    /**
     * Out-of-range positions are ignored. A plain click always sends one unit without overriding
     * the lock (0). The report is made as soon as the send starts, not after it succeeds.
     */
    override fun onClick(position: Int) {
        if (position < 0 || position >= datas.size) return
        val exhibition = datas[position]
        recordCallbackInterval(exhibition)
        currentSendCount = 1
        sendGift(exhibition, 0)
        reportGiftSend(exhibition)
    }

    /**
     * Reports only when the parent is an ExhibitionsFragment. The branches are tried in order and
     * the first match wins: the room types by fromRoomType first, then square, couple and chat by
     * fromType, and an entry matching none reports nothing. Every call sends a scene label, a
     * channel label chosen by whether the current tab text equals the card tab string, a currency
     * label chosen by whether the price type is "gold", the room id from VoiceRoomConfig, and the
     * recipient id or "".
     */
    private fun reportGiftSend(exhibition: IExhibition) {
        val parent = parentFragment

        if (parent is ExhibitionsFragment) {

            when {
                TextUtils.equals(fromRoomType, "audio") -> {
                    ReportUtils.giftSend(exhibition.realType, parent.curTabText, "语音房", if (TextUtils.equals(getString(R.string.string_gift_tab_card), parent.curTabText)) "礼物卡" else "直接购买", if (TextUtils.equals("gold", exhibition.exhibitionPriceType)) "金币" else "钻石", VoiceRoomConfig.getRoomId(), "语音房", toUserData?.userId
                            ?: "")
                }

                TextUtils.equals(fromRoomType, "fm") -> {
                    ReportUtils.giftSend(exhibition.realType, parent.curTabText, "FM房", if (TextUtils.equals(getString(R.string.string_gift_tab_card), parent.curTabText)) "礼物卡" else "直接购买", if (TextUtils.equals("gold", exhibition.exhibitionPriceType)) "金币" else "钻石", VoiceRoomConfig.getRoomId(), "FM房", toUserData?.userId
                            ?: "")
                }

                TextUtils.equals(fromRoomType, "werewolf") -> {
                    ReportUtils.giftSend(exhibition.realType, parent.curTabText, "狼人杀房间", if (TextUtils.equals(getString(R.string.string_gift_tab_card), parent.curTabText)) "礼物卡" else "直接购买", if (TextUtils.equals("gold", exhibition.exhibitionPriceType)) "金币" else "钻石", VoiceRoomConfig.getRoomId(), "狼人杀房间", toUserData?.userId
                            ?: "")
                }

                TextUtils.equals(fromRoomType, "flight_chess") -> {
                    ReportUtils.giftSend(exhibition.realType, parent.curTabText, "飞行棋房间", if (TextUtils.equals(getString(R.string.string_gift_tab_card), parent.curTabText)) "礼物卡" else "直接购买", if (TextUtils.equals("gold", exhibition.exhibitionPriceType)) "金币" else "钻石", VoiceRoomConfig.getRoomId(), "飞行棋房间", toUserData?.userId
                            ?: "")
                }

                TextUtils.equals(fromRoomType, "anonymous_room") -> {
                    ReportUtils.giftSend(exhibition.realType, parent.curTabText, "场景房", if (TextUtils.equals(getString(R.string.string_gift_tab_card), parent.curTabText)) "礼物卡" else "直接购买", if (TextUtils.equals("gold", exhibition.exhibitionPriceType)) "金币" else "钻石", VoiceRoomConfig.getRoomId(), "场景房", toUserData?.userId
                            ?: "")
                }

                fromSquare() -> {
                    ReportUtils.giftSend(exhibition.realType, parent.curTabText, "广场", if (TextUtils.equals(getString(R.string.string_gift_tab_card), parent.curTabText)) "礼物卡" else "直接购买", if (TextUtils.equals("gold", exhibition.exhibitionPriceType)) "金币" else "钻石", VoiceRoomConfig.getRoomId(), "广场", toUserData?.userId
                            ?: "")
                }

                isToCouple() -> {
                    ReportUtils.giftSend(exhibition.realType, parent.curTabText, "CP", if (TextUtils.equals(getString(R.string.string_gift_tab_card), parent.curTabText)) "礼物卡" else "直接购买", if (TextUtils.equals("gold", exhibition.exhibitionPriceType)) "金币" else "钻石", VoiceRoomConfig.getRoomId(), "CP", toUserData?.userId
                            ?: "")
                }

                isFromChat() -> {
                    ReportUtils.giftSend(exhibition.realType, parent.curTabText, "聊天界面", if (TextUtils.equals(getString(R.string.string_gift_tab_card), parent.curTabText)) "礼物卡" else "直接购买", if (TextUtils.equals("gold", exhibition.exhibitionPriceType)) "金币" else "钻石", VoiceRoomConfig.getRoomId(), "聊天界面", toUserData?.userId
                            ?: "")
                }
            }
        }
    }

    /**
     * Returns false, leaving the long press unconsumed, for seat-wide, non-room and pet-target
     * sends; otherwise it consumes the press.
     */
    override fun onLongClick(itemView: View, position: Int): Boolean {
        if (all_seat == true || !isFromRoom() || isForPet()) {
            return false
        }
        val exhibition = datas[position]
        return true
    }

    /**
     * Presses within 300 ms of the last accepted one are dropped; for example after an accepted
     * press at 1000 ms, one at 1200 is ignored and one at 1301 is accepted. Accepted presses
     * restart the hide timer and send exhibitionByClick with the chosen count. These paths always
     * pass 0 for the lock override and act only for room entry.
     */
    fun onFasterSendByCount(sendCount: Int) {
        val now = System.currentTimeMillis()

        if (now - preTimeByLong <= 300) {
            return
        }

        preTimeByLong = now
        startHideFasterSendTask()
        currentSendCount = sendCount
        val exhibition = exhibitionByClick
        if (EffectsManager.ExhibitionIsCard(exhibition)) {
            handleSendCardExhibitionByCount(exhibition, sendCount)
        } else if (EffectsManager.ExhibitionIsSouvenir(exhibition)) {
            handleSendSouvenirExhibitionByCount(exhibition, sendCount)
        } else {
            handleSendGiftExhibitionByCount(exhibition, sendCount)
        }
    }


    /**
     * The branches are checked in priority order: seat-wide sending first, then the pet target
     * position, then a source pet, and only then the item kind (card, souvenir, otherwise gift).
     * Pet branches need a non-null recipient id. sendEvenThoughLocked is forwarded unchanged to
     * the handler.
     */
    fun sendGift(exhibition: IExhibition?, sendEvenThoughLocked: Int) {
        when {
            all_seat == true -> {
                // In seat-wide mode an empty selection stops the send with a toast before any
                // request is made.
                if (selectUserIds == null || selectUserIds!!.isEmpty()) {
                    ToastToolKit.showShort(MessageUtils.getString(R.string.string_gift_all_seat_tip))
                    return
                }
                if (EffectsManager.ExhibitionIsCard(exhibition)) {
                    handleSendCardExhibitionBySeat(exhibition, sendEvenThoughLocked)
                } else if (EffectsManager.ExhibitionIsSouvenir(exhibition)) {
                    handleSendSouvenirExhibitionBySeat(exhibition, sendEvenThoughLocked)
                } else {
                    handleSendGiftExhibitionBySeat(exhibition, sendEvenThoughLocked)
                }


            }

            isForPet() -> {
                if (exhibition != null && toUserData != null && toUserData!!.userId != null) {
                    sendGiftToPet(toUserData!!.userId!!, exhibition, sendEvenThoughLocked)
                }
            }

            isFromPet() -> {
                if (exhibition != null && toUserData != null && toUserData!!.userId != null) {
                    sendGiftFromPetToPerson(toUserData!!.userId!!, exhibition, sendEvenThoughLocked)
                }
            }

            EffectsManager.ExhibitionIsCard(exhibition) -> {
                handleSendCardExhibition(exhibition, sendEvenThoughLocked)
            }

            EffectsManager.ExhibitionIsSouvenir(exhibition) -> {
                handleSendSouvenirExhibition(exhibition, sendEvenThoughLocked)
            }

            else -> {
                handleSendGiftExhibition(exhibition, sendEvenThoughLocked)
            }
        }

    }

    /**
     * Cards get the success toast, the count decrement and the entry-point dispatch; souvenirs get
     * only the decrement; gifts get only the toast.
     */
    private fun changeUIAfterSendGift(exhibition: IExhibition, tempCount: Int) {
        if (EffectsManager.ExhibitionIsCard(exhibition)) {
            showToastIfNeed()
            reducePropNumber(exhibition, tempCount)
            handleExhibitions(exhibition)
        } else if (EffectsManager.ExhibitionIsSouvenir(exhibition)) {
            reduceSouvenirNumber(exhibition, tempCount)
        } else {
            showToastIfNeed()
        }
    }

    /**
     * The quantity is captured in tempCount before any async work, so a later change to
     * currentSendCount cannot change the decrement applied when the response arrives.
     */
    private fun handleSendCardExhibition(exhibition: IExhibition?, sendEvenThoughLocked: Int) {
        exhibition ?: return
        val tempCount = currentSendCount
        if (isToCouple()) {
        } else if (isFromRoom()) {
            // Room entry sends a single-recipient socket event and subtracts locally on success
            // rather than using a server count.
            RxToolKit.Emit(SocketEvent.SocketSendCardEvent(all_seat == true, listOf(toUserData?.userId), exhibition.realType, tempCount, sendEvenThoughLocked, { _, _ ->

                reducePropNumber(exhibition, tempCount)

            }, { i, s ->
                handleError(exhibition, i, s)
            }))

        } else {
            // Outside rooms the card is bought over HTTP; the follow-up is wrapped in try so that
            // an exception while updating the UI is only printed.
            handlePurchaseCard(exhibition, sendEvenThoughLocked) {
                try {
                    showToastIfNeed()
                    reducePropNumber(exhibition, tempCount)
                    handleExhibitions(exhibition)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Souvenir routing is tried in order: couple, square, anonymity room, FROM_GAME room, and
     * otherwise an HTTP purchase. Every branch subtracts tempCount locally once the send succeeds.
     */
    private fun handleSendSouvenirExhibition(exhibition: IExhibition?, sendEvenThoughLocked: Int) {
        exhibition ?: return
        val tempCount = currentSendCount
        if (isToCouple()) {


            // The response is parsed before e is checked; on success the souvenir count drops and
            // a SendBlessEvent carries the item type and the returned newPopular value.
            ApiManager.sSendBlessingSouvenir(coupleId, exhibition.realType, sendEvenThoughLocked, ApiResult { s, e ->
                val result = GsonTurnToolKit.turn(s, PurchaseGiftForCoupleResult::class.java)
                post {
                    if (e == null) {
                        try {
                            reduceSouvenirNumber(exhibition, tempCount)
                            EventBus.getDefault().post(CoupleEvent.SendBlessEvent(exhibition.realType, result.newPopular))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        ToastToolKit.showShort(R.string.present_success)
                    } else {
                        when (e) {
                            is ApiFailedException -> handleError(exhibition, e.code, e.message.toString())
                            else -> ToastToolKit.showShort(R.string.network_is_unavailable)
                        }
                    }
                }
            })

        } else if (fromSquare()) {
            // Runs only when the launch object is present. On success the raw response goes to
            // callBackForResponce; failures call callBack with the server code, or -1000 for any
            // non-API exception.
            mRNLaunch?.let { rn ->

                ApiManager.sFeedSendSouvenir(rn.post_id, exhibition.realType, sendEvenThoughLocked, ApiResult { s, e ->
                    post {
                        if (e == null) {
                            ToastToolKit.showShort(R.string.present_success)
                            reduceSouvenirNumber(exhibition, tempCount)
                            rn.callBackForResponce(s, exhibition.realType)
                        } else {
                            when (e) {
                                is ApiFailedException -> {
                                    handleError(exhibition, e.code, e.message.toString())
                                    rn.callBack(exhibition.realType, e.code)
                                }
                                else -> {
                                    rn.callBack(exhibition.realType, -1000)
                                    ToastToolKit.showShort(R.string.network_is_unavailable)
                                }
                            }
                        }
                    }
                })


            }

        } else if (isFromAnonymityRoom()) {
            // The anonymity room goes through RoomSocketEngineHelper with an empty display type
            // and null inline callbacks; its results arrive through the two lambdas passed next to
            // the event instead.
            RoomSocketEngineHelper.SendSouvenirMessageEvent(SocketEvent.SocketSendSouvenirEvent(all_seat == true, listOf(toUserData?.userId), exhibition.realType, "", tempCount, sendEvenThoughLocked, null, null), {
                _, _ ->
                post {
                    reduceSouvenirNumber(exhibition, tempCount)
                }
            }, { i, s ->
                post {
                    handleError(exhibition, i, s.toString())
                }
            })

        } else if (isFromRoom()) {
            // Normal room sends forward displayType and defer only the decrement through post.
            RxToolKit.Emit(SocketEvent.SocketSendSouvenirEvent(all_seat == true, listOf(toUserData?.userId), exhibition.realType, displayType, tempCount, sendEvenThoughLocked, { _, _ ->
                post {
                    reduceSouvenirNumber(exhibition, tempCount)
                }
            }, { i, s ->
                handleError(exhibition, i, s)
            }))
        } else {
            // On a successful purchase, a rebate above 0 sets the item's discount text and stores
            // the rebate as JSON on the item before the entry-point dispatch.
            try {
                handlePurchaseSouvenir(exhibition, sendEvenThoughLocked) {
                    try {
                        showToastIfNeed()
                        reduceSouvenirNumber(exhibition, tempCount)
                        it?.let {
                            if (it.rebate != null && it.rebate.value > 0) {
                                exhibition.setDisCount(it.rebate.value.toString())
                                exhibition.setGiftRebateData(GsonHelper.getGson().toJson(it.rebate))
                            }
                        }
                        handleExhibitions(exhibition)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A VIP-only item picked by a user whose VIP flag is not true (null counts as not VIP) posts
     * ExhibitionVipEvent and sends nothing. Gifts carry no local count, so no branch here
     * decrements anything.
     */
    private fun handleSendGiftExhibition(exhibition: IExhibition?, sendEvenThoughLocked: Int) {
        exhibition ?: return
        if (exhibition.isVip && GlobalUserState.getGlobalState().isVip != true) {
            EventBus.getDefault().post(ActivityEvent.ExhibitionVipEvent())
            return
        }
        if (isToCouple()) {


            ApiManager.sSendBlessingGift(coupleId, exhibition.realType, sendEvenThoughLocked, ApiResult { s, e ->
                val result = GsonTurnToolKit.turn(s, PurchaseGiftForCoupleResult::class.java)
                post {
                    if (e == null) {
                        try {
                            EventBus.getDefault().post(CoupleEvent.SendBlessEvent(exhibition.realType, result.newPopular))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        ToastToolKit.showShort(R.string.present_success)
                    } else {
                        when (e) {
                            is ApiFailedException -> handleError(exhibition, e.code, e.message.toString())
                            else -> ToastToolKit.showShort(e.message)
                        }
                    }
                }
            })

        } else if (fromSquare()) {
            mRNLaunch?.let { rn ->

                ApiManager.sFeedSendGift(rn.post_id, exhibition.realType, sendEvenThoughLocked, ApiResult { s, e ->
                    post {
                        if (e == null) {
                            ToastToolKit.showShort(R.string.present_success)
                            rn.callBackForResponce(s, exhibition.realType)
                        } else {
                            when (e) {
                                is ApiFailedException -> {
                                    handleError(exhibition, e.code, e.message.toString())
                                    rn.callBack(exhibition.realType, e.code)
                                }
                                else -> {
                                    rn.callBack(exhibition.realType, -1000)
                                    ToastToolKit.showShort(R.string.network_is_unavailable)
                                }
                            }
                        }
                    }
                })


            }

        } else if (isFromAnonymityRoom()) {
            // Unlike the card and souvenir paths, this reads currentSendCount directly rather than
            // a captured copy.
            RoomSocketEngineHelper.SendGiftMessageEvent(SocketEvent.SocketSendGiftEvent(all_seat == true, listOf(toUserData?.userId), exhibition.realType, "", currentSendCount, sendEvenThoughLocked, null, null), { _, _ -> }, { i, s ->
                post {
                    handleError(exhibition, i, s.toString())
                }
            })
        } else if (isFromRoom()) {
            RxToolKit.Emit(SocketEvent.SocketSendGiftEvent(all_seat == true, listOf(toUserData?.userId), exhibition.realType, displayType, currentSendCount, sendEvenThoughLocked, { _, _ ->
            }, { i, s ->
                post {
                    handleError(exhibition, i, s.toString())
                }
            }))
        } else {
            handlePurchaseGift(exhibition, sendEvenThoughLocked) {
                showToastIfNeed()
                if (it != null && it.rebate != null && it.rebate.value > 0) {
                    exhibition.setDisCount(it.rebate.value.toString())
                    exhibition.setGiftRebateData(GsonHelper.getGson().toJson(it.rebate))
                }
                handleExhibitions(exhibition)
            }
        }
        // Tracked for every branch reached after the VIP check, including a square entry with no
        // launch object, and before any result is known.
        ApplicationReporter.trackEvent("utw7z8")
    }


    /**
     * Seat-wide sends happen only for room entry; the remaining count is taken from the server's
     * data.left and replaces the local count rather than being subtracted.
     */
    private fun handleSendCardExhibitionBySeat(exhibition: IExhibition?, ignoreSafeLock: Int) {
        exhibition ?: return
        if (isFromRoom()) {
            RxToolKit.Emit(SocketEvent.SocketSendCardEvent(all_seat == true, selectUserIds, exhibition.realType, currentSendCount, ignoreSafeLock, { _, s ->
                post {
                    val result = GsonHelper.getGson().fromJson(s, PurchaseCardSocketResult::class.java)
                    result?.run {
                        if (result.data != null) {
                            updatePropNumber(exhibition, result.data.left)
                        }
                    }
                }
            }, { i, s ->
                handleError(exhibition, i, s)
            }))
        }
    }

    /**
     * Same as the card version, with the server's giftCardLeft as the new souvenir count.
     */
    private fun handleSendSouvenirExhibitionBySeat(exhibition: IExhibition?, sendEvenThoughLocked: Int) {
        exhibition ?: return
        if (isFromRoom()) {
            RxToolKit.Emit(SocketEvent.SocketSendSouvenirEvent(all_seat == true, selectUserIds, exhibition.realType, "", currentSendCount, sendEvenThoughLocked, { _, s ->
                post {
                    val result = GsonHelper.getGson().fromJson(s, PurchaseGiftSocketResult::class.java)
                    result?.run {
                        if (result.data != null) {
                            updateSouvenirNumber(exhibition, result.data.giftCardLeft)
                        }
                    }
                }
            }, { i, s ->
                handleError(exhibition, i, s)
            }))
        }
    }

    /**
     * Seat-wide gift sends are tracked only when the event is actually emitted, that is for room
     * entry.
     */
    private fun handleSendGiftExhibitionBySeat(exhibition: IExhibition?, sendEvenThoughLocked: Int) {
        exhibition ?: return
        if (exhibition.isVip && GlobalUserState.getGlobalState().isVip != true) {
            EventBus.getDefault().post(ActivityEvent.ExhibitionVipEvent())
            return
        }
        if (isFromRoom()) {
            RxToolKit.Emit(SocketEvent.SocketSendGiftEvent(all_seat == true, selectUserIds, exhibition.realType, "", currentSendCount, sendEvenThoughLocked, { _, _ ->
                post {
                }
            }, { i, s ->
                handleError(exhibition, i, s.toString())
            }))
            ApplicationReporter.trackEvent("utw7z8")
        }
    }

    /**
     * The ByCount handlers mirror the seat-wide ones but target the single recipient, use the
     * chosen count and always pass 0 for the lock override.
     */
    private fun handleSendCardExhibitionByCount(exhibition: IExhibition?, sendCount: Int) {
        exhibition ?: return
        if (isFromRoom()) {
            RxToolKit.Emit(SocketEvent.SocketSendCardEvent(all_seat == true, listOf(toUserData?.userId), exhibition.realType, sendCount, 0, { _, s ->
                post {
                    val result = GsonHelper.getGson().fromJson(s, PurchaseCardSocketResult::class.java)
                    result?.run {
                        if (result.data != null) {
                            updatePropNumber(exhibition, result.data.left)
                        }
                    }
                }
            }, { i, s ->
                handleError(exhibition, i, s)
            }))
        }
    }

    private fun handleSendSouvenirExhibitionByCount(exhibition: IExhibition?, sendCount: Int) {
        exhibition ?: return
        if (isFromRoom()) {
            RxToolKit.Emit(SocketEvent.SocketSendSouvenirEvent(all_seat == true, listOf(toUserData?.userId), exhibition.realType, displayType, sendCount, 0, { _, s ->
                post {
                    val result = GsonHelper.getGson().fromJson(s, PurchaseGiftSocketResult::class.java)
                    result?.run {
                        if (result.data != null) {
                            updateSouvenirNumber(exhibition, result.data.giftCardLeft)
                        }
                    }
                }
            }, { i, s ->
                handleError(exhibition, i, s)
            }))
        }
    }

    private fun handleSendGiftExhibitionByCount(exhibition: IExhibition?, sendCount: Int) {
        exhibition ?: return
        if (exhibition.isVip && GlobalUserState.getGlobalState().isVip != true) {
            EventBus.getDefault().post(ActivityEvent.ExhibitionVipEvent())
            return
        }
        if (isFromRoom()) {
            RxToolKit.Emit(SocketEvent.SocketSendGiftEvent(all_seat == true, listOf(toUserData?.userId), exhibition.realType, displayType, sendCount, 0, { _, _ ->
                post {

                }
            }, { i, s ->
                handleError(exhibition, i, s.toString())
            }))
            ApplicationReporter.trackEvent("utw7z8")
        }
    }


    /**
     * Builds a body of type, peer and open_lock, plus in_chat for chat entry, and posts it to
     * /gift/give. On success the gift event is reported and the response's ticket (optString gives
     * "" when missing) is stored on the item; a JSONException there is caught, so the runnable
     * still runs afterwards.
     */
    private fun handlePurchaseCard(exhibition: IExhibition, sendEvenThoughLocked: Int, runnable: Runnable) {
        val ob = JSONObject()
        try {
            ob.put("type", exhibition.realType)
            ob.put("peer", toUserData?.userId)
            ob.put("open_lock", sendEvenThoughLocked)
            decorateJsonObject(ob)
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        RequestTask.create(false, "/gift/give", GlobalUserState.getGlobalState().getToken(), ob, object : RequestTaskCallBack {
            override fun onSuccess(response: String) {
                post {
                    ReportEventUtils.reportGiftEvent(exhibition.realType)
                    SafeUtils.run {
                        try {
                            val json = JSONObject(response)
                            exhibition.setExhibitionTicket(json.optString("ticket"))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    runnable.run()
                }
            }

            // Server failures go through handleError, while transport errors only show the network
            // toast.
            override fun onFailed(code: Int, failed: String) {
                post {
                    handleError(exhibition, code, failed)
                }
            }

            override fun onError(e1: Exception) {
                post {
                    ToastToolKit.showShort(MessageUtils.getString(R.string.network_is_unavailable))
                }
            }

        }).execute()
    }

    /**
     * Adds send_from, which is "CHAT" for chat entry, "PROFILE" for main-page or outsider entry
     * and "" otherwise. The ticket and the follow-up action both run inside SafeUtils.run with the
     * parsed result.
     */
    private fun handlePurchaseSouvenir(exhibition: IExhibition, sendEvenThoughLocked: Int, runnable: Action<PurchaseGiftResult?>) {
        val ob = JSONObject()
        try {
            ob.put("type", exhibition.realType)
            ob.put("peer", toUserData?.userId)
            ob.put("send_from", if (isFromChat()) "CHAT" else if (isFromMainPage()) "PROFILE" else "")
            ob.put("open_lock", sendEvenThoughLocked)
            decorateJsonObject(ob)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        RequestTask.create(false, "/gift/buy_card_v3", GlobalUserState.getGlobalState().getToken(), ob, object : RequestTaskCallBack {
            override fun onSuccess(response: String) {
                post {
                    ReportEventUtils.reportGiftEvent(exhibition.realType)
                    SafeUtils.run {
                        val result = GsonTurnToolKit.turn(response, PurchaseGiftResult::class.java)
                        exhibition.setExhibitionTicket(result.ticket)
                        runnable.func(result)
                    }
                }
            }

            override fun onFailed(code: Int, failed: String) {
                post {
                    handleError(exhibition, code, failed)
                }
            }

            override fun onError(e1: Exception) {
                post {
                    ToastToolKit.showShort(R.string.network_is_unavailable)
                }
            }

        }).execute()
    }

    /**
     * Same body as the card purchase, sent to /gift/buy_v3, with the parsed result handed to the
     * action so the caller can apply a rebate.
     */
    private fun handlePurchaseGift(exhibition: IExhibition, sendEvenThoughLocked: Int, runnable: Action<PurchaseGiftResult?>) {
        val ob = JSONObject()
        try {
            ob.put("type", exhibition.realType)
            ob.put("peer", toUserData?.userId)
            ob.put("open_lock", sendEvenThoughLocked)
            decorateJsonObject(ob)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        RequestTask.create(false, "/gift/buy_v3", GlobalUserState.getGlobalState().getToken(), ob, object : RequestTaskCallBack {
            override fun onSuccess(response: String) {
                post {
                    ReportEventUtils.reportGiftEvent(exhibition.realType)
                    SafeUtils.run {
                        val result = GsonTurnToolKit.turn(response, PurchaseGiftResult::class.java)
                        exhibition.setExhibitionTicket(result.ticket)
                        runnable.func(result)
                    }
                }
            }

            override fun onFailed(code: Int, failed: String) {
                post {
                    handleError(exhibition, code, failed)
                }
            }

            override fun onError(e1: Exception) {
                post {
                    ToastToolKit.showShort(R.string.network_is_unavailable)
                }
            }

        }).execute()
    }


    /**
     * Code 1008 posts PurchaseNotEnoughMoney; 1302 posts ExhibitionSafeLockEvent carrying the item
     * and the reason; any other code toasts the reason, or the network message when the reason is
     * empty.
     */
    private fun handleError(exhibition: IExhibition, code: Int, reason: String) {
        when (code) {
            1008 -> {
                EventBus.getDefault().post(ActivityEvent.PurchaseNotEnoughMoney())
            }
            1302 -> {
                EventBus.getDefault().post(ActivityEvent.ExhibitionSafeLockEvent(exhibition, reason))
            }
            else -> {
                ToastToolKit.showShort(if (reason.isEmpty()) getString(R.string.network_is_unavailable) else reason)
            }
        }
    }

    /**
     * Only main-page, chat and outsider entries dispatch the sent item to ExhibitionsFMS, together
     * with the current user id and the recipient; any other fromType does nothing.
     */
    private fun handleExhibitions(exhibition: IExhibition) {
        when (fromType) {
            "FROM_MAIN_PAGE",
            "FROM_CHAT",
            "FROM_OUT_SIDER" -> ExhibitionsFMS.dispatchExhibition(fromType, exhibition, GlobalUserState.getGlobalState().getUserId(), toUserData)
        }
    }

    /**
     * Subtracts the sent quantity from the current count; for example 5 held and 3 sent gives 2.
     */
    private fun reducePropNumber(exhibition: IExhibition, sendCount: Int) {
        updatePropNumber(exhibition, exhibition.count - sendCount)
    }

    /**
     * The count is updated even when the item is no longer in datas, but the view is notified only
     * when it is found. The index is taken before removal, so notifyItemRemoved gets the item's
     * old position. Only a count of exactly 0 removes the item; a negative count is kept and
     * redrawn.
     */
    private fun updatePropNumber(exhibition: IExhibition, left: Int) {
        exhibition.updateCount(left)
        val index = findIndexFromExhibition(exhibition)
        if (index != -1) {
            // A card that reaches zero is removed from datas and card_datas at once.
            if (exhibition.count == 0) {
                datas.remove(exhibition)
                card_datas.remove(exhibition)
                adapter?.notifyItemRemoved(index)
            } else {
                adapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * Souvenir counterpart of reducePropNumber, subtracting the sent quantity the same way.
     */
    private fun reduceSouvenirNumber(exhibition: IExhibition, sendCount: Int) {
        updateSouvenirNumber(exhibition, exhibition.count - sendCount)
    }

    /**
     * A pet souvenir reaching 0 is removed at once. Any other souvenir stays visible at 0 and sets
     * needRefreshByNext, so refreshIfNeed drops it on the next onResume. For example a souvenir
     * with count 1 sent once becomes 0, is redrawn and disappears after the page resumes.
     */
    private fun updateSouvenirNumber(exhibition: IExhibition, left: Int) {
        exhibition.updateCount(left)
        val index = findIndexFromExhibition(exhibition)
        if (index != -1) {
            if (exhibition.count == 0) {
                if (exhibition is PetSouvenir) {
                    datas.remove(exhibition)
                    card_datas.remove(exhibition)
                    adapter?.notifyItemRemoved(index)
                    return
                } else {
                    needRefreshByNext = true
                }
            }
            adapter?.notifyItemChanged(index)
        }
    }

    /**
     * Compares with ==, so the item's equals decides the match, and the first match is returned;
     * -1 means the item is not shown.
     */
    private fun findIndexFromExhibition(exhibition: IExhibition): Int {
        for (index in 0 until datas.size) {
            if (exhibition == datas[index]) {
                return index
            }
        }
        return -1
    }

    /**
     * Only main-page and outsider entries get the generic success toast here.
     */
    private fun showToastIfNeed() {
        if (isFromMainPage()) {
            ToastToolKit.showShort(R.string.present_success)
        }
    }

    /**
     * Adds in_chat = 1 only for chat entry; all three purchase requests call it.
     */
    private fun decorateJsonObject(jsonObject: JSONObject) {
        try {
            if (TextUtils.equals(fromType, "FROM_CHAT")) {
                jsonObject.put("in_chat", 1)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The entry checks below match fromType exactly and case-sensitively; TextUtils.equals makes a
     * null fromType match none of them.
     */
    private fun isToCouple(): Boolean {
        return TextUtils.equals(fromType, "FROM_COUPLE_PAGE")
    }

    private fun isFromChat(): Boolean {
        return TextUtils.equals(fromType, "FROM_CHAT")
    }

    private fun isFromRoom(): Boolean {
        return TextUtils.equals(fromType, "FROM_GAME")
    }

    /**
     * Outsider entry counts as main page for the toast and send_from, while handleExhibitions
     * still passes its own fromType.
     */
    private fun isFromMainPage(): Boolean {
        return TextUtils.equals(fromType, "FROM_MAIN_PAGE")
                || TextUtils.equals(fromType, "FROM_OUT_SIDER")
    }

    private fun fromSquare(): Boolean {
        return TextUtils.equals(fromType, "from_square")
    }

    private fun isFromAnonymityRoom(): Boolean {
        return TextUtils.equals(fromType, "from_anonymity")
    }

    /**
     * True only for a position of exactly 101.
     */
    private fun isForPet(): Boolean {
        return toPosition != null && toPosition == 101
    }

    /**
     * True whenever FROM_PET_ID is a non-empty string.
     */
    private fun isFromPet(): Boolean {
        return !TextUtils.isEmpty(fromPetId)
    }

    private fun sendGiftToPet(userId: String, exhibition: IExhibition, sendEvenThoughLocked: Int) {

    }

    private fun sendGiftFromPetToPerson(userId: String, exhibition: IExhibition, sendEvenThoughLocked: Int) {

    }


    /**
     * Cancels all three list tasks. The loaded flags are left alone, so a request that finished is
     * not repeated on a new view, while a cancelled one never set its flag and is retried.
     */
    private fun cancelRequestIfNeed() {
        mCardRequestTaskByWerewolf?.cancel()
        mCardRequestTaskByPet?.cancel()
        mSouvenirRequestTask?.cancel()
    }

    /**
     * Requests are cancelled when the view goes, because their callbacks touch views that this
     * view owned.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cancelRequestIfNeed()
    }

    private fun showFasterSend(itemView: View, exhibition: IExhibition, position: Int) {

    }


    companion object {

        private val PARAMS = "PARAMS"
        private val TYPE = "TYPE"
        private val RN_LAUNCH = "RNLaunch"
        /**
         * Column count of the grid layout.
         */
        private val SPAN_COUNT = 4

        /**
         * The launch object cannot travel in the Bundle, so it is stored in TransportHelper under
         * "RNLaunch" plus the type, for example "RNLaunch4"; initArgs reads it back with the same
         * key, and only for square entry.
         */
        fun newInstance(type: Int, params: Bundle, mRNLaunch: ExhibitionRNLaunch? = null): ExhibitionItemFragment {
            val args = Bundle()
            args.putInt(TYPE, type)
            args.putBundle(PARAMS, params)
            mRNLaunch?.let { TransportHelper.putTransportable("$RN_LAUNCH$type", mRNLaunch) }

            val fragment = ExhibitionItemFragment()
            fragment.arguments = args
            return fragment
        }

        private val TAG = "ExhibitionItemFragment"
    }

}
