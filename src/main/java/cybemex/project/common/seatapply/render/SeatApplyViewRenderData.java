/*
 * Render states for the seat-application indicator: the show state carries the seat position and
 * icon, the dismiss state carries nothing. SeatApplyViewImpl picks the action with instanceof, so
 * a new subclass needs a branch there.
 */
package cybemex.project.common.seatapply.render;

import com.cybemex.lib_common.old.common.architecture.RenderData;

public class SeatApplyViewRenderData implements RenderData {

    public static class SeatApplyShowRenderData extends SeatApplyViewRenderData {

        private final int position;

        private final String icon;

        public SeatApplyShowRenderData(int position, String icon) {
            this.position = position;
            this.icon = icon;
        }

        public int getPosition() {
            return position;
        }

        public String getIcon() {
            return icon;
        }
    }

    public static class SeatApplyDismissRenderData extends SeatApplyViewRenderData {

    }
}
