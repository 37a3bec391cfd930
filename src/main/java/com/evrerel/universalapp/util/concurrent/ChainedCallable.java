/*
 * Node of a doubly linked list of callables that all share one lock. The constructor builds a
 * handle that refers to both the callable and this node only weakly, and remove unlinks the node
 * and hands that handle back.
 */
package com.evrerel.universalapp.util.concurrent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerel.universalapp.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

public class ChainedCallable {
    @NonNull
    public final Callable callable;
    public static Logger2 logger = Logger2.create("ChainedCallableRef");
    @NonNull
    public Lock lock;
    @NonNull
    public ChainedCallableHandle handle;
    @Nullable
    public ChainedCallable previous;
    @Nullable
    public ChainedCallable next;

    public ChainedCallable(@NonNull Lock lock, @NonNull Callable callable) {
        this.callable = callable;
        this.lock = lock;

        // Both references are weak, so holding the handle alone keeps neither the callable nor
        // this node alive.
        handle = new ChainedCallableHandle(new WeakReference<>(callable), new WeakReference<>(this));
    }

    /**
     * Joins the two neighbours to each other and clears this node's links; on a node with no links
     * it changes nothing.
     */
    public ChainedCallableHandle remove() {

        logger.debug("remove start");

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


            logger.debug("remove end");
        } finally {

            lock.unlock();
        }

        return handle;
    }

    /**
     * Links chain in directly before this node, between it and its former previous node; chain's
     * own earlier links are overwritten, not unlinked.
     */
    public void insertAfter(@NonNull ChainedCallable chain) {

        logger.debug("insertAfter start");

        lock.lock();

        try {
            if (this.previous != null) {
                this.previous.next = chain;
            }
            chain.previous = this.previous;
            this.previous = chain;
            chain.next = this;
            logger.debug("insertAfter end");
        } finally {
            lock.unlock();
        }
    }
}
