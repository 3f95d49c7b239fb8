package com.cybemex.lib_common.old.effect.gifts;

import com.garteria.view.ScreenUtils;
import com.mirezo.action.Keepable;

import java.util.List;

/**
 * The "animate" part of a gift manifest item. The gift stops at each point in turn (points are
 * placed by location, see EffectsFactory.GetPointByGiftAnimPoint) and travels along path[i] from
 * point i to point i + 1. Frames are played while a point or path runs; a point may use a VAP
 * video instead, and the last point may leave a remaining animation on the receiver's seat.
 */
public class CustomGiftAnim implements Keepable {

    public static final int DEFAULT_WIDTH = ScreenUtils.dip2px(80);
    public static final int DEFAULT_HEIGHT = ScreenUtils.dip2px(80);

    public String giftType;
    /**
     * 0: frame lists, 1: the whole animation is svgaFrame, other: each entry's svgaFrame.
     */
    public int svgaCount;
    public CustomSVGAAnimFrame svgaFrame;
    /**
     * The still image shown when no frames run.
     */
    public CustomAnimFrame defaultAndroidFrame;
    public List<CustomGiftAnimPoint> point;
    public List<CustomGiftAnimPath> path;

    /**
     * A frame: a bundled mipmap name and a downloaded url.
     */
    public static class CustomAnimFrame implements Keepable {
        public String local;
        public String remote;
    }

    public static class CustomSVGAAnimFrame implements Keepable {
        public String local;
        public String remote;
    }

    public static class CustomVAPAnim implements Keepable {
        public String local;
        public String remote;
        /**
         * "FIT_CENTER" or "CENTER_CROP".
         */
        public String scaleType;
    }

    public static class CustomAnim implements Keepable {
        public List<CustomAnimFrame> imageAndroid;
        /**
         * Time of one frame, ms.
         */
        public int frameDuration = 100;
        public CustomSVGAAnimFrame svgaFrame;
        public boolean useVAP;
        public CustomVAPAnim vapAnim;
    }

    public static class CustomRemainAnim implements Keepable {
        public List<CustomAnimFrame> imageAndroid;
        public int frameDuration = 100;
        public CustomSVGAAnimFrame svgaFrame;
        public boolean useVAP;
        public CustomVAPAnim vapAnim;
        /**
         * How long it stays on the seat, ms.
         */
        public long duration = 3000;
    }

    public static class CustomGiftAnimPoint implements Keepable {
        public String location;
        /**
         * Offsets in dp applied to the start and end points.
         */
        public int startOffSetX;
        public int startOffSetY;
        public int endOffSetX;
        public int endOffSetY;
        /**
         * How long the gift stays at this point, ms.
         */
        public long duration = 600;
        public CustomAnim anim;
        public CustomRemainAnim remainAnim;
    }

    public static class CustomGiftAnimPath implements Keepable {
        /**
         * Travel time, ms.
         */
        public long duration = 800;
        /**
         * See EffectsFactory.CreateInterpolator.
         */
        public String interpolator;
        public CustomAnim anim;
    }
}
