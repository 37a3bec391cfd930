/*
 * Extends the sliding panel layout so the drag view's click listener can be removed. When the flag
 * is false at the time setDragView runs, the listener is cleared after the superclass call. The
 * flag must therefore be set before the drag view is assigned.
 */
package com.evrerel.universalapp.smarthome.widget.slidingUpPanelLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * 可屏蔽拖拽视图点击监听的SlidingUpPanelLayout，clickDragable为false时，设置拖拽视图后会将其点击监听置null
 */
public class SmSlidingUpPanelLayout extends SlidingUpPanelLayout {

    /**
     * Read only inside setDragView, so changing it later leaves an already assigned drag view's
     * listener as it is.
     */
    public boolean clickDragable = true;

    public SmSlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SmSlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmSlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public void setClickDragable(boolean clickDragable){
        this.clickDragable = clickDragable;
    }


    @Override
    public void setDragView(View dragView) {
        super.setDragView(dragView);
        // Runs after super, so the null listener replaces whatever that call set; a null view is
        // skipped.
        if (!clickDragable && dragView != null){
            dragView.setOnClickListener(null);
        }
    }
}
