/*
 * Handles a user ID change on a worker thread: it reports pending trace data under the previously
 * cached user when one exists, otherwise under the new ID, and only then caches the new ID.
 */
package com.cmcc.tracesdk.client;

import android.content.Context;

import com.cmcc.tracesdk.cache.TraceAppStatusCache;
import com.cmcc.tracesdk.log.SDKLogger;
import com.cmcc.tracesdk.platform.TraceReportManager;

import java.lang.ref.WeakReference;

public class TraceUserIDRunnable implements Runnable {

	private static final String TAG = "TraceUserIDRunnable";

	private String mUserID;

	private WeakReference<Context> mCtxRef;

	public TraceUserIDRunnable(Context ctx, String userID) {
		if (ctx != null) {
			this.mCtxRef = new WeakReference<Context>(ctx);
		}
		this.mUserID = userID;
	}

	@Override
	public void run() {

		if (this.mCtxRef == null) {
			return;
		}

		Context ctx = this.mCtxRef.get();
		String cachedUserId = TraceAppStatusCache.getUserID(ctx);
		if (cachedUserId != null) {
			// if pre user, upload first
			SDKLogger.w(TAG,"user changed, upload trace info using pre user id.");
			TraceReportManager.getInstance().report(ctx, cachedUserId, null, 4);
		} else {
			// no cached user, upload with the new user id
			SDKLogger.w(TAG,"user changed, upload trace info using new user id.");
			TraceReportManager.getInstance().report(ctx, this.mUserID, null, 4);
		}

		// The cached user is overwritten only after the report has been requested with the
		// previous one.
		TraceAppStatusCache.saveUserID(ctx, this.mUserID);
	}
}
