/*
 * Runs on the main thread after a temporary-password delete succeeds. It closes the menu dialog
 * and shows an info toast, then calls the caller's click listener with the menu's text_delete
 * view, so the caller sees the same id as a delete tap.
 */
package com.evrerel.universalapp.smarthome.view;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.ToastUtil2;

class DeleteSuccessRunnable implements Runnable {
    public final DeleteTempPasswordCallback callback;

    public DeleteSuccessRunnable(DeleteTempPasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.dialog.dismiss();
        ToastUtil2.showInfo(callback.listener.context.getString(R.string.hardware_lock_delete_temporary_password_ok));
        callback.listener.listener.onClick(callback.listener.view.findViewById(R.id.text_delete));

    }
}
