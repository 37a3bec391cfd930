/*
 * A Callable wrapper for a ChainedCallableRef node. When called, it first unlinks its node from
 * the chain if the node is still reachable, then runs the delegate if that is still reachable.
 */
package com.evrerel.universalapp.smarthome.http.model.runnable;

import com.evrerel.universalapp.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class StaticCallable implements Callable {
    private static Logger2 sMyLogger = Logger2.getLogger(StaticCallable.class.getSimpleName());
    private final WeakReference<Callable> mDelegate;
    private final WeakReference<ChainedCallableRef> mReference;

    @Override
    public Object call() throws Exception {
        sMyLogger.d("static run start");
        final Callable delegate = mDelegate.get();
        ChainedCallableRef reference = mReference.get();
        // The node is unlinked before the delegate runs, so the node has already left the chain
        // even if the delegate throws.
        if (reference != null) {
            reference.remove();
        } else {
            sMyLogger.d("static reference is null");
        }
        if (delegate != null) {
            sMyLogger.d("static running");
            return delegate.call();
        } else {
            sMyLogger.d("static delegate is null");
            sMyLogger.d("static run start end");
        }
        // Returns null when the delegate has been garbage-collected and nothing ran.
        return null;
    }

    public StaticCallable(WeakReference<Callable> delegate, WeakReference<ChainedCallableRef> reference) {
        this.mDelegate = delegate;
        this.mReference = reference;
    }
}
