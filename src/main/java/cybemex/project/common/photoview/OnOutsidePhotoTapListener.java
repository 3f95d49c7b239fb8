package cybemex.project.common.photoview;

import android.widget.ImageView;

/**
 * Interface definition for a callback to be invoked when the ImageView
 * is tapped with a single tap outside the image.
 */
public interface OnOutsidePhotoTapListener {

  /**
   * A callback to receive taps on a ImageView that land outside the displayed photo.
   *
   * @param imageView - The ImageView that was tapped.
   */
  void onOutsidePhotoTap(ImageView imageView);

}
