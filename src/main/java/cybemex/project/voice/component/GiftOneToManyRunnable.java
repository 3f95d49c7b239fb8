package cybemex.project.voice.component;

import android.graphics.PointF;

import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.model.action.ServerActionChat;

/**
 * Holds the arguments for one handleGiftByOneToMore call so it can run later. run() passes them
 * unchanged and in the same order.
 */
public final class GiftOneToManyRunnable
        implements Runnable {
    public final VoiceMainViewNew voiceMainView;
    public final ServerActionChat.ServerActionChatGift gift;
    public final PointF startPoint;
    public final PointF endPoint;
    public final int firstInt;
    public final int secondInt;
    public final int thirdInt;
    public final int fourthInt;
    /**
     * An Integer, so it may be null. It is passed on as is.
     */
    public final Integer boxedInt;
    public final RoomMember.RoomMemberData sender;
    public final RoomMember.RoomMemberData receiver;

    /**
     * Stores every argument as given; nothing is checked or copied.
     */
    public GiftOneToManyRunnable(VoiceMainViewNew voiceMainView, ServerActionChat.ServerActionChatGift gift, PointF startPoint, PointF endPoint, int firstInt, int secondInt, int thirdInt, int fourthInt, Integer boxedInt, RoomMember.RoomMemberData sender, RoomMember.RoomMemberData receiver) {
        this.voiceMainView = voiceMainView;
        this.gift = gift;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.thirdInt = thirdInt;
        this.fourthInt = fourthInt;
        this.boxedInt = boxedInt;
        this.sender = sender;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        voiceMainView.handleGiftByOneToMore(gift, startPoint, endPoint, firstInt, secondInt, thirdInt, fourthInt, boxedInt, sender, receiver);
    }
}
