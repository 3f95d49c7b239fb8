/*
 * Starts GlobalService with the background-music action, media type and play duration, and prints
 * and swallows any exception from building or starting the intent.
 */
package cybemex.project.voice.manager;

import android.content.Context;
import android.content.Intent;

import com.cybemex.lib_common.old.GlobalService;
import com.cybemex.lib_common.old.utils.IntentDataHelper;

public class VoiceRoomManager {

    public static void playSound(Context context, String type, int playTime) {
        try {
            Intent intent = new Intent(context, GlobalService.class);
            intent.putExtra("global_action", "global_background_music");
            IntentDataHelper.setMediaType(intent, type);
            IntentDataHelper.setMediaDurTime(intent, playTime);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
