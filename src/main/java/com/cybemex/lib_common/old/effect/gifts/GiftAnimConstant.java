package com.cybemex.lib_common.old.effect.gifts;

import com.garteria.view.ScreenUtils;

public class GiftAnimConstant {

    /**
     * Gap between a seat and a gift shown in front of it.
     */
    public static final int DEFAULT_GAUGE_SMALL = ScreenUtils.dip2px(5);
}
