/*
 * Node of a doubly linked list of runnables sharing one lock. The node holds its runnable strongly
 * while its handle holds both only weakly, so a linked node keeps the runnable reachable for as
 * long as the list does.
 */
package com.evrerel.universalapp.util.concurrent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerel.universalapp.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;

public class ChainedRunnable {
    @NonNull
    public final Runnable runnable;
    public static Logger2 logger = Logger2.create("StaticRunnableChain");
    @NonNull
    public Lock lock;
    @NonNull
    public ChainedRunnableHandle handle;
    @Nullable
    public ChainedRunnable previous;
    @Nullable
    public ChainedRunnable next;

    public ChainedRunnable(@NonNull Lock lock, @NonNull Runnable runnable) {
        this.runnable = runnable;
        this.lock = lock;

        // The handle is what gets posted; its weak references let node and runnable be collected
        // once unlinked and not referenced elsewhere.
        handle = new ChainedRunnableHandle(new WeakReference<>(runnable), new WeakReference<>(this));
    }

    /**
     * Joins both neighbours and clears this node's links under the shared lock.
     */
    public ChainedRunnableHandle remove() {

        logger.log("remove start");

        lock.lock();

        try {
            if (next != null) {
                next.previous = this.previous;
            }
            if (previous != null) {
                previous.next = this.next;
            }

            next = null;
            previous = null;


            logger.log("remove end");
        } finally {

            lock.unlock();
        }

        return handle;
    }

    /**
     * Splices chain in directly after this node; chain's earlier links, if any, are overwritten
     * rather than unlinked.
     */
    public void insertAfter(@NonNull ChainedRunnable chain) {

        logger.log("insertAfter start");

        lock.lock();

        try {
            if (this.next != null) {
                this.next.previous = chain;
            }
            chain.previous = this;
            chain.next = this.next;
            this.next = chain;
            logger.log("insertAfter end");
        } finally {
            lock.unlock();
        }
    }
}
