/*
 * Shows a VIP badge image with the level number beside it, and hides the whole view when the level
 * is zero or below. Both inflating constructors load the child layout and look up the image and
 * text views. The attribute-set constructor then reads vl_level and passes it to setLevel, which
 * toggles visibility and fills the two children.
 */
package cybemex.project.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.R

class VipLevelView : ConstraintLayout {

    private lateinit var iv_vip_level: AppCompatImageView
    private lateinit var tv_vip_number: TextView
    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        mContext = context
        initView(context)
    }
    /**
     * This constructor and the one above inflate the children, so setLevel() needs a view built
     * through one of them; the three-argument constructor leaves the lateinit views unset.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        mContext = context
        initView(context)
        initTypedArray(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_vip_level_view, this, true)
        iv_vip_level = findViewById(R.id.iv_vip_level)
        tv_vip_number = findViewById(R.id.tv_vip_number)
    }


    private fun initTypedArray(context: Context, attributeSet: AttributeSet) {
        // A missing vl_level attribute defaults to 0, so a view declared in XML without it starts
        // out GONE. The typed array is recycled once the level is read.
        context.obtainStyledAttributes(attributeSet, R.styleable.VipLevelView).apply {
            setLevel(getInteger(R.styleable.VipLevelView_vl_level, 0))
        }.recycle()

    }

    fun setLevel(vipLevel : Int){
        // Zero and negative levels both hide the view without touching the children. Any positive
        // level, for example 7, shows the common badge drawable and the text "7".
        if (vipLevel <= 0) {
            this.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE
            iv_vip_level.setImageResource(R.drawable.ic_vip_level_common)
            tv_vip_number.text = vipLevel.toString()
        }
    }
}
