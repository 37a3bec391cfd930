/*
 * Hides the owner's reconnect view; ReconnectDataListener posts this task when the device-type
 * lookup fails.
 */
package com.evrerel.universalapp.smarthome.control.aboutsensor;

import android.view.View;

class HideReconnectTask implements Runnable {
    private final ReconnectDataListener owner;

    public HideReconnectTask(ReconnectDataListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.reconnectView.setVisibility(View.GONE);
    }
}
