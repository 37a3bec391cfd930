/*
 * Gives the app one shared background thread pool, sized to the processor count, and one Handler
 * on the main looper for posting work back to the UI thread; all members are static and need no
 * setup.
 */
package com.evrerel.universalapp.smarthome.util;

import android.os.Handler;
import android.os.Looper;

import com.evrerel.universalapp.util.Logger2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class AppExecutor {

    public static Logger2 log = Logger2.getLogger("com.evrerel.universalapp.smarthome.hjkh");



    public static ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

    public static Handler mainHandler = new Handler(Looper.getMainLooper());


   public static  void runInBackground(final Runnable runnable) {
       try {
           // A rejected submission is logged instead of thrown; exceptions thrown by the runnable
           // itself stay inside the discarded Future and are not logged here.
           executor.submit(runnable);
       } catch (Exception  e) {
           log.error(e.getMessage());
       }
   }


    public static void runOnMainDelayed(final Runnable runnable, long delayed) {
        mainHandler.postDelayed(runnable, delayed);
    }

    /**
     * @param runnable 在主线程执行的任务
     */
    public static void runOnMain(final Runnable runnable) {

        mainHandler.post(runnable);
    }
}
