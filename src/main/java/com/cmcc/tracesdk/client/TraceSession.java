/*
 * Holds one trace session's identifier, its creation time and the latest time it was marked as
 * backgrounded, which TraceSessionManager measures against the session interval.
 */
package com.cmcc.tracesdk.client;

import com.cmcc.tracesdk.log.SDKLogger;

public class TraceSession {

	private static final String TAG = "TraceSession";

	private String sessionID;

	private long latestBackgroundTime = 0;
	
	private long createTime = System.currentTimeMillis();

	public TraceSession(String sessionID) {
		this.sessionID = sessionID;
		// Starting at creation time keeps a new session's stamp nonzero, so its age counts from
		// creation.
		this.latestBackgroundTime = this.createTime;
	}

	public void setLatestBackgroundTime(long latestBackgroundTime) {
		this.latestBackgroundTime = latestBackgroundTime;
		SDKLogger.w(TAG, "latest background time:" + latestBackgroundTime);
		
	}
	
	public long getCreateTime() {
		return createTime;
	}

	public long getLatestBackgroundTime() {
		return latestBackgroundTime;
	}

	public String getSessionID() {
		return sessionID;
	}
	
}
