/*
 * Shows a grid of photo thumbnails from either PhotoBean items or ins image items, with the mode
 * fixed by which constructor is used. Each tap opens the full-screen browser on the originals URL
 * list. In ins mode the grid can show a slice of a longer original list, and post shifts the
 * tapped position into that list.
 */
package com.cybemex.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.PicassoUtils;
import com.cybemex.lib_common.bean.PhotoBean;
import com.cybemex.lib_common.old.ins.InsBean;
import com.cybemex.lib_common.photo.PhotosBrowserActivity;
import com.cybemex.profile.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ProfilePhotoWallAdapter extends RecyclerView.Adapter<ProfilePhotoWallAdapter.PhotoWallViewHolder> {

    private final Context mContext;
    private List<PhotoBean> photos = null;
    private List<InsBean.ImagePhotos> insPhotos = null;
    /**
     * URLs the photo browser pages through; built once in the constructor and not refreshed later.
     */
    private final ArrayList<String> originals = new ArrayList<>();
    /**
     * Set by the constructor: false for PhotoBean lists, true for ins lists.
     */
    private boolean isIns = false;
    /**
     * Offset of this grid's first item within originals in ins mode; e.g. post 6 with a tap at
     * position 2 opens the browser at index 8.
     */
    private int post = 0;

    public ProfilePhotoWallAdapter(Context mContext, List<PhotoBean> photos) {
        this.mContext = mContext;
        this.photos = photos;
        this.originals.clear();
        // Thumbnails and originals share indices here, so the tapped position is also the browser
        // index.
        if (this.photos != null) {
            for (PhotoBean bean : this.photos) {
                this.originals.add(bean.getUrl());
            }
        }
    }

    public ProfilePhotoWallAdapter(Context mContext, List<InsBean.ImagePhotos> insPhotos,
                                   List<InsBean.ImagePhotos> original, int post) {
        this.mContext = mContext;
        this.insPhotos = insPhotos;
        this.post = post;
        this.isIns = true;
        this.originals.clear();
        // Only insPhotos is null-checked, so the original list must be non-null whenever insPhotos
        // is.
        if (this.insPhotos != null) {
            for (InsBean.ImagePhotos photos : original) {
                this.originals.add(photos.getMedia_url());
            }
        }
    }

    @NonNull
    @Override
    public PhotoWallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoWallViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_profile_photo_wall_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoWallViewHolder holder, int position) {
        if (isIns) {
            InsBean.ImagePhotos photos = insPhotos.get(position);
            // Ins items load their media URL, the same URL the browser later shows.
            PicassoUtils.loadImage(photos.getMedia_url(), holder.image, R.drawable.default_placeholder);
            Logger.d("ProfilePhotoWallAdapter", "shouldOverrideUrlLoading: " + photos.getMedia_url());
            holder.itemView.setOnClickListener(v -> {
                PhotosBrowserActivity.launch(mContext,originals,position+post);
            });
        } else {
            // Profile photos load the thumbnail URL into the grid, while the browser gets the full
            // URLs from originals.
            PicassoUtils.loadImage(photos.get(position).getThumbnail_url(), holder.image, R.drawable.default_placeholder);
            holder.itemView.setOnClickListener(v -> {
                PhotosBrowserActivity.launch(mContext,originals,position);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts whichever list the mode uses; a null list gives zero.
        return isIns ? (insPhotos != null ? insPhotos.size() : 0) : (photos != null ? photos.size() : 0);
    }

    public class PhotoWallViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;

        public PhotoWallViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.photo_image);
        }
    }
}
