/*
 * Declares an empty outer class with an empty nested VoiceRoomEvent type.
 */
package com.cybemex.lib_common.old.common.event

class UpdateConfigEvent {
    class VoiceRoomEvent
}
