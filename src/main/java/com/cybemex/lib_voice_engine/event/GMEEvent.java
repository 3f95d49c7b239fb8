/*
 * Groups four small event value classes: a weak-quality weight, an enter success flag, a room
 * quality sample of weight, loss and delay, and a volume. The first three expose public fields set
 * by their constructors; Volume keeps its value private behind a getter and setter.
 */
package com.cybemex.lib_voice_engine.event;

public class GMEEvent {

    public static class GMEWeakQualityEvent {
        public int weight;

        public GMEWeakQualityEvent(int weight) {
            this.weight = weight;
        }
    }

    public static class GmeEnterEvent {
        public boolean success;

        public GmeEnterEvent(boolean success) {
            this.success = success;
        }
    }

    public static class GmeRoomQuality {

        public int weight;

        public double loss;

        public int delay;

        /**
         * Arguments are stored as given, with no range checks on weight, loss or delay.
         */
        public GmeRoomQuality(int weight, double loss, int delay) {
            this.weight = weight;
            this.loss = loss;
            this.delay = delay;
        }
    }

    public static class Volume {

        private int volume;

        public Volume(int volume) {
            this.volume = volume;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }
    }

}
