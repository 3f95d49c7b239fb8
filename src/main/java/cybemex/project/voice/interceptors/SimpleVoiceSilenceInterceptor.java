package cybemex.project.voice.interceptors;

import com.R;
import com.garteria.ToastToolKit;

import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;

/**
 * The sound stays on while a wedding is under way in the room.
 */
public class SimpleVoiceSilenceInterceptor implements ISilenceInterceptor {

    @Override
    public boolean onSilenceInterceptor() {
        if (VoiceRoomDataSourceManager.getInstance().isMarrying()) {
            ToastToolKit.showShort(R.string.str_silence_wedding);
            return true;
        }
        return false;
    }
}
