/*
 * A RelativeLayout whose onInterceptTouchEvent returns the intercept flag set through
 * setIntercept. While the flag is true, the layout takes each touch event away from its children.
 * While it is false, the children get events as usual.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptTouchLayout extends RelativeLayout {

    public boolean intercept = false;

    public InterceptTouchLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public InterceptTouchLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public InterceptTouchLayout(Context context) {
        super(context);
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return this.intercept;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
