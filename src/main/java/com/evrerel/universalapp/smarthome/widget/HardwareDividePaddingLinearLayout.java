package com.evrerel.universalapp.smarthome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The LinearLayout that setting groups extend. Its dividers, padding and orientation come from
 * the layout's own LinearLayout attributes.
 */
public class HardwareDividePaddingLinearLayout extends LinearLayout {

    public HardwareDividePaddingLinearLayout(Context context) {
        super(context);
    }

    public HardwareDividePaddingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
