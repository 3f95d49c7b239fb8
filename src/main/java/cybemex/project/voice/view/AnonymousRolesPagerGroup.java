/*
 * Shows anonymous roles as avatar-and-name cells in a paged grid from GridViewPagerGroup. A holder
 * creator set in the constructor does the per-cell work: it inflates each cell, looks up its image
 * and text views once, and fills them for each role. Taps on an avatar go to an optional
 * OnItemClickedListener. destroy() releases the SafeHandler that this view owns.
 */
package cybemex.project.voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.R;
import com.garteria.ApkToolKit;
import com.garteria.PicassoUtils;
import com.garteria.view.viewpagergroup.GridViewPagerGroup;
import com.garteria.view.viewpagergroup.GridViewPagerGroupHolderCreator;
import com.cybemex.lib_common.old.model.voice.model.AnonymousListResult;
import com.mirezo.action.Destroyable;

import de.hdodenhof.circleimageview.CircleImageView;

import cybemex.project.common.utils.SafeHandler;

public class AnonymousRolesPagerGroup extends GridViewPagerGroup<AnonymousListResult.AnonymousRole, AnonymousRolesViewHolder> implements Destroyable {

    public AnonymousRolesPagerGroup(Context context) {
        this(context, null);
    }

    public AnonymousRolesPagerGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnonymousRolesPagerGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The creator is set in the constructor so every cell the group builds goes through the
        // same inflate, lookup and bind steps.
        setViewPagerGroupHolderCreator(new GridViewPagerGroupHolderCreator<AnonymousListResult.AnonymousRole, AnonymousRolesViewHolder>() {
            @Override
            public AnonymousRolesViewHolder createViewHolder(View view) {
                AnonymousRolesViewHolder holder = new AnonymousRolesViewHolder();
                // Both ids must exist in layout_item_anonymouts_role, which createViewHolderView
                // inflates, so the casts and later setText or setOnClickListener calls get real
                // views.
                holder.mImageView = (CircleImageView) view.findViewById(R.id.anonymous_role);
                holder.mTextView = (TextView) view.findViewById(R.id.anonymous_name);
                return holder;
            }

            @Override
            public void onBindViewHolder(AnonymousListResult.AnonymousRole object, AnonymousRolesViewHolder holder) {
                // A null role or holder leaves the cell unchanged, with no text, image or click
                // listener set.
                if (object == null || holder == null) {
                    return;
                }
                // The label comes from name_hans when ApkToolKit.isCN() is true and from name_hant
                // otherwise.
                if (ApkToolKit.isCN()) {
                    holder.mTextView.setText(object.name_hans);
                } else {
                    holder.mTextView.setText(object.name_hant);
                }
                PicassoUtils.loadImage(48, object.avatar, 150, 150, holder.mImageView);
                // The listener field is read at tap time, so a listener set after binding still
                // gets taps. Each bind replaces the previous click listener, so a reused holder
                // reports the role it was bound to last.
                holder.mImageView.setOnClickListener(view -> {
                    if (mOnItemClickedListener != null) {
                        mOnItemClickedListener.onItemClicked(object);
                    }
                });
            }

            @Override
            public View createViewHolderView() {
                // The cell is inflated with no parent and with the Context saved in the
                // constructor.
                return View.inflate(mContext, R.layout.layout_item_anonymouts_role, null);
            }

            // The holders hold nothing that needs releasing here.
            @Override
            public void onDestroy() {

            }
        });
    }

    private final Context mContext;
    private OnItemClickedListener mOnItemClickedListener;
    private final SafeHandler mSafeHandler = new SafeHandler();

    public interface OnItemClickedListener {
        void onItemClicked(AnonymousListResult.AnonymousRole item);
    }

    /**
     * Passing null turns off tap reporting, because the click handler checks for null.
     */
    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        mOnItemClickedListener = onItemClickedListener;
    }

    @Override
    public void destroy() {
        // Only the SafeHandler is released; the holder creator and the click listener stay set.
        mSafeHandler.release();
    }
}
