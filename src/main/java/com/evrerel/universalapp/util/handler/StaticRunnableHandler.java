/*
 * Posts runnables to a looper's handler wrapped in chained handles: each runnable becomes a node
 * linked behind a fixed head node, which keeps it strongly reachable until its handle runs and
 * unlinks it.
 */
package com.evrerel.universalapp.util.handler;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.concurrent.ChainedRunnable;
import com.evrerel.universalapp.util.concurrent.ChainedRunnableHandle;

import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class StaticRunnableHandler {

    public static Logger2 logger = Logger2.create("StaticRunnableHandler");

    public final WeakCallbackHandler handler;
    public final Handler.Callback callback = null;
    public Lock lock = new ReentrantLock();
    /**
     * Head node with no runnable; this class never posts it and only uses it as the anchor new
     * nodes are linked after.
     */
    public ChainedRunnable chain = new ChainedRunnable(lock, null);

    public StaticRunnableHandler(@NonNull Looper looper) {
        handler = new WeakCallbackHandler(looper);
    }

    public final boolean post(@NonNull Runnable runnable) {

        return handler.post(wrap(runnable));
    }

    public final ChainedRunnableHandle wrap(@NonNull Runnable runnable) {

        Objects.requireNonNull(runnable, "Runnable can't be null");

        ChainedRunnable newChain = new ChainedRunnable(lock, runnable);
        chain.insertAfter(newChain);
        return newChain.handle;
    }
}
