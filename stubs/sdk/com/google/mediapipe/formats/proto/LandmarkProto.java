// Stand-in for MediaPipe's com.google.mediapipe.formats.proto.LandmarkProto (protobuf messages for
// face landmarks), holding only the fields the app reads.
package com.google.mediapipe.formats.proto;

import java.util.Collections;
import java.util.List;

/**
 * Plain classes with public constructors, unlike the protobuf-generated messages, which are built
 * through newBuilder() and carry more fields.
 */
public final class LandmarkProto {
    private LandmarkProto() {
    }

    public static final class NormalizedLandmark {
        private final float x;
        private final float y;
        private final float z;

        public NormalizedLandmark(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getZ() {
            return z;
        }
    }

    public static final class NormalizedLandmarkList {
        private final List<NormalizedLandmark> landmarks;

        public NormalizedLandmarkList(List<NormalizedLandmark> landmarks) {
            this.landmarks = Collections.unmodifiableList(landmarks);
        }

        public List<NormalizedLandmark> getLandmarkList() {
            return landmarks;
        }
    }
}
