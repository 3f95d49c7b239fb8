package com.cybemex.lib_common.emotion.event;

public class EmotionEvent {

    /**
     * Posted through RxToolKit when the emotion panel closes: EmotionActivity finishes on DISMISS
     * or CANCEL.
     */
    public static class EmotionShowCaseEvent {
        public static final int ACTION_DISMISS = 2;
        public static final int ACTION_CANCEL = 3;

        private final int action;

        public EmotionShowCaseEvent(int action) {
            this.action = action;
        }

        public int getAction() {
            return this.action;
        }
    }
}
