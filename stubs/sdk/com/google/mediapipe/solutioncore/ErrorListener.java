// Stand-in for MediaPipe's com.google.mediapipe.solutioncore.ErrorListener.
package com.google.mediapipe.solutioncore;

public interface ErrorListener {
    void onError(String message, RuntimeException e);
}
