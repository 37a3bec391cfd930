// Stand-in for the XPopup copy bundled in the SDK (not served): an attached popup in a coloured bubble, above or below its view.
package com.evrerel.universalapp.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.evrerel.universalapp.xpopup.enums.PopupPosition;
import com.lxj.xpopup.core.AttachPopupView;

public class BubbleAttachPopupView extends AttachPopupView {
    protected int arrowWidth;
    protected int arrowHeight;
    protected int arrowOffset;
    protected int bubbleBgColor = Color.WHITE;
    protected PopupPosition position = PopupPosition.Bottom;
    protected int defaultOffsetY;

    public BubbleAttachPopupView(Context context) {
        super(context);
    }

    public BubbleAttachPopupView setArrowWidth(int width) {
        this.arrowWidth = width;
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int height) {
        this.arrowHeight = height;
        return this;
    }

    public BubbleAttachPopupView setArrowOffset(int offset) {
        this.arrowOffset = offset;
        return this;
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        this.bubbleBgColor = color;
        return this;
    }

    /** Shows the bubble on the given side of its view, offset by the given pixels. */
    public BubbleAttachPopupView setDefaultShowV(PopupPosition position, int offsetY) {
        this.position = position;
        this.defaultOffsetY = offsetY;
        return this;
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (popupImplView != null) {
            popupImplView.setBackgroundColor(bubbleBgColor);
        }
    }

    @Override
    protected void placeInnerContent(FrameLayout.LayoutParams lp) {
        super.placeInnerContent(lp);
        if (atView != null && position == PopupPosition.Top) {
            lp.topMargin -= atView.getHeight() + defaultOffsetY;
        }
    }
}
