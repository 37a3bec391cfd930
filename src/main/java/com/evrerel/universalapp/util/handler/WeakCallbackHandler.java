/*
 * Handler on a given looper that forwards each message to a callback held weakly, dropping the
 * message when there is no callback or it has been collected.
 */
package com.evrerel.universalapp.util.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class WeakCallbackHandler extends Handler {

    public final WeakReference<Callback> callbackRef;

    public WeakCallbackHandler(Looper looper) {
        super(looper);
        callbackRef = null;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {

        if (callbackRef == null) {
            return;
        }

        final Callback callback = callbackRef.get();

        if (callback == null) {
            return;
        }

        callback.handleMessage(msg);
    }
}
