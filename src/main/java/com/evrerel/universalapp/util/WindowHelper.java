package com.evrerel.universalapp.util;

import android.app.Activity;
import android.view.View;

/**
 * Keeps an activity's full-screen (immersive) look on the windows it opens: a dialog or popup
 * hides the system bars again when the activity is full screen.
 */
public class WindowHelper {

    static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private final Activity activity;
    private boolean fullScreen;

    public WindowHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        refresh();
    }

    public void toggleImmersive() {
        setFullScreen(!fullScreen);
    }

    /** Hides the system bars on the view's window. */
    public void hideSystemUi(View decorView) {
        if (decorView != null) {
            decorView.setSystemUiVisibility(IMMERSIVE_FLAGS);
        }
    }

    public void hideSystemUi(Activity activity) {
        if (activity != null) {
            hideSystemUi(activity.getWindow().getDecorView());
        }
    }

    public void hideNavigationBar(View decorView) {
        hideSystemUi(decorView);
    }

    public void applyTo(View decorView) {
        hideSystemUi(decorView);
    }

    public void applyImmersiveMode(View decorView) {
        hideSystemUi(decorView);
    }

    public void setupDecorView(View decorView) {
        hideSystemUi(decorView);
    }

    public void setImmersive(View decorView) {
        hideSystemUi(decorView);
    }

    public void adjustWindow(View decorView) {
        hideSystemUi(decorView);
    }

    /** Applies the activity's current mode to its own window. */
    public void refresh() {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        if (fullScreen) {
            hideSystemUi(decor);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public void refreshImmersive() {
        refresh();
    }

    public void onResume() {
        refresh();
    }
}
