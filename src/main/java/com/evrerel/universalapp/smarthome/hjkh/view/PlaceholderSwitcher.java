/*
 * Puts a replacement view into a placeholder's slot in its parent, at the same child index and
 * with the placeholder's layout params, then hides the placeholder. The last target and
 * replacement are kept, so the next call removes the previous replacement and makes the earlier
 * target visible again.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class PlaceholderSwitcher {
    public View targetView;
    public View replacementView = null;

    public Context context;

    public PlaceholderSwitcher(Context context) {
        this.context = context;
    }

    /**
     * targetView is updated before the early returns, so a null or detached target still becomes
     * the remembered target. Once the target has a ViewGroup parent, relacedView must not be null.
     */
    public PlaceholderSwitcher replaceView(View target, View relacedView) {
        View previousTarget = this.targetView;
        this.targetView = target;
        if (targetView == null) {
            return this;
        }
        if (!(targetView.getParent() instanceof ViewGroup)) {
            return this;
        }
        ViewGroup parent = (ViewGroup) targetView.getParent();
        // The index is taken before adding, so the replacement takes the placeholder's slot and
        // the placeholder moves one position later.
        int index = parent.indexOfChild(targetView);
        if (replacementView != null) {
            if (replacementView.getParent() instanceof ViewGroup) {
                ((ViewGroup) replacementView.getParent()).removeView(replacementView);
            }
            // The old target is made visible again only when it differs from the new one;
            // re-replacing the same target keeps it hidden.
            if (previousTarget != null && previousTarget != targetView) {
                previousTarget.setVisibility(View.VISIBLE);
            }
        }
        replacementView = relacedView;
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        // RelativeLayout params are copied so the two views do not share their rules; any other
        // params object is set on both views as is.
        if (params instanceof RelativeLayout.LayoutParams) {
            params = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) params);
        }
        replacementView.setLayoutParams(params);
        parent.addView(replacementView, index);
        // INVISIBLE keeps the placeholder in the layout, so RelativeLayout siblings anchored to it
        // keep their position; GONE frees its space elsewhere.
        if (parent instanceof RelativeLayout) {
            targetView.setVisibility(View.INVISIBLE);
        } else {
            targetView.setVisibility(View.GONE);
        }

        return this;
    }

    /** Same as replaceView: shows the player (or any view) in the placeholder's place. */
    public PlaceholderSwitcher replace(View placeholder, View view) {
        return replaceView(placeholder, view);
    }
}
