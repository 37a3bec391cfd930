// Stand-in for XPopup (com.lxj:xpopup, not served): a popup shown just below the view it is attached to.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeInnerContent(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.TOP | Gravity.START;
        if (atView != null) {
            int[] at = new int[2];
            atView.getLocationInWindow(at);
            lp.leftMargin = at[0];
            lp.topMargin = at[1] + atView.getHeight();
        }
    }
}
