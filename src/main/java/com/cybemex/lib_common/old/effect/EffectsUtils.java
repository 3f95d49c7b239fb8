/*
 * Builds the property animators used by room effects and posts effect-related events onto two
 * separate buses, so each call must match the bus its subscribers listen on. The `RxToolKit.Emit`
 * helpers and the `EventBus` helpers are independent. Only emotion effects go out on both buses.
 * The nested frame creators implement `ThreadFramesAnim.FrameCreator`: the frame animation asks
 * each one for a final bitmap through `createFrame` and for a display time through `getDuration`.
 * Some creators decode a resource chosen by `GameScoreReflection`. Others paint the result digits
 * onto a background drawable scaled to a given size.
 */
package com.cybemex.lib_common.old.effect;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.garteria.RxToolKit;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.event.RoomEffectConsoleViewEvent;
import com.cybemex.lib_common.old.effect.event.RoomEffectEvent;
import com.cybemex.lib_common.old.effect.event.RoomGameEffectsEvent;
import com.cybemex.lib_common.old.effect.frames.ThreadFramesAnim;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.utils.GameScoreReflection;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class EffectsUtils {


    private static final String TAG = "EffectsUtils";



    /**
     * The X offset and the rotation both repeat forever and reverse at each end, so the returned
     * set never finishes by itself. The caller has to cancel or end it, and may need to reset
     * `translationX` and `rotation` afterwards.
     */
    public static Animator createShakeAnimator(View target) {
        ObjectAnimator shakeXAnimator = ObjectAnimator.ofFloat(target, View.TRANSLATION_X, -6.0f, 6.0f, -6.0f, 6.0f);
        shakeXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shakeXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator shakeRAnimator = ObjectAnimator.ofFloat(target, View.ROTATION, -2.0f, 2.0f, -2.0f, 2.0f);
        shakeRAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shakeRAnimator.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet set = new AnimatorSet();
        set.play(shakeXAnimator).with(shakeRAnimator);
        return set;
    }

    /**
     * Fades from fully opaque to transparent. The "alpha" property name is resolved to the view's
     * alpha setter, so the view is left invisible but still attached when the animation ends.
     */
    public static Animator createAlphaOut(View target, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.0f);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Animates `translationY` from `a` to `b`, both as offsets from the view's laid-out position
     * in pixels and not as absolute coordinates.
     */
    public static Animator createTranslationY(View target, float a, float b, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, a, b);
        animator.setDuration(duration);
        return animator;
    }


    /**
     * Runs both animators in parallel. The set's length is that of the longer of the two, unless
     * either repeats without end.
     */
    public static Animator combineWithAnimator(Animator a, Animator b) {
        AnimatorSet set = new AnimatorSet();
        set.play(a).with(b);
        return set;
    }

    /**
     * Detaches `target` only when its current parent is this very `parent`. A view with no parent,
     * or one attached elsewhere, is left untouched, so calling this twice is harmless.
     */
    public static void removeViewIfNeed(ViewGroup parent, View target) {
        if (parent != null && target != null && target.getParent() != null) {
            ViewParent old = target.getParent();
            if (old instanceof ViewGroup && old == parent) {
                parent.removeView(target);
            }
        }
    }

    /**
     * Goes out through `RxToolKit` and not `EventBus`, so only `RxToolKit` subscribers see the
     * session to remove.
     */
    public static void postRemoveRemainAnimation(int targetRemoveSession) {
        RxToolKit.Emit(new AnimationEvent.RemainAnimationTaskRemoveEvent(targetRemoveSession));
    }

    public static void postUpdateRoomRight(EnterRoomResult.RoomRight roomRight) {
        EventBus.getDefault().post(new RoomEffectEvent.UpdateRoomRightEvent(roomRight));
    }

    /**
     * Packs the three values into one mutable event object and posts it on `EventBus`. The log
     * line lets the posted positions be matched against what receivers later use.
     */
    public static void postUpdateContextData(int selfPosition,
                                             int masterPosition,
                                             boolean selfIsAvailablePosition) {
        Logger.d(TAG, "postUpdateContextData, selfPosition = "
                + selfPosition + ", masterPosition = " + masterPosition + ", selfIsAvailablePosition = " + selfIsAvailablePosition);
        RoomEffectEvent.UpdateEffectContextData data = new RoomEffectEvent.UpdateEffectContextData();
        data.mSelfPosition = selfPosition;
        data.mMasterPosition = masterPosition;
        data.mSelfIsAvailablePosition = selfIsAvailablePosition;
        EventBus.getDefault().post(data);
    }

    /**
     * 更新房间等级
     *
     * @param level
     */
    public static void postUpdateRoomLevel(int level) {
        // Goes out on `RxToolKit`, unlike `clearEffects` and the other `EventBus` posts in this
        // class.
        RxToolKit.Emit(new RoomEffectEvent.UpdateRoomLevel(level));
    }

    /**
     * 清空特效
     *
     * @param handType effectType
     */
    public static void clearEffects(int handType) {
        // `handType` is passed through unchanged, and the receiver decides which effects it
        // clears.
        EventBus.getDefault().post(new RoomGameEffectsEvent.EffectsClear(handType));
    }


    /**
     * Fills a "room_Emotion" member effect that plays once with a duration of 0. The same instance
     * goes to both buses, so a subscriber that changes its fields changes what the other bus
     * delivers.
     */
    public static void postEmotionEffects(int position,
                                          PointF point,
                                          int width,
                                          int height,
                                          String type,
                                          String url,
                                          long session) {
        RoomEffectEvent.RoomMemberEffect event = new RoomEffectEvent.RoomMemberEffect();
        event.eventType = "room_Emotion";
        event.position = position;
        event.point = point;
        event.width = width;
        event.height = height;
        event.type = type;
        event.url = url;
        event.repeatTime = 1;
        event.duration = 0;
        EventBus.getDefault().post(event);
        // The second post reaches `RxToolKit` subscribers, which the `EventBus` post above does
        // not.
        RxToolKit.Emit(event);
    }


    public static void postRoomEffectConsoleViewEvent(String id) {
        RxToolKit.Emit(new RoomEffectConsoleViewEvent(id));
    }


    /**
     * Differs from `postEmotionEffects` in three ways: it uses event type "flight_emoji", leaves
     * `url` unset, and posts only on `EventBus`.
     */
    public static void postFlightEmojiEffects(int position,
                                              PointF point,
                                              int width,
                                              int height,
                                              String type) {
        RoomEffectEvent.RoomMemberEffect event = new RoomEffectEvent.RoomMemberEffect();
        event.eventType = "flight_emoji";
        event.position = position;
        event.point = point;
        event.width = width;
        event.height = height;
        event.type = type;
        event.repeatTime = 1;
        event.duration = 0;
        EventBus.getDefault().post(event);
    }


    /**
     * Shows one coin result. `lastFrame` is the value handed to
     * `GameScoreReflection.coinToImageId`, which picks the drawable.
     */
    public static class CoinGameFrameCreator implements ThreadFramesAnim.FrameCreator {
        private final Context mContext;
        private final int lastFrame;
        private final long duration;

        public CoinGameFrameCreator(Context context, int lastFrame, long duration) {
            this.mContext = context;
            this.lastFrame = lastFrame;
            this.duration = duration;
        }

        @Override
        public Bitmap createFrame() {
            // Decodes a new bitmap on every call, at whatever density scaling the resources apply,
            // with nothing cached between frames.
            return BitmapFactory.decodeResource(mContext.getResources(), GameScoreReflection.coinToImageId(lastFrame));
        }

        @Override
        public long getDuration() {
            return duration;
        }
    }

    /**
     * Same pattern as the coin creator, but maps `lastFrame` through `guessToImageId`.
     */
    public static class GuessGameFrameCreator implements ThreadFramesAnim.FrameCreator {

        private final Context mContext;
        private final int lastFrame;
        private final long duration;

        public GuessGameFrameCreator(Context context, int lastFrame, long duration) {
            this.mContext = context;
            this.lastFrame = lastFrame;
            this.duration = duration;

        }

        @Override
        public Bitmap createFrame() {
            return BitmapFactory.decodeResource(mContext.getResources(), GameScoreReflection.guessToImageId(lastFrame));
        }

        @Override
        public long getDuration() {
            return duration;
        }
    }


    /**
     * Same pattern again, with `lastFrame` mapped through `diceToImageId`.
     */
    public static class DiceGameFrameCreator implements ThreadFramesAnim.FrameCreator {
        private final Context mContext;
        private final int lastFrame;
        private final long duration;

        public DiceGameFrameCreator(Context context, int lastFrame, long duration) {
            this.mContext = context;
            this.lastFrame = lastFrame;
            this.duration = duration;
        }

        @Override
        public Bitmap createFrame() {
            return BitmapFactory.decodeResource(mContext.getResources(), GameScoreReflection.diceToImageId(lastFrame));
        }

        @Override
        public long getDuration() {
            return duration;
        }
    }


    /**
     * Draws a three-digit result. The background drawable is scaled to `width` by `height`, and
     * each digit is painted in its own colour inside a box placed in proportion to that size.
     */
    public static class OctopusMachineGameFrameCreator implements ThreadFramesAnim.FrameCreator {

        private final Context mContext;
        private final int lastFrame;
        private final long duration;
        private final int width;
        private final int height;

        public OctopusMachineGameFrameCreator(Context context, int lastFrame, long duration, int width, int height) {
            this.mContext = context;
            this.lastFrame = lastFrame;
            this.duration = duration;
            this.width = width;
            this.height = height;
        }

        @Override
        public Bitmap createFrame() {
            // Splits the value into hundreds, tens and units, so 375 gives a=3, b=7, c=5. From
            // 1000 up, `a` holds more than one digit, so 1234 gives a=12, b=3, c=4.
            int a = lastFrame / 100;
            int b = (lastFrame % 100) / 10;
            int c = lastFrame % 10;

            Rect bounds = new Rect(0, 0, width, height);
            // Uses ARGB_4444 to halve memory compared with ARGB_8888, at the cost of colour depth.
            // Passing a null source rect stretches the whole decoded drawable into `bounds`.
            Bitmap p = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(p);
            canvas.drawBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ico_small_game_octopus_machine), null, bounds, null);


            // 画  a
            int aBounds_left = width * 44 / 167;
            // All boxes scale with the requested size. For width 334 and height 332, box a is left
            // 88, top 94, width 48, height 52. The integer division truncates before the box is
            // built.
            int aBounds_top = height * 47 / 166;
            int aBounds_Height = height * 26 / 166;
            int aBounds_Width = width * 24 / 167;
            Rect aBounds = new Rect(aBounds_left, aBounds_top, aBounds_left + aBounds_Width, aBounds_top + aBounds_Height);

            Paint mPaint = new Paint();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.parseColor("#a64d15"));
            mPaint.setTextSize(aBounds_Height);
            mPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // Sets the baseline so the glyph's top-to-bottom extent is centred on the box. With
            // centerY 120, top -40 and bottom 10, this gives 120 + 20 - 5 = 135.
            int offY = (int) ((aBounds.centerY()) - fontMetrics.top / 2 - fontMetrics.bottom / 2);
            canvas.drawText(Integer.toString(a), aBounds.centerX(), offY, mPaint);

            // 画 b
            int bBounds_left = width * 68 / 167;
            // Boxes b and c reuse a's top and height, so all three digits share a baseline and a
            // text size. Only the left edge, the width and the colour change.
            int bBounds_top = aBounds_top;
            int bBounds_height = aBounds_Height;
            int bBounds_width = width * 26 / 167;
            Rect bBounds = new Rect(bBounds_left, bBounds_top, bBounds_left + bBounds_width, bBounds_top + bBounds_height);

            Paint bPaint = new Paint();
            bPaint.setStyle(Paint.Style.FILL);
            bPaint.setColor(Color.parseColor("#4082a1"));
            bPaint.setTextSize(bBounds_height);
            bPaint.setTextAlign(Paint.Align.CENTER);
            fontMetrics = bPaint.getFontMetrics();
            offY = (int) ((bBounds.centerY()) - fontMetrics.top / 2 - fontMetrics.bottom / 2);
            canvas.drawText(Integer.toString(b), bBounds.centerX(), offY, bPaint);

            // 画 c
            int cBounds_left = width * 98 / 167;
            int cBounds_top = aBounds_top;
            int cBounds_height = aBounds_Height;
            int cBounds_width = width * 24 / 167;
            Rect cBounds = new Rect(cBounds_left, cBounds_top, cBounds_left + cBounds_width, cBounds_top + cBounds_height);

            Paint cPaint = new Paint();
            cPaint.setStyle(Paint.Style.FILL);
            cPaint.setColor(Color.parseColor("#6515a6"));
            cPaint.setTextSize(cBounds_height);
            cPaint.setTextAlign(Paint.Align.CENTER);
            fontMetrics = cPaint.getFontMetrics();
            offY = (int) ((cBounds.centerY()) - fontMetrics.top / 2 - fontMetrics.bottom / 2);
            canvas.drawText(Integer.toString(c), cBounds.centerX(), offY, cPaint);

            return p;
        }

        @Override
        public long getDuration() {
            return duration;
        }
    }


    /**
     * Draws the whole `lastFrame` number as one string, centred in a single box over the scaled
     * lottery background. It uses anti-aliased fake-bold text.
     */
    public static class LotteryGameFrameCreator implements ThreadFramesAnim.FrameCreator {


        private final Context mContext;
        private final int lastFrame;
        private final long duration;
        private final int width;
        private final int height;

        public LotteryGameFrameCreator(Context context, int lastFrame, long duration, int width, int height) {
            this.mContext = context;
            this.lastFrame = lastFrame;
            this.duration = duration;
            this.width = width;
            this.height = height;
        }

        @Override
        public Bitmap createFrame() {
            Rect bounds = new Rect(0, 0, width, height);

            // For width 330 and height 332, the box is left 116, top 72, width 80, height 90. Text
            // size equals the box height, so numbers with many digits can spill past the box
            // sides.
            int bounds_left = width * 58 / 165;
            int bounds_top = height * 36 / 166;
            int bounds_height = height * 45 / 166;
            int bounds_width = width * 40 / 165;
            Rect aBounds = new Rect(bounds_left, bounds_top, bounds_left + bounds_width, bounds_top + bounds_height);

            Paint mPaint = new Paint();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setFakeBoldText(true);
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.parseColor("#df4b7a"));
            mPaint.setTextSize(bounds_height);
            mPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // Worked out before the bitmap exists, since it depends only on the paint and the box.
            int offY = (int) ((aBounds.centerY()) - fontMetrics.top / 2 - fontMetrics.bottom / 2);


            Bitmap p = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(p);
            canvas.drawBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ico_small_game_lottery), null, bounds, null);

            // The fill pass runs first. The same paint is then switched to a 1px white stroke and
            // redrawn at the same point, so the outline sits on top of the filled glyphs.
            canvas.drawText(Integer.toString(lastFrame), aBounds.centerX(), offY, mPaint);

            mPaint.setStrokeWidth(1);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.WHITE);
            canvas.drawText(Integer.toString(lastFrame), aBounds.centerX(), offY, mPaint);

            return p;
        }

        @Override
        public long getDuration() {
            return duration;
        }
    }


}
