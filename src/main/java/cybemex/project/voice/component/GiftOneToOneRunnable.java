/*
 * Defers a one-to-one gift animation. The constructor captures the view, the gift, the start and
 * end geometry, both seat values and both members, and run forwards them unchanged to
 * handleGiftByOneToOne, so the call can be scheduled and run later.
 */
package cybemex.project.voice.component;

import android.graphics.PointF;

import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.model.action.ServerActionChat;

public final class GiftOneToOneRunnable
        implements Runnable {
    public final VoiceMainViewNew voiceMainView;
    public final ServerActionChat.ServerActionChatGift gift;
    /**
     * Held by reference, not copied, so edits to these PointF objects made before run reach the
     * view.
     */
    public final PointF startPoint;
    public final PointF endPoint;
    public final int startOrientation;
    public final int endOrientation;
    public final int width;
    public final int height;
    /**
     * Plain ints here, so unlike the one-to-many runnable neither value can be null.
     */
    public final int from;
    public final int to;
    public final RoomMember.RoomMemberData sender;
    public final RoomMember.RoomMemberData receiver;

    public GiftOneToOneRunnable(VoiceMainViewNew voiceMainView, ServerActionChat.ServerActionChatGift gift, PointF startPoint, PointF endPoint, int startOrientation, int endOrientation, int width, int height, int from, int to, RoomMember.RoomMemberData sender, RoomMember.RoomMemberData receiver) {
        this.voiceMainView = voiceMainView;
        this.gift = gift;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.startOrientation = startOrientation;
        this.endOrientation = endOrientation;
        this.width = width;
        this.height = height;
        this.from = from;
        this.to = to;
        this.sender = sender;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        voiceMainView.handleGiftByOneToOne(gift, startPoint, endPoint, startOrientation, endOrientation, width, height, from, to, sender, receiver);
    }
}
