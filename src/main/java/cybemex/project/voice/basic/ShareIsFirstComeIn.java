package cybemex.project.voice.basic;

import android.content.Context;

import com.cybemex.lib_tools.old.support.SharePreStoreUtils;

/**
 * Records that the user has come into a voice room; the first entry finds the flag unset.
 */
public class ShareIsFirstComeIn {

    private static final String NAME = "voice_room";
    private static final String KEY = "is_first_come_in";

    public static void build(Context context) {
        if (SharePreStoreUtils.getBoolean(NAME, context, KEY, true)) {
            SharePreStoreUtils.save(NAME, context, KEY, false);
        }
    }
}
