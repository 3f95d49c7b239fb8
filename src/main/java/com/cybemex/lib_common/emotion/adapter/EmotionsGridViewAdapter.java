/*
 * Feeds one page of an emotion package's grid. The full item list is shared across pages, and
 * curIndex with maxSize select a window of up to maxSize items starting at curIndex * maxSize.
 * Views are recycled through a ViewHolder stored as the view's tag. Each cell either shows its
 * item's name and thumbnail or is cleared when the item has no child_name.
 */
package com.cybemex.lib_common.emotion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.effect.emotion.EmotionPackageManager;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage.EmotionPackageItem;

import java.util.List;

public class EmotionsGridViewAdapter extends BaseAdapter {

    private final int curIndex;
    private final int maxSize;
    private final Context mContext;
    private final List<EmotionPackageItem> mEmotionList;

    public EmotionsGridViewAdapter(Context mContext, List<EmotionPackage.EmotionPackageItem> mEmotionList, int curIndex, int maxSize) {
        this.mContext = mContext;
        this.mEmotionList = mEmotionList;
        this.curIndex = curIndex;//当前切换到的index
        this.maxSize = maxSize;//本type下EmotionsGridViewAdapter的maxSize
    }

    private int getCurIndexStartIndex() {
        return this.curIndex * this.maxSize;//当前index项开始时数据的index
    }

    public int getCount() {
        // Full pages hold maxSize items and the last page holds the remainder. Example: 20 items
        // with maxSize 8 give pages of 8, 8 and, for curIndex 2, 20 <= 24, so 20 - 16 = 4.
        return this.mEmotionList.size() <= (this.curIndex + 1) * this.maxSize ? this.mEmotionList.size() - getCurIndexStartIndex() : this.maxSize;
    }

    public EmotionPackageItem getItem(int pos) {
        // pos is relative to the page, so it is offset by the page's start into the shared list.
        return this.mEmotionList.get(getCurIndexStartIndex() + pos);
    }

    public long getItemId(int i) {
        // The id is the item's index in the whole list, so it stays unique across pages.
        return i + (this.curIndex * this.maxSize);
    }

    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        ViewHolder viewHolder;
        final EmotionPackageItem emotionPackageItem = getItem(i);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A new view is inflated without a parent and keeps its holder in the tag, which the
            // else branch reads back for recycled views.
            view = View.inflate(this.mContext, R.layout.layout_emotion_item_view_page, null);
            viewHolder.icon = view.findViewById(R.id.emotion_image);
            viewHolder.name = view.findViewById(R.id.emotion_name);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An item with an empty child_name is shown as a blank cell with no content and no
        // background.
        if (!TextUtils.isEmpty(emotionPackageItem.child_name)) {
            view.setBackgroundResource(R.drawable.drawable_emotion_selector_list_item);
            EmotionPackageManager.INSTANCE.showEmojiItemName(emotionPackageItem, viewHolder.name);
            EmotionPackageManager.INSTANCE.showEmojiItemThumbnail(emotionPackageItem, viewHolder.icon);
        } else {
            // Every field is reset because a recycled view may still show the previous item.
            view.setBackgroundResource(0);
            viewHolder.name.setText("");
            viewHolder.icon.setImageDrawable(null);
        }
        return view;
    }

    public void destroy() {
    }

    public static class ViewHolder {
        public ImageView icon;
        public TextView name;
    }
}
