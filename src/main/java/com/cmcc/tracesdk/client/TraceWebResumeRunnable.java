/*
 * Defers a web-page resume report. It holds the context weakly, together with the user ID and web
 * event, and when run hands them to TraceManager's updateWebStatusOnResume.
 */
package com.cmcc.tracesdk.client;

import android.content.Context;

import com.cmcc.tracesdk.h5.TraceWebEvent;

import java.lang.ref.WeakReference;

public class TraceWebResumeRunnable implements Runnable {

    private WeakReference<Context> mCtxRef;
    private String mUserID;
    private TraceWebEvent mWebEvent;

    public TraceWebResumeRunnable(final Context context,
                                  final String userID, final TraceWebEvent event) {
        if (context != null) {
            mCtxRef = new WeakReference<>(context);
        }
        this.mUserID = userID;
        this.mWebEvent = event;
    }

    @Override
    public void run() {
        // A null context at construction leaves mCtxRef null, so run reports nothing.
        if (mCtxRef != null) {
            TraceManager.getInstance().updateWebStatusOnResume(mCtxRef.get(),mWebEvent,mUserID);
        }
    }
}
