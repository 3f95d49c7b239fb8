/*
 * Each gift builder returns an EffectsTaskManager.Task wrapped in an
 * AnimationEvent.AnimationTaskEvent, holding either VAP video settings or a view plus one
 * AnimatorSet. A single-receiver gift uses VAP when the manifest has a playable video. Otherwise
 * an image pops in, moves through the resolved points with a stay at each one, and fades out; when
 * the set ends it can emit a remain task for the receiver's seat. Multi-receiver gifts run one
 * such chain per receiver at the same time. The couple task adds its views to the root only when
 * its start runnable runs, while likes and rebates are single floating views. The VAP player pool
 * is a synchronized map from an int key to a queue of AnimViews.
 */
package com.cybemex.lib_common.old.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteria.PicassoUtils;
import com.garteria.RxToolKit;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.gifts.CurveType;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnimPayload;
import com.cybemex.lib_common.old.effect.like.LikeEffect;
import com.cybemex.lib_common.old.effect.like.LikeEffectsManiFestBean;
import com.cybemex.lib_common.old.utils.BitmapDecodeUtils;
import com.tencent.qgame.animplayer.AnimView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Builds the views and animators that EffectsTaskManager runs: gifts (one receiver or many, frame
 * or VAP), couple animations, likes and rebates. Positions are the top-left corners of the views
 * in root coordinates. Also keeps a pool of VAP players for reuse.
 */
public enum EffectsTaskFactory {

    /**
     * Single shared instance, so every caller uses the same VAP pool.
     */
    INSTANCE;

    /**
     * Default times in ms for one move between points, one stay at a point, and the final fade;
     * single-gift animations replace the first two with the manifest's path and point durations
     * when those are given.
     */
    private static final long MOVE_DURATION = 800L;
    private static final long STAY_DURATION = 600L;
    private static final long FADE_DURATION = 300L;

    /**
     * Each key holds a queue: getAnimViewFromPool takes from the head and addIntoPool appends to
     * the tail; all access goes through the synchronized methods.
     */
    private final Map<Integer, List<AnimView>> mAnimViewPool = new HashMap<>();

    public float getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public float getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }

    /**
     * Centre of the screen, not of any root view.
     */
    public PointF getCenterPoint() {
        return new PointF(getScreenWidth() / 2f, getScreenHeight() / 2f);
    }

    /* ---------------------------- VAP pool ---------------------------- */

    public synchronized AnimView getAnimViewFromPool(int key) {
        // Returns null when the key has no free player, so the caller must create one. Removing
        // the view means two callers never receive the same player.
        List<AnimView> views = mAnimViewPool.get(key);
        if (views == null || views.isEmpty()) {
            return null;
        }
        return views.remove(0);
    }

    public synchronized void addIntoPool(int key, AnimView animView) {
        if (animView == null) {
            return;
        }
        List<AnimView> views = mAnimViewPool.get(key);
        if (views == null) {
            views = new LinkedList<>();
            mAnimViewPool.put(key, views);
        }
        // Adding a view that is already queued does nothing, so one player cannot be handed out
        // twice.
        if (!views.contains(animView)) {
            views.add(animView);
        }
    }

    public synchronized void clearPool() {
        // Only forgets the pooled views; nothing is stopped or released here.
        mAnimViewPool.clear();
    }

    /* ---------------------------- building blocks ---------------------------- */

    public View createAnimImageView(Context context, int resId, PointF from, int width, int height) {
        ImageView view = new ImageView(context);
        view.setImageResource(resId);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // from is the top-left corner of the view in parent coordinates.
        view.setX(from.x);
        view.setY(from.y);
        return view;
    }

    /**
     * Moves the view along the cubic curve from, control1, control2, to. With fadeOut the view
     * fades away on the way; otherwise it stays at the end.
     */
    public ValueAnimator createCurvePathAnimator(View view, PointF control1, PointF control2, PointF from, PointF to, long duration, boolean fadeOut) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            float u = 1 - t;
            // Cubic Bezier at progress t. For example, t=0.5 gives u=0.5 and x = 0.125·from +
            // 0.375·c1 + 0.375·c2 + 0.125·to.
            float x = u * u * u * from.x + 3 * u * u * t * control1.x + 3 * u * t * t * control2.x + t * t * t * to.x;
            float y = u * u * u * from.y + 3 * u * u * t * control1.y + 3 * u * t * t * control2.y + t * t * t * to.y;
            view.setX(x);
            view.setY(y);
            if (fadeOut) {
                // Alpha follows 1−t, so the view fades with the animator's progress and becomes
                // invisible exactly at the end point.
                view.setAlpha(u);
            }
        });
        return animator;
    }

    private static int viewWidth(CustomGiftAnimPayload payload) {
        // A payload size of -1 means the manifest's default size.
        return payload.viewWidth == -1 ? CustomGiftAnim.DEFAULT_WIDTH : payload.viewWidth;
    }

    private static int viewHeight(CustomGiftAnimPayload payload) {
        return payload.viewHeight == -1 ? CustomGiftAnim.DEFAULT_HEIGHT : payload.viewHeight;
    }

    private static ImageView createImageView(Context context, CustomGiftAnimPayload payload, PointF at) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setLayoutParams(new FrameLayout.LayoutParams(viewWidth(payload), viewHeight(payload)));
        view.setX(at.x);
        view.setY(at.y);
        return view;
    }

    /**
     * The still image of a gift: the manifest's default frame, else the gift's own image.
     */
    private static void fillGiftImage(ImageView view, CustomGiftAnim anim, String giftType) {
        // Order of choice: the manifest's default frame (a bundled mipmap, then a cached remote
        // image), otherwise EffectsManager's image by type. The manifest's giftType is used before
        // the payload's.
        if (anim != null && anim.defaultAndroidFrame != null && fillFrame(view, anim.defaultAndroidFrame)) {
            return;
        }
        EffectsManager.fillAllImageView(anim != null && !TextUtils.isEmpty(anim.giftType) ? anim.giftType : giftType, view);
    }

    private static boolean fillFrame(ImageView view, CustomGiftAnim.CustomAnimFrame frame) {
        // A result of 0 means no bundled mipmap has that name, so the cached remote file is tried
        // next.
        int resId = ApkResourceManager.GetApkMipMapResource(view.getContext(), frame.local);
        if (resId != 0) {
            view.setImageResource(resId);
            return true;
        }
        // The stream is closed after decoding whether or not a bitmap came out.
        InputStream stream = EffectsMainFestManager.GetGiftImageInputStream(frame.remote);
        if (stream != null) {
            Bitmap bitmap = BitmapDecodeUtils.decodeBitmap(view.getContext(), stream);
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
                return true;
            }
        }
        // Returning false leaves the view empty so that fillGiftImage can fall back.
        return false;
    }

    /**
     * A frame animation on the view that runs while the animator runs; null without frames.
     */
    private static IFasterAnim attachFrames(ImageView view, List<CustomGiftAnim.CustomAnimFrame> frames, int frameDuration, Animator animator) {
        if (frames == null || frames.isEmpty()) {
            return null;
        }
        FasterAnimByCustomAnimFrame framesAnim = FasterAnimByCustomAnimFrame.create(view);
        framesAnim.addAllFrames(frames, frameDuration);
        animator.addListener(new EffectsFactory.AnimatorAdapterWithFasterAnim(framesAnim));
        return framesAnim;
    }

    private static Animator hold(View view, long duration) {
        // An alpha change from 1 to 1 alters nothing visible; it serves as a timed pause in a
        // sequence and as a carrier for frame listeners.
        return ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 1f).setDuration(duration);
    }

    private static Animator moveTo(View view, PointF from, PointF to, long duration) {
        // Animates X and Y together, so from and to are top-left positions.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.X, from.x, to.x),
                PropertyValuesHolder.ofFloat(View.Y, from.y, to.y)).setDuration(duration);
    }

    private static Animator fadeOut(View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).setDuration(FADE_DURATION);
    }

    private static Animator popIn(View view) {
        // This pop lasts 200 ms, which is also why 200 is counted in the couple task's duration.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.2f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.2f, 1f)).setDuration(200L);
    }

    /* ---------------------------- gifts ---------------------------- */

    /**
     * One gift to one receiver; null when the payload has no points to run between.
     */
    public AnimationEvent.AnimationTaskEvent createAnimByGiftAnim(String fromType, Context context, CustomGiftAnim anim, CustomGiftAnimPayload payload) {
        if (context == null || payload == null || payload.start == null || payload.end == null) {
            return null;
        }
        EffectsTaskManager.Task task = new EffectsTaskManager.Task();
        task.mGiftType = payload.giftType;
        // Only this builder sets a priority, taken from the gift type.
        task.mPriority = EffectsManager.GetGiftPriority(payload.giftType);
        // A playable VAP wins over the image path; such a task has no view or animator set here.
        if (fillVAP(task, anim)) {
            return new AnimationEvent.AnimationTaskEvent(task);
        }

        List<CustomGiftAnim.CustomGiftAnimPoint> animPoints = anim == null ? null : anim.point;
        List<PointF> points = new ArrayList<>();
        if (animPoints != null) {
            for (CustomGiftAnim.CustomGiftAnimPoint point : animPoints) {
                // A point that cannot be resolved falls back to the end. Keeping one entry per
                // manifest point makes points.get(i) line up with animPoints.get(i).
                PointF p = EffectsFactory.GetPointByGiftAnimPoint(fromType, new PointF(payload.start.x, payload.start.y),
                        new PointF(payload.end.x, payload.end.y), anim, payload, point);
                points.add(p == null ? new PointF(payload.end.x, payload.end.y) : p);
            }
        }
        // With no manifest points the path becomes start to end with default times, and animPoints
        // is cleared so no per-point data is used. For example, this gives pop 200, stay 600, move
        // 800, stay 600 and fade 300, for 2500 ms in all.
        if (points.isEmpty()) {
            animPoints = null;
            points.add(new PointF(payload.start.x, payload.start.y));
            points.add(new PointF(payload.end.x, payload.end.y));
        }

        ImageView view = createImageView(context, payload, points.get(0));
        fillGiftImage(view, anim, payload.giftType);
        List<Animator> stages = new ArrayList<>();
        stages.add(popIn(view));
        for (int i = 0; i < points.size(); i++) {
            CustomGiftAnim.CustomGiftAnimPoint point = animPoints == null ? null : animPoints.get(i);
            if (i > 0) {
                // Path i−1 covers the move from point i−1 to point i. For example, with three
                // points and one path, the second move uses the default 800 ms without a manifest
                // interpolator or frames.
                CustomGiftAnim.CustomGiftAnimPath path = anim.path != null && anim.path.size() >= i ? anim.path.get(i - 1) : null;
                Animator move = moveTo(view, points.get(i - 1), points.get(i), path == null ? MOVE_DURATION : path.duration);
                if (path != null) {
                    move.setInterpolator(EffectsFactory.CreateInterpolator(path.interpolator));
                    addFrames(task, view, path.anim, move);
                }
                stages.add(move);
            }
            // Each point, including the first one, gets a stay, using the manifest point's
            // duration when there is one.
            Animator stay = hold(view, point == null ? STAY_DURATION : point.duration);
            if (point != null) {
                addFrames(task, view, point.anim, stay);
            }
            stages.add(stay);
        }
        stages.add(fadeOut(view));
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(stages);

        CustomGiftAnim.CustomGiftAnimPoint last = animPoints == null ? null : animPoints.get(animPoints.size() - 1);
        // A remain task is made only when the last manifest point has remainAnim and the payload
        // has a seat index of 0 or more.
        if (last != null && last.remainAnim != null && payload.endPosition >= 0) {
            final PointF at = points.get(points.size() - 1);
            final CustomGiftAnim.CustomRemainAnim remain = last.remainAnim;
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Emitted when the whole set ends, so the remain frames start after the gift
                    // has faded at its last point.
                    RxToolKit.Emit(new AnimationEvent.RemainAnimationTaskAddEvent(createRemainTask(context, payload, at, remain)));
                }
            });
        }
        task.mView = view;
        task.mAnimator = set;
        return new AnimationEvent.AnimationTaskEvent(task);
    }

    private static void addFrames(EffectsTaskManager.Task task, ImageView view, CustomGiftAnim.CustomAnim anim, Animator animator) {
        if (anim == null) {
            return;
        }
        IFasterAnim framesAnim = attachFrames(view, anim.imageAndroid, anim.frameDuration, animator);
        if (framesAnim != null) {
            task.addIFasterAnim(framesAnim);
        }
    }

    /**
     * Frames left on the receiver's seat after the gift has arrived.
     */
    private static EffectsTaskManager.RemainTask createRemainTask(Context context, CustomGiftAnimPayload payload, PointF at, CustomGiftAnim.CustomRemainAnim remain) {
        // Keyed by the receiver's seat; the view has the gift's size at the last point and holds
        // for remain.duration while its frames play.
        EffectsTaskManager.RemainTask remainTask = new EffectsTaskManager.RemainTask(payload.endPosition);
        ImageView view = createImageView(context, payload, at);
        Animator animator = hold(view, remain.duration);
        remainTask.setView(view);
        remainTask.setAnimator(animator);
        remainTask.setIFasterAnim(attachFrames(view, remain.imageAndroid, remain.frameDuration, animator));
        return remainTask;
    }

    /**
     * Fills the task for the first point that plays a VAP video; false when there is none or its
     * file is neither bundled nor downloaded.
     */
    private static boolean fillVAP(EffectsTaskManager.Task task, CustomGiftAnim anim) {
        if (anim == null || anim.point == null) {
            return false;
        }
        // Points are checked in order and the first VAP point decides. If its video is neither
        // bundled nor cached, the search stops there and the image path is used instead.
        for (CustomGiftAnim.CustomGiftAnimPoint point : anim.point) {
            if (point.anim == null || !point.anim.useVAP || point.anim.vapAnim == null) {
                continue;
            }
            CustomGiftAnim.CustomVAPAnim vap = point.anim.vapAnim;
            // A bundled asset is preferred over a downloaded file.
            if (ApkResourceManager.ApkAssetVapInputStreamExist(vap.local)) {
                task.isAssets = true;
                task.assetsPath = ApkResourceManager.GetApkAssetVapPath(vap.local);
            } else if (!TextUtils.isEmpty(vap.remote)) {
                File file = new File(EffectsMainFestManager.GetImageCacheFilePath(vap.remote));
                if (!file.exists()) {
                    return false;
                }
                task.isAssets = false;
                task.vapFile = file;
            } else {
                return false;
            }
            task.isVAP = true;
            // Only the VAP settings are filled in; the player itself is set up from these fields
            // elsewhere.
            task.scaleType = vap.scaleType;
            return true;
        }
        return false;
    }

    /**
     * One gift flying from start to every receiver in ends at once.
     */
    public AnimationEvent.AnimationTaskEvent createAnimByGiftMoreAnim(String fromType, Context context, CustomGiftAnim anim, CustomGiftAnimPayload payload) {
        if (context == null || payload == null || payload.start == null || payload.ends == null || payload.ends.isEmpty()) {
            return null;
        }
        EffectsTaskManager.Task task = new EffectsTaskManager.Task();
        task.mGiftType = payload.giftType;
        List<View> views = new ArrayList<>();
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < payload.ends.size(); i++) {
            PointF from = new PointF(payload.start.x, payload.start.y);
            PointF to = payload.ends.get(i);
            ImageView view = createImageView(context, payload, from);
            fillGiftImage(view, anim, payload.giftType);
            // The curve type is chosen per receiver by index; a missing or shorter list gives
            // LINEAR.
            CurveType curveType = payload.curveTypes != null && payload.curveTypes.size() > i ? payload.curveTypes.get(i) : CurveType.LINEAR;
            Animator move;
            if (curveType == CurveType.CUBIC) {
                // bends sideways, away from the straight line
                float dx = (to.x - from.x) / 3f;
                float dy = (to.y - from.y) / 3f;
                move = createCurvePathAnimator(view, new PointF(from.x + dx - dy, from.y + dy + dx),
                        new PointF(from.x + 2 * dx - dy, from.y + 2 * dy + dx), from, to, MOVE_DURATION, false);
            } else {
                move = moveTo(view, from, to, MOVE_DURATION);
            }
            AnimatorSet one = new AnimatorSet();
            // Each receiver's chain runs pop 200, move 800, stay 600 and fade 300, so every chain
            // lasts 1900 ms and all of them end together.
            one.playSequentially(popIn(view), move, hold(view, STAY_DURATION), fadeOut(view));
            views.add(view);
            animators.add(one);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        // The views go in moreViews, not mView.
        task.moreViews = views;
        task.mAnimator = set;
        return new AnimationEvent.AnimationTaskEvent(task);
    }

    /**
     * Two hearts, one from each seat, meet in the middle and play the couple frames there.
     */
    public EffectsTaskManager.CoupleAnimTask createCoupleAnimTaskForWereWolfNormal(ViewGroup rootView, CustomGiftAnimPayload payload) {
        if (rootView == null || payload == null || payload.start == null || payload.end == null) {
            return null;
        }
        Context context = rootView.getContext();
        // The task holds the root; the views are added only when the start runnable runs.
        EffectsTaskManager.CoupleAnimTask task = new EffectsTaskManager.CoupleAnimTask(rootView);
        // The manifest entry is looked up here from the gift type instead of being passed in.
        CustomGiftAnim anim = EffectsMainFestManager.FindGiftAnimFromGiftManifest(payload.giftType);
        // The midpoint of the two top-left corners, where both hearts meet.
        PointF middle = new PointF((payload.start.x + payload.end.x) / 2f, (payload.start.y + payload.end.y) / 2f);
        List<View> views = new ArrayList<>();
        List<Animator> animators = new ArrayList<>();
        for (PointF from : new PointF[]{payload.start, payload.end}) {
            ImageView view = createImageView(context, payload, from);
            fillGiftImage(view, anim, payload.giftType);
            AnimatorSet one = new AnimatorSet();
            // A doubled stay of 1200 ms; the couple frames play only during this stay.
            Animator stay = hold(view, STAY_DURATION * 2);
            one.playSequentially(popIn(view), moveTo(view, from, middle, MOVE_DURATION), stay, fadeOut(view));
            // Frames come from the first manifest point's animation; a null image list becomes an
            // empty one.
            if (anim != null && anim.point != null && !anim.point.isEmpty() && anim.point.get(0).anim != null) {
                CoupleFramesAnim framesAnim = CoupleFramesAnim.create(view);
                framesAnim.addAllFrames(anim.point.get(0).anim.imageAndroid == null
                        ? new ArrayList<>() : anim.point.get(0).anim.imageAndroid, anim.point.get(0).anim.frameDuration);
                stay.addListener(new EffectsFactory.AnimatorAdapterWithFasterAnim(framesAnim));
                task.addFramesAnim(framesAnim);
            }
            views.add(view);
            animators.add(one);
            task.addView(view);
            task.addAnimator(one);
        }
        // Equals one chain's length: 200 + 800 + 1200 + 300 = 2500 ms. Both chains have this
        // length.
        task.setDuration(200L + MOVE_DURATION + STAY_DURATION * 2 + FADE_DURATION);
        task.setStart(() -> {
            for (View view : views) {
                // Views are added before any animator starts, so the first frames draw at the
                // start seats.
                rootView.addView(view);
            }
            for (Animator animator : animators) {
                animator.start();
            }
        });
        return task;
    }

    /* ---------------------------- likes and rebates ---------------------------- */

    /**
     * A like floating from start to end; the image is the like effect named by payload.ledt.
     */
    public AnimationEvent.AnimationTaskEvent createPraiseAnim(Context context, CustomGiftAnimPayload payload) {
        // A ledt that is empty or has no matching like effect gives a null bitmap, and then the
        // default like icon is used.
        return createFloatAnim(context, payload, findLikeBitmap(context, payload.ledt));
    }

    /**
     * The like of the werewolf game, always with the plain like image.
     */
    public AnimationEvent.AnimationTaskEvent createWereWolfPraiseAnim(Context context, CustomGiftAnimPayload payload) {
        return createFloatAnim(context, payload, null);
    }

    private static Bitmap findLikeBitmap(Context context, String ledt) {
        if (TextUtils.isEmpty(ledt)) {
            return null;
        }
        LikeEffectsManiFestBean manifest = EffectsManager.INSTANCE.getLikeEffectsManager().queryRedPacketCoverManiFest();
        if (manifest == null || manifest.getLike_effects() == null) {
            return null;
        }
        // The first effect whose type equals ledt is used.
        for (LikeEffect effect : manifest.getLike_effects()) {
            if (effect != null && TextUtils.equals(effect.getLike_effect_type(), ledt)) {
                return EffectsManager.INSTANCE.getLikeEffectsManager().getLikeEffectsBitmap(context, effect);
            }
        }
        return null;
    }

    private AnimationEvent.AnimationTaskEvent createFloatAnim(Context context, CustomGiftAnimPayload payload, Bitmap bitmap) {
        EffectsTaskManager.Task task = new EffectsTaskManager.Task();
        // The type is set before the null check. With missing inputs this builder returns an event
        // holding a null task, not null.
        task.setType(EffectsTaskManager.TASK_PRAISE);
        if (context == null || payload == null || payload.start == null || payload.end == null) {
            return new AnimationEvent.AnimationTaskEvent(null);
        }
        ImageView view = createImageView(context, payload, payload.start);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(R.mipmap.ico_like);
        }
        Animator fade = fadeOut(view);
        // The fade starts at 1600 − 300 = 1300 ms, so it ends together with the 1600 ms move;
        // after the 200 ms pop this makes 1800 ms.
        fade.setStartDelay(MOVE_DURATION * 2 - FADE_DURATION);
        AnimatorSet move = new AnimatorSet();
        move.playTogether(moveTo(view, payload.start, payload.end, MOVE_DURATION * 2), fade);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(popIn(view), move);
        task.mView = view;
        task.mAnimator = set;
        return new AnimationEvent.AnimationTaskEvent(task);
    }

    /**
     * Rebate text beside its image, rising from start to end. image is a url or a bundled name.
     */
    public AnimationEvent.AnimationTaskEvent createRebateAnim(Context context, String image, String text, CustomGiftAnimPayload payload) {
        if (context == null || payload == null || payload.start == null || payload.end == null) {
            return null;
        }
        EffectsTaskManager.Task task = new EffectsTaskManager.Task();
        task.setType(EffectsTaskManager.TASK_REBATE);
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // The row's height comes from the payload and its width wraps the content; the image is a
        // square of that height.
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, viewHeight(payload)));
        view.setX(payload.start.x);
        view.setY(payload.start.y);
        if (!TextUtils.isEmpty(image)) {
            ImageView imageView = new ImageView(context);
            // A bundled mipmap of that name is used first; otherwise the string is loaded as a URL
            // through Picasso, which may fill the image after the animation has begun.
            int resId = ApkResourceManager.GetApkMipMapResource(context, image);
            if (resId != 0) {
                imageView.setImageResource(resId);
            } else {
                PicassoUtils.loadImage(context, image, imageView);
            }
            view.addView(imageView, new LinearLayout.LayoutParams(viewHeight(payload), viewHeight(payload)));
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        // A fixed text colour at 14 sp.
        textView.setTextColor(Color.parseColor("#FFD700"));
        textView.setTextSize(14);
        view.addView(textView);
        AnimatorSet set = new AnimatorSet();
        // No pop here: move 1600, hold 600 and fade 300, for 2500 ms.
        set.playSequentially(moveTo(view, payload.start, payload.end, MOVE_DURATION * 2), hold(view, STAY_DURATION), fadeOut(view));
        task.mView = view;
        task.mAnimator = set;
        return new AnimationEvent.AnimationTaskEvent(task);
    }
}
