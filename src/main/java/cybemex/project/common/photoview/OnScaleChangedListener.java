package cybemex.project.common.photoview;

/**
 * Interface definition for a callback to be invoked when the scale
 * is changed.
 */
public interface OnScaleChangedListener {
  /**
   * Callback for when the scale changes
   * @param scaleFactor the relative scale change
   * @param focusX focal point X position
   * @param focusY focal point Y position
   */
  void onScaleChange(float scaleFactor, float focusX, float focusY);
}
