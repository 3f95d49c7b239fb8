/*
 * Room state and observer registration that the mic permission screen needs from its host room:
 * the caller's role, the seat-taking rule, the online users, the room id, and whether the seat
 * controller is offered.
 */
package cybemex.project.voice.render;

import com.cybemex.lib_common.old.engine.context.IFMRoomObserver;
import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.util.List;

public interface IRoomMicPermissionContext {

    boolean selfIsRoomOwner();

    boolean selfIsRoomMaster();

    void removeFMObserver(IFMRoomObserver observer);

    void addFMObserver(IFMRoomObserver observer);

    int getRoomUpSeatRight();

    List<EnterRoomResult.EnterRoomUserItem> getOnLineUsers();

    String getRoomId();

    boolean supportUpSeatController();
}
