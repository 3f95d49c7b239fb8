package cybemex.project.voice.component;

import android.content.Intent;

import androidx.lifecycle.LifecycleObserver;

import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.mirezo.action.Destroyable;

import java.util.List;

/**
 * Contract for the room's main area (seats and messages). Server messages are passed in through
 * handleServerEvent and handleServerResponseEvent. The hosting fragment registers it as a lifecycle
 * observer.
 */
public interface VoiceMainViewComponent extends Destroyable, LifecycleObserver {

    void displayData();

    void initMembers(EnterRoomResult.EnterRoomMessage values);

    void updateMasterUI();

    void saveTitle(String title, String type);

    List<EnterRoomResult.EnterRoomUserItem> getOnLineMembers();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void updateAudioEngineState(boolean isEngine);

    void updateSocketState(boolean socketRunning);

    void handleServerResponseEvent(VoiceMessageBean socketEvent);

    void handleServerEvent(VoiceMessageBean socketEvent);

    void hideChatMessage(boolean hidden);

    void hideGiftMessage(boolean hidden);

    void hideJoinMessage(boolean hidden);

    void initLikeCount(int like);

    void onReEnter();

    EnterRoomResult.EnterRoomUserItem findUserByPosition(int position);

    EnterRoomResult.EnterRoomUserItem findUserById(String id);
}
