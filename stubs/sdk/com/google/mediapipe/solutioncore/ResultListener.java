// Stand-in for MediaPipe's com.google.mediapipe.solutioncore.ResultListener.
package com.google.mediapipe.solutioncore;

public interface ResultListener<T> {
    void run(T result);
}
