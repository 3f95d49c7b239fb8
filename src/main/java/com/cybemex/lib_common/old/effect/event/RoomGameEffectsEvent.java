package com.cybemex.lib_common.old.effect.event;

public class RoomGameEffectsEvent {

    /**
     * Clears the effects of one effect type.
     */
    public static class EffectsClear {
        public int handType;

        public EffectsClear(int handType) {
            this.handType = handType;
        }
    }
}
