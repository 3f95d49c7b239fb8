/*
 * Draws a playing card into a new bitmap and shows it. openPokerCard takes a two-element array:
 * the first value picks a suit image and, by its parity, a red or black digit set, and the second
 * picks the digit within that set. Images are found by building resource field names and reading
 * them from R.mipmap by reflection. setWidthAndHeight must be called first with positive sizes,
 * since creating a bitmap of zero width or height throws.
 */
package com.cybemex.lib_common.old.effect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cybemex.lib_common.R;

public class PokerCard extends AppCompatImageView {

    private final Context mContext;
    private int width;
    private int height;

    public PokerCard(Context context) {
        this(context, null);
    }

    public PokerCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PokerCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void openPokerCard(String[] num) {
        Bitmap frame = createFrame(num);
        setImageBitmap(frame);
    }

    private Bitmap createFrame(String[] num) {
        try {
            // A null array or any length other than 2, including empty, returns null before
            // anything is drawn.
            if (num == null || num.length != 2) {
                return null;
            }
            // The card background is stretched to fill the whole width by height bitmap.
            Rect rect = new Rect(0, 0, width, height);
            // 读取资源背景图
            Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(temp);
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_effect_poker_card_positive);
            canvas.drawBitmap(bitmap, null, rect, null);


            // Positions use a 34 by 44 grid and a square side taken from width; for a 340x440 card
            // the digit covers 40,60 to 200,220.
            int X = width * 4 / 34;
            int Y = height * 6 / 44;
            int size = width * 16 / 34;
            Rect r2 = new Rect(X, Y, X + size, Y + size);

            // Even first values choose red digits and odd ones black, so "2" gives the red prefix;
            // a non-numeric value throws NumberFormatException, which is not caught here and
            // reaches the caller.
            String declareField = Integer.parseInt(num[0]) % 2 == 0 ? "ic_game_poker_digital_red_" : "ic_game_poker_digital_black_";

            String suit2 = num[1];

            // A name with no matching mipmap field throws NoSuchFieldException, which is caught
            // below and makes the method return null.
            int id2 = R.mipmap.class.getDeclaredField(declareField + suit2).getInt(null);

            Bitmap suitBitmap = BitmapFactory.decodeResource(mContext.getResources(), id2);

            canvas.drawBitmap(suitBitmap, null, r2, null);


            // The suit sits at grid point (14, 22) with the same side; for a 340x440 card it
            // covers 140,220 to 300,380.
            int X3 = width * 14 / 34;
            int Y3 = height * 22 / 44;

            int size3 = width * 16 / 34;
            Rect r3 = new Rect(X3, Y3, X3 + size3, Y3 + size3);
            String suit3 = num[0];
            int id3 = R.mipmap.class.getDeclaredField("ic_game_poker_suit_" + suit3).getInt(null);
            Bitmap suitBitmap3 = BitmapFactory.decodeResource(mContext.getResources(), id3);
            canvas.drawBitmap(suitBitmap3, null, r3, null);
            return temp;
        } catch (IllegalAccessException | NoSuchFieldException e) {
            // Any reflection failure ends here and null is returned, so no partly drawn card is
            // shown.
            e.printStackTrace();
        }
        return null;
    }
}
