/*
 * Shows a bottom-anchored, full-width window with three pages in a ViewPager2 and three text tabs
 * above them. A badge shows the ordered-song count from MusicCompanyDataSource. Launch passes the
 * starting page as the "position" extra, which onCreate reads with 0 as the default. Tab taps and
 * page swipes both go through initTab, which selects the page and enlarges and brightens the
 * matching tab. The init calls rely on onCreate's order: views are looked up first, and the
 * adapter is set before initTab selects a page.
 */
package cybemex.project.voice.musiccompany

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.R
import com.garteria.RxToolKit
import com.cybemex.lib_common.ReportUtils
import cybemex.project.voice.musiccompany.adapter.MusicStockFragmentAdapter
import cybemex.project.voice.musiccompany.concrete.MusicCompanyDataSource
import cybemex.project.voice.musiccompany.fragment.MusicHistoryFragment
import cybemex.project.voice.musiccompany.fragment.MusicOrderedFragment
import cybemex.project.voice.musiccompany.fragment.MusicStockFragment
import org.greenrobot.eventbus.EventBus

class MusicStockActivity : FragmentActivity() {

    companion object {
        const val TAG = "MusicStockActivity"

        /**
         * position should be 0, 1 or 2 to match the page order built in initViewPager; any other
         * value leaves every tab in the unselected style.
         */
        fun Launch(context: Context, position: Int) {
            val intent = Intent(context, MusicStockActivity::class.java)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }

    private var mBack: ImageView? = null
    private var mResource: AppCompatTextView? = null
    private var mHistory: AppCompatTextView? = null
    private var mLocal: AppCompatTextView? = null
    private var viewPager: ViewPager2? = null
    private var tvOrderedCount: AppCompatTextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_music_activity_stock)
        //反馈单曲库
        ReportUtils.report("view_music_library")
        // initView must run first, because every later step uses the found views, and with null
        // fields the safe calls would silently do nothing.
        initView()
        initWindow()
        initViewPager()
        initListener()
        // This runs after initViewPager so that setCurrentItem has an adapter to select from.
        initTab(intent.getIntExtra("position", 0))
    }

    private fun initView() {
        mBack = findViewById(R.id.iv_back)
        mResource = findViewById(R.id.resource_lib_tv)
        mHistory = findViewById(R.id.tv_song_history)
        mLocal = findViewById(R.id.tv_song_hot)
        viewPager = findViewById(R.id.vp_music_stock_view_pager)
        tvOrderedCount = findViewById(R.id.tv_ordered_count)
    }

    private fun initWindow() {
        val window = window
        // Bottom gravity with full width and wrapped height places the window as a panel along the
        // bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM)
        val attrs = window.attributes
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = attrs
    }

    private fun initTab(position: Int) {
        viewPager?.setCurrentItem(position)
        // With a limit of 2 and only three pages, every page lies within reach of the current one,
        // so all three fragments stay created once reached.
        viewPager?.offscreenPageLimit = 2
        // The selected tab gets 18 sp text in color_FFFFFF and the others get 15 sp in
        // color_70FFFFFF; for example, position 1 enlarges only mLocal.
        mResource?.textSize = if (position == 0) 18f else 15f
        mLocal?.textSize = if (position == 1) 18f else 15f
        mHistory?.textSize = if (position == 2) 18f else 15f
        mResource?.setTextColor(if (position == 0) resources.getColor(R.color.color_FFFFFF) else resources.getColor(R.color.color_70FFFFFF))
        mLocal?.setTextColor(if (position == 1) resources.getColor(R.color.color_FFFFFF) else resources.getColor(R.color.color_70FFFFFF))
        mHistory?.setTextColor(if (position == 2) resources.getColor(R.color.color_FFFFFF) else resources.getColor(R.color.color_70FFFFFF))
    }

    private fun initListener() {
        mBack?.setOnClickListener { onBackPressed() }
        mResource?.setOnClickListener { initTab(0) }
        mLocal?.setOnClickListener { initTab(1) }
        mHistory?.setOnClickListener { initTab(2) }
        // A count of 0 hides the badge, and any other value shows it with the number; for example,
        // 3 displays "3".
        MusicCompanyDataSource.orderedCount.observe(this) { value ->
            tvOrderedCount!!.visibility = if (value == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
            tvOrderedCount!!.text = value.toString()
        }
    }

    private fun initViewPager() {
        val list = mutableListOf<Fragment>()
        // List order fixes the page indices: 0 is ordered, 1 is stock and 2 is history. The click
        // listeners map these to mResource, mLocal and mHistory.
        list.add(MusicOrderedFragment())
        list.add(MusicStockFragment())
        list.add(MusicHistoryFragment())
        viewPager?.adapter = MusicStockFragmentAdapter(this, list)
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the tab styling in step when the user swipes between pages instead of
                // tapping a tab.
                initTab(position)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops this activity's registrations with EventBus, RxToolKit and the ordered-count
        // source when it is destroyed.
        EventBus.getDefault().unregister(this)
        RxToolKit.UnRegister(this)
        MusicCompanyDataSource.orderedCount.removeObservers(this)
    }
}
