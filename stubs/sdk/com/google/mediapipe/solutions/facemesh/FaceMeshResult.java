// Stand-in for MediaPipe's com.google.mediapipe.solutions.facemesh.FaceMeshResult (the landmarks
// found in one frame). The stand-in FaceMesh receives no frames, so it never makes one.
package com.google.mediapipe.solutions.facemesh;

import com.google.common.collect.ImmutableList;
import com.google.mediapipe.formats.proto.LandmarkProto;

public class FaceMeshResult {
    private final ImmutableList<LandmarkProto.NormalizedLandmarkList> multiFaceLandmarks;

    FaceMeshResult(ImmutableList<LandmarkProto.NormalizedLandmarkList> multiFaceLandmarks) {
        this.multiFaceLandmarks = multiFaceLandmarks;
    }

    public ImmutableList<LandmarkProto.NormalizedLandmarkList> multiFaceLandmarks() {
        return multiFaceLandmarks;
    }
}
