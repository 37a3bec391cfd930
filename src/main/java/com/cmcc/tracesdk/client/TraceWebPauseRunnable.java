/*
 * Passes a web page's pause event and phone number to TraceManager.updateWebStatusOnPause on a
 * worker thread, holding the context weakly.
 */
package com.cmcc.tracesdk.client;

import android.content.Context;

import com.cmcc.tracesdk.h5.TraceWebEvent;

import java.lang.ref.WeakReference;

public class TraceWebPauseRunnable implements Runnable {
	private TraceWebEvent mPauseWebEvent;
	private WeakReference<Context> mCtxRef;
	private String mUserID;
	
	/**
	 * Takes the event before the phone number, the reverse of TraceSDK.onWebPause's parameter
	 * order.
	 */
	public TraceWebPauseRunnable(Context contxt,TraceWebEvent pauseWebEvent, String phoneNum) {
		if(contxt != null) {
			this.mCtxRef = new WeakReference<Context>(contxt);
		}
		this.mUserID = phoneNum;
		this.mPauseWebEvent = pauseWebEvent;
	}

	@Override
	public void run() {
		if(this.mCtxRef == null) {
			return;
		}
		TraceManager.getInstance().updateWebStatusOnPause(this.mCtxRef.get(), this.mPauseWebEvent,this.mUserID);
	}
}
