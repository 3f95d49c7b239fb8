/*
 * A bottom-anchored dialog previews three tiered treasure boxes. It highlights the current tier,
 * shows that tier's progress, and fills up to seven reward slots from the tier's pool list. The
 * init block runs window setup, view binding, an empty data step and listener wiring in that
 * order, so every lateinit view is bound before any public method can run. setNowBox switches the
 * highlighted tier, and it first resets all three tiers through ViewlClear. setNowpop can then
 * update the three progress bars from a new cumulative value. The Back key and the close icon both
 * dismiss the dialog.
 */
package cybemex.project.common.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.R
import com.garteria.PicassoUtils
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import com.cybemex.lib_common.old.effect.EffectsManager
import com.cybemex.lib_common.old.model.action.ServerActionTreasureBox
import com.cybemex.lib_tools.view.LLinearLayout

class PreviewTreasureDialog(private val mContext: Context) : SafeDialog(mContext) {
    /**
     * This is inflated with no parent. It is declared above the init block, so it already exists
     * when initView passes it to setContentView.
     */
    val contentView: View = LayoutInflater.from(mContext).inflate(R.layout.dialog_preview_treasure_box, null)
    private lateinit var liv_box_one_star: ImageView
    private lateinit var pb_box_one: ProgressBar
    private lateinit var liv_box_two_star: ImageView
    private lateinit var pb_box_two: ProgressBar
    private lateinit var liv_box_three_star: ImageView
    private lateinit var pb_box_three: ProgressBar
    private lateinit var lcl_box_one: ConstraintLayout
    private lateinit var lcl_box_two: ConstraintLayout
    private lateinit var lcl_box_three: ConstraintLayout
    private lateinit var liv_preview_close: ImageView
    private lateinit var lcl_preview_all: ConstraintLayout
    private lateinit var lll_empty: LLinearLayout
    private lateinit var liv_box_three: ImageView
    private lateinit var liv_box_two: ImageView
    private lateinit var liv_box_one: ImageView
    private lateinit var liv_box_one_star_light: ImageView
    private lateinit var liv_box_two_star_light: ImageView
    private lateinit var liv_box_three_star_light: ImageView

    /**
     * initView must run before listener, because listener reads liv_preview_close, which initView
     * binds.
     */
    init {
        initWindow()
        initView()
        initData()
        listener()
    }

    /**
     * Tier thresholds in boxes are cumulative pop values, so each bar covers only the span of its
     * own tier. For example, with thresholds 100/300/600, a pop of 150 and boxIndex 2, the bar
     * gets max 200 and progress 50. boxIndex must not exceed the size of boxes, and boxes must be
     * non-null, or the !! and indexing throw. Any value other than 1..3 marks all boxes opened and
     * shows the empty state.
     */
    fun setNowBox(boxIndex: Int, action: ServerActionTreasureBox.BoxBean) {
        ViewlClear()
        when (boxIndex) {
            1 -> {
                liv_box_one_star.visibility = View.VISIBLE
                pb_box_one.visibility = View.VISIBLE
                pb_box_one.max = action.boxes!![0].pop
                setAnimation(lcl_box_one)
                setPreview(action.cdn, action.boxes!![0].pools)
                pb_box_one.progress = action.pop
                liv_box_one_star_light.setBackgroundResource(R.drawable.ic_pre_tre_box_on)
                liv_box_two_star_light.setBackgroundResource(R.drawable.ic_pre_tre_box_off)
                liv_box_three_star_light.setBackgroundResource(R.drawable.ic_pre_tre_box_off)
            }
            2 -> {
                liv_box_two_star.visibility = View.VISIBLE
                pb_box_two.visibility = View.VISIBLE
                pb_box_two.max = action.boxes!![1].pop - action.boxes!![0].pop
                // Tiers below the current one get their "on" image, which marks them as already
                // reached.
                liv_box_one.setImageResource(R.drawable.ic_box_one_on)
                setAnimation(lcl_box_two)
                setPreview(action.cdn, action.boxes!![1].pools)
                pb_box_two.progress = action.pop - action.boxes!![0].pop
                liv_box_one_star_light.setBackgroundResource(R.drawable.ic_pre_tre_box_off)
                liv_box_two_star_light.setBackgroundResource(R.drawable.ic_pre_tre_box_on)
                liv_box_three_star_light.setBackgroundResource(R.drawable.ic_pre_tre_box_off)
            }
            3 -> {
                liv_box_three_star.visibility = View.VISIBLE
                pb_box_three.visibility = View.VISIBLE
                pb_box_three.max = action.boxes!![2].pop - action.boxes!![1].pop
                liv_box_one.setImageResource(R.drawable.ic_box_one_on)
                liv_box_two.setImageResource(R.drawable.ic_box_two_on)
                setAnimation(lcl_box_three)
                setPreview(action.cdn, action.boxes!![2].pools)
                pb_box_three.progress = action.pop - action.boxes!![1].pop
                liv_box_one_star_light.setBackgroundResource(R.drawable.ic_pre_tre_box_off)
                liv_box_two_star_light.setBackgroundResource(R.drawable.ic_pre_tre_box_off)
                liv_box_three_star_light.setBackgroundResource(R.drawable.ic_pre_tre_box_on)
            }
            else -> {
                // No preview is filled on this path; setEmpty hides the preview area instead.
                liv_box_one.setImageResource(R.drawable.ic_box_one_on)
                liv_box_two.setImageResource(R.drawable.ic_box_two_on)
                liv_box_three.setImageResource(R.drawable.ic_box_three_on)
                liv_box_one_star_light.setBackgroundResource(R.drawable.ic_pre_tre_box_off)
                liv_box_two_star_light.setBackgroundResource(R.drawable.ic_pre_tre_box_off)
                liv_box_three_star_light.setBackgroundResource(R.drawable.ic_pre_tre_box_off)
                setEmpty()
            }
        }
    }

    /**
     * pop is cumulative. Each bar subtracts the thresholds below it: pop 250 with boxMax1 100 and
     * boxMax2 300 gives 250, 150 and -50. ProgressBar clamps the negative value to its minimum and
     * clamps overflow to its max.
     */
    fun setNowpop(pop: Int, boxMax1: Int, boxMax2: Int) {
        pb_box_one.progress = pop
        pb_box_two.progress = pop - boxMax1
        pb_box_three.progress = pop - boxMax2
    }

    // Fills the preview slots liv_preview_N / ltv_preview_N (N = 1..7), looked up by id name.
    private fun setPreview(cdn: String, pools: List<ServerActionTreasureBox.Pool>?) {
        // index is the 1-based slot number. The loop returns once seven slots are filled, and any
        // further pools are ignored.
        var index = 1
        pools?.let {
            for (pool in pools) {
                if (index > 7) {
                    return
                }
                // The slot id is read by reflection from the static generated R.id field, hence
                // getInt(null). A missing liv_preview_N or ltv_preview_N id makes getField throw.
                val resId = R.id::class.java.getField("liv_preview_$index").getInt(null)
                val imageView = contentView.findViewById<ImageView>(resId)
                val textResId = R.id::class.java.getField("ltv_preview_$index").getInt(null)
                val textView = contentView.findViewById<TextView>(textResId)
                // The effect for pool.type is applied first, and then the image is loaded from cdn
                // + pool.image. That plain concatenation adds no separator, so cdn must already
                // end with one.
                EffectsManager.fillAllImageView(pool.type, imageView)
                PicassoUtils.loadImage(imageView.context, cdn + pool.image, imageView)
                textView.text = pool.name
                index++
            }
        }
    }

    /**
     * Nothing in this class makes lcl_preview_all visible again after this call.
     */
    fun setEmpty() {
        lcl_preview_all.visibility = View.GONE
        lll_empty.visibility = View.VISIBLE
    }

    private fun setAnimation(view: View) {
        // The animation is reloaded on every call. Its duration is forced to 10 ms whatever the
        // resource declares.
        val animationClick: Animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale_head)
        animationClick.duration = 10
        view.startAnimation(animationClick)
        // This replaces the shape_previe_box_bg_50 background that ViewlClear gave every tier.
        view.setBackgroundResource(R.drawable.shape_previe_box_bg)
    }

    /**
     * This resets all three tiers to the unselected look. It does not touch the box images or the
     * preview slots.
     */
    private fun ViewlClear() {
        liv_box_one_star.visibility = View.GONE
        pb_box_one.visibility = View.GONE
        liv_box_two_star.visibility = View.GONE
        pb_box_two.visibility = View.GONE
        liv_box_three_star.visibility = View.GONE
        pb_box_three.visibility = View.GONE
        lcl_box_one.clearAnimation()
        lcl_box_two.clearAnimation()
        lcl_box_three.clearAnimation()
        lcl_box_one.setBackgroundResource(R.drawable.shape_previe_box_bg_50)
        lcl_box_two.setBackgroundResource(R.drawable.shape_previe_box_bg_50)
        lcl_box_three.setBackgroundResource(R.drawable.shape_previe_box_bg_50)
    }

    private fun listener() {
        liv_preview_close.setOnClickListener {
            this.dismiss()
        }
    }

    private fun initView() {
        // The view must be focusable for the key listener to receive Back. Returning true consumes
        // Back, and false passes other keys on.
        contentView.isFocusable = true
        contentView.isFocusableInTouchMode = true
        contentView.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    this.dismiss()
                    true
                }
                else -> {
                    false
                }
            }
        }
        // This must come before the findViewById calls, because Dialog.findViewById searches the
        // content set here.
        setContentView(contentView)
        liv_box_one_star = findViewById(R.id.liv_box_one_star)
        pb_box_one = findViewById(R.id.pb_box_one)
        liv_box_two_star = findViewById(R.id.liv_box_two_star)
        pb_box_two = findViewById(R.id.pb_box_two)
        liv_box_three_star = findViewById(R.id.liv_box_three_star)
        pb_box_three = findViewById(R.id.pb_box_three)
        lcl_box_one = findViewById(R.id.lcl_box_one)
        lcl_box_two = findViewById(R.id.lcl_box_two)
        lcl_box_three = findViewById(R.id.lcl_box_three)
        liv_preview_close = findViewById(R.id.liv_preview_close)
        lcl_preview_all = findViewById(R.id.lcl_preview_all)
        lll_empty = findViewById(R.id.lll_empty)
        liv_box_one_star_light = findViewById(R.id.liv_box_one_star_light)
        liv_box_one = findViewById(R.id.liv_box_one)
        liv_box_two = findViewById(R.id.liv_box_two)
        liv_box_three = findViewById(R.id.liv_box_three)
        liv_box_two_star_light = findViewById(R.id.liv_box_two_star_light)
        liv_box_three_star_light = findViewById(R.id.liv_box_three_star_light)
    }

    private fun initWindow() {
        // With BOTTOM gravity, lp.y is an offset up from the bottom edge. The width is stretched
        // to the full screen.
        window?.setGravity(Gravity.BOTTOM)
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        lp?.y = 20
        // Both the decor view and the window background are made transparent, so only the layout's
        // own drawables show.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.attributes = lp
    }

    /**
     * It is called from init between initView and listener, and does no work.
     */
    private fun initData() {
    }

    /**
     * The release hook from SafeDialog does no work here.
     */
    override fun release() {
    }
}
