package com.evrerel.universalapp.smarthome.util;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

/**
 * Builds a material Snackbar step by step: its action button, background, height and an extra
 * content view placed inside it. Each setter returns the builder; show() shows the snackbar.
 */
public class SnackBarBuilder {

    private final Snackbar snackbar;

    private SnackBarBuilder(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /**
     * duration is in milliseconds, or one of Snackbar's LENGTH_ constants.
     */
    public static SnackBarBuilder make(View view, CharSequence text, int duration) {
        return new SnackBarBuilder(Snackbar.make(view, text, duration));
    }

    public static SnackBarBuilder make(View view, CharSequence text) {
        return make(view, text, Snackbar.LENGTH_SHORT);
    }

    public Snackbar getSnackbar() {
        return snackbar;
    }

    public SnackBarBuilder setAction(CharSequence text, View.OnClickListener listener) {
        snackbar.setAction(text, listener);
        return this;
    }

    public SnackBarBuilder setBackground(Drawable drawable) {
        snackbar.getView().setBackground(drawable);
        return this;
    }

    /**
     * height in pixels.
     */
    public SnackBarBuilder setHeight(int height) {
        View view = snackbar.getView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
        return this;
    }

    /**
     * Puts view into the snackbar's content row at index, heightDp tall (in dp); the message text
     * and the action button stay after it.
     */
    public SnackBarBuilder addView(View view, int index, int heightDp) {
        ViewGroup content = (ViewGroup) ((ViewGroup) snackbar.getView()).getChildAt(0);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                view.getContext().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, 1f);
        content.addView(view, index, params);
        return this;
    }

    public SnackBarBuilder setActionTextColor(int color) {
        snackbar.setActionTextColor(color);
        return this;
    }

    /**
     * width and height of the action button, in pixels.
     */
    public SnackBarBuilder setActionSize(int width, int height) {
        View action = actionView();
        ViewGroup.LayoutParams params = action.getLayoutParams();
        params.width = width;
        params.height = height;
        action.setLayoutParams(params);
        return this;
    }

    /**
     * size in pixels.
     */
    public SnackBarBuilder setActionTextSize(float size) {
        actionView().setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public SnackBarBuilder setActionBackground(Drawable drawable) {
        actionView().setBackground(drawable);
        return this;
    }

    public void show() {
        snackbar.show();
    }

    private TextView actionView() {
        return snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action);
    }

    /**
     * Places the snackbar just above anchor, inside the window's content view: contentTop is the
     * content view's y in the window, sideMargin the left and right margin, gapAbove the space
     * between the snackbar and the anchor's top, minBottom the least space below the snackbar
     * (all in pixels).
     */
    public SnackBarBuilder setAnchor(View anchor, int contentTop, int sideMargin, int gapAbove, int minBottom) {
        View view = snackbar.getView();
        int[] anchorLoc = new int[2];
        anchor.getLocationInWindow(anchorLoc);
        View content = anchor.getRootView().findViewById(android.R.id.content);
        int contentHeight = content != null ? content.getHeight() : 0;
        int anchorTop = anchorLoc[1] - contentTop;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = sideMargin;
        params.rightMargin = sideMargin;
        params.bottomMargin = Math.max(minBottom, contentHeight - anchorTop + gapAbove);
        view.setLayoutParams(params);
        return this;
    }

    /**
     * Colour of the message text.
     */
    public SnackBarBuilder setTextColor(int color) {
        ((TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text)).setTextColor(color);
        return this;
    }
}
