// Stand-in for MediaPipe's com.google.mediapipe.solutions.facemesh.FaceMeshOptions. The stand-in
// FaceMesh computes nothing, so the options are accepted and not kept.
package com.google.mediapipe.solutions.facemesh;

public class FaceMeshOptions {

    private FaceMeshOptions() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setStaticImageMode(boolean value) {
            return this;
        }

        public Builder setRefineLandmarks(boolean value) {
            return this;
        }

        public Builder setRunOnGpu(boolean value) {
            return this;
        }

        public FaceMeshOptions build() {
            return new FaceMeshOptions();
        }
    }
}
