/*
 * Host form for setting up the spy game: four check boxes and two word fields. The boxes start
 * from the room's stored spy config and the words from VoiceRoomConfig.SpyConfig. The system-words
 * button only sends a request; the caller must pass the server's reply to handleGetSystemWords to
 * fill the fields. Sure sends every box state and both trimmed words through VoiceSocketHelper and
 * closes; cancel sends a stop and closes.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.R;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.model.voice.model.VoiceWords;
import com.cybemex.lib_common.old.voice.config.VoiceInnerConfig;
import com.cybemex.lib_common.old.voice.config.VoiceRoomConfig;

import cybemex.project.voice.manager.datamanager.VoiceRoomDataSourceManager;

/**
 * The host sets up a spy game: one more spy, the spy as blank, taking seats, the spy's word
 * guess and the two words (typed or asked from the server). Sure sends the setup, cancel ends
 * the setup.
 */
public class VoiceSpySettingDialog extends SafeDialog {

    private final CheckBox cbMoreUndercover;
    private final CheckBox cbHasGhost;
    private final CheckBox cbCanCutSpeaker;
    private final CheckBox cbCanGuess;
    /**
     * The word fields are kept as fields so handleGetSystemWords can overwrite them after
     * construction.
     */
    private final EditText etFirstWord;
    private final EditText etSecondWord;

    public VoiceSpySettingDialog(Context context, int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_voice_spy_setting, null);
        setContentView(view);
        // A stray touch outside cannot close the form; sure and cancel are the buttons that send
        // something before closing.
        setCanceledOnTouchOutside(false);
        cbMoreUndercover = view.findViewById(R.id.cb_more_undercover);
        cbHasGhost = view.findViewById(R.id.cb_has_ghost);
        cbCanCutSpeaker = view.findViewById(R.id.cb_can_cut_speaker);
        cbCanGuess = view.findViewById(R.id.cb_can_guess);
        etFirstWord = view.findViewById(R.id.et_first_word);
        etSecondWord = view.findViewById(R.id.et_second_word);
        cbMoreUndercover.setText(R.string.str_voice_spy_more_undercover);
        cbHasGhost.setText(R.string.str_voice_word_is_ghost);
        cbCanCutSpeaker.setText(R.string.str_voice_spy_can_cut_speaker);
        // The guess box reuses the bomb-word text, the same string the guess dialog uses as its
        // title.
        cbCanGuess.setText(R.string.str_voice_bomb_word);

        // The boxes come from the data manager's config, while the words come from
        // VoiceRoomConfig.SpyConfig, a separate store.
        VoiceInnerConfig.SpyConfig config = VoiceRoomDataSourceManager.getInstance().getSpyConfig();
        cbMoreUndercover.setChecked(config.isAddOneSpy());
        cbHasGhost.setChecked(config.isSetSpyToGhost());
        cbCanCutSpeaker.setChecked(config.isCanInsertMic());
        cbCanGuess.setChecked(config.isCanGuessWord());
        etFirstWord.setText(VoiceRoomConfig.SpyConfig.getFirst());
        etSecondWord.setText(VoiceRoomConfig.SpyConfig.getSecond());

        Button btnSystemWords = view.findViewById(R.id.btn_system_words);
        btnSystemWords.setText(R.string.str_voice_spy_system_words);
        // Only asks the server; the fields change later, when handleGetSystemWords is called with
        // the reply.
        btnSystemWords.setOnClickListener(v -> VoiceSocketHelper.sendSpyGetSystemWords());
        view.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            // Arguments go in the order more spy, spy as blank, taking seats, guessing, first
            // word, second word; the words are trimmed, so an all-space entry is sent as empty.
            VoiceSocketHelper.sendSpySettingUpdate(cbMoreUndercover.isChecked(), cbHasGhost.isChecked(),
                    cbCanCutSpeaker.isChecked(), cbCanGuess.isChecked(),
                    etFirstWord.getText().toString().trim(), etSecondWord.getText().toString().trim());
            dismiss();
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            // Cancel does not just close: it tells the server to stop the setup.
            VoiceSocketHelper.sendSpySettingStop();
            dismiss();
        });
    }

    /**
     * The two words the server picked (uc_get_words).
     */
    public void handleGetSystemWords(VoiceWords words) {
        // A null reply leaves whatever the host typed.
        if (words != null) {
            etFirstWord.setText(words.first);
            etSecondWord.setText(words.second);
        }
    }

    @Override
    protected void release() {
    }
}
