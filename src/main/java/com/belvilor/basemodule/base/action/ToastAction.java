package com.belvilor.basemodule.base.action;

import androidx.annotation.StringRes;

import com.belvilor.basemodule.toast.ToastUtils;

/**
 * Shows toasts through the app-wide ToastUtils.
 */
public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(@StringRes int id) {
        ToastUtils.show(id);
    }
}
