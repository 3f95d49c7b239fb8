package cybemex.project.voice.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.cybemex.lib_common.old.VoiceSocketHelper;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

import java.util.List;

import cybemex.project.common.utils.MessageUtils;

/**
 * Notices of the spy game shown to a player: a tie that goes to PK, an abstained vote, who is
 * out, and the spy's last chance to guess the civilians' word.
 */
public class VoiceSpySystemMsgDialog extends SafeDialog {

    private final LinearLayout llContent;
    private final TextView tvTitle;
    private final TextView tvMsg;
    private final View btnSure;
    private final View btnCancel;

    public VoiceSpySystemMsgDialog(Context context) {
        super(context, R.style.DarkDialog2);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_basic_tip, null);
        setContentView(view);
        llContent = view.findViewById(R.id.ll_content_view_container);
        tvTitle = view.findViewById(R.id.tv_title);
        tvMsg = view.findViewById(R.id.tv_msg);
        btnSure = view.findViewById(R.id.btn_sure);
        btnCancel = view.findViewById(R.id.btn_cancel);
        tvTitle.setText(R.string.str_voice_moment_vote);
        btnCancel.setVisibility(View.GONE);
        btnSure.setOnClickListener(v -> dismiss());
    }

    public void showPK(List<Integer> positions) {
        tvMsg.setText(MessageUtils.getString(R.string.str_voice_vote_msg_pk_bold_more, TextUtils.join(",", positions)));
        show();
    }

    public void showGiveUp() {
        tvMsg.setText(R.string.str_voice_vote_msg_give_up);
        show();
    }

    public void showOut(int position, String role) {
        tvMsg.setText(MessageUtils.getString(R.string.str_voice_vote_msg_identity_bold, position, role));
        show();
    }

    /**
     * The spy who is out may guess the civilians' word; sure sends the guess.
     */
    public void showGuessWord() {
        tvTitle.setText(R.string.str_voice_bomb_word);
        EditText editText = new EditText(getContext());
        llContent.addView(editText);
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setOnClickListener(v -> dismiss());
        btnSure.setOnClickListener(v -> {
            String word = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(word)) {
                VoiceSocketHelper.sendSpyGuessWord(word);
                dismiss();
            }
        });
        show();
    }

    /**
     * Runs onFinish after the given seconds unless the dialog is gone by then.
     */
    public void startCount(int seconds, Runnable onFinish) {
        runSafely(onFinish, seconds * 1000L);
    }

    @Override
    protected void release() {
    }
}
