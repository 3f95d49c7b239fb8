package cybemex.project.voice.component;

import android.content.Intent;

/**
 * Contract for the room's view host: built in init, dropped in release, fed with the
 * activity's lifecycle and the connection states.
 */
public interface VoiceRoomUIComponent {

    void updateMasterUI();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void init();

    boolean isInit();

    void changeAudioSocketConnectedState(boolean connect);

    void restoreMessage();

    void changeGameSocketConnectedState(boolean connect);

    void release();
}
