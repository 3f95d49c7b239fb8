/*
 * Holder for one text view and one image view; nothing here fills or binds them.
 */
package cybemex.project.voice.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.view.viewpagergroup.ViewPagerGroupHolder;

public class EmotionViewHolder extends ViewPagerGroupHolder {
    public TextView mTextView;
    public ImageView mImageView;

}
