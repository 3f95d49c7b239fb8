package cybemex.project.common.photoview;

import android.graphics.RectF;

/**
 * Implement this to follow where the drawable currently sits after pans, zooms, or view resizes.
 */
public interface OnMatrixChangedListener {

    /**
     * Callback for when the Matrix displaying the Drawable has changed. This could be because
     * the View's bounds have changed, or the user has zoomed.
     *
     * @param rect - Rectangle displaying the Drawable's new bounds.
     */
    void onMatrixChanged(RectF rect);
}
