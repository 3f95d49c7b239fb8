// Stand-in for MediaPipe's com.google.mediapipe.solutioncore.CameraInput (the real one opens the
// camera through native and GL code). No camera is opened, so the frame listener is never called.
package com.google.mediapipe.solutioncore;

import android.app.Activity;

import com.google.mediapipe.components.TextureFrameConsumer;

import javax.microedition.khronos.egl.EGLContext;

public class CameraInput {

    public enum CameraFacing {
        FRONT
    }

    public CameraInput(Activity activity) {
    }

    public void setNewFrameListener(TextureFrameConsumer listener) {
    }

    public void start(Activity activity, EGLContext eglContext, CameraFacing cameraFacing, int width, int height) {
    }

    public void close() {
    }
}
