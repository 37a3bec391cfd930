/*
 * Callable that runs a chained callable: it first unlinks its node from the chain, then calls the
 * wrapped callable, reaching both only through weak references.
 */
package com.evrerel.universalapp.util.concurrent;

import com.evrerel.universalapp.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

public class ChainedCallableHandle implements Callable {
    public static Logger2 logger = Logger2.create(ChainedRunnableHandle.class.getSimpleName());
    public final WeakReference<Callable> callableRef;
    public final WeakReference<ChainedCallable> chainRef;

    public ChainedCallableHandle(WeakReference<Callable> runnableRef, WeakReference<ChainedCallable> poolRef) {
        this.callableRef = runnableRef;
        this.chainRef = poolRef;
    }

    @Override
    public Object call() throws Exception {
        logger.debug("static run start");

        // Either referent may already be collected; a missing node skips the unlink, and a missing
        // callable makes call return null without running anything.
        Callable realCallable = callableRef.get();
        ChainedCallable poolRef = chainRef.get();
        if (poolRef != null) {
            poolRef.remove();
        } else {
            logger.debug("static reference is null");
        }
        if (realCallable != null) {
            logger.debug("static running");

            return realCallable.call();
        } else {
            logger.debug("static delegate is null");
        }
        logger.debug("static run start end");

        return null;
    }
}
