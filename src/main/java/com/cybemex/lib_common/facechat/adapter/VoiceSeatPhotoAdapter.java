/*
 * Binds a list of PhotoBean thumbnails to a RecyclerView. The constructor copies each photo's full
 * URL into mOriginals in the same order, so a tapped position indexes both lists alike when it is
 * passed to PhotosBrowserActivity. A null list shows no rows.
 */
package com.cybemex.lib_common.facechat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.PicassoUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.PhotoBean;
import com.cybemex.lib_common.databinding.ItemVoiceSeatPhotoBinding;
import com.cybemex.lib_common.photo.PhotosBrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo wall strip of a user card: thumbnails, and a tap opens the full photos in the browser at
 * that photo.
 */
public class VoiceSeatPhotoAdapter extends RecyclerView.Adapter<VoiceSeatPhotoAdapter.PhotoViewHolder> {

    private final Context mContext;
    private final List<PhotoBean> mPhotos;
    /**
     * Built once in the constructor; later changes to the photo list are not reflected here.
     */
    private final ArrayList<String> mOriginals = new ArrayList<>();

    public VoiceSeatPhotoAdapter(Context context, List<PhotoBean> photos) {
        mContext = context;
        mPhotos = photos;
        if (photos != null) {
            for (PhotoBean photo : photos) {
                mOriginals.add(photo.getUrl());
            }
        }
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder(ItemVoiceSeatPhotoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        // The default placeholder is shown while the thumbnail loads.
        PicassoUtils.loadImage(mPhotos.get(position).getThumbnail_url(), holder.binding.ivPhotoThumb, R.drawable.default_placeholder);
        // The position is captured at bind time and used as the photo the browser opens first.
        holder.itemView.setOnClickListener(v -> PhotosBrowserActivity.launch(mContext, mOriginals, position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mPhotos != null ? mPhotos.size() : 0;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ItemVoiceSeatPhotoBinding binding;

        PhotoViewHolder(ItemVoiceSeatPhotoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
