package com.belvilor.basemodule.titlebar.initializer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvilor.basemodule.R;

/**
 * Builds the parts of a light title bar: white background, dark title, dark back arrow. The app
 * overrides single parts at start (TitleBar.setDefaultInitializer).
 */
public class LightBarInitializer {

    /**
     * Background of the whole bar.
     */
    public Drawable getBackgroundDrawable(Context context) {
        return new ColorDrawable(Color.WHITE);
    }

    /**
     * The view that shows the title text.
     */
    public TextView createTextView(Context context) {
        return new TextView(context);
    }

    /**
     * Icon of the left (back) button; null for none.
     */
    public Drawable getBackIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.arrows_left_ic);
    }

    /**
     * Colour of the title and of the side buttons' text.
     */
    public int getTextColor(Context context) {
        return 0xFF222222;
    }

    /**
     * Sets up the title view made by createTextView(Context): one centred line in the text colour.
     */
    public TextView createTitleView(Context context) {
        TextView titleView = createTextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setTextSize(18);
        titleView.setTextColor(getTextColor(context));
        return titleView;
    }
}
