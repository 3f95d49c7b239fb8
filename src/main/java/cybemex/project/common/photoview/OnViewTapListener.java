package cybemex.project.common.photoview;

import android.view.View;

/**
 * Interface definition for callbacks to be invoked when the ImageView/PhotoView
 * is tapped with a single tap
 */
public interface OnViewTapListener {
  /**
   * A callback to receive where the user taps on a ImageView. You will only receive a callback if
   * the user taps on the ImageView, tapping on 'whitespace' will not be ignored.
   *
   * @param view - View the user tapped.
   * @param x    - where the user tapped from the of the Drawable, as percentage of the Drawable width.
   * @param y    - where the user tapped from the top of the Drawable, as percentage of the Drawable height.
   */
  void onViewTap(View view, float x, float y);
}
