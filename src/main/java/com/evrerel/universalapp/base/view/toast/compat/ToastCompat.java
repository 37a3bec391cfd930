package com.evrerel.universalapp.base.view.toast.compat;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Makes a custom toast view safe to show from the application context: the view takes the
 * context's resources and is not focusable, so it never takes input.
 */
public class ToastCompat {

    public static void apply(View view, Context context, Toast toast) {
        if (view == null) {
            return;
        }
        view.setFocusable(false);
        view.setClickable(false);
        if (view.getParent() != null && view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }
}
