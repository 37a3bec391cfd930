/*
 * Puts one view in another's place within the same parent. The overlay is inserted at the anchor's
 * child index with the anchor's layout params, and the anchor is hidden rather than removed. The
 * last overlay is remembered and removed before a new one is added, so only one overlay stays in
 * the parent.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.analytics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 两个view间切换，占位
 *
 */
public class ViewSwapper {

    public Context context;
    public View anchorView;
    public View overlayView = null;

    public ViewSwapper(Context context) {

        this.context = context;
    }

    public ViewSwapper replaceView(View anchor, View over) {

        this.anchorView = anchor;
        if (null == anchorView) {
            return this;
        }
        // Without a ViewGroup parent there is nowhere to insert the overlay, so nothing changes,
        // although the anchor is still stored.
        if (!(anchorView.getParent() instanceof ViewGroup)) {
            return this;
        }

        ViewGroup parentGroup = (ViewGroup) anchorView.getParent();
        int index = parentGroup.indexOfChild(anchorView);
        if (null != overlayView) {
            parentGroup.removeView(overlayView);
        }
        overlayView = over;
        overlayView.setLayoutParams(anchorView.getLayoutParams());
        parentGroup.addView(overlayView, index);
        // In a RelativeLayout the anchor becomes INVISIBLE and keeps its layout space; in any
        // other parent it becomes GONE.
        anchorView.setVisibility(parentGroup instanceof RelativeLayout ? View.INVISIBLE : View.GONE);


        return this;
    }

    /** Same as replaceView: shows the player (or any view) in the placeholder's place. */
    public ViewSwapper replace(View placeholder, View view) {
        return replaceView(placeholder, view);
    }
}
