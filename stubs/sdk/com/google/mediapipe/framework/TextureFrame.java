// Stand-in for MediaPipe's com.google.mediapipe.framework.TextureFrame (a GPU camera frame). The
// stand-in camera makes no frames.
package com.google.mediapipe.framework;

public interface TextureFrame {
    void release();
}
