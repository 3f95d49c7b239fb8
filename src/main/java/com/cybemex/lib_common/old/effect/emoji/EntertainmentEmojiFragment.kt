/*
 * Shows the room's small-game emojis in a five-column grid and sends the matching game message
 * over the room socket when the user taps one. newInstance hands a RoomEffectsContext through
 * TransportHelper under TAG, and onCreateView reads it back before it builds the grid and fills
 * it. The game list is taken from that context and filtered by type, by the optional right object
 * and by the user's room role. A tapped item either opens a score dialog, sends a game action or
 * sends a game emotion for the user's own seat.
 */
package com.cybemex.lib_common.old.effect.emoji

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garteria.transport.TransportHelper
import com.cybemex.lib_common.MainApplication
import com.cybemex.lib_common.R
import com.cybemex.lib_common.dialog.VoiceGameScoreDialog
import com.cybemex.lib_common.old.common.activity.SafeFragment
import com.cybemex.lib_common.old.effect.ApkResourceManager
import com.cybemex.lib_common.old.effect.smallgame.SmallGameManiFest
import com.cybemex.lib_common.old.effect.view.RoomEffectsContext
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.engine.context.IFMRoomContext
import com.mirezo.ToolKit
import com.mirezo.action.TravelCollection

/**
 * 游戏表情
 */
class EntertainmentEmojiFragment: SafeFragment() {

    companion object {
        const val TAG = "EntertainmentEmojiFragment"
        const val SPAN_COUNT = 5 //每行5个item
        /**
         * The context is not put in the Bundle: it is stored with TransportHelper under TAG, and
         * initArgs reads it back with the same key, so the arguments Bundle stays empty.
         */
        fun newInstance(mRoomEffectsContext: RoomEffectsContext): EntertainmentEmojiFragment {
            val args = Bundle()
            TransportHelper.putTransportable(TAG, mRoomEffectsContext)
            val fragment = EntertainmentEmojiFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // view
    private lateinit var mRecyclerView: RecyclerView

    // data
    private val datas = mutableListOf<SmallGameManiFest.SmallGame>()
    /**
     * Holds at most one score dialog; a "points" tap destroys the previous one before it makes a
     * new one.
     */
    private var scoreDialog: VoiceGameScoreDialog? = null
    /**
     * Read only by filterBillBoard, where a null value makes every "billboard" entry be dropped.
     */
    private var fmRoomContext: IFMRoomContext? = null
    /**
     * Wraps the same datas list that initRequest fills, so the list is changed in place and the
     * adapter is then notified.
     */
    private lateinit var adapter: EmojiAdapter<SmallGameManiFest.SmallGame>

    // args
    private lateinit var mRoomEffectsContext: RoomEffectsContext

    /**
     * initArgs has to run first because initView reads mRoomEffectsContext.context, and initView
     * has to come before initRequest because initRequest calls notifyDataSetChanged on the
     * lateinit adapter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_recyclerview_emoji, container, false)
        initArgs()
        initView(rootView)
        initRequest()
        return rootView
    }

    private fun initView(rootView: View) {
        mRecyclerView = rootView.findViewById(R.id.recycler_view)
        // With 12 games the grid has three rows of 5, 5 and 2 items.
        mRecyclerView.layoutManager = GridLayoutManager(mRoomEffectsContext.context, SPAN_COUNT)
        adapter = EmojiAdapter(mRoomEffectsContext.context, datas, object : EmojiAdapter.OnBindDataListener<SmallGameManiFest.SmallGame> {
            override fun onItemBind(data: SmallGameManiFest.SmallGame, name: TextView, icon: ImageView) {
                icon.setImageResource(ApkResourceManager.GetApkDrawableResource(data.thumbnail))
            }
        }, object : EmojiAdapter.OnItemClickListener<SmallGameManiFest.SmallGame> {
            override fun onItemClick(data: SmallGameManiFest.SmallGame) {
                // A tap does nothing unless the user holds an available position; selfPosition -1
                // is also rejected.
                if (mRoomEffectsContext.isSelfIsAvailablePosition && mRoomEffectsContext.selfPosition != -1) {
                    val position = mRoomEffectsContext.selfPosition
                    if (TextUtils.equals("billboard", data.type)) {
                        MainApplication.get().roomSocketEngine.engine.roomInfo
                    } else if (TextUtils.equals("points", data.type)) {
                        //增加成绩
                        destroyScoreDialog()
                        scoreDialog = VoiceGameScoreDialog(mRoomEffectsContext.context)
                        scoreDialog?.setOnOkClickedListener {
                            // The score the dialog passes as it goes out as the third argument,
                            // where the other game emotions send -1.
                            RoomSocketEngineHelper.sendGameEmotion(data.type, position, it)
                        }
                        scoreDialog?.show()
                    } else {
                        // other
                        if (data.new_game) {
                            // Items flagged new_game send a game action with "pop_v2" and no seat
                            // position.
                            RoomSocketEngineHelper.sendGameAction(data.type, "pop_v2")
                        } else {
                            RoomSocketEngineHelper.sendGameEmotion(data.type, position, -1)
                        }
                    }
                }
            }
        })
        mRecyclerView.adapter = adapter
    }

    private fun initArgs() {
        mRoomEffectsContext = TransportHelper.getTransport(TAG)
    }

    private fun initRequest() {
        val smallGameList = mRoomEffectsContext.smallGameList
        if (!ToolKit.isEmpty(smallGameList)) {
            // A non-null right picks the stricter path, which also checks the poker and dice
            // permissions before the shared filters.
            if (mRoomEffectsContext.right != null) {
                ToolKit.travelCollection(smallGameList, object : TravelCollection<SmallGameManiFest.SmallGame> {
                    override fun onTravel(value: SmallGameManiFest.SmallGame) {
                        addGameWithRight(value)
                    }
                })
            } else {
                ToolKit.travelCollection(smallGameList, object : TravelCollection<SmallGameManiFest.SmallGame> {
                    override fun onTravel(value: SmallGameManiFest.SmallGame) {
                        addGame(value)
                    }
                })
            }
            // The adapter is notified once, after every item has been added, and only when the
            // list was not empty.
            adapter.notifyDataSetChanged()
        }
    }

    private fun addGameWithRight(value: SmallGameManiFest.SmallGame) {
        // With canShowPokerAndDiceNew false, "poker" and "dice_v2" are skipped. With
        // canShowOctopusAndDice false, "octopus" and "dice" are skipped. If both are false, all
        // four are skipped and the other types still go through the shared filters.
        if (!mRoomEffectsContext.right.canShowPokerAndDiceNew() &&
                (TextUtils.equals(value.type, "poker") ||
                        TextUtils.equals(value.type, "dice_v2"))) {
            return
        }
        if (!mRoomEffectsContext.right.canShowOctopusAndDice() &&
                (TextUtils.equals(value.type, "octopus") ||
                        TextUtils.equals(value.type, "dice"))) {
            return
        }
        if (filterGameNew(value)) return
        if (filterBillBoard(value)) return
        datas.add(value)
    }

    private fun addGame(value: SmallGameManiFest.SmallGame) {
        if (filterGameNew(value)) return
        if (filterBillBoard(value)) return
        datas.add(value)
    }

    private fun filterGameNew(value: SmallGameManiFest.SmallGame): Boolean {
        TextUtils.equals(value.type, "poker") ||
                TextUtils.equals(value.type, "dice_v2")
        return false
    }

    /**
     * 注意过滤点
     */
    private fun filterBillBoard(value: SmallGameManiFest.SmallGame): Boolean {
        // Any type other than "billboard" passes this filter.
        if (!TextUtils.equals(value.type, "billboard")) {
            //不过滤
            return false
        }
        //过滤
        val fmRoomContext = fmRoomContext ?: return true
        // The billboard is kept only for a room master, a deed owner or an admin; anyone else has
        // it removed.
        val right = (fmRoomContext.selfIsRoomMaster() || fmRoomContext.selfIsDeedOwner() || fmRoomContext.selfIsAdmin())
        if (!right) {
            return true
        } else {
            return false
        }
    }

    private fun destroyScoreDialog() {
        // The dialog is dismissed only while it is showing, and destroy runs whenever the
        // reference is non-null.
        if (scoreDialog != null) {
            if (scoreDialog!!.isShowing) {
                scoreDialog!!.dismiss()
            }
            scoreDialog!!.destroy()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any open score dialog is dismissed and destroyed along with the fragment's view.
        destroyScoreDialog()
    }
}
