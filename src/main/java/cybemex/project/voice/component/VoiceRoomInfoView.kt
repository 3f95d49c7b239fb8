/*
 * Backs the voice room info panel: it wraps the title, detail and notice sub-views and shows
 * popularity, like and online counts, up to four contributor avatars, gift accumulation and an
 * activity notice. Blacklist and admin-list entries are shown or hidden by master status. On
 * construction it finds its views, seeds them from the current values in
 * VoiceRoomDataSourceManager, then subscribes three LiveData observers and a socket message
 * handler. destroy() must be called to remove exactly those subscriptions and destroy the title
 * and detail views.
 */
package cybemex.project.voice.component

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.R
import com.garteria.PicassoUtils
import com.garteria.ToastToolKit
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.UserInfoResult
import com.cybemex.lib_common.old.model.voice.model.VoicePopularBean
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig
import com.cybemex.lib_common.old.voice.event.VoiceEvent
import com.cybemex.lib_datasource.GlobalUserState
import com.mirezo.TextToolKit
import com.mirezo.action.Destroyable

import cybemex.project.notice.ActivityNoticeActivity
import cybemex.project.notice.entity.ActivityNoticeBean
import cybemex.project.notice.weight.ActivityNoticeView
import cybemex.project.voice.activity.VoiceRoomBlackListActivity
import cybemex.project.voice.activity.VoiceRoomMicPermissionActivity
import cybemex.project.voice.adapter.GiftAccumulationAdapter
import cybemex.project.voice.handler.AbstractSocketMessageHandler
import cybemex.project.voice.handler.VoiceServerMessageHandler
import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager
import cybemex.project.voice.utils.PositionHelper

/**
 * Kotlin runs property initializers and init blocks in textual order, so every val declared above
 * the init block is already assigned when initView() and initListener() run.
 */
class VoiceRoomInfoView(private val contentView: View) : Destroyable {
    private lateinit var mTitleView: VoiceRoomInfoTitleView
    private lateinit var mDetailView: VoiceRoomInfoDetailView
    private lateinit var mNoticeView: VoiceRoomInfoNoticeView
    private lateinit var userHead1: ImageView
    private lateinit var userHead2: ImageView
    private lateinit var userHead3: ImageView
    private lateinit var userHead4: ImageView
    /**
     * Built from the four avatar views in order, so index i shows the contributor at position i;
     * its fixed length caps the displayed contributors at four.
     */
    private lateinit var userHeads: Array<ImageView>
    private lateinit var blackListView: View
    private lateinit var adminListView: View

    private lateinit var mTvGiftAccumulation: AppCompatTextView
    private lateinit var mRvGiftAccumulation: RecyclerView
    private lateinit var mGiftAdapter: GiftAccumulationAdapter

    /**
     * Kept so that showMasterStatus can redraw the same notice with a new master flag; it stays
     * null until updateNotice is called.
     */
    private var noticeText: String? = null

    private val tvRoomPopularity: TextView = contentView.findViewById(R.id.tv_voice_room_info_popularity)
    private val tvRoomLike: TextView = contentView.findViewById(R.id.tv_voice_room_info_like)
    private val tvRoomOnline: TextView = contentView.findViewById(R.id.tv_voice_room_info_online)

    private val mActivityNoticeTv: AppCompatTextView = contentView.findViewById(R.id.activity_notice_tv)
    private val mLoadMoreTv: AppCompatTextView = contentView.findViewById(R.id.load_more_tv)
    private val mActivityNoticeView: ActivityNoticeView = contentView.findViewById(R.id.activity_notice_view)

    /**
     * Observers are held in fields so destroy() can remove the same instances it registered.
     */
    private val mRoomPopularObserver = Observer<Long> {
        updateRoomPopular(it)
    }

    private val mRoomLikeObserver = Observer<VoiceEvent.LikeConfig> {
        updateRoomLike(it.likeCount)
    }

    /**
     * Reacts only to config-update socket messages, and re-checks whether the admin list entry
     * should be visible.
     */
    private val mObserver = object : AbstractSocketMessageHandler() {
        override fun handleUpdateConfig(messageBean: VoiceMessageBean) {
            updateRoomRightFunction()
        }
    }

    /**
     * A null master item counts as "not master" in updateMasterFunction.
     */
    private val mRoomMasterObserver = Observer<EnterRoomResult.EnterRoomUserItem?> {
        updateMasterFunction(it)
    }

    /**
     * initView must run first because initListener attaches click listeners to blackListView and
     * adminListView, which are lateinit and assigned in initView.
     */
    init {
        initView()
        initListener()
    }

    private fun initView() {
        mTitleView = VoiceRoomInfoTitleView(contentView.findViewById(R.id.voice_room_info_title_layout))
        mDetailView = VoiceRoomInfoDetailView(contentView.findViewById(R.id.voice_room_info_detail_layout))
        mNoticeView = VoiceRoomInfoNoticeView(contentView.findViewById(R.id.voice_room_info_notice_layout))
        userHead1 = contentView.findViewById(R.id.civ_user_head_1)
        userHead2 = contentView.findViewById(R.id.civ_user_head_2)
        userHead3 = contentView.findViewById(R.id.civ_user_head_3)
        userHead4 = contentView.findViewById(R.id.civ_user_head_4)
        userHeads = arrayOf(userHead1, userHead2, userHead3, userHead4)
        blackListView = contentView.findViewById(R.id.voice_room_info_black_list_layout)
        adminListView = contentView.findViewById(R.id.voice_room_info_manager_list_layout)
        mTvGiftAccumulation = contentView.findViewById(R.id.tv_gift_accumulation)
        mRvGiftAccumulation = contentView.findViewById(R.id.rv_gift_accumulation)
        // The views are seeded from the manager's current state so the panel is correct before any
        // observer fires.
        showMasterStatus(VoiceRoomDataSourceManager.getInstance().selfIsMaster())
        updateRoomRightFunction()
        updateRoomPopular(VoiceRoomDataSourceManager.getInstance().roomPopular.value)
        val likeConfig = VoiceRoomDataSourceManager.getInstance().roomLike.value
        updateRoomLike(likeConfig?.likeCount)
    }

    private fun updateRoomPopular(pop: Long?) {
        // A missing count is shown as a formatted zero rather than left blank.
        tvRoomPopularity.text = TextToolKit.formatPopularCount(pop ?: 0L)
    }

    private fun updateRoomLike(like: Long?) {
        tvRoomLike.text = TextToolKit.formatPopularCount(like ?: 0L)
    }

    private fun initListener() {
        // Swallow clicks on the top layout so they don't reach views underneath
        contentView.findViewById<View>(R.id.voice_room_info_top_layout).setOnClickListener {
        }

        blackListView.setOnClickListener {
            // Master status is checked again at click time, so a tap that lands while visibility
            // is stale still shows the not-master toast.
            if (PositionHelper.isMaster()) {
                VoiceRoomBlackListActivity.launch(contentView.context)
            } else {
                ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
            }
        }

        adminListView.setOnClickListener {
            if (PositionHelper.isMaster()) {
                VoiceRoomMicPermissionActivity.launch(contentView.context)
            } else {
                ToastToolKit.showShort(R.string.str_voice_whisper_mode_not_master)
            }
        }
        // Master changes, config messages, popularity and likes each drive their own update;
        // destroy() undoes all four registrations.
        VoiceRoomDataSourceManager.getInstance().observerLiveData(VoiceRoomDataSourceManager.getInstance().roomMasterLiveData, mRoomMasterObserver)
        VoiceServerMessageHandler.getInstance().registerUIHandler(mObserver)
        VoiceRoomDataSourceManager.getInstance().observerLiveData(VoiceRoomDataSourceManager.getInstance().roomPopular, mRoomPopularObserver)
        VoiceRoomDataSourceManager.getInstance().observerLiveData(VoiceRoomDataSourceManager.getInstance().roomLike, mRoomLikeObserver)
    }

    private fun updateMasterFunction(user: EnterRoomResult.EnterRoomUserItem?) {
        // The current user is master only when a master exists and their id equals the logged-in
        // user id; for example, ids "42" and "42" show the blacklist entry, and a null user hides
        // it.
        showMasterStatus(user != null && TextUtils.equals(GlobalUserState.userId, user.id))
    }

    /**
     * Visibility here comes from selfIsMaster() on each config update, while the blacklist entry
     * follows the master LiveData through showMasterStatus, so the two entries are driven by
     * different triggers.
     */
    private fun updateRoomRightFunction() {
        val selfIsMaster = VoiceRoomDataSourceManager.getInstance().selfIsMaster()
        if (selfIsMaster) {
            adminListView.visibility = View.VISIBLE
        } else {
            adminListView.visibility = View.GONE
        }
    }

    private fun showMasterStatus(isMaster: Boolean) {
        if (isMaster) {
            blackListView.visibility = View.VISIBLE
        } else {
            blackListView.visibility = View.GONE
        }
        // The notice view gets the cached text together with the new master flag, so its
        // master-dependent state follows master changes.
        mNoticeView.updateNotice(noticeText, isMaster)
    }

    /**
     * The text is stored first so that later master changes redraw this notice and not an older
     * one.
     */
    fun updateNotice(notice: String) {
        noticeText = notice
        mNoticeView.updateNotice(noticeText, VoiceRoomDataSourceManager.getInstance().selfIsMaster())
    }

    fun updateRoomInfo(user: UserInfoResult?) {
        mDetailView.updateRoomInfo(user)
    }

    /**
     * All avatars are hidden first, so a shorter list leaves no stale heads; for example, 6
     * entries show heads 1–4, while 2 entries show heads 1–2 and leave 3–4 gone.
     */
    fun updateContribute(datas: List<VoicePopularBean>) {
        hideAllUserHead()
        val maxCount = if (datas.size > 4) {
            4
        } else {
            datas.size
        }
        for (i in 0 until maxCount) {
            userHeads[i].visibility = View.VISIBLE
            val urlString = datas[i].image
            // Null or whitespace-only image URLs fall back to the default head instead of calling
            // the image loader.
            if (urlString == null || urlString.isBlank()) {
                userHeads[i].setImageResource(R.mipmap.default_head)
            } else {
                PicassoUtils.loadImage(contentView.context, urlString, userHeads[i], R.mipmap.default_head, null)
            }
        }
    }

    private fun hideAllUserHead() {
        val length = userHeads.size
        for (i in 0 until length) {
            userHeads[i].visibility = View.GONE
        }
    }

    fun initRoomTotalOnline(totalOnline: Int?) {
        // A null total is shown as "--", which keeps it apart from a real 0.
        tvRoomOnline.text = totalOnline?.toString() ?: "--"
    }

    /**
     * mGiftAdapter is lateinit and only assigned here, so any code that reads it before this call
     * throws; each call also replaces the adapter with a new, empty one in a 5-column grid.
     */
    fun initGiftAccumulationUI() {
        mTvGiftAccumulation.visibility = View.VISIBLE
        mGiftAdapter = GiftAccumulationAdapter()
        mRvGiftAccumulation.layoutManager = GridLayoutManager(contentView.context, 5)
        mRvGiftAccumulation.adapter = mGiftAdapter
    }

    override fun destroy() {
        mTitleView.destroy()
        mDetailView.destroy()
        // Removal uses the same handler and observer instances that initListener registered; other
        // instances would not match.
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(mObserver)
        VoiceRoomDataSourceManager.getInstance().clearObserverForLiveData(VoiceRoomDataSourceManager.getInstance().roomMasterLiveData, mRoomMasterObserver)
        VoiceRoomDataSourceManager.getInstance().clearObserverForLiveData(VoiceRoomDataSourceManager.getInstance().roomPopular, mRoomPopularObserver)
        VoiceRoomDataSourceManager.getInstance().clearObserverForLiveData(VoiceRoomDataSourceManager.getInstance().roomLike, mRoomLikeObserver)
    }

    /**
     * A null bean and a bean with empty docs are handled the same way: the notice view is hidden
     * and the "no activity" text is shown. Otherwise only the first doc is displayed.
     */
    fun initActivityNoticeView(noticeBean: ActivityNoticeBean.DataBean?) {
        if (noticeBean != null) {
            if (noticeBean.docs.isNotEmpty()) {
                mActivityNoticeView.visibility = View.VISIBLE
                mLoadMoreTv.text = mLoadMoreTv.context.getString(R.string.str_lobby_look_more)
                mActivityNoticeView.initData(noticeBean.docs[0])
            } else {
                mActivityNoticeView.visibility = View.GONE
                mLoadMoreTv.text = mLoadMoreTv.context.getString(R.string.no_activity)
            }
        } else {
            mActivityNoticeView.visibility = View.GONE
            mLoadMoreTv.text = mLoadMoreTv.context.getString(R.string.no_activity)
        }
        // Each call replaces the previous click listener. The edit flag is evaluated at click
        // time: && binds tighter than ||, so it is (deed owner and master) or trust user or admin.
        mActivityNoticeTv.setOnClickListener {
            ActivityNoticeActivity.launch(mActivityNoticeTv.context, VoiceRoomConfig.getRoomId(),
                    VoiceRoomConfig.isDeedOwner() && VoiceRoomDataSourceManager.getInstance().selfIsMaster()
                            || (VoiceRoomDataSourceManager.getInstance().isTrustUser()||VoiceRoomDataSourceManager.getInstance().selfIsAdmin()))
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }
}
