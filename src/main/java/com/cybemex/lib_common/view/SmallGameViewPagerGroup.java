/*
 * Shows small games in a paged grid and reports taps on them. The constructor installs a holder
 * creator. It inflates item_small_game for each cell and looks up the image and name views. On
 * bind it decorates the name and sets the image from a packaged resource looked up by the game's
 * thumbnail. A tap on the image forwards that game to the listener set through
 * setOnItemClickedListener. destroy does nothing, since this view holds no handler.
 */
package com.cybemex.lib_common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.view.viewpagergroup.GridViewPagerGroup;
import com.garteria.view.viewpagergroup.GridViewPagerGroupHolderCreator;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.ApplicationDecorator;
import com.cybemex.lib_common.old.effect.ApkResourceManager;
import com.cybemex.lib_common.old.effect.smallgame.SmallGameManiFest;
import com.mirezo.action.Destroyable;

public class SmallGameViewPagerGroup extends GridViewPagerGroup<SmallGameManiFest.SmallGame, SmallGameViewHolder> implements Destroyable {

    private final Context mContext;

    private OnItemClickedListener mOnItemClickedListener;

    public SmallGameViewPagerGroup(Context context) {
        this(context, null);
    }

    public SmallGameViewPagerGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallGameViewPagerGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setViewPagerGroupHolderCreator(new GridViewPagerGroupHolderCreator<SmallGameManiFest.SmallGame, SmallGameViewHolder>() {

            @Override
            public SmallGameViewHolder createViewHolder(View convertView) {
                SmallGameViewHolder holder = new SmallGameViewHolder();
                holder.mImageView = convertView.findViewById(R.id.iv_voice_small_game);
                holder.mTextView = convertView.findViewById(R.id.tv_voice_game_name);
                return holder;
            }

            @Override
            public void onBindViewHolder(SmallGameManiFest.SmallGame s, SmallGameViewHolder holder) {
                // A null item or holder leaves the cell unbound.
                if ((s == null) || (holder == null)) {
                    return;
                }

                ApplicationDecorator.smallGameEmotionNameDecorate(holder.mTextView, s);

                try {
                    // Unlike the emotion grid, there is no cache or URL fallback here; any
                    // exception during lookup or setting is printed, and the cell keeps its
                    // previous image.
                    int drawableResourceId = ApkResourceManager.GetApkImageResource(s.thumbnail);
                    holder.mImageView.setImageResource(drawableResourceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The listener captures this cell's game and reads the listener field at tap time,
                // so taps are ignored while the field is null.
                holder.mImageView.setOnClickListener(v -> {
                    if (mOnItemClickedListener != null) {
                        mOnItemClickedListener.onItemClicked(s);
                    }
                });
            }

            @Override
            public View createViewHolderView() {
                return View.inflate(mContext, R.layout.item_small_game, null);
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
    }

    public interface OnItemClickedListener {
        void onItemClicked(SmallGameManiFest.SmallGame emotion);
    }

}
