// Stand-in for MediaPipe's com.google.mediapipe.components.TextureFrameConsumer.
package com.google.mediapipe.components;

import com.google.mediapipe.framework.TextureFrame;

public interface TextureFrameConsumer {
    void onNewFrame(TextureFrame frame);
}
