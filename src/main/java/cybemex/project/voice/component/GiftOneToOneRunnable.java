package cybemex.project.voice.component;

import android.graphics.PointF;

import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.model.action.ServerActionChat;

/**
 * Holds the arguments for one handleGiftByOneToOne call so it can run later. run() passes them
 * unchanged and in the same order.
 */
public final class GiftOneToOneRunnable
        implements Runnable {
    public final VoiceMainViewNew voiceMainView;
    public final ServerActionChat.ServerActionChatGift gift;
    public final PointF startPoint;
    public final PointF endPoint;
    public final int firstInt;
    public final int secondInt;
    public final int thirdInt;
    public final int fourthInt;
    public final int fifthInt;
    public final int sixthInt;
    public final RoomMember.RoomMemberData sender;
    public final RoomMember.RoomMemberData receiver;

    /**
     * Stores every argument as given; nothing is checked or copied. The ints must keep the order
     * handleGiftByOneToOne expects.
     */
    public GiftOneToOneRunnable(VoiceMainViewNew voiceMainView, ServerActionChat.ServerActionChatGift gift, PointF startPoint, PointF endPoint, int firstInt, int secondInt, int thirdInt, int fourthInt, int fifthInt, int sixthInt, RoomMember.RoomMemberData sender, RoomMember.RoomMemberData receiver) {
        this.voiceMainView = voiceMainView;
        this.gift = gift;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.thirdInt = thirdInt;
        this.fourthInt = fourthInt;
        this.fifthInt = fifthInt;
        this.sixthInt = sixthInt;
        this.sender = sender;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        voiceMainView.handleGiftByOneToOne(gift, startPoint, endPoint, firstInt, secondInt, thirdInt, fourthInt, fifthInt, sixthInt, sender, receiver);
    }
}
