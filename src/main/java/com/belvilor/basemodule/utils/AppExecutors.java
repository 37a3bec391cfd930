/*
 * Holds three executors so that work can move between threads: a single disk thread, a pool of
 * three network threads, and one that posts to the main looper. A lazily built shared instance
 * serves most callers. The three-argument constructor lets callers supply any executors instead.
 * Tasks given to the disk executor run one at a time, in the order they were submitted.
 */
package com.belvilor.basemodule.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 简单的管理线程间切换的框架
 *
 */
public class AppExecutors {
    public static final String TAG = "AppExecutors";

    public static volatile AppExecutors instance;

    /**
     * 用于操作磁盘的线程
     */
    public final Executor diskIO;

    /**
     * 用于网络请求的线程
     */
    public final Executor networkIO;

    /**
     * 用于执行主线程
     */
    public final Executor mainThread;

    /**
     * Double-checked locking on the volatile field creates at most one instance, even when several
     * threads make their first call at the same time.
     */
    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public AppExecutors(){
        this(Executors.newSingleThreadExecutor(new MyThreadFactory("DiskIO")), Executors.newFixedThreadPool(3,new MyThreadFactory("NetworkIO")), new MainThreadExecutor());
    }

    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor getMainThread() {
        return mainThread;
    }

    public Executor getNetworkIO() {
        return networkIO;
    }

    /**
     * 线程池中线程的命名
     */
    public static class MyThreadFactory implements ThreadFactory {
        /**
         * Counts the threads this factory has made, and each new thread takes the next number,
         * giving names such as "Thread Name = DiskIOThread Count = 1".
         */
        public int threadCount = 0;
        public String namePrefix;
        public MyThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }
        @Override
        public Thread newThread(Runnable runnable) {
            threadCount += 1;
            return new Thread(runnable,"Thread Name = " + namePrefix + "Thread Count = " + threadCount);
        }
    }

    public static class MainThreadExecutor implements Executor{

        public Handler handler = new Handler(Looper.getMainLooper());

        private MainThreadExecutor() {}

        @Override
        public void execute(@NonNull Runnable runnable) {
            // Posting queues the task on the main looper even when the caller is already on the
            // main thread, so it runs after the current message rather than at once.
            handler.post(runnable);
        }
    }
}
