package cybemex.project.common.photoview;

/**
 * Interface definition for a callback to be invoked when the Photo is
 * experiencing a drag event
 */
public interface OnViewDragListener {
  /**
   * Callback for when the Photo is experiencing a drag event. This is not called
   * if the ImageView is not displaying a drawable matrix.
   *
   * @param dx The change of the coordinates in the x-direction
   * @param dy The change of the coordinates in the y-direction
   */
  void onDrag(float dx, float dy);
}
