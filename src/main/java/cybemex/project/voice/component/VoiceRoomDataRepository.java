package cybemex.project.voice.component;

import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;

/**
 * The room data a room view reads through its VoiceRoomViewContext: the user's own seat.
 */
public class VoiceRoomDataRepository {

    public int getSelfPosition() {
        return VoiceRoomDataSourceManager.getInstance().getSelfPosition();
    }

    public boolean selfIsUpSeat() {
        return VoiceRoomDataSourceManager.getInstance().selfIsUpSeat();
    }
}
