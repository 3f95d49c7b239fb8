/*
 * A button that draws a resource image to the left of its text and centres image, gap and text
 * together as one block. The constructor reads the image id, its width and height, and the
 * image-to-text gap from attributes. The size defaults to 15dp and the gap to 5dp. onDraw first
 * draws the bitmap, then shifts the canvas so the superclass draws the text after the image. The
 * constructor zeroes the padding so this centring uses the full measured width.
 */
package com.cybemex.lib_common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_tools.view.LButton;

public class ImageTextButton extends LButton {

    private int imageId;
    private int imageWidth;
    private int imageHeight;
    private int distance;

    private static final int DEFAULT_IMAGE_SIZE = 15;
    private static final int DEFAULT_PADDING = 5;

    /**
     * The image's left edge, worked out again on every draw from the current text and size.
     */
    private int imageLeft;

    public ImageTextButton(Context context) {
        super(context);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
        imageId = typedArray.getResourceId(R.styleable.ImageTextButton_btn_image, 0);
        int defaultImageSize = ScreenUtils.dip2px(DEFAULT_IMAGE_SIZE);
        imageWidth = (int) typedArray.getDimension(R.styleable.ImageTextButton_btn_image_width, defaultImageSize);
        imageHeight = (int) typedArray.getDimension(R.styleable.ImageTextButton_btn_image_height, defaultImageSize);

        int defaultDistance = ScreenUtils.dip2px(DEFAULT_PADDING);
        distance = (int) typedArray.getDimension(R.styleable.ImageTextButton_btn_image_text_distance, defaultDistance);
        typedArray.recycle();
        setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw Bitmap
        drawBitmap(canvas);
        // Draw Text
        super.onDraw(canvas);
    }

    /**
     * Example: width 200, text 60, image 15 and gap 5 give requestWidth 80 and imageLeft 60. The
     * image spans 60 to 75. The text would be centred at 70, so the canvas is shifted by
     * 60+15+5-70 = 10, and the text starts at 80. If the block is as wide as the button or wider,
     * imageLeft is 0 or less, and neither the image nor the shift is applied.
     */
    private void drawBitmap(Canvas canvas) {
        Bitmap bitmap = getRequestBitmap();
        if (bitmap == null) {
            return;
        }
        float textWidth = getPaint().measureText(getText().toString());
        float requestWidth = imageWidth + textWidth + distance;
        imageLeft = (int) ((getMeasuredWidth() - requestWidth) / 2);
        if (imageLeft <= 0) {
            return;
        }
        float left = imageLeft;
        // The image is centred vertically in the measured height.
        float top = (getMeasuredHeight() - imageHeight) >> 1;
        float right = left + imageWidth;
        float bottom = top + imageHeight;
        canvas.drawBitmap(bitmap, null, new Rect((int) left, (int) top, (int) right, (int) bottom), null);

        // Shift the text so it starts after the image and the spacing
        float originLeft = (getMeasuredWidth() - textWidth) / 2;
        // The translation stays on the canvas, so super.onDraw draws the centred text shifted
        // right by this amount.
        canvas.translate(Math.abs(left + imageWidth + distance - originLeft), 0);
    }

    /**
     * The bitmap is decoded again on every draw. If both configured sizes differ from the default,
     * explicit options with inSampleSize 1 are used; otherwise plain decoding. In either case
     * drawBitmap scales the result into the image Rect.
     */
    private Bitmap getRequestBitmap() {
        int defaultImageSize = ScreenUtils.dip2px(DEFAULT_IMAGE_SIZE);
        if (imageWidth > 0 && imageHeight > 0 && (imageWidth != defaultImageSize && imageHeight != defaultImageSize)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(getContext().getResources(), imageId, options);
        }
        return BitmapFactory.decodeResource(getContext().getResources(), imageId);
    }
}
