// Stand-in for android-gif-drawable's pl.droidsonroids.gif.transforms.Transform: draws the frame
// buffer in place of the drawable's own drawing.
package pl.droidsonroids.gif.transforms;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface Transform {
    void onBoundsChange(Rect bounds);

    void onDraw(Canvas canvas, Paint paint, Bitmap buffer);
}
