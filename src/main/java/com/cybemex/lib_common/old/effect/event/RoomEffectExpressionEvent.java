package com.cybemex.lib_common.old.effect.event;

/**
 * Posted on EventBus for the expression layer of the room effects.
 */
public class RoomEffectExpressionEvent {
}
