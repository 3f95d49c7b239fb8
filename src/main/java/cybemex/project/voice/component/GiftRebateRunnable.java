package cybemex.project.voice.component;

import android.graphics.PointF;

import com.cybemex.lib_common.old.model.action.ServerActionChat;

/**
 * Holds the arguments for one handleGiftByOneToMoreRebate call so it can run later. run() passes
 * them unchanged and in the same order.
 */
public final class GiftRebateRunnable
        implements Runnable {
    public final VoiceMainViewNew voiceMainView;
    public final String text;
    public final ServerActionChat.ServerActionChatGift.Rebate rebate;
    public final PointF startPoint;
    public final PointF endPoint;
    public final int firstInt;
    public final int secondInt;
    public final int thirdInt;
    public final int fourthInt;


    public GiftRebateRunnable(VoiceMainViewNew voiceMainView, String giftName, ServerActionChat.ServerActionChatGift.Rebate rebate, PointF startPoint, PointF endPoint, int firstInt, int secondInt, int thirdInt, int fourthInt) {
        this.voiceMainView = voiceMainView;
        // The giftName argument is kept in the field text.
        this.text = giftName;
        this.rebate = rebate;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.thirdInt = thirdInt;
        this.fourthInt = fourthInt;
    }

    @Override
    public final void run() {
        voiceMainView.handleGiftByOneToMoreRebate(text, rebate, startPoint, endPoint, firstInt, secondInt, thirdInt, fourthInt);
    }
}
