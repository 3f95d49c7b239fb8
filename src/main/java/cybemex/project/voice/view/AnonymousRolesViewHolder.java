/*
 * Holds a role cell's avatar image and name text, which AnonymousRolesPagerGroup fills by id and
 * then binds.
 */
package cybemex.project.voice.view;

import android.widget.TextView;

import com.garteria.view.viewpagergroup.ViewPagerGroupHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class AnonymousRolesViewHolder extends ViewPagerGroupHolder {
    public CircleImageView mImageView;
    public TextView mTextView;

}
