/*
 * Shows an owner avatar, a pet image, a gender icon and a gender-colored background, with images
 * loaded through PicassoUtils. The four views are lateinit, so each must be assigned before a
 * setter touches it, or Kotlin throws.
 */
package cybemex.project.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.R
import com.garteria.PicassoUtils
import de.hdodenhof.circleimageview.CircleImageView

class PetHeadView : FrameLayout {

    private lateinit var ownerView: CircleImageView

    private lateinit var petView: ImageView

    private lateinit var petSex: ImageView

    private lateinit var petHeadBg: ImageView


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun init() {


    }

    fun setOwnerHeadView(headUrl: String?) {
        // A null URL leaves the owner view untouched. Otherwise the view is made visible and loads
        // with default_head as its fallback.
        if (headUrl == null) {
            return
        }
        ownerView.visibility = View.VISIBLE
        PicassoUtils.loadImage(headUrl, ownerView, R.mipmap.default_head)
    }

    fun setPetHeadView(headUrl: String) {
        PicassoUtils.loadImage(headUrl, petView)
    }

    fun setPetGender(gender: Int) {
        // Only gender 1 selects the male icon and background; any other value, including 0,
        // selects the female ones.
        petSex.setImageResource(
                if (gender == 1) R.mipmap.icon_pet_male else R.mipmap.icon_pet_female
        )

        petHeadBg.setBackgroundResource(
                if (gender == 1) R.drawable.drawable_circle_e6edfe else R.drawable.drawable_circle_ffece9
        )
    }


}
