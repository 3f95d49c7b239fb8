/*
 * Defers a rebate animation. The constructor captures the view, a label, the rebate and the start
 * and end geometry, and run hands them unchanged to handleGiftByOneToMoreRebate when the runnable
 * is executed.
 */
package cybemex.project.voice.component;

import android.graphics.PointF;

import com.cybemex.lib_common.old.model.action.ServerActionChat;

public final class GiftRebateRunnable
        implements Runnable {
    public final VoiceMainViewNew voiceMainView;
    /**
     * Filled from the constructor's giftName parameter and passed as the first argument of the
     * rebate call.
     */
    public final String text;
    public final ServerActionChat.ServerActionChatGift.Rebate rebate;
    /**
     * Stored by reference, so later edits to the PointF objects show up when run executes.
     */
    public final PointF startPoint;
    public final PointF endPoint;
    public final int startOrientation;
    public final int endOrientation;
    public final int width;
    public final int height;


    public GiftRebateRunnable(VoiceMainViewNew voiceMainView, String giftName, ServerActionChat.ServerActionChatGift.Rebate rebate, PointF startPoint, PointF endPoint, int startOrientation, int endOrientation, int width, int height) {
        this.voiceMainView = voiceMainView;
        this.text = giftName;
        this.rebate = rebate;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.startOrientation = startOrientation;
        this.endOrientation = endOrientation;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        voiceMainView.handleGiftByOneToMoreRebate(text, rebate, startPoint, endPoint, startOrientation, endOrientation, width, height);
    }
}
