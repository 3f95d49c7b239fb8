package com.cybemex.lib_tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The lib's radio group: a plain RadioGroup that layouts name as their common base.
 */
public class LRadioGroup extends RadioGroup {

    public LRadioGroup(Context context) {
        super(context);
    }

    public LRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
