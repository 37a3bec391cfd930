package com.evrerel.universalapp.smarthome.control.healthdevice.view.tabHealth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A bottom tab button of the health device page, with a dot that marks news on the tab. A dot
 * set to manual is shown and hidden only through showDot; its type picks the dot's look (0 a
 * plain dot, 1 a dot with a count).
 */
public class DotBottomButton2 extends AppCompatTextView {

    private boolean dotMannual;
    private int dotType;
    private boolean dotShown;

    public DotBottomButton2(Context context) {
        super(context);
    }

    public DotBottomButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotMannual(boolean dotMannual) {
        this.dotMannual = dotMannual;
    }

    public boolean isDotMannual() {
        return dotMannual;
    }

    public void setDotType(int dotType) {
        this.dotType = dotType;
    }

    public int getDotType() {
        return dotType;
    }

    public void showDot(boolean show) {
        dotShown = show;
        invalidate();
    }

    public boolean isDotShown() {
        return dotShown;
    }

    /** Selecting a tab clears its dot unless the dot is manual. */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected && !dotMannual) {
            dotShown = false;
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }
}
