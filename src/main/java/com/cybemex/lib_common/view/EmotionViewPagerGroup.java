/*
 * Shows emotions in a paged grid and reports taps on them. The constructor installs a holder
 * creator. It inflates layout_item_voice_emotion for each cell and looks up the image and name
 * views into an EmotionViewHolder. On bind it decorates the name and chooses an image source for
 * the Emotion. A tap on the image forwards that Emotion to the listener set through
 * setOnItemClickedListener. destroy releases the SafeHandler held by this view.
 */
package com.cybemex.lib_common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.PicassoUtils;
import com.garteria.thread.SafeHandler;
import com.garteria.view.viewpagergroup.GridViewPagerGroup;
import com.garteria.view.viewpagergroup.GridViewPagerGroupHolderCreator;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.ApplicationDecorator;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;
import com.mirezo.action.Destroyable;

import java.io.File;

public class EmotionViewPagerGroup extends GridViewPagerGroup<EmotionManiFest.Emotion, EmotionViewHolder> implements Destroyable {

    /**
     * Kept from the constructor for inflating cells and loading images inside the holder creator.
     */
    private final Context mContext;

    private final SafeHandler mSafeHandler = new SafeHandler();

    private OnItemClickedListener mOnItemClickedListener;

    public EmotionViewPagerGroup(Context context) {
        this(context, null);
    }

    public EmotionViewPagerGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionViewPagerGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setViewPagerGroupHolderCreator(new GridViewPagerGroupHolderCreator<EmotionManiFest.Emotion, EmotionViewHolder>() {

            @Override
            public EmotionViewHolder createViewHolder(View convertView) {
                EmotionViewHolder holder = new EmotionViewHolder();
                holder.mImageView = convertView.findViewById(R.id.iv_voice_emotion);
                holder.mTextView = convertView.findViewById(R.id.tv_voice_emotion_name);
                return holder;
            }

            @Override
            public void onBindViewHolder(EmotionManiFest.Emotion t, EmotionViewHolder holder) {
                // A null item or holder leaves the cell unbound instead of throwing.
                if ((t == null) || (holder == null)) {
                    return;
                }

                ApplicationDecorator.emotionNameDecorate(holder.mTextView, t);

                // The image source is chosen in order: a packaged resource id greater than zero,
                // then a cached file for the thumbnail, then the thumbnail URL itself.
                int drawableResourceId = ApkResourceManager.GetApkImageResource(t.type);
                if (drawableResourceId > 0) {
                    holder.mImageView.setImageResource(drawableResourceId);
                } else {
                    String cacheFileDir = EffectsMainFestManager.aManager.mEmotionManifestHolder.getCacheFileDir(t.thumbnail);
                    // An empty cache path means the thumbnail is not cached locally, so it is
                    // loaded from its own address.
                    if (TextUtils.isEmpty(cacheFileDir)) {
                        PicassoUtils.loadImage(mContext, t.thumbnail, holder.mImageView);
                    } else {
                        // An exception while loading the cached file is printed, and no new image
                        // is set on the cell.
                        try {
                            PicassoUtils.loadImage(mContext, new File(cacheFileDir), holder.mImageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Each bind replaces the click listener with one that captures this cell's
                // emotion. The listener field is read at tap time, so it can be set after binding,
                // and taps are ignored while it is null.
                holder.mImageView.setOnClickListener(v -> {
                    if (mOnItemClickedListener != null) {
                        mOnItemClickedListener.onItemClicked(t);
                    }
                });
            }

            @Override
            public View createViewHolderView() {
                // Inflated with no parent; the grid base class places the returned view.
                return View.inflate(mContext, R.layout.layout_item_voice_emotion, null);
            }

            @Override
            public void onDestroy() {

            }
        });
    }

    public void setOnItemClickedListener(OnItemClickedListener mOnItemClickedListener) {
        this.mOnItemClickedListener = mOnItemClickedListener;
    }

    @Override
    public void destroy() {
        mSafeHandler.release();
    }

    public interface OnItemClickedListener {
        void onItemClicked(EmotionManiFest.Emotion emotion);
    }
}
