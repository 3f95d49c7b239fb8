/*
 * Render messages for the lottery animation: a show message that carries one LotteryResult, and an
 * empty finish message. The view tells them apart with instanceof.
 */
package com.cybemex.lib_common.old.common.exhibition.lottery.render;

import com.cybemex.lib_common.old.common.architecture.RenderData;
import com.cybemex.lib_common.old.model.LotteryResult;

public class LotteryAnimRenderData implements RenderData {


    public static class LotteryAnimShowRenderData extends LotteryAnimRenderData {

        /**
         * May be null; the view then skips the animation and reports finish right away.
         */
        private final LotteryResult result;

        public LotteryAnimShowRenderData(LotteryResult result) {
            this.result = result;
        }

        public LotteryResult getLotteryResult() {
            return result;
        }

    }

    public static class LotteryAnimFinishRenderData extends LotteryAnimRenderData {

    }

}
