package com.evrerel.universalapp.smarthome.view.photoview;

import android.view.View;

/**
 * The callbacks a PhotoView hands its gestures to.
 */
public final class PhotoViewCallbacks {

    private PhotoViewCallbacks() {
    }

    /** A single tap on the view; x and y are the tap's position inside it. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
