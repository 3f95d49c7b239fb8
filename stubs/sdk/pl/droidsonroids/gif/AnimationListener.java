// Stand-in for android-gif-drawable's pl.droidsonroids.gif.AnimationListener. The stand-in
// GifDrawable shows one frame and never completes a loop, so this is never called.
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
