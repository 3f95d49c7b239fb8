/*
 * Shows a treasure box dialog that, once tapped, runs a caller-supplied callback.
 * hideTreasureAnimation then plays the box's frame animation, and after a delay setShowTreasure
 * swaps in the opened view with the reward set by setBoxGift. setBoxClass records the chosen box
 * (1 to 3) in box, and setBoxGift reads it to pick the matching opened image, so setBoxClass must
 * run before setBoxGift. Outside taps stay disabled until the reveal completes.
 */
package cybemex.project.common.dialog

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.R
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import com.garteria.PicassoUtils
import com.garteria.thread.SafeHandler
import com.garteria.view.ScreenUtils

import cybemex.project.common.utils.MessageUtils

class TreasureBoxDialog(private val mContext: Context) : SafeDialog(mContext) {
    /**
     * Set through setTreasureListener; while null, a tap on the box runs nothing but still disarms
     * further taps.
     */
    private var callback: (() -> Unit)? = null
    private lateinit var treasure_box_animation: ImageView
    private lateinit var liv_dia_box_close: ImageView
    private lateinit var ltv_box_title: TextView
    private lateinit var ltv_dialog_box: TextView
    private lateinit var liv_dialog_treasure: ImageView
    private lateinit var liv_dialog_box: ImageView
    /**
     * Inflated once with no parent; initView makes it the dialog content so the findViewById
     * lookups resolve inside it.
     */
    val contentView: View = LayoutInflater.from(mContext).inflate(R.layout.dialog_treasure_box, null)
    /**
     * Stays false until setShowTreasure runs, and onKeyDown returns it for the back key.
     */
    var iskey = false
    /**
     * Posts the delayed reveal; release() releases it.
     */
    val handler = SafeHandler()

    /**
     * Stays at 1 if setBoxClass is never called or its type matches none of the three.
     */
    var box = 1

    /**
     * initView must run before listener, because listener touches lateinit views that initView
     * assigns.
     */
    init {
        initWindow()
        initView()
        setCanceledOnTouchOutside(false)
        listener()
    }

    private fun listener() {
        treasure_box_animation.setOnClickListener {
            callback?.invoke()
            // Further taps on the box are ignored once it has been triggered
            treasure_box_animation.setOnClickListener { }
        }
        liv_dia_box_close.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The cast needs the box background to be an AnimationDrawable, such as one set by
     * setBoxClass. The reveal follows 1800 ms later.
     */
    fun hideTreasureAnimation() {
        (treasure_box_animation.background as AnimationDrawable).start()
        ltv_box_title.visibility = View.GONE
        handler.postDelay({ setShowTreasure() }, 1800)
    }

    private fun setShowTreasure() {
        // From here on, a touch outside the dialog can cancel it.
        setCanceledOnTouchOutside(true)
        treasure_box_animation.visibility = View.GONE
        ltv_dialog_box.visibility = View.VISIBLE
        liv_dialog_treasure.visibility = View.VISIBLE
        liv_dialog_box.visibility = View.VISIBLE
        contentView.setBackgroundResource(R.drawable.ic_open_bg)
        iskey = true
        liv_dia_box_close.visibility = View.VISIBLE
    }

    /**
     * The three checks are independent, so the last match wins: if type equals both type2 and
     * type3, box ends as 3. With no match, both box and the background stay unchanged.
     */
    fun setBoxClass(type: String, type1: String, type2: String, type3: String) {
        if (TextUtils.equals(type, type1)) {
            box = 1
            treasure_box_animation.setBackgroundResource(R.drawable.animation_treasure_box_one)
        }
        if (TextUtils.equals(type, type2)) {
            box = 2
            treasure_box_animation.setBackgroundResource(R.drawable.animation_treasure_box_tow)
        }
        if (TextUtils.equals(type, type3)) {
            box = 3
            treasure_box_animation.setBackgroundResource(R.drawable.animation_treasure_box_three)
        }
    }

    fun setBoxGift(icon: String?, name: String?) {
        // Only both values empty takes the no-reward branch; a null name with a set icon goes to
        // the else branch and shows empty text.
        if (TextUtils.isEmpty(icon) && TextUtils.isEmpty(name)) {
            ltv_dialog_box.text = MessageUtils.getString(R.string.text_preview_no_reward)
            liv_dialog_treasure.setBackgroundResource(R.drawable.ic_box_sky)
            if (box == 1) liv_dialog_box.setImageResource(R.drawable.ic_box_one_on)
            if (box == 2) liv_dialog_box.setImageResource(R.drawable.ic_box_two_on)
            if (box == 3) liv_dialog_box.setImageResource(R.drawable.ic_box_three_on)
        } else {
            ltv_dialog_box.text = name
            PicassoUtils.loadImage(ltv_dialog_box.context,
                    icon, liv_dialog_treasure)
            if (box == 1) liv_dialog_box.setImageResource(R.drawable.ic_box_one_on_gold)
            if (box == 2) liv_dialog_box.setImageResource(R.drawable.ic_box_two_on_gold)
            if (box == 3) liv_dialog_box.setImageResource(R.drawable.ic_box_three_on_gold)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // For the back key the default handling is skipped, and iskey is returned as the result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return iskey
        }
        return super.onKeyDown(keyCode, event)
    }

    fun initView() {
        contentView.isFocusable = true
        contentView.isFocusableInTouchMode = true
        contentView.background = null

        setContentView(contentView)
        treasure_box_animation = findViewById(R.id.treasure_box_animation)
        liv_dia_box_close = findViewById(R.id.liv_dia_box_close)
        ltv_box_title = findViewById(R.id.ltv_box_title)
        ltv_dialog_box = findViewById(R.id.ltv_dialog_box)
        liv_dialog_treasure = findViewById(R.id.liv_dialog_treasure)
        liv_dialog_box = findViewById(R.id.liv_dialog_box)
    }

    fun setTreasureListener(callback: () -> Unit) {
        this.callback = callback
    }

    private fun initWindow() {
        val width = ScreenUtils.dip2px(380f)
        val params = this.window?.attributes
        // Fixed width on wide screens, otherwise 95% of the screen width
        if (ScreenUtils.getScreenWidth() - width > (ScreenUtils.getScreenWidth() * 0.25f).toInt()) {
            params?.width = width
        } else {
            params?.width = (0.95f * ScreenUtils.getScreenWidth()).toInt()
        }
        this.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        this.window!!.attributes = params
    }

    override fun release() {
        handler.release()
    }
}
