package com.evrerel.universalapp.base.view.varyview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a state (loading, empty, error, network error) in place of a page's content view, and puts
 * the content back with restore. The state view takes the content's place and layout params in its
 * parent.
 */
public class VaryViewHelper {

    private final View contentView;
    private View stateView;

    public VaryViewHelper(View contentView) {
        this.contentView = contentView;
    }

    public View getCurrentView() {
        return stateView != null ? stateView : contentView;
    }

    private View buildState(String message, int iconRes, boolean progress, View.OnClickListener onClick) {
        Context context = contentView.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        if (progress) {
            layout.addView(new ProgressBar(context));
        }
        if (iconRes > 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            layout.addView(icon);
        }
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setGravity(Gravity.CENTER);
            layout.addView(text);
        }
        if (onClick != null) {
            layout.setOnClickListener(onClick);
        }
        return layout;
    }

    private void showState(View view) {
        ViewGroup parent = (ViewGroup) (stateView != null ? stateView.getParent() : contentView.getParent());
        if (parent == null) {
            return;
        }
        View current = stateView != null ? stateView : contentView;
        int index = parent.indexOfChild(current);
        ViewGroup.LayoutParams lp = current.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(view, index, lp);
        stateView = view;
    }

    public void showLoading(String message) {
        showState(buildState(message, 0, true, null));
    }

    public void show(String message) {
        showLoading(message);
    }

    public void showEmpty(String message, View.OnClickListener onClick) {
        showState(buildState(message, 0, false, onClick));
    }

    public void showEmpty(String message, int iconRes, View.OnClickListener onClick) {
        showState(buildState(message, iconRes, false, onClick));
    }

    public void showEmptyWithIcon(String message, int iconRes, View.OnClickListener onClick) {
        showEmpty(message, iconRes, onClick);
    }

    public void showError(String message, View.OnClickListener onClick) {
        showState(buildState(message, 0, false, onClick));
    }

    public void showNetworkError(View.OnClickListener onClick) {
        showState(buildState(contentView.getContext().getString(com.evrerel.universalapp.R.string.no_network_connect),
                0, false, onClick));
    }

    /** Puts the content view back in place of the state view. */
    public void restore() {
        if (stateView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) stateView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(stateView);
            ViewGroup.LayoutParams lp = stateView.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(contentView, index, lp);
        }
        stateView = null;
    }

    public void restoreView() {
        restore();
    }

    public void hideLoading() {
        restore();
    }

    public void dismiss() {
        restore();
    }

    public void showNetError(View.OnClickListener onClick) {
        showNetworkError(onClick);
    }

    public void showMessage(String message) {
        showEmpty(message, null);
    }

    public void showContent() {
        restore();
    }
}
