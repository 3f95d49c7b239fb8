/*
 * Runs a face mesh on front-camera frames and turns the first face's 478 landmarks into a solved
 * Face. It smooths that Face's head X, Y and Z with a Kalman filter and passes the result to a
 * caller-supplied action. setupStreamingModePipeline first closes any earlier pipeline and creates
 * the filter if needed. It then wires camera frames to the face mesh and face mesh results to the
 * listener, and starts the camera last. The points buffer and the filter matrices are reused
 * across frames.
 */
package com.welmeren.face;

import android.app.Activity;
import android.util.Log;

import com.google.common.collect.ImmutableList;
import com.google.mediapipe.formats.proto.LandmarkProto;
import com.google.mediapipe.solutioncore.CameraInput;
import com.google.mediapipe.solutions.facemesh.FaceMesh;
import com.google.mediapipe.solutions.facemesh.FaceMeshOptions;
import com.welmeren.face.jama.Matrix;
import com.welmeren.face.jkalman.JKalman;
import com.welmeren.face.mp.Face;
import com.welmeren.face.mp.FaceSolver;
import com.welmeren.face.mp.Vector3;
import com.mirezo.action.Action;

import java.util.List;

public class MediaPipeSolver {
    private static final String TAG = "MediaPipeSolver";

    private FaceMesh facemesh;
    private CameraInput cameraInput;

    /**
     * Landmark buffer reused for every result; each entry is allocated on first fill, so
     * FaceSolver.Solve receives the same Vector3 objects every frame.
     */
    private Vector3[] points = new Vector3[478];

    public void setupStreamingModePipeline(
            Activity activity, int width, int height, Action<Face> faceAction) {
        stopCurrentPipeline();
        initKalman();
        facemesh = new FaceMesh(
                activity,
                FaceMeshOptions.builder()
                        .setStaticImageMode(false)
                        .setRefineLandmarks(true)
                        .setRunOnGpu(true)
                        .build());

        facemesh.setErrorListener((message, e) -> Log.e(TAG, "MediaPipe Face Mesh error:" + message));
        cameraInput = new CameraInput(activity);
        // Only every other camera frame is sent to the face mesh; skipped frames are released.
        cameraInput.setNewFrameListener(frame -> {
            count++;
            // Resetting count after each skipped frame keeps it at 0 or 1, so it never grows;
            // frames 1, 2 and 3 give counts 1, 2→0 and 1, which are sent, released and sent.
            if (count % 2 == 0) {
                frame.release();
                count = 0;
            } else {
                facemesh.send(frame);
            }

        });

        facemesh.setResultListener(faceMeshResult -> {
            ImmutableList<LandmarkProto.NormalizedLandmarkList> allFaceLandmarks = faceMeshResult.multiFaceLandmarks();
            // Frames with no detected face produce no callback at all; only the first face is used
            // when several are found.
            if (allFaceLandmarks == null || allFaceLandmarks.size() == 0) return;

            List<LandmarkProto.NormalizedLandmark> face = allFaceLandmarks.get(0).getLandmarkList();
            // The loop below indexes the 478-entry points array directly, so any other landmark
            // count is rejected rather than read.
            if (face.size() != 478) {
                Log.e(TAG, "setupStreamingModePipeline wrong number : " + face.size());
                return;
            }

            for (int i = 0; i < face.size(); i++) {
                if (points[i] == null) {
                    points[i] = new Vector3();
                }
                points[i].X = face.get(i).getX();
                points[i].Y = face.get(i).getY();
                points[i].Z = face.get(i).getZ();
            }

            Face faceResult = FaceSolver.Solve(points);
            // Predict runs before Correct each frame: predict advances the state by the transition
            // matrix, and correct blends in the measured head values. Only the first three entries
            // of the corrected state are read back, and they overwrite the head values before the
            // action runs.
            mPredictValue = kalman.Predict();
            mMeasurementValue.set(0, 0, faceResult.Head.getX());
            mMeasurementValue.set(1, 0, faceResult.Head.getY());
            mMeasurementValue.set(2, 0, faceResult.Head.getZ());
            mCorrectedValue = kalman.Correct(mMeasurementValue);

            float x = (float) mCorrectedValue.get(0, 0);
            float y = (float) mCorrectedValue.get(1, 0);
            float z = (float) mCorrectedValue.get(2, 0);

            faceResult.Head.setX(x);
            faceResult.Head.setY(y);
            faceResult.Head.setZ(z);

            faceAction.func(faceResult);
        });

        startCamera(activity, width, height);
    }

    JKalman kalman;
    private Matrix mPredictValue;
    private Matrix mCorrectedValue;
    private Matrix mMeasurementValue;
    private int count = 0;

    private void initKalman() {
        // Built only once per instance, so the filter state carries over when the pipeline is set
        // up again.
        if (kalman == null) {
            try {
                // The transition matrix below adds state entries 3–5 to entries 0–2 each step; for
                // example, x=2 with entry 3 at 0.5 predicts x=2.5.
                int stateSpace = 6;
                int measureSpace = 3;
                kalman = new JKalman(stateSpace, measureSpace);

                mPredictValue = new Matrix(stateSpace, 1);
                mCorrectedValue = new Matrix(stateSpace, 1);
                mMeasurementValue = new Matrix(measureSpace, 1);
                mMeasurementValue.set(0, 0, 0);
                mMeasurementValue.set(1, 0, 0);
                mMeasurementValue.set(2, 0, 0);

                // Transition_matrix
                double[][] tranistion_matrix = {{1, 0, 0, 1, 0, 0},
                        {0, 1, 0, 0, 1, 0},
                        {0, 0, 1, 0, 0, 1},
                        {0, 0, 0, 1, 0, 0},
                        {0, 0, 0, 0, 1, 0},
                        {0, 0, 0, 0, 0, 1}};
                kalman.setTransition_matrix(new Matrix(tranistion_matrix));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void startCamera(Activity activity, int width, int height) {
        // Needs setupStreamingModePipeline to have run first, since it uses that call's
        // cameraInput and the face mesh's GL context.
        cameraInput.start(
                activity,
                facemesh.getGlContext(),
                CameraInput.CameraFacing.FRONT,
                width,
                height);
    }

    public void stopCurrentPipeline() {
        if (cameraInput != null) {
            // Clearing the listener first stops frames from being forwarded while the camera and
            // face mesh are closed.
            cameraInput.setNewFrameListener(null);
            cameraInput.close();
        }
        if (facemesh != null) {
            facemesh.close();
        }
    }
}
