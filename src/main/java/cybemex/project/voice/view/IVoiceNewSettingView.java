/*
 * The voice settings screen, as a render view of VoiceSettingRenderData. It exposes one
 * RenderIntent stream per user or lifecycle action: setup, setting updates, clicks, background
 * changes, function fragment refresh and dialog item clicks.
 */
package cybemex.project.voice.view;

import cybemex.project.common.architecture.ActivityRenderView;
import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import cybemex.project.common.architecture.RenderIntent;
import cybemex.project.voice.render.VoiceSettingRenderData;
import cybemex.project.voice.view.intentmodel.VoiceSettingBackgroundIntent;
import cybemex.project.voice.view.intentmodel.VoiceSettingSheetDialogItemClickIntent;
import cybemex.project.voice.view.intentmodel.VoiceSettingViewIntent;

public interface IVoiceNewSettingView extends ActivityRenderView<VoiceSettingRenderData> {

    /**
     * EmptyRenderIntent carries no data, so only the moment this event is emitted matters.
     */
    RenderIntent<EmptyRenderIntent> initIntent();

    RenderIntent<VoiceSettingViewIntent> updateIntent();

    /**
     * Clicks are sent as a plain Integer and not as an intent model like the other events.
     */
    RenderIntent<Integer> clickIntent();

    RenderIntent<VoiceSettingBackgroundIntent> updateBackGround();

    RenderIntent<EmptyRenderIntent> updateFunctionFragment();

    RenderIntent<VoiceSettingSheetDialogItemClickIntent> clickDialogIntent();
}
