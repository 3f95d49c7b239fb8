/*
 * Shows photos as banner pages, each page a grid. Each entry in mData is one page's photos:
 * onCreateHolder inflates a page layout holding a RecyclerView, and onBindView fills it with a
 * three-column ProfilePhotoWallAdapter. That adapter also gets the full photo list and the page's
 * starting offset.
 */
package com.cybemex.profile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cybemex.lib_common.old.ins.InsBean.ImagePhotos
import com.cybemex.profile.R
import com.youth.banner.adapter.BannerAdapter

class InsBannerAdapter(
        private var mContext: Context?,
        private var mData: ArrayList<ArrayList<ImagePhotos>>,
        private val photo: List<ImagePhotos>
) : BannerAdapter<ArrayList<ImagePhotos>, InsBannerAdapter.BannerViewHolder>(mData) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        // attachToRoot is false because the pager attaches the view itself.
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_ins_item_img, parent, false)
        return BannerViewHolder(view)
    }

    /**
     * Binding stops if the holder or context is null. Otherwise a new layout manager and adapter
     * replace whatever a recycled holder showed before.
     */
    override fun onBindView(holder: BannerViewHolder?, data: ArrayList<ImagePhotos>?, position: Int, size: Int) {
        if (holder == null) return
        if (mContext == null) return
        // Keeps the nested grid from taking focus.
        holder.photoItemRecyclerview.isFocusable = false
        holder.photoItemRecyclerview.layoutManager = GridLayoutManager(mContext!!, 3)
        // position * 6 is the index of this page's first photo in the full photo list
        val adapter = ProfilePhotoWallAdapter(mContext!!, mData[position], photo, position * 6)
        holder.photoItemRecyclerview.adapter = adapter
    }

    inner class BannerViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder, then reused on every bind.
         */
        val photoItemRecyclerview: RecyclerView = view.findViewById(R.id.photo_item_recyclerview)
    }

}
