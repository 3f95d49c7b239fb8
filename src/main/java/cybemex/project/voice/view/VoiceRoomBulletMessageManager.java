/*
 * Shows barrage messages that scroll across the screen in up to seven horizontal lanes. Items come
 * in through addMessage or the observer callback and wait in a queue while every lane is busy.
 * startMessage takes the head of the queue, places it in the lowest free lane and slides it from
 * the right edge over 9 seconds. When a slide ends, the lane is freed and the next queued item
 * starts. init must run before any other call, because it creates the collections, and show must
 * run before messages are accepted.
 */
package cybemex.project.voice.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.R;
import com.garteria.PicassoUtils;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.old.model.SystemMessageItem;
import com.mirezo.action.Destroyable;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import cybemex.project.common.utils.MessageUtils;

public class VoiceRoomBulletMessageManager implements Destroyable, IBulletObserver {

    private final FrameLayout mContainer;
    private IBulletMessageManager bulletMessageManager;
    /**
     * Lanes that currently hold a moving message, keyed by lane number 1 to 7. A missing key means
     * the lane is free.
     */
    private Map<Integer, View> mBulletViews;
    /**
     * Holds one inflated row per lane number, which is rebound and reused for each message that
     * lands in that lane.
     */
    private Map<Integer, View> mBulletViewPool;
    private List<SystemMessageItem> mMessages;
    /**
     * Set by show and cleared by dismiss and destroy. While it is false, addMessage drops items
     * and no lane counts as free.
     */
    private boolean mSwitch;
    private final static int MESSAGE_HEIGHT = ScreenUtils.dip2px(60);
    private final static int MAX_MESSAGE_COUNT = 7;

    public VoiceRoomBulletMessageManager(FrameLayout parent) {
        mContainer = parent;
    }

    public void init(IBulletMessageManager manager) {
        // A null manager only skips observer registration. The collections are still created, so
        // the container keeps working when messages are fed in directly.
        if (manager != null) {
            this.bulletMessageManager = manager;
            this.bulletMessageManager.addBulletObserver(this);
        }
        mMessages = new LinkedList<>();
        mBulletViews = new HashMap<>();
        mBulletViewPool = new HashMap<>();
    }

    public void addMessage(SystemMessageItem item) {
        // While hidden, incoming items are discarded rather than queued.
        if (!mSwitch) {
            return;
        }
        // Only items with the barrage flag set are shown. Any other item is dropped.
        if (item != null && item.mBarrage) {
            mMessages.add(item);
            startMessage();
        }
    }

    private void startMessage() {
        final int bulletPosition = getBulletPosition();
        // A result of 0 means every lane is busy or the view is hidden. The queue stays untouched,
        // and the next finished slide pulls from it.
        if (bulletPosition <= 0) {
            return;
        }
        View layout = null;
        if (mMessages.size() > 0) {
            final SystemMessageItem item = mMessages.get(0);
            mMessages.remove(item);
            layout = mBulletViewPool.get(bulletPosition);
            if (null == layout) {
                layout = View.inflate(mContainer.getContext(), R.layout.layout_voice_bullet_message_item, null);
                mBulletViewPool.put(bulletPosition, layout);
            }
            CircleImageView circleImageView = layout.findViewById(R.id.bullet_head);
            TextView name = layout.findViewById(R.id.user_name);
            TextView message = layout.findViewById(R.id.bullet_message);
            if (item != null) {
                name.setText(item.getName());
                // The message text is shortened through the helper with a limit of 40 before it is
                // shown.
                message.setText(MessageUtils.subStringWithEllipsizeEnd(item.getMsg(), 40));
                if (null != circleImageView && item.getUser() != null) {
                    PicassoUtils.loadImage(null, item.getUser().avatar, circleImageView, R.mipmap.default_head);
                }
            }
        }
        if (null != layout) {
            // An UNSPECIFIED measure gives the row its natural width, which sets both the slide
            // distance and the width the row is added with.
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            layout.measure(measureSpec, measureSpec);
            layout.setX(mContainer.getWidth());
            // Each lane sits 60dp below the one before it. For example, lane 3 gets y = 2 * 60dp =
            // 120dp.
            layout.setY((bulletPosition - 1) * MESSAGE_HEIGHT);
            // The row starts at the container's right edge. Animating translationX to minus its
            // own width carries it on until it lies fully past the left edge.
            layout.animate()
                    .translationX(-layout.getMeasuredWidth())
                    .setDuration(9000)
                    .start();
            // When the slide ends, the lane's row is removed, the lane is freed, and startMessage
            // runs again to pull the next queued item into the free lane.
            layout.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mContainer.removeView(mBulletViews.get(bulletPosition));
                    mBulletViews.remove(bulletPosition);
                    startMessage();
                }
            });
            // Rows are 50dp tall while the lanes are 60dp apart, which leaves a 10dp gap between
            // lanes.
            mContainer.addView(layout, layout.getMeasuredWidth(), ScreenUtils.dip2px(50));
            mBulletViews.put(bulletPosition, layout);
        }
    }

    /**
     * Scans the lanes from 1 upward and returns the first free one. For example, with lanes 1 and
     * 2 busy it returns 3, and with all seven busy or the switch off it returns 0.
     */
    private int getBulletPosition() {
        if (mSwitch) {
            for (int i = 1; i <= MAX_MESSAGE_COUNT; i++) {
                View layout = mBulletViews.get(i);
                if (layout == null) {
                    return i;
                }
            }
        }
        return 0;
    }

    public void show() {
        mSwitch = true;
        mContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the container, drops any queued messages and detaches every row on screen.
     */
    public void dismiss() {
        mSwitch = false;
        mContainer.setVisibility(View.GONE);
        mMessages.clear();
        mContainer.removeAllViews();
    }

    @Override
    public void destroy() {
        if (bulletMessageManager != null) {
            bulletMessageManager.removeBulletObserver(this);
        }
        mSwitch = false;
        if (mBulletViewPool != null) {
            for (View view : mBulletViewPool.values()) {
                view.animate().cancel();
            }
        }
        mContainer.removeAllViews();
    }

    @Override
    public void onBulletMessageAdd(SystemMessageItem item) {
        this.addMessage(item);
    }
}
