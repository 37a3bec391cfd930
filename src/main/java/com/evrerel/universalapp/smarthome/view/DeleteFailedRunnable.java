/*
 * Shows a short failure toast on the main thread after a temporary-password delete fails. It
 * reaches the context through the callback's listener.
 */
package com.evrerel.universalapp.smarthome.view;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.ToastUtil2;

class DeleteFailedRunnable implements Runnable {
    public final DeleteTempPasswordCallback callback;

    public DeleteFailedRunnable(DeleteTempPasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtil2.showShortToast(callback.listener.context, callback.listener.context.getString(R.string.hardware_lock_delete_temporary_password_failed));
    }
}
