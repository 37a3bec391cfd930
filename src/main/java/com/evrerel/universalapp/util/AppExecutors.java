/*
 * Holds process-wide thread pools and main-thread handlers in static fields, so any caller can
 * send work to a background pool, a delayed slot, an RxJava scheduler or the main looper without
 * owning an executor. Plain and delayed work goes to scheduler, and RxJava work goes to
 * executorService through getRxScheduler. wrapRunnable links each task into a ChainedRunnable
 * chain headed by wrapperRunner under one shared lock, and executeWrapped submits the handle it
 * returns.
 */
package com.evrerel.universalapp.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.evrerel.universalapp.util.concurrent.ChainedRunnable;
import com.evrerel.universalapp.util.concurrent.ChainedRunnableHandle;
import com.evrerel.universalapp.util.handler.StaticRunnableHandler;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Global executors and main-thread posting helpers.
 */

public class AppExecutors {

    public static Logger2 LOG = Logger2.getLogger("StaticRunnableThread");

    /**
     * Shared by wrapperRunner and every ChainedRunnable made in wrapRunnable, so all nodes of the
     * chain use one lock.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * Head node with no task of its own; each node made by wrapRunnable is passed to its
     * insertAfter.
     */
    public static ChainedRunnable wrapperRunner = new ChainedRunnable(lock, null);
    public static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(Runtime.getRuntime()
            .availableProcessors());

    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static StaticRunnableHandler mainPoster = new StaticRunnableHandler(Looper.getMainLooper());

    /**
     * Runs the task on scheduler as soon as a thread is free, without the chain wrapping that
     * executeWrapped adds.
     */
    public static void execute(Runnable runnable) {
        scheduler.execute(runnable);
    }

    public static void scheduleDelayed(Runnable runnable, long delayMs) {
        scheduler.schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
    }

    public static void executeWrapped(Runnable runnable) {
        scheduler.execute(wrapRunnable(runnable));
    }

    // CPU数量
    public static int cpuCount = Runtime.getRuntime().availableProcessors();

    // 线程工厂
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        // Starts at 1 and is atomic, so threads created at the same moment still get distinct
        // names: #1, #2, #3.
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "HttpScheduler #" + threadCount.getAndIncrement());
        }
    };

    // Rx 调度使用的线程池
    public static ExecutorService executorService = Executors.newScheduledThreadPool(cpuCount, new ThreadPoolExecutor(cpuCount, cpuCount * 2 + 1, 100L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threadFactory).getThreadFactory());

    /**
     * Each call wraps executorService in a new Scheduler, so all returned schedulers share the
     * same threads, named by threadFactory.
     */
    public static Scheduler getRxScheduler() {
        return Schedulers.from(executorService);
    }

    public static void postMainDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    public static void postMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        mainPoster.post(runnable);
    }

    public static ChainedRunnableHandle wrapRunnable(@NonNull Runnable r) {
        // A null task fails here with a NullPointerException before anything is logged or linked.
        Objects.requireNonNull(r, "Runnable can't be null");
        LOG.debug("wrapRunnable start");
        ChainedRunnable runnable = new ChainedRunnable(lock, r);
        wrapperRunner.insertAfter(runnable);
        LOG.debug("wrapRunnable end");
        // Callers get the node's handle rather than the node; executeWrapped passes it to
        // scheduler as a Runnable.
        return runnable.handle;
    }

}
