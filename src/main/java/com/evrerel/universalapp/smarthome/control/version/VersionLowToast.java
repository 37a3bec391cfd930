/*
 * Wraps a context so that showing the version-too-low toast can be handed off as a Runnable and
 * executed later.
 */
package com.evrerel.universalapp.smarthome.control.version;

import android.content.Context;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.ToastUtil2;

final class VersionLowToast implements Runnable {
    public final Context context;

    public VersionLowToast(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ToastUtil2.showToastResAt(this.context, R.string.hardware_version_low);
    }
}
