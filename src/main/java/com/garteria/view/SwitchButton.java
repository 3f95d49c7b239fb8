/*
 * Adds nothing to SwitchCompat; its three constructors pass their arguments straight to the
 * matching superclass constructors, so it can be built in code or from a layout.
 */
package com.garteria.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch: setChecked, isChecked and OnCheckedChangeListener as on any CompoundButton.
 */
public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
