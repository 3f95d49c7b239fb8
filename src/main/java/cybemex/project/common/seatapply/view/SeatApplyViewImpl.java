/*
 * Renders the seat-application indicator into a root ViewGroup: the show state inflates a small
 * panel once, fills in seat number and icon, and slides it in from the right; the dismiss state
 * removes it. Its cancel button sends a seat-apply cancel and fires dismissIntent for the
 * presenter.
 */
package cybemex.project.common.seatapply.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.R;
import com.garteria.PicassoUtils;
import com.garteria.view.ScreenUtils;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_datasource.GlobalUserState;

import de.hdodenhof.circleimageview.CircleImageView;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import cybemex.project.common.architecture.RenderIntent;
import cybemex.project.common.seatapply.render.SeatApplyViewRenderData;
import cybemex.project.common.utils.MessageUtils;

public class SeatApplyViewImpl implements ISeatApplyView {

    private final RenderIntent<EmptyRenderIntent> dismissIntent = new RenderIntent<>();

    private final ViewGroup mRootView;

    private View mSeatApply;

    public SeatApplyViewImpl(ViewGroup rootView) {
        this.mRootView = rootView;
    }

    @Override
    public void render(SeatApplyViewRenderData data) {
        if (data instanceof SeatApplyViewRenderData.SeatApplyShowRenderData) {
            SeatApplyViewRenderData.SeatApplyShowRenderData showData = (SeatApplyViewRenderData.SeatApplyShowRenderData) data;
            show(showData.getPosition(), showData.getIcon());
        } else if (data instanceof SeatApplyViewRenderData.SeatApplyDismissRenderData) {
            dismiss();
        }
    }


    private void show(int position, String icon) {
        // The panel is inflated once and reused on later shows, so repeated events only refresh
        // its contents.
        if (mSeatApply == null) {
            mSeatApply = View.inflate(mRootView.getContext(), R.layout.layout_seat_applying, null);
        }
        TextView positionView = (TextView) mSeatApply.findViewById(R.id.position);
        CircleImageView iconView = (CircleImageView) mSeatApply.findViewById(R.id.icon);

        positionView.setText(MessageUtils.getString(R.string.string_seat_apply_position, position));

        PicassoUtils.loadImage(null, icon, iconView, R.drawable.drawable_seat_apply);

        // Starts at x equal to the screen width, just off the right edge, then animates
        // translationX to screen width minus 170 dp over 1000 ms.
        mSeatApply.setX(ScreenUtils.getScreenWidth());
        mSeatApply.setY(ScreenUtils.getScreenWidth());
        mSeatApply.animate().translationX(ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(170.0F)).setDuration(1000).start();

        // Adding a view that already has a parent throws, so it is added only on the first show or
        // after a dismiss.
        if (mSeatApply.getParent() == null) {
            mRootView.addView(mSeatApply);
        }
        ((TextView) mSeatApply.findViewById(R.id.cancel)).setOnClickListener(v -> {
            RoomSocketEngineHelper.sendUpSeatApplyCancel(-1, GlobalUserState.getGlobalState().getUserId(), null, null);
            dismissIntent.setValue(EmptyRenderIntent.EMPTY);
        });
    }

    private void dismiss() {
        // The panel is only detached, not discarded, so the next show reuses it.
        if (mSeatApply != null && mSeatApply.getParent() != null) {
            mRootView.removeView(mSeatApply);
        }
    }

    @Override
    public RenderIntent<EmptyRenderIntent> dismissIntent() {
        return dismissIntent;
    }
}
