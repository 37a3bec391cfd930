/*
 * A Runnable that passes a weakly held context to TraceManager.updateError when it runs; if no
 * context was given at construction, run does nothing.
 */
package com.cmcc.tracesdk.client;

import android.content.Context;

import java.lang.ref.WeakReference;

public class TraceErrorRunnable implements Runnable {

	private WeakReference<Context> mCtxRef;

	public TraceErrorRunnable(Context ctx){

		if(ctx != null){
			mCtxRef = new WeakReference<Context>(ctx);
		}
	}

    @Override
    public void run() {
		if(mCtxRef != null){
			// get() returns null once the context has been collected, and that null is passed on
			// as it is.
			TraceManager.getInstance().updateError(mCtxRef.get());
		}
    }

}
