/*
 * Builds a share card off screen from an InnerBean and turns it into a bitmap. The constructor
 * inflates layout_ins_share into this FrameLayout and fixes its layout params to 360dp by 360dp.
 * It then fills the name, user id, optional room and type rows and the avatar. createBitmap
 * measures and lays out the view at that fixed size, then draws it into a new ARGB_8888 bitmap.
 * The bitmap size comes from the layout params set in the constructor, so the card can be drawn
 * without being attached to a window.
 */
package com.cybemex.lib_common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garteria.PicassoUtils;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.utils.MessageUtils;
import com.cybemex.lib_share.IShareView;
import com.cybemex.lib_tools.view.RoundRectImageView;
import com.mirezo.action.Keepable;

public class AppShareView extends FrameLayout implements Keepable, IShareView {

    private final int defaultWidth = ScreenUtils.dip2px(360.0f);

    private final int defaultHeight = ScreenUtils.dip2px(360.0f);

    private View centerContainer;

    private RoundRectImageView ivHead;

    private TextView tvName;

    private TextView tvUID;

    private TextView tvRoomID;

    private TextView tvType;

    public AppShareView(Context context, InnerBean bean) {
        super(context);
        this.init(context);
        // createBitmap reads width and height from these params, so they must be set before it is
        // called; a view with no parent would otherwise have no layout params to measure from.
        this.setLayoutParams(new ViewGroup.LayoutParams(defaultWidth, defaultHeight));
        this.inflate(bean);
    }

    private void init(Context mContext) {
        LayoutInflater.from(mContext).inflate(R.layout.layout_ins_share, this, true);
        centerContainer = this.findViewById(R.id.ll_center);
        ivHead = this.findViewById(R.id.iv_head);
        tvName = this.findViewById(R.id.tv_name);
        tvUID = this.findViewById(R.id.tv_id);
        tvRoomID = this.findViewById(R.id.tv_room_id);
        tvType = this.findViewById(R.id.tv_type);
    }

    /**
     * Fills the views found in init from the bean; init must run first or the view fields are
     * still null.
     */
    private void inflate(InnerBean bean) {

        tvName.setText(bean.name);
        tvUID.setText(MessageUtils.getString(R.string.user_id, bean.uid));
        // The room number and type rows are shown only when roomID is non-empty; otherwise both
        // are set to GONE so they take no space in the card.
        if (bean.inRoom()) {
            tvRoomID.setVisibility(View.VISIBLE);
            tvRoomID.setText(MessageUtils.getString(R.string.room_number, bean.roomID));
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(bean.type);
        } else {
            tvType.setVisibility(View.GONE);
            tvRoomID.setVisibility(View.GONE);
        }

        // A bitmap already in the bean takes priority over the avatar URL; the URL is passed to
        // PicassoUtils with default_head as the fallback image.
        if (bean.head != null) {
            ivHead.setImageBitmap(bean.head);
        } else {
            PicassoUtils.loadImage(this.getContext(), bean.avatar, ivHead, R.mipmap.default_head);
        }
    }

    @Override
    public Bitmap createBitmap() {
        // EXACTLY specs force the measured size to the layout params, for example 360dp in each
        // direction. Laying out at the origin with that size makes getWidth and getHeight match
        // it, so the bitmap has the card's full size rather than zero for an unattached view.
        measure(View.MeasureSpec.makeMeasureSpec(this.getLayoutParams().width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(this.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        draw(c);
        return b;
    }

    /**
     * Input to the card; the caller fills the public fields before passing the bean to the
     * constructor.
     */
    public static class InnerBean {
        public String uid;

        public String name;

        public String roomID;

        public String avatar;

        public Bitmap head;

        public String type;

        /**
         * A null or empty roomID both count as not in a room.
         */
        public boolean inRoom() {
            return !TextUtils.isEmpty(roomID);
        }
    }
}
