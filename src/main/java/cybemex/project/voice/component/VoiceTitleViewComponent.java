/*
 * Contract for a voice room's title bar. It displays data, handles server messages and takes
 * updates for wifi state, online count, title with type, room id, password and master UI, with
 * getters for title, title type and count. The three click-listener setters are deprecated, while
 * the share listener is not.
 */
package cybemex.project.voice.component;

import android.view.View;

import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.mirezo.action.Destroyable;

public interface VoiceTitleViewComponent extends Destroyable {

    public void displayData();

    @Deprecated
    void onBackPressed(View.OnClickListener listener);

    void handleServerEvent(VoiceMessageBean messageBean);

    void updateWifiState(boolean wifiState);

    @Deprecated
    void onOnLineNumberClicked(View.OnClickListener listener);

    @Deprecated
    void onSettingClicked(View.OnClickListener listener);

    void updateOnLineNumber(int onlineNumber);

    void updateTitle(String title, String titleType);

    int getOnLineNumber();

    void setRoomId(String rid);

    void setPassword(String password);

    void updateMasterUI();

    void onShareClicked(View.OnClickListener onShareClicked);

    String getTitle();

    String getTitleType();
}
