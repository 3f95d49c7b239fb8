/*
 * End-of-game result dialog built on the basic tip layout, with its cancel button hidden. setData
 * turns one VoiceSAFBean into a title and a block of text. The sure button does nothing until
 * setOnConfirmClickedListener gives it a listener. The player's side flag and the victory flag
 * together decide the winner, and the same side flag decides which list holds the spies and which
 * the civilians.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.model.voice.model.VoiceSAFBean;
import com.cybemex.lib_common.old.model.voice.model.VoiceSimpleUserBean;

import java.util.List;

import cybemex.project.common.utils.MessageUtils;

/**
 * End of a spy game for a player: who won, both words and both sides.
 */
public class VoiceVictoryOrFailureDialog extends SafeDialog {

    private final TextView tvTitle;
    private final TextView tvMsg;
    private final View btnSure;

    public VoiceVictoryOrFailureDialog(Context context) {
        super(context, R.style.DarkDialog2);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_basic_tip, null);
        setContentView(view);
        tvTitle = view.findViewById(R.id.tv_title);
        tvMsg = view.findViewById(R.id.tv_msg);
        btnSure = view.findViewById(R.id.btn_sure);
        view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
    }

    public void setOnConfirmClickedListener(View.OnClickListener listener) {
        // Until this is called the sure button has no listener, so it neither closes the dialog
        // nor does anything else.
        btnSure.setOnClickListener(listener);
    }

    /**
     * first holds the player's own side, second the other side.
     */
    public void setData(VoiceSAFBean bean) {
        // The spies won when the side flag equals victory: a spy who won (true, true) and a
        // civilian who lost (false, false) both give a spy victory; mixed flags mean the civilians
        // won.
        boolean spyWin = bean.isSpy == bean.victory;
        tvTitle.setText(spyWin ? R.string.str_voice_spy_victory : R.string.game_people_win);
        // first is the player's own side, so a spy takes the spies from first and a civilian takes
        // them from second.
        List<VoiceSimpleUserBean> spies = bean.isSpy ? bean.first : bean.second;
        List<VoiceSimpleUserBean> people = bean.isSpy ? bean.second : bean.first;
        // Four lines: spy word, civilian word, spy names, civilian names; a null word prints as
        // "null" through string concatenation.
        String msg = MessageUtils.getString(R.string.str_voice_spy_word) + bean.spyWord + "\n"
                + MessageUtils.getString(R.string.str_voice_good_word) + bean.goodWord + "\n"
                + MessageUtils.getString(R.string.str_voice_role_spy) + ": " + names(spies) + "\n"
                + MessageUtils.getString(R.string.goodman) + ": " + names(people);
        tvMsg.setText(msg);
    }

    /**
     * Joins user names with ", ", so [A, B] gives "A, B"; a null list gives an empty string.
     */
    private static String names(List<VoiceSimpleUserBean> users) {
        StringBuilder builder = new StringBuilder();
        if (users != null) {
            for (VoiceSimpleUserBean user : users) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(user.userName);
            }
        }
        return builder.toString();
    }

    @Override
    protected void release() {
    }
}
