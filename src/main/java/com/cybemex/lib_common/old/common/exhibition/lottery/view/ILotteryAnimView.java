/*
 * View contract for the lottery animation. In the shown implementation it renders
 * LotteryAnimRenderData, fires dismissIntent when the slide-in ends, and fires finishIntent when
 * the slide-out ends or a null result arrives.
 */
package com.cybemex.lib_common.old.common.exhibition.lottery.view;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import com.cybemex.lib_common.old.common.architecture.RenderIntent;
import com.cybemex.lib_common.old.common.architecture.RenderView;
import com.cybemex.lib_common.old.common.exhibition.lottery.render.LotteryAnimRenderData;

public interface ILotteryAnimView extends RenderView<LotteryAnimRenderData> {

    RenderIntent<EmptyRenderIntent> dismissIntent();

    RenderIntent<EmptyRenderIntent> finishIntent();

}
