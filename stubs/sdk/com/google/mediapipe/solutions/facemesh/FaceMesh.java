// Stand-in for MediaPipe's com.google.mediapipe.solutions.facemesh.FaceMesh (native graph on the
// GPU). It holds the listeners but, with no frames arriving, never calls them; there is no GL
// context.
package com.google.mediapipe.solutions.facemesh;

import android.content.Context;

import com.google.mediapipe.framework.TextureFrame;
import com.google.mediapipe.solutioncore.ErrorListener;
import com.google.mediapipe.solutioncore.ResultListener;

import javax.microedition.khronos.egl.EGLContext;

public class FaceMesh {

    public FaceMesh(Context context, FaceMeshOptions options) {
    }

    public void setErrorListener(ErrorListener listener) {
    }

    public void setResultListener(ResultListener<FaceMeshResult> listener) {
    }

    /** A frame sent here is released at once; no landmarks are computed. */
    public void send(TextureFrame frame) {
        frame.release();
    }

    public EGLContext getGlContext() {
        return null;
    }

    public void close() {
    }
}
