/*
 * Holds a static registry of ShareProvider objects keyed by the screen a share request comes from,
 * with three such keys defined as constants. Callers register with addProvider and look one up
 * with getProvider, which returns null for an unregistered key; registering a key again replaces
 * the earlier provider. Because the map is static and destroy is an instance method, destroying
 * any instance empties the registry for every caller.
 */
package cybemex.project.common.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.cybemex.lib_common.old.model.voice.model.VoiceDeedShareBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSAFBean;
import com.mirezo.action.Destroyable;
import com.mirezo.action.Keepable;

import java.util.HashMap;

import cybemex.project.common.utils.GameShareFactory;

public class SharePoolManager implements Keepable, Destroyable {

    /**
     * The stored strings, not the field names, are the registry keys; two of the three values
     * differ from their field names.
     */
    public final static String ShareUtilsActivity = "ShareUtilsActivity";
    public final static String ShareGameActivity = "WereWolfShareActivity";
    public final static String ShareVoiceActivity = "VoiceShareActivity";

    public static HashMap<String, ShareProvider> mShareProvider = new HashMap<>();

    public static void addProvider(String comingFrom, ShareProvider clazz) {
        mShareProvider.put(comingFrom, clazz);
    }

    public static ShareProvider getProvider(String comingFrom) {
        return mShareProvider.get(comingFrom);
    }

    /**
     * Twelve of the sixteen methods take a ShareBridgeData; onDeedShare and the three Bitmap
     * getters take their own data types, and the getters return an image instead of nothing.
     */
    public interface ShareProvider {

         void onRNShare(Context context, ShareBridgeData data);

         void onFlightRoomShare(Context context, ShareBridgeData data);

         void onVoiceRoomShare(Context context, ShareBridgeData data);

         void onGameRoomShare(Context context, ShareBridgeData data);

         void onFMRoomShare(Context context, ShareBridgeData data);

         void onLobbyRoomShare(Context context, ShareBridgeData data);

         void onPrivacyRoomShare(Context context, ShareBridgeData data);

         void onSettingShare(Context context, ShareBridgeData data);

         void onSpyRoomShare(Context context, ShareBridgeData data);

         void onMiniGameShare(Context context, ShareBridgeData data);

         void onImageShare(Context context, ShareBridgeData data);

         void onJsCallShare(Context context, ShareBridgeData data);

         void onDeedShare(Context context, VoiceDeedShareBean data);

         Bitmap getSpyShareView(Context context, VoiceSAFBean data);

         Bitmap getGameOverShareView(Context context, GameShareFactory.Builder builder);

         Bitmap getRoomDeedShareView(Context context, VoiceDeedShareBean data);
    }

    @Override
    public void destroy() {
        mShareProvider.clear();
    }

}
