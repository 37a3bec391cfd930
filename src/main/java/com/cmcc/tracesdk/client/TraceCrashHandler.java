/*
 * A process-wide uncaught-exception handler. getInstance makes a single instance and keeps the
 * application context from its first call; later contexts are ignored. init records the previous
 * default handler and installs this one. On a crash, uncaughtException reports through
 * TraceSDK.onError, then passes the exception to the previous handler, or kills the process if
 * there was none.
 */
package com.cmcc.tracesdk.client;

import android.content.Context;
import android.os.Process;

import com.cmcc.tracesdk.log.SDKLogger;

public class TraceCrashHandler implements Thread.UncaughtExceptionHandler {

    private final static String TAG = "TraceCrashHandler";

    private static TraceCrashHandler sInstance = null;

    private Context mAppCtx = null;

    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;

    private TraceCrashHandler(Context ctx) {
        if (ctx != null) {
            // Keeps the application context rather than the one passed in, so the singleton does
            // not hold an Activity.
            mAppCtx = ctx.getApplicationContext();
        }
    }

    public static TraceCrashHandler getInstance(Context ctx) {

        if(ctx == null){

            SDKLogger.e(TAG, "Context is null");
        }

        if (sInstance == null) {
            synchronized (TraceCrashHandler.class) {
                if (sInstance == null) {
                    sInstance = new TraceCrashHandler(ctx);
                }
            }
        }
        return sInstance;
    }

    public void init() {

        // When the first getInstance call had no context, init installs nothing, and later calls
        // return the same context-less instance.
        if(mAppCtx == null){
            return;
        }

        //获取系统默认的UncaughtException处理器
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // Runs before the previous handler is called, because that handler usually ends the
        // process.
        TraceSDK.onError(mAppCtx);

        if(ex != null){
            ex.printStackTrace();
        }

        if (mDefaultCrashHandler != null) {
            //让系统默认的异常处理器来处理
            mDefaultCrashHandler.uncaughtException(thread, ex);
        } else {
            //没有默认处理器则结束进程
            Process.killProcess(Process.myPid());
        }
    }
}
