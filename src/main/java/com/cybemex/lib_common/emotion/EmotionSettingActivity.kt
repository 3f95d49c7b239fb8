/*
 * Hosts a two-page screen whose pages are two EmotionSettingFragment instances, one set to the add
 * type and one to the manage type. The user moves between them by tapping the two tab views or by
 * swiping. onPageSelected keeps the tab indicator views in step with the current page. While the
 * screen is alive it listens on EventBus for ShowBeVipEvent, which shows a VIP hint fragment, and
 * on RxToolKit for a showcase dismiss action, which closes the screen. onDestroy undoes both
 * registrations.
 */
package com.cybemex.lib_common.emotion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.garteria.RxToolKit
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.common.activity.SafeActivity
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsEvent
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsVipHintFragment
import com.cybemex.lib_common.old.utils.Utils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EmotionSettingActivity : SafeActivity(), ViewPager.OnPageChangeListener {

    private lateinit var viewPager: ViewPager
    private lateinit var back: View
    private lateinit var add: View
    private lateinit var manage: View;
    private lateinit var add_select: View;
    private lateinit var manage_select: View;
    private var mCurPosition = 0;
    /**
     * Tag for the VIP hint fragment, so a repeated event finds the fragment already attached
     * instead of adding a second copy.
     */
    private val BE_VIP_FRAGMENT = "BE_VIP_FRAGMENT"

    companion object {
        /**
         * Starts the screen from any caller's context, with no extras in the intent.
         */
        fun Launch(context: Context) {
            val intent = Intent(context, EmotionSettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onActivityWindowInitFinish() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.setWindowStatusBarTheme(this,true)
        Utils.setWindowStatusBarColor(this, R.color.color_FFFFFF)
        setContentView(R.layout.layout_emotion_activity_setting)
        viewPager = this.findViewById(R.id.viewpager)
        back = this.findViewById(R.id.back)
        back.setOnClickListener {
            //退出
            finish()
        }
        add = this.findViewById(R.id.text1)
        manage = this.findViewById(R.id.text2)
        add_select = this.findViewById(R.id.text1_selected)
        // Index 0 is the add page because addFrg is the first fragment put in the list below.
        add.setOnClickListener {
            viewPager.setCurrentItem(0,true)
        }

        manage_select = this.findViewById(R.id.text2_selected)
        manage.setOnClickListener {
            viewPager.setCurrentItem(1,true)
        }
        viewPager.addOnPageChangeListener(this)
        // The list order fixes the page order: index 0 is add and index 1 is manage, which the tab
        // clicks and onPageSelected rely on.
        val frg: ArrayList<Fragment> = ArrayList<Fragment>()
        val addFrg = EmotionSettingFragment()
        addFrg.setMType(EmotionSettingFragment.EMOTION_ADD)
        frg.add(addFrg)
        val manageFrg = EmotionSettingFragment();
        manageFrg.setMType(EmotionSettingFragment.EMOTION_MANAGE)
        frg.add(manageFrg)
        viewPager.adapter = ViewPagerAdapter(this.supportFragmentManager, frg)
        EventBus.getDefault().register(this);
        // Registration is keyed on this activity so onDestroy can remove it. The callback switches
        // to the UI thread before finishing, and only ACTION_DISMISS closes the screen.
        RxToolKit.Build(this, ExhibitionsEvent.ExhibitionsShowCaseEvent::class.java)
                .action {
                    runOnUiThreadSafely {
                        if (it.getAction() == ExhibitionsEvent.ExhibitionsShowCaseEvent.ACTION_DISMISS) {
                            finish()
                        }
                    }
                }.register()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowBeVipEvent(event: ShowBeVipEvent) {
        // A new hint fragment with the emotion VIP text is made only when none is found by tag.
        // The isAdded check means repeated events leave at most one hint on screen.
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag(BE_VIP_FRAGMENT)
        if (fragment == null) {
            val vipHintFragment = ExhibitionsVipHintFragment()
            vipHintFragment.mTextResourceId = R.string.emotion_string_vip_hint
            fragment = vipHintFragment
        }
        if (!fragment.isAdded) {
            supportFragmentManager
                .beginTransaction()
                .add(fragment, BE_VIP_FRAGMENT)
                .commit()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Position 0 shows the add indicator and any other position shows the manage indicator. For
     * example, swiping to page 1 hides add_select and shows manage_select. INVISIBLE keeps each
     * indicator's layout space.
     */
    override fun onPageSelected(position: Int) {
        mCurPosition = position;
        if (position == 0) {
            add_select.visibility = View.VISIBLE
            manage_select.visibility = View.INVISIBLE
        } else {
            add_select.visibility = View.INVISIBLE
            manage_select.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        RxToolKit.UnRegister(this)

    }

    /**
     * Serves the given fragments in list order, and the page count is the list size, which is two
     * here.
     */
    class ViewPagerAdapter(fm: FragmentManager, private val mFragments: ArrayList<Fragment>) :
            FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }
    }

    /**
     * Carries no data; posting an instance on EventBus triggers onShowBeVipEvent while the
     * activity is registered.
     */
    class ShowBeVipEvent
}
