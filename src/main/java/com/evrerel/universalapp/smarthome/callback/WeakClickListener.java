/*
 * Forwards clicks to a listener held only through a weak reference, so this wrapper alone does not
 * keep that listener alive.
 */
package com.evrerel.universalapp.smarthome.callback;

import android.view.View;

import java.lang.ref.WeakReference;

public class WeakClickListener implements View.OnClickListener {
    public WeakReference<View.OnClickListener> listenerRef;

    public WeakClickListener(View.OnClickListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onClick(View v) {
        if (listenerRef != null) {
            // Once the target has been collected, get() returns null and the click is dropped
            // without any notice.
            View.OnClickListener listener = listenerRef.get();
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
