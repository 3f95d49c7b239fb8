package com.welmeren.face.mp;

/**
 * What FaceSolver reads from one frame of face landmarks: the head pose, how far the eyes are
 * open and the mouth shape.
 */
public class Face {

    public Head Head;
    public Eyes Eyes = new Eyes();
    public Mouth Mouth = new Mouth();

    public static class Eyes {
        /**
         * 0 closed to 1 open.
         */
        public float Left;
        public float Right;
    }

    public static class Mouth {
        public Shape Shape = new Shape();

        /**
         * Vowel shapes, each 0 to 1: A for the open jaw, O for the rounded mouth.
         */
        public static class Shape {
            public float A;
            public float O;
        }
    }
}
