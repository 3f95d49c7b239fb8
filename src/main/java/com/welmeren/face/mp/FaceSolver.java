package com.welmeren.face.mp;

/**
 * Turns the 478 refined face-mesh landmarks into a Face.
 * <ul>
 * <li>Head: the rotation of the plane through the two temples (21, 251) and the middle of the
 * jaw line (397, 172), as roll/pitch/yaw, plus the size and centre of that plane.</li>
 * <li>Eye: the mean gap between the upper and lower lid, against the eye's width, mapped so
 * that a squint reads 0 and a wide-open eye 1.</li>
 * <li>Mouth: the gap between the inner lips against the distance of the inner eye corners
 * (open jaw, A) and the mouth's width against the distance of the outer eye corners (a narrow,
 * open mouth reads as O).</li>
 * </ul>
 */
public class FaceSolver {

    private static final int TEMPLE_LEFT = 21;
    private static final int TEMPLE_RIGHT = 251;
    private static final int JAW_RIGHT = 397;
    private static final int JAW_LEFT = 172;

    /**
     * Each eye: outer corner, inner corner, three upper-lid points, three lower-lid points (from
     * the outer to the inner side).
     */
    private static final int[] LEFT_EYE = {130, 133, 160, 159, 158, 144, 145, 153};
    private static final int[] RIGHT_EYE = {263, 362, 387, 386, 385, 373, 374, 380};
    private static final int LEFT_EYE_INNER = 133;
    private static final int RIGHT_EYE_INNER = 362;
    private static final int LEFT_EYE_OUTER = 130;
    private static final int RIGHT_EYE_OUTER = 263;
    private static final int UPPER_INNER_LIP = 13;
    private static final int LOWER_INNER_LIP = 14;
    private static final int MOUTH_LEFT = 61;
    private static final int MOUTH_RIGHT = 291;

    /**
     * The lid-gap to eye-width ratio of a fully open eye.
     */
    private static final float EYE_OPEN_RATIO = 0.285f;

    public static Face Solve(Vector3[] lm) {
        Face face = new Face();
        face.Head = solveHead(lm);
        face.Eyes.Left = solveEyeOpen(lm, LEFT_EYE);
        face.Eyes.Right = solveEyeOpen(lm, RIGHT_EYE);
        solveMouth(lm, face.Mouth.Shape);
        return face;
    }

    private static Head solveHead(Vector3[] lm) {
        Vector3 a = lm[TEMPLE_LEFT];
        Vector3 b = lm[TEMPLE_RIGHT];
        Vector3 c = lerp(lm[JAW_RIGHT], lm[JAW_LEFT], 0.5f);

        // Orthonormal frame of the face plane: x along the temples, z the plane's normal.
        Vector3 unitX = unit(subtract(b, a));
        Vector3 unitZ = unit(cross(subtract(b, a), subtract(c, a)));
        Vector3 unitY = cross(unitZ, unitX);
        float pitch = normalizeAngle(Math.atan2(-unitZ.Y, unitZ.Z));
        float yaw = normalizeAngle(Math.asin(clamp(unitZ.X, -1f, 1f)));
        float roll = normalizeAngle(Math.atan2(-unitY.X, unitX.X));
        // Mirrored like the camera image.
        pitch = -pitch;
        roll = -roll;

        Vector3 middle = lerp(a, b, 0.5f);
        float width = distance(a, b);
        float height = distance(middle, c);
        Vector3 normalized = new Vector3(pitch, yaw, roll);
        Vector3 degrees = new Vector3(pitch * 180f, yaw * 180f, roll * 180f);
        float pi = (float) Math.PI;
        return new Head(pitch * pi, yaw * pi, roll * pi, width, height, lerp(middle, c, 0.5f), normalized, degrees);
    }

    private static float solveEyeOpen(Vector3[] lm, int[] eye) {
        float width = distance2D(lm[eye[0]], lm[eye[1]]);
        if (width == 0f) {
            return 0f;
        }
        float gap = (distance2D(lm[eye[2]], lm[eye[5]])
                + distance2D(lm[eye[3]], lm[eye[6]])
                + distance2D(lm[eye[4]], lm[eye[7]])) / 3f;
        float ratio = clamp(gap / width / EYE_OPEN_RATIO, 0f, 2f);
        return remap(ratio, 0.55f, 0.85f);
    }

    private static void solveMouth(Vector3[] lm, Face.Mouth.Shape shape) {
        float eyeInner = distance(lm[LEFT_EYE_INNER], lm[RIGHT_EYE_INNER]);
        float eyeOuter = distance(lm[LEFT_EYE_OUTER], lm[RIGHT_EYE_OUTER]);
        if (eyeInner == 0f || eyeOuter == 0f) {
            shape.A = 0f;
            shape.O = 0f;
            return;
        }
        float open = remap(distance(lm[UPPER_INNER_LIP], lm[LOWER_INNER_LIP]) / eyeInner, 0.17f, 0.5f);
        float wide = (remap(distance(lm[MOUTH_LEFT], lm[MOUTH_RIGHT]) / eyeOuter, 0.45f, 0.9f) - 0.3f) * 2f;
        // A wide mouth is a smile (I); what is not smile goes to A and O.
        float smile = clamp(remap(wide, 0f, 1f) * 2f * remap(open, 0.2f, 0.7f), 0f, 1f);
        shape.A = open * 0.4f + open * (1f - smile) * 0.6f;
        shape.O = (1f - smile) * remap(open, 0.3f, 1f) * 0.4f;
    }

    /**
     * Radians to (-1, 1], one unit being half a turn.
     */
    private static float normalizeAngle(double radians) {
        double twoPi = 2 * Math.PI;
        double angle = radians % twoPi;
        if (angle > Math.PI) {
            angle -= twoPi;
        } else if (angle < -Math.PI) {
            angle += twoPi;
        }
        return (float) (angle / Math.PI);
    }

    private static float remap(float value, float min, float max) {
        return clamp((value - min) / (max - min), 0f, 1f);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private static Vector3 subtract(Vector3 a, Vector3 b) {
        return new Vector3(a.X - b.X, a.Y - b.Y, a.Z - b.Z);
    }

    private static Vector3 cross(Vector3 a, Vector3 b) {
        return new Vector3(a.Y * b.Z - a.Z * b.Y, a.Z * b.X - a.X * b.Z, a.X * b.Y - a.Y * b.X);
    }

    private static Vector3 unit(Vector3 v) {
        float length = (float) Math.sqrt(v.X * v.X + v.Y * v.Y + v.Z * v.Z);
        if (length == 0f) {
            return new Vector3();
        }
        return new Vector3(v.X / length, v.Y / length, v.Z / length);
    }

    private static Vector3 lerp(Vector3 a, Vector3 b, float t) {
        return new Vector3(a.X + (b.X - a.X) * t, a.Y + (b.Y - a.Y) * t, a.Z + (b.Z - a.Z) * t);
    }

    private static float distance(Vector3 a, Vector3 b) {
        Vector3 d = subtract(a, b);
        return (float) Math.sqrt(d.X * d.X + d.Y * d.Y + d.Z * d.Z);
    }

    private static float distance2D(Vector3 a, Vector3 b) {
        float dx = a.X - b.X;
        float dy = a.Y - b.Y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
