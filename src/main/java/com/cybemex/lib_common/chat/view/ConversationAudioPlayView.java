/*
 * Shows a tappable audio message whose side icon is either a fixed speaker or an animation while
 * the message plays. Play state is not stored in the view. It is asked of the ConversationContext
 * resolved from the view's context, using the bound message's cMsgId, so binding a message shows
 * its current state. A tap asks the context to either remove or start the play task and swaps the
 * icon at once. When playback of the bound message's client id finishes, the icon resets and the
 * context's stopAudio runs.
 */
package com.cybemex.lib_common.chat.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.ConversationContext;
import com.cybemex.lib_common.chat.bean.ConversationMsg;
import com.cybemex.lib_common.chat.listener.ConversationAudioPlayListener;

public class ConversationAudioPlayView extends AppCompatTextView implements View.OnClickListener, ConversationAudioPlayListener {

    /**
     * Chooses which edge gets the icon: true draws it in slot 0 (left), false in slot 2 (right).
     */
    private boolean leftSide = true;
    /**
     * Animation from the most recent start, kept so that a later stop can halt it after the icon
     * has been replaced.
     */
    private AnimationDrawable anim;
    private ConversationMsg audioMsg;

    public ConversationAudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLeftSide(true);
        setOnClickListener(this);
    }

    /**
     * This always resets to the idle icon on the new side, so bindConversationMsg must run
     * afterwards to restore a running animation.
     */
    public void setLeftSide(boolean isLeftSide) {
        this.leftSide = isLeftSide;
        stopRecordAnimation();
    }

    public void bindConversationMsg(ConversationMsg audioMsg) {
        this.audioMsg = audioMsg;
        if (isPlaying()) {
            startRecordAnimation();
        } else {
            stopRecordAnimation();
        }
    }

    /**
     * Returns false when no ConversationContext can be resolved or the message has no cov_data.
     */
    private boolean isPlaying() {
        ConversationContext context = ConversationContext.turn(getContext());
        if (context != null && audioMsg != null && audioMsg.cov_data != null) {
            return context.isAudioPlaying(audioMsg.cov_data.cMsgId);
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until a message with a non-empty cMsgId is bound, because that id keys
        // the play task.
        if (audioMsg == null) {
            return;
        }
        if (audioMsg.cov_data == null) {
            return;
        }
        if (TextUtils.isEmpty(audioMsg.cov_data.cMsgId)) {
            return;
        }
        // The icon toggles right away without waiting for the context; exceptions thrown by the
        // context calls are printed and not rethrown.
        if (isPlaying()) {
            ConversationContext.invoke(getContext(), context -> {
                try {
                    context.removeAudioPlayTask(audioMsg.cov_data.cMsgId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            stopRecordAnimation();
        } else {
            ConversationContext.invoke(getContext(), context -> {
                try {
                    context.executeAudioPlayTask(audioMsg.cov_data.cMsgId, audioMsg.cov_data.data.file.url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            startRecordAnimation();
        }
    }

    @Override
    public void onStartAudioPlay(String clientId) {
        //nothing
    }

    @Override
    public void onFinishAudioPlay(String clientId) {
        // Matches on getClientId rather than the cMsgId used to start playback, so only the bubble
        // whose message has this client id resets.
        if (audioMsg != null) {
            if (TextUtils.equals(audioMsg.getClientId(), clientId)) {
                stopRecordAnimation();
                ConversationContext.invoke(getContext(), ConversationContext::stopAudio);
            }
        }
    }

    private void startRecordAnimation() {
        super.setCompoundDrawablesWithIntrinsicBounds(
                leftSide ? R.drawable.drawable_conversation_audio_anim_left : 0,
                0,
                !leftSide ? R.drawable.drawable_conversation_audio_anim_right : 0, 0);
        // The drawable is read back from the slot just set and cast, so both animation resources
        // must inflate to an AnimationDrawable.
        anim = (AnimationDrawable) super.getCompoundDrawables()[leftSide ? 0 : 2];
        anim.start();
    }

    /**
     * Puts back the idle icon, then stops the last started animation if there is one; anim is not
     * cleared, so later calls stop the same drawable again.
     */
    private void stopRecordAnimation() {
        super.setCompoundDrawablesWithIntrinsicBounds(
                leftSide ? R.drawable.ico_conversation_audio_left_4 : 0,
                0,
                !leftSide ? R.drawable.ico_conversation_audio_right_4 : 0, 0);
        if (anim != null) {
            anim.stop();
        }
    }
}
