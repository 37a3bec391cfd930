package com.evrerel.universalapp.base.view.toast;

import android.content.Context;

/**
 * Builds an in-window toast with the given layout mode.
 */
public class ToastBuilder extends ToastView {

    private ToastBuilder(Context context, ToastParams params) {
        super(context, params);
    }

    public static ToastBuilder create(Context context, ToastParams params, int mode) {
        ToastParams p = params == null ? new ToastParams() : params;
        p.mode = mode;
        return new ToastBuilder(context, p);
    }
}
