/*
 * A Runnable that, when run, adds one TraceEvent to the report body through TraceBodyCreator, with
 * the context held only weakly.
 */
package com.cmcc.tracesdk.client;

import android.content.Context;

import com.cmcc.tracesdk.platform.TraceBodyCreator;

import java.lang.ref.WeakReference;

public class TraceEventRunnable implements Runnable {

	private WeakReference<Context> mCtxRef;

	private TraceEvent mTraceEvent;

	public TraceEventRunnable(Context ctx, TraceEvent traceEvent) {

		this.mTraceEvent = traceEvent;

		if (ctx != null) {
			mCtxRef = new WeakReference<Context>(ctx);
		}
	}

	@Override
	public void run() {

		// Does nothing if the event or the context was null at construction; if the context has
		// since been collected, get() passes null to addEventToBody.
		if (mTraceEvent != null && mCtxRef != null) {
			TraceBodyCreator.addEventToBody(mCtxRef.get(), mTraceEvent);
		}
	}
}
