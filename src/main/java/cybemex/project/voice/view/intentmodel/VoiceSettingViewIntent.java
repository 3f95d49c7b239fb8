package cybemex.project.voice.view.intentmodel;

/**
 * A settings row's new value, sent to the settings view for display.
 */
public class VoiceSettingViewIntent {
}
