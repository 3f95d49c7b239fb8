/*
 * View contract for the seat indicator: it renders SeatApplyViewRenderData and exposes
 * dismissIntent, which the presenter observes to learn that the user cancelled.
 */
package cybemex.project.common.seatapply.view;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import cybemex.project.common.architecture.RenderIntent;
import cybemex.project.common.architecture.RenderView;
import cybemex.project.common.seatapply.render.SeatApplyViewRenderData;

public interface ISeatApplyView extends RenderView<SeatApplyViewRenderData> {

    RenderIntent<EmptyRenderIntent> dismissIntent();
}
