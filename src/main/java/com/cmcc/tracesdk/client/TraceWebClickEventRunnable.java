/*
 * Adds one web click event to the trace body on a worker thread through TraceBodyCreator, holding
 * the context weakly.
 */
package com.cmcc.tracesdk.client;

import android.content.Context;

import com.cmcc.tracesdk.platform.TraceBodyCreator;

import java.lang.ref.WeakReference;

public class TraceWebClickEventRunnable implements Runnable {

	private TraceWebClickEvent mWebClickEvent;

	private WeakReference<Context> mCtxRef;

	public TraceWebClickEventRunnable(Context ctx,
			TraceWebClickEvent event) {
		if (ctx != null) {
			this.mCtxRef = new WeakReference<Context>(ctx);
		}
		this.mWebClickEvent = event;
	}

	@Override
	public void run() {
		// No context was given to the constructor, so nothing is recorded.
		if (this.mCtxRef == null) {
			return;
		}

		Context ctx = this.mCtxRef.get();

		TraceBodyCreator.addWebClickEventToBody(ctx,
				this.mWebClickEvent);
	}
}
