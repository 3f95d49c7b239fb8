/*
 * Helpers for gift effect animations. They map an interpolator name to an Android Interpolator and
 * turn a gift animation point's named location into a pixel position. They also tie a property
 * Animator to an IFasterAnim so that frame playback starts and stops with it. Point resolution
 * first shifts the given start and end points by dp offsets. It then derives the position from the
 * screen size and centre point supplied by EffectsTaskFactory, the view size, and the start or end
 * orientation.
 */
package com.cybemex.lib_common.old.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnimPayload;
import com.cybemex.lib_common.old.effect.gifts.GiftAnimConstant;

public class EffectsFactory {

    /**
     * Null, empty or unknown names give a linear interpolator; both names containing "Declerate"
     * map to AccelerateDecelerateInterpolator.
     */
    public static Interpolator CreateInterpolator(String interpolator) {
        if (TextUtils.isEmpty(interpolator)) {
            return new LinearInterpolator();
        } else {
            switch (interpolator) {
                case "linear":
                    return new LinearInterpolator();
                case "accelerate":
                    return new AccelerateInterpolator();
                case "declerateAccelerate":
                    return new AccelerateDecelerateInterpolator();
                case "accelerateDeclerate":
                    return new AccelerateDecelerateInterpolator();
                default:
                    return new LinearInterpolator();
            }
        }
    }

    /**
     * Offsets are in dp and are converted with dip2px before being applied to the point in place;
     * for example, offsetX -10 subtracts dip2px(10) from x, and 0 leaves that axis untouched.
     */
    public static void wrapPointOffSet(PointF pointF, int offsetX, int offsetY) {
        float new_x = pointF.x;
        float new_y = pointF.y;
        if (offsetX != 0) {
            if (offsetX > 0) {
                new_x += ScreenUtils.dip2px(offsetX);
            } else {
                new_x -= ScreenUtils.dip2px(Math.abs(offsetX));
            }
        }
        if (offsetY != 0) {
            if (offsetY > 0) {
                new_y += ScreenUtils.dip2px(offsetY);
            } else {
                new_y -= ScreenUtils.dip2px(Math.abs(offsetY));
            }
        }
        pointF.set(new_x, new_y);
    }

    /**
     * Shifts startPoint and endPoint in place by the point's offsets; "fromAbove" and "toAbove"
     * return those same objects rather than copies. A view size of -1 falls back to the defaults.
     * An unmatched location returns null, and a null location throws NullPointerException at the
     * string switch.
     */
    public static PointF GetPointByGiftAnimPoint(String effectType, PointF startPoint, PointF endPoint, CustomGiftAnim customGiftAnim, CustomGiftAnimPayload payload, CustomGiftAnim.CustomGiftAnimPoint point) {

        int startOrientation = payload.startOrientation;
        int endOrientation = payload.endOrientation;
        wrapPointOffSet(startPoint, point.startOffSetX, point.startOffSetY);
        wrapPointOffSet(endPoint, point.endOffSetX, point.endOffSetY);
        float fromX = startPoint.x;
        float fromY = startPoint.y;
        float toX = endPoint.x;
        float toY = endPoint.y;
        final float width = payload.viewWidth == -1 ? CustomGiftAnim.DEFAULT_WIDTH : payload.viewWidth;
        final float height = payload.viewHeight == -1 ? CustomGiftAnim.DEFAULT_HEIGHT : payload.viewHeight;
        float screenX = EffectsTaskFactory.INSTANCE.getScreenWidth();
        float screenY = EffectsTaskFactory.INSTANCE.getScreenHeight();
        String location = point.location;
        try {
            // voice rooms place "front" positions above the seat instead
            if (!TextUtils.isEmpty(point.location) && TextUtils.equals(effectType, "GIFT_FROM_TYPE_VOICE")) {
                if (TextUtils.equals(point.location, "toFront") || TextUtils.equals(point.location, "fromFront")) {
                    if (TextUtils.equals(point.location, "toFront"))
                        location = "toAbove";
                    if (TextUtils.equals(point.location, "fromFront"))
                        location = "fromAbove";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Results are the view's top-left corner. For "screenTopMid" with screen width 1080 and
        // view size 200 by 200, x is 540 - 100 = 440 and y is -200, placing the view just above
        // the top edge.
        switch (location) {
            case "screenTopMid":
                return new PointF(screenX / 2 - width / 2, -height);
            case "screenBottomMid":
                return new PointF(screenX / 2 - width / 2, screenY + height);
            case "screenMid":
                // Centres the view on EffectsTaskFactory's centre point; outside voice rooms it is
                // raised a further 50 dp.
                float cY = EffectsTaskFactory.INSTANCE.getCenterPoint().y;
                float cX = EffectsTaskFactory.INSTANCE.getCenterPoint().x;
                cX = cX - width / 2f;
                if (TextUtils.equals(effectType, "GIFT_FROM_TYPE_VOICE")) {
                    cY = cY - height / 2f;
                } else {
                    cY = (cY - height / 2f) - ScreenUtils.dip2px(50.0F);
                }
                return new PointF(cX, cY);
            case "screenLeftMid":
                return new PointF(-width, screenY / 2 - height / 2);
            case "screenRightMid":
                return new PointF(screenX, screenY / 2 - height / 2);
            case "screenTopRight":
                // screenX / 4 * 3 is three quarters of the way across; for 1080 and width 200 this
                // gives 810 - 100 = 710.
                return new PointF(screenX / 4f * 3f - width / 2, -height);
            case "screenBottomRight":
                return new PointF(screenX / 4f * 3f - width / 2, screenY + height);
            case "screenTopLeft":
                return new PointF(screenX / 4f - width / 2, -height);
            case "screenBottomLeft":
                return new PointF(screenX / 4f - width / 2, screenY + height);
            case "screenLeftTop":
                return new PointF(-width, screenY / 4f - height / 2);
            case "screenRightTop":
                return new PointF(screenX, screenY / 4f - height / 2);
            case "screenLeftBottom":
                return new PointF(-width, screenY / 4f * 3 - height / 2);
            case "screenRightBottom":
                return new PointF(screenX, screenY / 4f * 3 - height / 2);
            case "screenLeftTopCorner":
                return new PointF(-width, -height);
            case "screenRightTopCorner":
                return new PointF(screenX + width, -height);
            case "screenLeftBottomCorner":
                return new PointF(-width, screenY);
            case "screenRightBottomCorner":
                return new PointF(screenX + width, screenY + height);
            case "fromAbove":
                return startPoint;
            case "toAbove":
                return endPoint;
            // Orientation 0 puts the view to the right of the start point, a view width plus
            // DEFAULT_GAUGE_SMALL away; any other value puts it that distance to the left. For
            // fromX 100 and width 200, orientation 0 gives 300 plus the gauge.
            case "fromFront":
                if (startOrientation == 0) {
                    fromX = fromX + width + GiftAnimConstant.DEFAULT_GAUGE_SMALL;
                } else {
                    fromX = fromX - (width + GiftAnimConstant.DEFAULT_GAUGE_SMALL);
                }
                return new PointF(fromX, fromY);
            case "toFront":
                if (endOrientation == 0) {
                    toX = toX + width + GiftAnimConstant.DEFAULT_GAUGE_SMALL;
                } else {
                    toX = toX - width - GiftAnimConstant.DEFAULT_GAUGE_SMALL;
                }
                return new PointF(toX, toY);
        }
        return null;
    }

    /**
     * Resolves as the game type, so front locations stay beside the point instead of being mapped
     * above it, and "screenMid" gets the 50 dp lift.
     */
    public static PointF GetPointByGiftAnimPoint(PointF startPoint, PointF endPoint, CustomGiftAnim customGiftAnim, CustomGiftAnimPayload payload, CustomGiftAnim.CustomGiftAnimPoint point) throws Exception {
        return GetPointByGiftAnimPoint("GIFT_FROM_TYPE_GAME", startPoint, endPoint, customGiftAnim, payload, point);
    }

    /**
     * Starts the frame animation when the Animator starts and stops it on end or cancel; pause,
     * repeat and resume are ignored, and a null IFasterAnim makes every callback a no-op.
     */
    public static class AnimatorAdapterWithFasterAnim extends AnimatorListenerAdapter {

        private final IFasterAnim mFasterAnim;

        public AnimatorAdapterWithFasterAnim(IFasterAnim currentFasterAnim) {
            mFasterAnim = currentFasterAnim;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (mFasterAnim != null) {
                mFasterAnim.stop();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (mFasterAnim != null) {
                mFasterAnim.stop();
            }
        }

        @Override
        public void onAnimationPause(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationResume(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (mFasterAnim != null) {
                mFasterAnim.start();
            }
        }
    }
}
