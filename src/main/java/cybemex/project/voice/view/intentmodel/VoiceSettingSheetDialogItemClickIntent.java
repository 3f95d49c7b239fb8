package cybemex.project.voice.view.intentmodel;

/**
 * An option picked in a settings sheet: the row (its view id) and the option's position.
 */
public class VoiceSettingSheetDialogItemClickIntent {

    public final int resId;
    public final int position;

    public VoiceSettingSheetDialogItemClickIntent(int resId, int position) {
        this.resId = resId;
        this.position = position;
    }
}
