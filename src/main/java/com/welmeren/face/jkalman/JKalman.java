package com.welmeren.face.jkalman;

import com.welmeren.face.jama.Matrix;

/**
 * A linear Kalman filter over a state of dynamParams values of which measureParams are
 * measured directly (the measurement matrix picks the first measureParams state values).
 * Each step is Predict() and then Correct(measurement).
 * Defaults: identity transition, process noise 1e-3, measurement noise 1e-1, and an initial
 * error covariance of identity around a zero state.
 */
public class JKalman {

    private final Matrix measurementMatrix;
    private final Matrix processNoiseCov;
    private final Matrix measurementNoiseCov;
    private Matrix transitionMatrix;
    private Matrix statePre;
    private Matrix statePost;
    private Matrix errorCovPre;
    private Matrix errorCovPost;

    public JKalman(int dynamParams, int measureParams) throws Exception {
        if (dynamParams <= 0 || measureParams <= 0) {
            throw new IllegalArgumentException("Kalman filter: the state and measurement sizes must be positive.");
        }
        transitionMatrix = Matrix.identity(dynamParams, dynamParams, 1);
        measurementMatrix = Matrix.identity(measureParams, dynamParams, 1);
        processNoiseCov = Matrix.identity(dynamParams, dynamParams, 1e-3);
        measurementNoiseCov = Matrix.identity(measureParams, measureParams, 1e-1);
        statePre = new Matrix(dynamParams, 1);
        statePost = new Matrix(dynamParams, 1);
        errorCovPre = new Matrix(dynamParams, dynamParams);
        errorCovPost = Matrix.identity(dynamParams, dynamParams, 1);
    }

    public void setTransition_matrix(Matrix transitionMatrix) {
        this.transitionMatrix = transitionMatrix;
    }

    /**
     * Projects the state one step ahead: x' = A x, P' = A P A^T + Q.
     */
    public Matrix Predict() {
        statePre = transitionMatrix.times(statePost);
        errorCovPre = transitionMatrix.times(errorCovPost).times(transitionMatrix.transpose()).plus(processNoiseCov);
        // Without a measurement before the next Predict, the prediction stands as the state.
        statePost = statePre.copy();
        errorCovPost = errorCovPre.copy();
        return statePre;
    }

    /**
     * Updates the predicted state with a measurement: K = P' H^T (H P' H^T + R)^-1,
     * x = x' + K (z - H x'), P = P' - K H P'.
     */
    public Matrix Correct(Matrix measurement) {
        Matrix ht = measurementMatrix.transpose();
        Matrix s = measurementMatrix.times(errorCovPre).times(ht).plus(measurementNoiseCov);
        Matrix gain = errorCovPre.times(ht).times(s.inverse());
        statePost = statePre.plus(gain.times(measurement.minus(measurementMatrix.times(statePre))));
        errorCovPost = errorCovPre.minus(gain.times(measurementMatrix).times(errorCovPre));
        return statePost;
    }
}
