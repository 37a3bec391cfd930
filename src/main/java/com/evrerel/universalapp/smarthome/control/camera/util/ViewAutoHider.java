/*
 * Makes a view visible and schedules it to become GONE after delayMillis. Each show removes the
 * pending hide and restarts the delay, so repeated calls keep the view up.
 */
package com.evrerel.universalapp.smarthome.control.camera.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows a view and hides it again after a delay.
 */
public class ViewAutoHider {
    public int delayMillis = 0;
    public View view;

    public ViewAutoHider(View view, int delayMillis){
        this.view = view;
        this.delayMillis = delayMillis;
    }

    public class HideHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                view.setVisibility(View.GONE);
            }
        }
    }
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this object must
     * be created on a thread that has a Looper, normally the UI thread.
     */
    public HideHandler handler = new HideHandler();

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // The hide is sent as message 1 to the same handler; cancel removes only the runnable,
            // so once this has run the view is still hidden.
            handler.obtainMessage(1).sendToTarget();
        }
    };

    public void cancel(){
        handler.removeCallbacks(hideRunnable);
    }

    public void show(){
        handler.removeCallbacks(hideRunnable);
        if(view.getVisibility() == View.INVISIBLE || view.getVisibility() == View.GONE)
            view.setVisibility(View.VISIBLE);
        handler.postDelayed(hideRunnable, delayMillis);
    }
}
