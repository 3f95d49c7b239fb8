/*
 * A room like button that sends a like and then goes into a two-minute cooldown. A tap while
 * sending is allowed sends the like over the room socket and posts a RoomLike event on EventBus.
 * It then swaps in the liked icon and blocks sending until a delayed task on the SafeHandler
 * restores it. RoomLike events whose fromHig flag is set also start the cooldown. receivePraise
 * only plays a scale animation. The constructor registers with EventBus, so destroy must be called
 * to unregister it and release the handler.
 */
package com.cybemex.lib_common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garteria.thread.SafeHandler;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.UserMonitor;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.voice.event.VoiceEvent;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporter;
import com.mirezo.action.Destroyable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LikeView extends FrameLayout implements Destroyable {

    /**
     * 1000 * 60 * 2 = 120000 ms, the two-minute cooldown.
     */
    private static final int SEND_PRAISE_INTERVAL = 1000 * 60 * 2;

    private Context mContext;

    private ImageView fabLikeRoom;

    private boolean canSend = true;

    /**
     * Goes up on each turnIntoLiked call. A delayed reset runs only if no later call has happened,
     * so a second liked state within the cooldown restarts the full two minutes.
     */
    private int likedToken;

    private SafeHandler safeHandler;

    public LikeView(Context context) {
        super(context);
        init(context);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initBase(context);
        initView();
        initListener();

    }

    private void initBase(Context context) {
        EventBus.getDefault().register(this);
        this.mContext = context;
        safeHandler = new SafeHandler();
    }

    private void initView() {
        addView(inflate(mContext, R.layout.layout_like_room, null));
        fabLikeRoom = findViewById(R.id.fab_voice_like_room);
    }

    private void initListener() {
        // The tracking events fire on every tap, including taps during the cooldown when no like
        // is sent.
        fabLikeRoom.setOnClickListener(view -> {
            if (canSend) {
                sendPraise();
                turnIntoLiked();
            }
            if (UserMonitor.INSTANCE.isInVoiceRoom()) {
                ApplicationReporter.trackEvent("2sh2xa");
            }
            if (UserMonitor.INSTANCE.isInFMRoom()) {
                ApplicationReporter.trackEvent("2sh2xa");
            }
        });
    }

    private void sendPraise() {
        RoomSocketEngineHelper.sendLikeRoom();
        EventBus.getDefault().post(new VoiceEvent.RoomLike(false));
    }

    public void receivePraise(int serialCount) {
        receivePraise(serialCount, true);
    }

    /**
     * When isAnim is false nothing happens; serialCount does not change the result here.
     */
    public void receivePraise(final int serialCount, boolean isAnim) {

        if (isAnim) {
            Animation like = AnimationUtils.loadAnimation(mContext.getApplicationContext(), R.anim.anim_voice_like_scale);
            fabLikeRoom.startAnimation(like);
        }

    }

    /**
     * Both sizes are 0 until the button has been laid out.
     */
    public int getLikeWidth() {
        return fabLikeRoom.getWidth();
    }

    public int getLikeHeight() {
        return fabLikeRoom.getHeight();
    }


    public void turnIntoLiked() {
        fabLikeRoom.setImageResource(R.mipmap.ico_liked);
        canSend = false;
        final int token = ++likedToken;
        // Example: calls at 0s and 60s give tokens 1 and 2. The reset posted at 0s finds 1 != 2
        // and returns, so the icon comes back at 180s.
        safeHandler.postDelay(() -> {
            if (token != likedToken) {
                return;
            }
            fabLikeRoom.setImageResource(R.mipmap.ico_like);
            canSend = true;
        }, SEND_PRAISE_INTERVAL);
    }

    /**
     * Delivered on the main thread, so the handler can change the button's icon directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendBlessEvent(VoiceEvent.RoomLike roomLike) {
        if (roomLike.fromHig) {
            turnIntoLiked();
        }
    }

    @Override
    public void destroy() {
        // Sending is allowed again here, while the icon is not changed back.
        EventBus.getDefault().unregister(this);
        safeHandler.release();
        canSend = true;
        fabLikeRoom.clearAnimation();
    }
}
