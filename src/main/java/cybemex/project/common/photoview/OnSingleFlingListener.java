package cybemex.project.common.photoview;

import android.view.MotionEvent;

/**
 * Interface definition for a callback to be invoked when a single fling
 * gesture is detected.
 */
public interface OnSingleFlingListener {

  /**
   * Both MotionEvents come from the same gesture: e1 is the press and e2 the release.
   */
  boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

}
