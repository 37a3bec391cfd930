/*
 * Runnable posted in place of the real one: when run it unlinks its chain node and then runs the
 * real runnable, each only if its weak reference has not been cleared.
 */
package com.evrerel.universalapp.util.concurrent;

import com.evrerel.universalapp.util.Logger2;

import java.lang.ref.WeakReference;

public class ChainedRunnableHandle implements Runnable {
    public static Logger2 logger = Logger2.create(ChainedRunnableHandle.class.getSimpleName());
    public final WeakReference<Runnable> runnableRef;
    public final WeakReference<ChainedRunnable> chainRef;

    public ChainedRunnableHandle(WeakReference<Runnable> runnableRef, WeakReference<ChainedRunnable> poolRef) {
        this.runnableRef = runnableRef;
        this.chainRef = poolRef;
    }

    @Override
    public void run() {

        Runnable realRunnable = runnableRef.get();
        ChainedRunnable poolRef = chainRef.get();
        // Unlinking comes first, so the chain drops its strong hold even if the runnable throws.
        if (poolRef != null) {
            poolRef.remove();
        }
        if (realRunnable != null) {
            realRunnable.run();
        }
    }
}
