package com.evrerel.universalapp.base.view.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The app's rounded-corner image view: RoundedImageView, with the corner radius also settable as
 * whole pixels.
 */
public class RoundImageView extends RoundedImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * radius in pixels, for all four corners.
     */
    public void setCornerRadius(int radius) {
        setCornerRadius((float) radius);
    }
}
