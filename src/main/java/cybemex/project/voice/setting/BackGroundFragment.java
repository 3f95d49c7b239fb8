package cybemex.project.voice.setting;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;

import cybemex.project.voice.activity.VoiceRoomBackGroundActivity;

/**
 * The settings' background row: opens the room background page (choose, upload, cover) for the
 * current room and leaves the settings as they were.
 */
public class BackGroundFragment extends Fragment {

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        VoiceRoomBackGroundActivity.Companion.Launch(context, VoiceRoomConfig.getRoomId(), VoiceRoomConfig.getRoomType());
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
