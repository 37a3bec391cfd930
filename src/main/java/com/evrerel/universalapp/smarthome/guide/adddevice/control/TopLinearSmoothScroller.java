/*
 * Smooth-scroll helper that ends vertical scrolls with the target item aligned to the top of the
 * list, not merely brought into view.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopLinearSmoothScroller extends LinearSmoothScroller {

    public TopLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
