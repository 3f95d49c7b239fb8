/*
 * Image view that shows one die face. openDice maps the strings "1" to "6" to matching digit
 * images and any other non-empty string to a background image; setWidthAndHeight only stores the
 * sizes it is given.
 */
package com.cybemex.lib_common.old.effect.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cybemex.lib_common.R;

public class DiceView extends AppCompatImageView {

    private Context mContext;

    private int width;
    private int height;

    public DiceView(Context context) {
        super(context);
    }

    public DiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Null or empty input returns early and leaves the current image as it is.
     */
    public void openDice(String num) {
        if (TextUtils.isEmpty(num)) {
            return;
        }
        int id;
        switch (num) {
            case "1":
                id = R.mipmap.ic_game_dice_digital_1;
                break;
            case "2":
                id = R.mipmap.ic_game_dice_digital_2;
                break;
            case "3":
                id = R.mipmap.ic_game_dice_digital_3;
                break;
            case "4":
                id = R.mipmap.ic_game_dice_digital_4;
                break;
            case "5":
                id = R.mipmap.ic_game_dice_digital_5;
                break;
            case "6":
                id = R.mipmap.ic_game_dice_digital_6;
                break;
            // Any other text, for example "7", "0" or " 1", shows the dice background image.
            default:
                id = R.mipmap.ic_game_dice_bg;
                break;
        }
        setImageResource(id);
    }
}
