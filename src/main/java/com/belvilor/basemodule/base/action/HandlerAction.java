package com.belvilor.basemodule.base.action;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread tasks that belong to one screen and end with it.
 */
public interface HandlerAction {

    Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Drops every task and message this screen posted (those posted with this as token).
     */
    default void removeCallbacks() {
        HANDLER.removeCallbacksAndMessages(this);
    }
}
