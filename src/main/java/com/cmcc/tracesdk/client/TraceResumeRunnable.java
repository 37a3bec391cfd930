/*
 * Queued by TraceManager.onResume to open an Activity visit on the SDK worker thread, using the
 * resume time taken when the runnable is built. The context is held weakly, and the run does
 * nothing once it has been collected. A null user ID falls back to the value cached in
 * TraceAppStatusCache.
 */
package com.cmcc.tracesdk.client;

import android.content.Context;

import com.cmcc.tracesdk.cache.TraceAppStatusCache;

import java.lang.ref.WeakReference;

public class TraceResumeRunnable implements Runnable {
    private WeakReference<Context> mCtxRef;
    private long mStartTime;
    private String mUserID;
    private String mAppKey;
    private String mAppChannel;


    public TraceResumeRunnable(Context ctx, String userID) {
        this.mCtxRef = new WeakReference<Context>(ctx);
        this.mStartTime = System.currentTimeMillis();
        this.mUserID = userID;
    }
    
    public TraceResumeRunnable(Context ctx, String userID, String appKey, String appChannel) {
        this.mCtxRef = new WeakReference<Context>(ctx);
        this.mStartTime = System.currentTimeMillis();
        this.mUserID = userID;
        this.mAppKey = appKey;
        this.mAppChannel = appChannel;
    }

    @Override
    public void run() {
        if (null != this.mCtxRef) {
            Context context = this.mCtxRef.get();
            if (null != context) {
                if (mUserID == null) {
                	mUserID = TraceAppStatusCache.getUserID(context);
                }
                // A null app key selects the three-argument update, so any app channel given is
                // not used in that case.
                if (mAppKey == null) {	                
	            	TraceManager.getInstance().updateAppStatusOnResume(context, this.mStartTime, mUserID);
                } else {
                	TraceManager.getInstance().updateAppStatusOnResume(context, this.mStartTime, mUserID, mAppKey, mAppChannel);
                }
            }
        }
    }
}
