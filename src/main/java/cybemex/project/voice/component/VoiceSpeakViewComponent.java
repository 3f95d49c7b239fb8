/*
 * Contract for a voice room's speaking area: display data, handle server messages, restore from
 * the small window, take a speak flag, with an optional no-op exclusion hook.
 */
package cybemex.project.voice.component;

import android.view.View;

import com.cybemex.lib_common.old.engine.context.VoiceMessageBean;
import com.mirezo.action.Destroyable;

public interface VoiceSpeakViewComponent extends Destroyable {

    //界面信息展示
    void displayData();

    //响应服务端信息
    void handleServerEvent(VoiceMessageBean messageBean);

    //界面从小窗口还原
    void restoreFormSmallWindow();

    //排除特殊View
    default void addExclusionView(View view) {

    }

    void handleSpeak(boolean value);
}
