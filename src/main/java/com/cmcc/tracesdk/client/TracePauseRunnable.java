/*
 * Queued by TraceManager.onPause to close the current Activity visit on the SDK worker thread. The
 * pause time is taken at construction, and the context is held weakly. A null user ID is looked up
 * from TraceAppStatusCache first.
 */
package com.cmcc.tracesdk.client;

import android.content.Context;

import com.cmcc.tracesdk.cache.TraceAppStatusCache;
import com.cmcc.tracesdk.log.SDKLogger;

import java.lang.ref.WeakReference;

/**
 * pause 事件记录长度
 */
public class TracePauseRunnable implements Runnable {
    private static final String TAG = "TracePauseRunnable";
    private WeakReference<Context> mCtxRef;
    private long mPauseTime;
    private String mUserID;

    public TracePauseRunnable(Context ctx, String userID){
        this.mCtxRef = new WeakReference<Context>(ctx);
        this.mPauseTime = System.currentTimeMillis();
        this.mUserID = userID;
    }

    @Override
    public void run() {
        if (null != this.mCtxRef) {
        	if (mUserID == null) {
        		mUserID = TraceAppStatusCache.getUserID(mCtxRef.get());
        	}
            // A context collected meanwhile reaches updateAppStatusOnPause as null, which then
            // returns early.
            TraceManager.getInstance().updateAppStatusOnPause(this.mCtxRef.get(), this.mPauseTime, mUserID);
        }
        SDKLogger.w(TAG, "runpause time:" + this.mPauseTime);
    }
}
