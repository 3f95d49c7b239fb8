/*
 * Shows a VIP level as a badge built in code from three image children laid side by side in a
 * LinearLayout: a leading V icon followed by up to two digit images. The one- and two-argument
 * constructors create all three children hidden. setVipLevel then decides which children are
 * visible and fills the digit slots through setVipIcon. Levels of zero or below hide the badge
 * through hideVipIcon.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.R;
import com.garteria.view.ScreenUtils;

public class VipIconView extends LinearLayout {

    /**
     * The V icon comes first, and mIvOne and mIvTwo hold the first and second decimal digit; the
     * order of the addView calls below fixes this left-to-right order.
     */
    private AppCompatImageView mIvV;
    private AppCompatImageView mIvOne;
    private AppCompatImageView mIvTwo;

    public VipIconView(Context context) {
        this(context, null);
    }

    /**
     * Every child starts GONE, so the view takes no space until setVipLevel is given a positive
     * level.
     */
    public VipIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIvV = new AppCompatImageView(getContext());
        // The V icon is a 12x12 dp square, with a 2 dp left margin that separates it from whatever
        // sits before this view.
        LayoutParams params = new LayoutParams(ScreenUtils.dip2px(12), ScreenUtils.dip2px(12));
        params.leftMargin = ScreenUtils.dip2px(2);
        mIvV.setImageResource(R.mipmap.ic_vip_v);
        addView(mIvV, params);
        mIvV.setVisibility(GONE);

        mIvOne = new AppCompatImageView(getContext());
        // Both digit slots use the same 6x11 dp size, so a one-digit level and a two-digit level
        // differ only in width.
        LayoutParams params2 = new LayoutParams(ScreenUtils.dip2px(6), ScreenUtils.dip2px(11));
        addView(mIvOne, params2);
        mIvOne.setVisibility(GONE);

        mIvTwo = new AppCompatImageView(getContext());
        LayoutParams params3 = new LayoutParams(ScreenUtils.dip2px(6), ScreenUtils.dip2px(11));
        addView(mIvTwo, params3);
        mIvTwo.setVisibility(GONE);
    }

    public VipIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Splits the level into decimal digits, one digit per slot. For example, 7 shows V followed by
     * 7, 42 shows V, 4 and 2, and 0 or -3 hide everything.
     */
    public void setVipLevel(int level) {
        if (level <= 0) {
            hideVipIcon();
        } else {
            // Levels of 99 and above are capped at "99", so 150 is shown as V, 9 and 9.
            if (level >= 99) {
                mIvV.setVisibility(VISIBLE);
                mIvOne.setVisibility(VISIBLE);
                mIvTwo.setVisibility(VISIBLE);
                mIvV.setImageResource(R.mipmap.ic_vip_v);
                mIvOne.setImageResource(R.mipmap.ic_vip_9);
                mIvTwo.setImageResource(R.mipmap.ic_vip_9);
            } else {
                mIvV.setVisibility(VISIBLE);
                mIvV.setImageResource(R.mipmap.ic_vip_v);
                mIvOne.setVisibility(VISIBLE);
                // In this branch the level is between 1 and 98, so it has at most two digits, and
                // the second slot is needed only from 10 upward.
                mIvTwo.setVisibility(level < 10 ? GONE : VISIBLE);
                char[] chars = String.valueOf(level).toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    // Each char is a digit '0' to '9' because the level is positive here, so
                    // parsing the one-character string cannot fail.
                    int value = Integer.valueOf("" + chars[index]);
                    if (index == 0) {
                        setVipIcon(mIvOne, value);
                    } else if (index == 1) {
                        setVipIcon(mIvTwo, value);
                    }
                }
            }
        }
    }

    /**
     * Maps a digit from 0 to 9 to its drawable. Any other value leaves the image unchanged.
     */
    private void setVipIcon(AppCompatImageView iv, int value) {
        switch (value) {
            case 0: {
                iv.setImageResource(R.mipmap.ic_vip_0);
            }
            break;
            case 1: {
                iv.setImageResource(R.mipmap.ic_vip_1);
            }
            break;
            case 2: {
                iv.setImageResource(R.mipmap.ic_vip_2);
            }
            break;
            case 3: {
                iv.setImageResource(R.mipmap.ic_vip_3);
            }
            break;
            case 4: {
                iv.setImageResource(R.mipmap.ic_vip_4);
            }
            break;
            case 5: {
                iv.setImageResource(R.mipmap.ic_vip_5);
            }
            break;
            case 6: {
                iv.setImageResource(R.mipmap.ic_vip_6);
            }
            break;
            case 7: {
                iv.setImageResource(R.mipmap.ic_vip_7);
            }
            break;
            case 8: {
                iv.setImageResource(R.mipmap.ic_vip_8);
            }
            break;
            case 9: {
                iv.setImageResource(R.mipmap.ic_vip_9);
            }
        }
    }

    /**
     * Hides all three children, which collapses the view to zero content width.
     */
    private void hideVipIcon() {
        mIvV.setVisibility(GONE);
        mIvOne.setVisibility(GONE);
        mIvTwo.setVisibility(GONE);
    }
}
