package com.welmeren.face.mp;

/**
 * A face landmark or a derived point: x and y are normalised to the camera frame, z is the depth
 * on the same scale.
 */
public class Vector3 {

    public float X;
    public float Y;
    public float Z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        X = x;
        Y = y;
        Z = z;
    }
}
