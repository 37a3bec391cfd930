package com.v2.nhe.common.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The SDK's worker threads: a pool for independent work and one thread for work that must keep its order. */
public class ThreadManager {
    private static ThreadManager instance;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ExecutorService sequence = Executors.newSingleThreadExecutor();

    public static synchronized ThreadManager getInstance() {
        if (instance == null) instance = new ThreadManager();
        return instance;
    }

    public Future<?> execute(Runnable runnable) {
        return pool.submit(runnable);
    }

    public <T> Future<T> execute(Callable<T> callable) {
        return pool.submit(callable);
    }

    public Future<?> executeSequence(Runnable runnable) {
        return sequence.submit(runnable);
    }
}
