/*
 * A doubly linked chain of nodes, each holding a Callable and a StaticCallable wrapper for it.
 * Every link change is made while holding the node's Lock. A node's StaticCallable unlinks that
 * node from the chain when it runs, so a task that has executed no longer sits in the chain.
 * remove(Runnable) finds a pending task by identity and hands back its wrapper.
 */
package com.evrerel.universalapp.smarthome.http.model.runnable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerel.universalapp.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

/**
 * Each node keeps a strong reference to its callable, while its StaticCallable holds only weak
 * references back to the callable and the node.
 */
public class ChainedCallableRef {
    private static Logger2 sMyLogger = Logger2.getLogger(ChainedCallableRef.class.getSimpleName());

    public @NonNull
    final Callable callable;
    @NonNull
    public Lock lock;
    @NonNull
    public StaticCallable staticCallable;
    // 前一个
    @Nullable
    public ChainedCallableRef prev;
    // 后一个
    @Nullable
    public ChainedCallableRef next;

    /**
     * Splices other in between this node and its current successor. Any links that other already
     * had are overwritten, not unlinked, so other should be detached first.
     */
    public void insertAfter(@NonNull ChainedCallableRef other) {
        sMyLogger.d("insertAfter start");
        lock.lock();
        try {
            // The old successor is re-pointed back to other before next is replaced, so the chain
            // stays consistent in both directions.
            if (next != null) {
                next.prev = other;
            }
            other.next = next;

            next = other;
            other.prev = this;
            sMyLogger.d("insertAfter end");
        } finally {
            lock.unlock();
        }

    }

    /**
     * @return 本节点的 StaticCallable
     */
    public StaticCallable remove() {
        // Joins the neighbours to each other and then clears this node's own links, so calling
        // remove again on a detached node is harmless.
        sMyLogger.d("remove start");
        lock.lock();
        try {
            if (prev != null) {
                prev.next = next;
            }
            if (next != null) {
                next.prev = prev;
            }
            prev = null;
            next = null;
            sMyLogger.d("remove end");
        } finally {
            lock.unlock();
        }
        return staticCallable;
    }

    public @Nullable
    StaticCallable remove(Runnable runnable) {
        ChainedCallableRef item;
        sMyLogger.d("remove obj start");
        lock.lock();
        try {
            // The search starts at next, so this node itself is never matched; it acts as the head
            // of the chain.
            item = next;
            while (item != null) {
                // Matching uses reference identity (==), so only the exact object that was
                // inserted is found, not an equal one.
                if (item.callable==runnable) {
                    break;
                }
                item = item.next;
            }
            if (item != null) {
                sMyLogger.d("remove obj end");
                return item.remove();
            }
        } finally {
            lock.unlock();
        }
        sMyLogger.d("remove obj null and end");
        // Returns null when no later node in the chain holds the given object.
        return null;
    }

    public ChainedCallableRef(@NonNull Lock lock, @NonNull Callable callable) {
        this.callable = callable;
        this.lock = lock;
        // The wrapper gets weak references, so it does not by itself keep the callable or this
        // node reachable.
        this.staticCallable = new StaticCallable(new WeakReference<>(callable), new WeakReference<>(this));
    }
}
