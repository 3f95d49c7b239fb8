/*
 * Defers a one-to-many gift animation. The constructor captures the view and every animation
 * argument, and run later passes them unchanged, in the same order, to handleGiftByOneToMore on
 * that view, so the call can be posted and executed on the caller's schedule.
 */
package cybemex.project.voice.component;

import android.graphics.PointF;

import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.model.action.ServerActionChat;

public final class GiftOneToManyRunnable
        implements Runnable {
    public final VoiceMainViewNew voiceMainView;
    public final ServerActionChat.ServerActionChatGift gift;
    /**
     * The points are stored by reference, not copied, so any change a caller makes to these PointF
     * objects before run executes is seen by the call.
     */
    public final PointF startPoint;
    public final PointF endPoint;
    public final int startOrientation;
    public final int endOrientation;
    public final int width;
    public final int height;
    /**
     * Boxed, unlike the int parameters, so a null value passes through to the view as it is.
     */
    public final Integer to;
    public final RoomMember.RoomMemberData sender;
    public final RoomMember.RoomMemberData receiver;

    public GiftOneToManyRunnable(VoiceMainViewNew voiceMainView, ServerActionChat.ServerActionChatGift gift, PointF startPoint, PointF endPoint, int startOrientation, int endOrientation, int width, int height, Integer to, RoomMember.RoomMemberData sender, RoomMember.RoomMemberData receiver) {
        this.voiceMainView = voiceMainView;
        this.gift = gift;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.startOrientation = startOrientation;
        this.endOrientation = endOrientation;
        this.width = width;
        this.height = height;
        this.to = to;
        this.sender = sender;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        voiceMainView.handleGiftByOneToMore(gift, startPoint, endPoint, startOrientation, endOrientation, width, height, to, sender, receiver);
    }
}
