/*
 * Shows room entrance banners one at a time. An inflated child layout holds a head image, a name
 * text and a frame animation; it slides in from the right edge, fades in, stays two seconds and
 * then hides. Frames and text styling come from a manifest item looked up by the bean's decor
 * type, and each frame is read as a stream into a looping AnimationDrawable. A busy flag
 * serializes playback: beans that arrive while one plays go to an IEnterEffectContext queue, and
 * the delayed hide step pulls the next bean from it, so the queue drains one effect every two
 * seconds.
 */
package com.cybemex.lib_common.old.effect.entereffect;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garteria.PLog;
import com.garteria.PicassoUtils;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.InputStream;

public class EnterEffectView extends ConstraintLayout {
    /**
     * Milliseconds each effect stays visible before it is hidden and the next queued bean is
     * played.
     */
    private final long duration = 2000;
    private AlphaAnimation enterAlphaAnim;
    private ObjectAnimator enterAnimation;

    /**
     * Both values are read once when the view is built; right is the slide start at the screen's
     * right edge and mWidth is the banner width used to find the slide end.
     */
    private float right = ScreenUtils.getScreenWidth();
    private float mWidth = ScreenUtils.dip2px(267);

    private TextView tvName;
    private TextView tvEnter;
    private ImageView ivHead;
    private ImageView ivEffect;
    private View enterEffectView;

    private ColorStateList defaultNameColors;
    private ColorStateList defaultEnterColors;
    private float defaultShadowRadius;
    private float defaultShadowDx;
    private float defaultShadowDy;
    private int defaultShadowColor;

    private boolean isPlaying = false;

    /**
     * Default queue; init(IEnterEffectContext) replaces it, after which beans held by the old
     * queue are no longer reached by this view.
     */
    private IEnterEffectContext effectContext = new EnterEffectContextImpl();

    /**
     * anchorTop picks top or bottom parent anchoring, dy is the margin on that side, and dx is an
     * extra leftward shift of the slide end.
     */
    private boolean anchorTop;
    private int dx;
    private int dy;

    public EnterEffectView(Context context) {
        this(context, null);
    }

    public EnterEffectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before init() because init uses anchorTop, dx and dy to lay out the
        // child and build the slide animator; anchorTop defaults to true.
        TypedArray tyArray = context.obtainStyledAttributes(attrs, R.styleable.EnterEffectView);
        anchorTop = tyArray.getBoolean(R.styleable.EnterEffectView_effect_top, true);
        dx = tyArray.getDimensionPixelSize(R.styleable.EnterEffectView_effect_offset_x, 0);
        dy = tyArray.getDimensionPixelSize(R.styleable.EnterEffectView_effect_offset_y, 0);
        tyArray.recycle();
        init();
    }

    private void init() {
        // Inflated against this view without attaching, so the child gets ConstraintLayout params
        // from its XML that can be edited before addView.
        enterEffectView = LayoutInflater.from(getContext()).inflate(R.layout.layout_enter_effect, this, false);
        LayoutParams layoutParams = (LayoutParams) enterEffectView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        if (anchorTop) {
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        }

        // With dy 0 the margins from the layout file are kept; otherwise the top or bottom margin
        // becomes dy and the other sides are set to 0.
        if (dy != 0) {
            if (anchorTop) {
                layoutParams.setMargins(0, dy, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, dy);
            }
        }

        addView(enterEffectView, layoutParams);

        Logger.e("EnterEffectView, dx = " + dx + ", dy = " + dy);
        ivHead = enterEffectView.findViewById(R.id.iv_head);
        tvName = enterEffectView.findViewById(R.id.tv_name);
        tvEnter = enterEffectView.findViewById(R.id.tv_enter);
        ivEffect = enterEffectView.findViewById(R.id.iv_effect);
        // The layout's default colors and shadow are captured so playEffect can restore them when
        // a manifest item sets none, since the same text views are reused for every effect.
        defaultNameColors = tvName.getTextColors();
        defaultEnterColors = tvEnter.getTextColors();
        defaultShadowRadius = tvName.getShadowRadius();
        defaultShadowDx = tvName.getShadowDx();
        defaultShadowDy = tvName.getShadowDy();
        defaultShadowColor = tvName.getShadowColor();
        // Slides from the right edge to right - mWidth - dx; e.g. with a 1080 px screen, mWidth
        // 801 px and dx 40, the banner moves from x 1080 to 239 over 500 ms.
        enterAnimation = ObjectAnimator.ofFloat(enterEffectView, "translationX", right,
                right - mWidth - dx);
        enterAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        enterAnimation.setDuration(500);
        enterAlphaAnim = new AlphaAnimation(0.1f, 1);
        enterAlphaAnim.setDuration(500);
        // Hidden until an effect plays; the delayed step in playEffect hides it again.
        enterEffectView.setVisibility(View.GONE);
    }

    public void init(IEnterEffectContext context) {
        this.effectContext = context;
    }

    /**
     * Drops null beans and empty decor types; otherwise builds the frame animation first so it can
     * tell whether the effect has anything to show, then either queues the bean or starts it.
     */
    public void playEffect(EnterEffectBean bean) {
        if (bean == null) return;
        String type = bean.decor_type;
        if (TextUtils.isEmpty(type)) return;
        AnimationDrawable animationDrawable = new AnimationDrawable();
        EnterEffectManifestBean.EnterEffectManiFestItem item = EffectsMainFestManager.FindEnterEffectManiFestItem(type);
        if (item != null && item.animate != null && item.animate.repeatFrames != null) {
            animationDrawable.setOneShot(false);
            for (EnterEffectAnimBean.EnterEffectFrameBean frameBean : item.animate.repeatFrames) {
                // Frames whose stream is null or fails with IOException are skipped, so the
                // drawable may end up with fewer frames or none; each kept frame lasts repeatIFS
                // ms.
                try (InputStream in = EffectsManager.GetEnterEffectInputStream(frameBean.remote)) {
                    if (in != null) {
                        animationDrawable.addFrame(BitmapDrawable.createFromStream(in, ""), item.animate.repeatIFS);
                    }
                } catch (IOException ignored) {
                }
            }
            // While another effect plays, the bean is queued only if it has frames, and the method
            // returns before the shared views are restyled, so the current banner is left
            // unchanged.
            if (isPlaying) {
                if (animationDrawable.getNumberOfFrames() > 0) effectContext.addEffect(bean);
                return;
            }
            ivEffect.setBackground(animationDrawable);
            animationDrawable.start();
            PLog.d("EnterEffectView", "setMarginStart = " + item.animate.start);
            // Offsets are in dp; a negative start or a nameOffset of 0 or less leaves that view's
            // current margin as it is.
            if (item.animate.start >= 0) {
                ConstraintLayout.LayoutParams layoutParams =
                        (LayoutParams) ivHead.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.setMarginStart(ScreenUtils.dip2px(item.animate.start));
                    ivHead.setLayoutParams(layoutParams);
                }
            }
            //调整文本的位置
            if (item.animate.nameOffset > 0) {
                ConstraintLayout.LayoutParams layoutParams =
                        (LayoutParams) tvName.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.setMarginStart(ScreenUtils.dip2px(item.animate.nameOffset));
                    tvName.setLayoutParams(layoutParams);
                }
            }
            // 调整颜色
            if (!TextUtils.isEmpty(item.animate.name_color)) {
                tvName.setTextColor(Color.parseColor(item.animate.name_color));
            } else {
                tvName.setTextColor(defaultNameColors);
            }
            if (!TextUtils.isEmpty(item.animate.enter_color)) {
                tvEnter.setTextColor(Color.parseColor(item.animate.enter_color));
            } else {
                tvEnter.setTextColor(defaultEnterColors);
            }
            if (!TextUtils.isEmpty(item.animate.shadow_color)) {
                // A custom shadow color uses a fixed radius and offset of 1.
                tvName.setShadowLayer(1, 1, 1, Color.parseColor(item.animate.shadow_color));
            } else {
                tvName.setShadowLayer(defaultShadowRadius, defaultShadowDx, defaultShadowDy, defaultShadowColor);
            }
        }
        // No frames means no manifest item, no repeat frames or no readable frame, and the bean is
        // dropped without being queued.
        if (animationDrawable.getNumberOfFrames() < 1) return;
        if (isPlaying) {
            effectContext.addEffect(bean);
        } else {
            isPlaying = true;
            String headUrl = bean.headUrl;
            String name = subName(bean.name);
            tvName.setText(name);
            // Without a head url, the head image keeps whatever the previous effect loaded.
            if (!TextUtils.isEmpty(headUrl)) {
                PicassoUtils.loadImage(headUrl, ivHead, R.mipmap.default_head);
            }
            enterEffectView.setVisibility(View.VISIBLE);
            enterAnimation.start();
            enterEffectView.startAnimation(enterAlphaAnim);
            animationDrawable.start();
            // After duration ms the banner is hidden and isPlaying is cleared before the next bean
            // is requested, so that bean starts instead of being queued again; a null from next()
            // ends the chain at playEffect's first check.
            postDelayed(() -> {
                ivEffect.setBackground(null);
                enterEffectView.setVisibility(View.GONE);
                isPlaying = false;
                playEffect(effectContext.next());
            }, duration);
        }
    }

    /**
     * Keeps at most five characters plus an ellipsis, e.g. "abcdefg" becomes "abcde..." and "abc"
     * stays as is; null or empty gives "".
     */
    private String subName(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 5) {
                return name.substring(0, 5) + "...";
            } else {
                return name;
            }
        }
        return "";
    }

    /**
     * Delegates to the current queue; what the index refers to is set by the IEnterEffectContext
     * implementation.
     */
    public void removeEffect(int index) {
        effectContext.removeEffect(index);
    }


}
