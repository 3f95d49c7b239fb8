/*
 * Card view for one activity notice, showing its background image, theme, time, join count and a
 * join or cancel button. The constructor inflates the layout and caches the child views. initData
 * then fills them from one DocsBean and seeds the joined flag and the count. The button's click
 * handler calls ApiManager and, only after a successful reply, flips the flag, adjusts the count
 * and restyles the button. initAddActivityStatus styles the button from the joined flag, both when
 * data is bound and after each successful toggle.
 */
package cybemex.project.notice.weight

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.R
import com.garteria.PicassoUtils
import com.garteria.UIActuator
import com.cybemex.lib_datasource.GlobalUserState
import cybemex.project.common.manager.ApiManager
import cybemex.project.common.utils.MessageUtils
import cybemex.project.common.utils.Utils
import cybemex.project.notice.entity.ActivityNoticeBean

class ActivityNoticeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    //活动背景
    private var mActivityBgIv: AppCompatImageView? = null
    //活动主题
    private var mActivityThemeTv: AppCompatTextView? = null
    //活动时间
    private var mActivityTimeTv: AppCompatTextView? = null
    //活动报名人数
    private var mPeopleNumberTv: AppCompatTextView? = null
    //添加活动
    private var mAddActivityBtn: AppCompatButton? = null
    //是否参加了活动
    private var mIsJoin: Boolean = false
    //报名数量
    private var mJoinTotal: Int = 0

    init {
        initView(context)
    }

    //初始化视图
    private fun initView(context: Context) {
        // Inflating with this as the parent and attach set to true makes the card the layout's
        // root, so every view can be looked up from the returned view.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_activity_notice, this, true)
        mActivityBgIv = view.findViewById(R.id.activity_bg_iv)
        mActivityThemeTv = view.findViewById(R.id.activity_content_tv)
        mActivityTimeTv = view.findViewById(R.id.activity_time_tv)
        mPeopleNumberTv = view.findViewById(R.id.people_number_tv)
        mAddActivityBtn = view.findViewById(R.id.add_activity_btn)
    }

    /**
     * Call once per item; each call overwrites the cached flag and count and replaces the click
     * listener with one that holds this doc.
     */
    fun initData(doc: ActivityNoticeBean.DataBean.DocsBean) {
        mIsJoin = doc.isIs_join ?: false
        mJoinTotal = doc.join_total ?: 0
        PicassoUtils.loadImage(doc.background ?: "", mActivityBgIv)
        mActivityThemeTv?.text = doc.theme ?: ""
        mActivityTimeTv?.text = Utils.formatTimeInMillis(doc.time ?: 0L, "yyyy-MM-dd HH: mm")
        mPeopleNumberTv?.text = MessageUtils.getString(R.string.add_activity_person_num, mJoinTotal)
        // The button is hidden when the signed-in user's id equals the activity author's user_id.
        mAddActivityBtn?.visibility = if (TextUtils.equals(GlobalUserState.userId, doc.from_user_info?.user_id
                        ?: "")) View.GONE else View.VISIBLE
        initAddActivityStatus()
        mAddActivityBtn?.setOnClickListener {
            // Nothing is sent when doc.id is null; the action is chosen from mIsJoin at click
            // time, sending CANCEL if already joined and APPLY otherwise.
            doc.id?.let { id ->
                ApiManager.applyOrCancelActivity(id, if (mIsJoin) CANCEL else APPLY) { s, e ->
                    UIActuator.post {
                        // The view changes only when s is non-null and e is null; on any other
                        // reply it stays as it was.
                        if (s != null && e == null) {
                            mIsJoin = !mIsJoin
                            mJoinTotal = if (mIsJoin) mJoinTotal + 1 else mJoinTotal - 1
                            // Only the displayed count is floored at zero, so starting from 0, a
                            // cancel stores -1 but shows 0.
                            mPeopleNumberTv?.text = MessageUtils.getString(R.string.add_activity_person_num, if (mJoinTotal < 0) 0 else mJoinTotal)
                            initAddActivityStatus()
                        }
                    }
                }
            }
        }
    }

    private fun initAddActivityStatus() {
        // The joined flag picks the background, text colour and label together, so all three
        // always match the current state.
        mAddActivityBtn?.background = ContextCompat.getDrawable(context, if (mIsJoin) R.drawable.drawable_circle_ffd840_empty else R.drawable.drawable_common_ffeb5d_8dp)
        mAddActivityBtn?.setTextColor(ContextCompat.getColor(context, if (mIsJoin) R.color.color_FFD840 else R.color.color_333333))
        mAddActivityBtn?.text = context.getString(if (mIsJoin) R.string.cancel_add else R.string.add_activity)
    }

    companion object {
        const val APPLY = "apply"
        const val CANCEL = "cancel"
    }
}
