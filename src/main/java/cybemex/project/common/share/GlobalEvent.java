/*
 * Holds event classes that carry state between components: an empty marker for voice teardown, a
 * whisper-mode change that carries a room result, and a share event that carries a
 * ShareBridgeData.
 */
package cybemex.project.common.share;

import com.cybemex.lib_common.old.model.voice.model.AnonymnousRunAwayRoom;

public class GlobalEvent {

    public static class VoiceDestroyEvent {

    }

    public static class WhisperModeChangeEvent {
        public AnonymnousRunAwayRoom result;

        public WhisperModeChangeEvent(AnonymnousRunAwayRoom result) {
            this.result = result;
        }
    }

    public static class RNShareEvent {
        public ShareBridgeData data;
    }
}
