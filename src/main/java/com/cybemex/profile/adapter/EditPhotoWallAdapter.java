/*
 * Drives an editable photo grid of up to nine cells. Each existing photo gets a cell with a delete
 * button and a progress overlay, and a trailing add cell appears while fewer than nine photos
 * exist. The adapter holds the caller's list and removes from it directly on delete. A parallel
 * list of URLs for photos whose status is not "loading" feeds the full-screen browser, so
 * updateOriginals must be called again whenever the caller changes the photo list.
 */
package com.cybemex.profile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.picture.ImageLoader;
import com.cybemex.lib_common.photo.PhotosBrowserActivity;
import com.cybemex.profile.R;
import com.cybemex.profile.bean.EditPhotosBean;

import java.util.ArrayList;
import java.util.List;

public class EditPhotoWallAdapter extends RecyclerView.Adapter<EditPhotoWallAdapter.EditPhotoWallViewHolder> {

    private final Context mContext;
    private final List<EditPhotosBean> photos;
    /**
     * Caps the grid at nine cells; once nine photos exist, the add cell is dropped.
     */
    private final static int MAX_ITEM_COUNT = 9;
    private OnAddPhotoListener listener;
    /**
     * URLs of photos not in the "loading" state, in list order; the browser is opened on this
     * list, so its indices count only those photos.
     */
    private final ArrayList<String> originals = new ArrayList<>();

    public EditPhotoWallAdapter(Context mContext, List<EditPhotosBean> photos) {
        this.mContext = mContext;
        this.photos = photos;
        updateOriginals();
    }

    public void setOnAddPhotoListener(OnAddPhotoListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds originals from the current list, skipping entries marked "loading"; a null list
     * leaves it empty.
     */
    public void updateOriginals() {
        this.originals.clear();
        if (this.photos != null) {
            for (EditPhotosBean bean : this.photos) {
                if (!TextUtils.equals(bean.loadingStatus, "loading")) {
                    this.originals.add(bean.url);
                }
            }
        }
    }

    @NonNull
    @Override
    public EditPhotoWallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EditPhotoWallViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_edit_photo_wall_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EditPhotoWallViewHolder holder, int position) {
        // Positions past the last photo are the add cell; with a null list, the single cell is the
        // add cell.
        if (photos == null || position > (photos.size() - 1)) {
            holder.delete.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdd();
                }
            });
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            holder.add.setVisibility(View.GONE);
            final EditPhotosBean bean = photos.get(position);
            // Prefers the thumbnail URL and falls back to the local path while no thumbnail URL is
            // set.
            ImageLoader.load(mContext, TextUtils.isEmpty(bean.thumbnail_url) ? bean.path : bean.thumbnail_url, holder.image, R.drawable.default_placeholder);
            if (TextUtils.equals(bean.loadingStatus, "loading")) {
                holder.progressContainer.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.VISIBLE);
            } else {
                holder.progressContainer.setVisibility(View.GONE);
                holder.progress.setVisibility(View.GONE);
            }

            holder.delete.setOnClickListener(v -> {
                // Removes the photo from the caller's own list and rebuilds originals.
                photos.remove(bean);
                updateOriginals();
                // A full redraw is used because removal shifts every later position and can bring
                // back the add cell once the count drops below nine.
                notifyDataSetChanged();
            });
            holder.itemView.setOnClickListener(v->{
                // Taps on photos still loading do nothing, since they have no entry in originals.
                if (check(bean)){
                    // Converts the adapter position into an index within originals by counting
                    // non-loading photos before it; e.g. photos [done, loading, done] with a tap
                    // at position 2 give index 1.
                    int index = 0;
                    for (int i = 0; i < position; i++) {
                        if (check(photos.get(i))) {
                            index++;
                        }
                    }
                    PhotosBrowserActivity.launch(mContext,originals,index);
                }
            });
        }
    }

    /**
     * True when the photo is not in the "loading" state, the same test updateOriginals uses to
     * pick URLs.
     */
    public boolean check(EditPhotosBean bean){
        return !TextUtils.equals(bean.loadingStatus, "loading");
    }


    @Override
    public int getItemCount() {
        // Example: 3 photos give 4 cells (3 plus add), 9 or more give 9 cells with no add cell,
        // and a null list gives the single add cell.
        return photos != null ? (photos.size() < MAX_ITEM_COUNT ? photos.size() + 1 : MAX_ITEM_COUNT) : 1;
    }

    public class EditPhotoWallViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final View delete;
        private final View add;
        private final View progressContainer;
        private final View progress;

        public EditPhotoWallViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.photo_image);
            delete = itemView.findViewById(R.id.photo_delete);
            add = itemView.findViewById(R.id.photo_add);
            progressContainer = itemView.findViewById(R.id.progress_container);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    public interface OnAddPhotoListener {
        void onAdd();
    }


}
