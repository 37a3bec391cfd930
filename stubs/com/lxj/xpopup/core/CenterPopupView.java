// Stand-in for XPopup (com.lxj:xpopup, not served): a popup in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeInnerContent(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.CENTER;
    }
}
