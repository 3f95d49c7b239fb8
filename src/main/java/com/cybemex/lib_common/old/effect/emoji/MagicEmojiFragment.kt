/*
 * Builds a paged emoji picker with a "used" page, an "all" page and one page per emotion group,
 * plus a horizontal strip of group thumbnails that act as tabs. The room effects context comes
 * from TransportHelper under TAG, where newInstance stores it; if it is missing, the inflated view
 * is returned with nothing bound. Once views and listeners exist, the emotion query sorts and
 * groups the results, restores recently used types from shared preferences, and then builds one
 * page fragment per tab. Pager pages 0 and 1 are the fixed tabs and page n≥2 is group tab n-2, so
 * page selection drives all tab highlighting. updateUsedEmotions moves a picked type to the front
 * of the recent list and saves it.
 */
package com.cybemex.lib_common.old.effect.emoji

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.util.valueIterator
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.garteria.PicassoUtils
import com.garteria.transport.TransportHelper
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.common.activity.SafeFragment
import com.cybemex.lib_common.old.common.utils.setOnClickListenerWithProtector
import com.cybemex.lib_common.old.effect.EffectsManager
import com.cybemex.lib_common.old.effect.emoji.model.MagicEmojiModel
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest
import com.cybemex.lib_common.old.effect.view.RoomEffectsContext
import com.orhanobut.logger.Logger
import com.mirezo.ToolKit
import kotlin.comparisons.compareValues

class MagicEmojiFragment : SafeFragment() {

    private var mRoomEffectsContext: RoomEffectsContext? = null
    /**
     * Read from arguments; only changes the tab container margins (TYPE_MULTI uses 0dp top and 5dp
     * bottom, anything else uses 10dp and 10dp).
     */
    private var type = TYPE_SINGLE
    /**
     * Keyed by emotion group id; only nonzero groups are stored here.
     */
    private val mGroupDatas = SparseArray<MagicEmojiModel>()
    /**
     * Shared by reference with TabAdapter, and entry i corresponds to pager page i + 2.
     */
    private val tabDatas = mutableListOf<MagicEmojiModel>()
    /**
     * Every non-null emotion from the query, in descending group order.
     */
    private val allDatas = mutableListOf<EmotionManiFest.Emotion>()
    /**
     * Kept most recent first; declared var because trimming replaces it with a subList of itself.
     */
    private var usedDatas: MutableList<EmotionManiFest.Emotion> = mutableListOf()
    /**
     * Ordered used page, all page, then one page per tabDatas entry, so a list index equals the
     * pager position.
     */
    private val fragments = mutableListOf<MagicItemEmojiFragment>()

    private lateinit var mTabUsed: View
    private lateinit var mTabUsedText: TextView
    private lateinit var mTabUsedIndicator: View

    private lateinit var mTabAll: View
    private lateinit var mTabAllText: TextView
    private lateinit var mTabAllIndicator: View

    private lateinit var mTabContainer: LinearLayoutCompat

    private lateinit var mTabAdapter: TabAdapter
    private lateinit var mTabRecyclerView: RecyclerView

    private lateinit var mViewPager: ViewPager2

    private lateinit var mPreference: SharedPreferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_magic_emoji, container, false)
        initArgs()
        // Without a context, no views, listeners or request are set up, and other methods repeat
        // this null guard before touching the lateinit views.
        if (mRoomEffectsContext == null) {
            return view
        }
        initView(view)
        initListener()
        // Runs last because its callback uses mTabAdapter and mViewPager, which initView creates.
        initRequest()
        return view
    }

    private fun initView(view: View) {
        mTabUsed = view.findViewById(R.id.tab_used_layout)
        mTabUsedText = view.findViewById(R.id.tab_used_text)
        mTabUsedIndicator = view.findViewById(R.id.tab_used_indicator)
        mTabAll = view.findViewById(R.id.tab_all_layout)
        mTabAllText = view.findViewById(R.id.tab_all_text)
        mTabAllIndicator = view.findViewById(R.id.tab_all_indicator)
        mTabContainer = view.findViewById(R.id.ll_tab_container)
        // The cast requires the tab container's parent to be a FrameLayout.
        val params = mTabContainer.layoutParams as FrameLayout.LayoutParams
        if (type == TYPE_MULTI) {
            params.topMargin = ScreenUtils.dip2px(0F)
            params.bottomMargin = ScreenUtils.dip2px(5F)
        } else {
            params.topMargin = ScreenUtils.dip2px(10F)
            params.bottomMargin = ScreenUtils.dip2px(10F)
        }
        mTabRecyclerView = view.findViewById(R.id.tab_recycler_view)
        mViewPager = view.findViewById(R.id.view_pager)
        if (mRoomEffectsContext == null) return
        mTabRecyclerView.layoutManager =
            LinearLayoutManager(this.mRoomEffectsContext!!.context, RecyclerView.HORIZONTAL, false)
        mTabAdapter =
            TabAdapter(this.mRoomEffectsContext!!.context, tabDatas)
        mTabRecyclerView.adapter = mTabAdapter
    }

    private fun initListener() {
        // The two fixed tabs map directly to pages 0 and 1.
        mTabUsed.setOnClickListenerWithProtector {
            mViewPager.currentItem = 0
        }
        mTabAll.setOnClickListenerWithProtector {
            mViewPager.currentItem = 1
        }
        mViewPager.registerOnPageChangeCallback(callback)
        mTabAdapter.setOnTabClickListener(object : OnTabClickListener {
            override fun onTabClick(position: Int) {
                // Offsets by the two fixed pages, e.g. strip tab 0 opens page 2.
                mViewPager.currentItem = position + 2
            }
        })
    }

    private fun initArgs() {
        try {
            // A stored object of another type throws here; the catch then leaves the context null
            // and the view empty.
            mRoomEffectsContext =
                TransportHelper.getTransport(TAG) as RoomEffectsContext?
            arguments?.let {
                // A missing key yields 0, which equals TYPE_SINGLE.
                this.type = it.getInt(TYPE)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Held in a field so the same instance can be unregistered in onDestroyView.
     */
    private val callback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            switchToTab(position)
        }
    }

    /**
     * Fixed pages clear every group selection and highlight their own tab; group pages dim both
     * fixed tabs instead, e.g. page 4 selects tabDatas[2] and scrolls the strip to it.
     */
    private fun switchToTab(position: Int) {
        if (mRoomEffectsContext == null) return
        when (position) {
            0 -> {
                tabDatas.forEach { it.selected = false }
                mTabAdapter.notifyDataSetChanged()
                clearTabStatus()
                mTabUsedText.setTextColor(Color.parseColor("#9D84FF"))
                mTabUsedIndicator.visibility = View.VISIBLE
            }
            1 -> {
                tabDatas.forEach { it.selected = false }
                mTabAdapter.notifyDataSetChanged()
                clearTabStatus()
                mTabAllText.setTextColor(Color.parseColor("#9D84FF"))
                mTabAllIndicator.visibility = View.VISIBLE
            }
            else -> {
                clearTabStatus()
                tabDatas.forEach { it.selected = false }

                val tab = position - 2
                // In range because the pager holds exactly tabDatas.size + 2 pages.
                tabDatas[tab].selected = true
                mTabRecyclerView.smoothScrollToPosition(tab)
                mTabAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun clearTabStatus() {
        if (mRoomEffectsContext == null) return
        mTabUsedText.setTextColor(Color.parseColor("#99FFFFFF"))
        mTabAllText.setTextColor(Color.parseColor("#99FFFFFF"))
        mTabUsedIndicator.visibility = View.GONE
        mTabAllIndicator.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The check is needed because initView is skipped when no context was found, leaving
        // mViewPager uninitialized.
        if (this::mViewPager.isInitialized) {
            mViewPager.unregisterOnPageChangeCallback(callback)
        }
    }

    /**
     * Hands out the already built, pre-bound fragments instead of creating new ones per position.
     */
    class ViewPagerAdapter(fragment: Fragment, val fragments: List<MagicItemEmojiFragment>) :
        FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

    private fun initRequest() {
        // An empty result builds no pages; otherwise all list and view work runs inside post.
        EffectsManager.QueryEmotionList { emotions ->
            if (!ToolKit.isEmpty(emotions)) {
                post {
                    // Sorts by group in descending order; because compareValues ranks null lowest,
                    // null entries and null groups end up last.
                    val sortedEmotions = emotions.sortedWith(Comparator { o1, o2 -> compareValues(o2?.group, o1?.group) })
                    allDatas.clear()
                    mGroupDatas.clear()
                    sortedEmotions.forEach {
                        if (it != null) {
                            allDatas.add(it)
                            // Group 0 emotions appear only on the all page and get no group tab.
                            if (it.group != 0) {
                                // 集合分类
                                val group = mGroupDatas.get(it.group)
                                if (group != null) {
                                    group.datas.add(it)
                                } else {
                                    MagicEmojiModel(it.group).apply {
                                        this.datas.add(it)
                                        mGroupDatas.put(it.group, this)
                                    }
                                }
                            }
                        }
                    }

                    // Must follow the filling of allDatas, because stored types are matched
                    // against it.
                    initUsedEmotions(null)

                    tabDatas.clear()
                    mGroupDatas.valueIterator().forEach {
                        // Only groups whose init() returns true get a tab and a page.
                        if (it.init()) {
                            tabDatas.add(it)
                        }
                    }

                    if (tabDatas.size > 1) {
                        // Uses the same descending group order as the emotion sort, so the tab
                        // strip follows it.
                        tabDatas.sortWith(Comparator { o1, o2 -> compareValues(o2.group, o1.group) })
                    }
                    initGroupEmoji()
                }
            }
        }
    }

    private fun initGroupEmoji() {
        if (mRoomEffectsContext == null) return
        mTabAdapter.notifyDataSetChanged()
        // The ids -2 and -1 stand for the used page and the all page.
        MagicItemEmojiFragment.newInstance(-2).let {
            it.bindEffectsContext(mRoomEffectsContext!!, usedDatas)
            fragments.add(it)
        }
        MagicItemEmojiFragment.newInstance(-1).let {
            it.bindEffectsContext(mRoomEffectsContext!!, allDatas)
            fragments.add(it)
        }
        tabDatas.forEach {
            MagicItemEmojiFragment.newInstance(it.group).let { item ->
                item.bindEffectsContext(mRoomEffectsContext!!, it.datas)
                fragments.add(item)
            }
        }
        mViewPager.apply {
            orientation = RecyclerView.HORIZONTAL
            offscreenPageLimit = 1
            adapter = ViewPagerAdapter(this@MagicEmojiFragment, fragments)
            // Opens on the all page.
            currentItem = 1
        }
    }

    /**
     * Expects the pages to be built already, since index 0 is taken as the used page.
     */
    fun updateUsedEmotions(type: String?) {
        initUsedEmotions(type)
        fragments[0].updateDatas(usedDatas)
    }

    private fun initUsedEmotions(type: String?) {
        // Without a context nothing is loaded or saved.
        val context = mRoomEffectsContext ?: return
        if (!this::mPreference.isInitialized) {
            mPreference = context.context.getSharedPreferences(
                "MagicItemEmojiFragment",
                Context.MODE_PRIVATE
            )
        }
        // Saved as emotion types joined by "/".
        val usedEmotions =
            mPreference.getString("MagicItemEmojiFragment", "")!!

        Logger.d(TAG, "get usedEmotions: $usedEmotions")

        if (type == null) {
            if (!TextUtils.isEmpty(usedEmotions)) {
                // Keeps the stored order, and each stored type adds every emotion in allDatas that
                // has that type.
                val typeList = usedEmotions.split("/")
                for (item in typeList) {
                    for (data in allDatas) {
                        if (TextUtils.equals(item, data.type)) {
                            usedDatas.add(data)
                        }
                    }
                }
            }
        } else {
            for (data in allDatas) {
                if (TextUtils.equals(type, data.type)) {
                    // The first pick is saved as the bare type with no separator.
                    val newUsedEmotions = if (usedDatas.isEmpty()) {
                        usedDatas.add(data)
                        type
                    } else {
                        // Remove then insert at 0 moves a repeat pick to the front, e.g. [A,B,C]
                        // picking C gives [C,A,B].
                        usedDatas.remove(data)
                        usedDatas.add(0, data)
                        // Caps the list at 30 entries, dropping the oldest at the end.
                        if (usedDatas.size > MAX_USED_COUNT) {
                            usedDatas = usedDatas.subList(0, MAX_USED_COUNT)
                        }
                        // Joins with a trailing separator, e.g. "C/A/B/".
                        StringBuilder().let { sb ->
                            usedDatas.forEach { emotion ->
                                sb.append(emotion.type)
                                sb.append("/")
                            }
                            sb.toString()
                        }
                    }
                    Logger.d(TAG, "put usedEmotions: $newUsedEmotions")
                    mPreference.edit()
                        .putString("MagicItemEmojiFragment", newUsedEmotions)
                        .apply()
                }
            }
        }
    }

    /**
     * Draws group thumbnails and marks the selected one with a background; clicks report the
     * adapter position.
     */
    class TabAdapter(val context: Context, val datas: MutableList<MagicEmojiModel>) :
        RecyclerView.Adapter<TabViewHolder>() {

        private var listener: OnTabClickListener? = null

        fun setOnTabClickListener(listener: OnTabClickListener) {
            this.listener = listener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
            return TabViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.layout_magic_emoji_tab_item,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
            datas[position].let { item ->
                PicassoUtils.loadImage(context, item.thumb, holder.icon)
                if (item.selected) {
                    holder.itemView.setBackgroundResource(R.drawable.drawable_magic_tab_bg)
                } else {
                    holder.itemView.background = null
                }
                holder.itemView.setOnClickListenerWithProtector {
                    // Reports the position captured at bind time; the fragment maps it to page
                    // position + 2.
                    listener?.onTabClick(position)
                }
            }
        }
    }

    class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.tab_icon)
    }

    interface OnTabClickListener {
        fun onTabClick(position: Int)
    }

    companion object {
        const val TAG = "MagicEmojiFragment"
        const val TYPE = "TYPE"
        const val TYPE_SINGLE = 0
        const val TYPE_MULTI = 1

        const val FIXED_COUNT = 2
        const val MAX_USED_COUNT = 30

        /**
         * Stores the context under TAG for initArgs to read.
         */
        fun newInstance(
            mRoomEffectsContext: RoomEffectsContext,
            type: Int = TYPE_SINGLE
        ): MagicEmojiFragment? {
            val bundle = Bundle()
            bundle.putInt(TYPE, type)
            // When TransportHelper already reports an entry under TAG, no fragment is created and
            // null is returned.
            if (!TransportHelper.hasTransportable(TAG)) {
                TransportHelper.putTransportable(TAG, mRoomEffectsContext)
                val magicEmojiFragment = MagicEmojiFragment()
                magicEmojiFragment.arguments = bundle
                return magicEmojiFragment
            }
            return null
        }
    }
}
