/*
 * Keeps one process-wide trace session and hands out its ID, switching to a new ID when the
 * session has expired. getSessionID asks isSessionTimeout whether the held session is still valid;
 * if not, newSessionID builds a timestamp-device-appkey string and a new TraceSession replaces the
 * old one. updateSession stamps the current time on the session, and later expiry checks measure
 * from that stamp. init supplies the application object whose background state keeps a session
 * alive.
 */
package com.cmcc.tracesdk.client;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.cmcc.tracesdk.log.SDKLogger;
import com.cmcc.tracesdk.utils.PermUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TraceSessionManager {

	private static final String TAG = "TraceSessionManager";

	private static TraceSessionManager mInstance = null;

	private TraceSession mSession = null;

	private ITraceApplication mApp;

	private TraceSessionManager() {

	}

	/**
	 * Double-checked locking on the class, so only the first caller constructs the instance.
	 */
	public static TraceSessionManager instance() {

		if (mInstance == null) {

			synchronized (TraceSessionManager.class) {

				if (mInstance == null) {
					mInstance = new TraceSessionManager();
				}
			}
		}

		return mInstance;
	}

	public ITraceApplication getApplication() {
		return this.mApp;
	}
	
	/**
	 * Returns true when a new ID should be issued. While the app reports being in background, an
	 * existing session is never expired. Otherwise, with no session, one is created and true is
	 * returned; with a session, it expires once more than TraceConfig.getSessionInterval()
	 * milliseconds have passed since its last background stamp. Example: stamp at 1,000 ms,
	 * interval 30,000, now 32,000 gives 31,000 > 30,000, so true.
	 */
	private synchronized boolean isSessionTimeout(Context ctx) {

		if (this.mSession != null && this.mApp != null && this.mApp.isAppBackground()) {
			SDKLogger.w(TAG, "[isSessionTimeout] background, old session.");
			return false;
		}
		
		long currentTime = System.currentTimeMillis();
		long previousTime = 0;
		if (this.mSession != null) {
			previousTime = this.mSession.getLatestBackgroundTime();
		} else {
			this.mSession = new TraceSession(newSessionID(ctx));
			SDKLogger.w(TAG, "[isSessionTimeout] not create session, new session");
			return true;
		}
		
		if (previousTime == 0) {
			SDKLogger.w(TAG, "[isSessionTimeout] first start, new session.");
			return true;
		}
		
		if ((currentTime - previousTime) > TraceConfig.getSessionInterval()) {
			SDKLogger.w(TAG, "[isSessionTimeout] session expired, new session.");
			return true;
		} 

		SDKLogger.w(TAG, "[isSessionTimeout] session not expired, old session.");
		return false;
	}

	/**
	 * Builds "<17-digit timestamp>_<device part>_<app key>", upper-cased and capped at 128
	 * characters. The device part is the Wi-Fi MAC address, else the subscriber ID when PermUtil
	 * reports phone-state permission, else "unknown". If the lookup throws, it becomes "RID" plus
	 * a random number, cut to 16 characters.
	 */
	private synchronized String newSessionID(Context ctx) {
		String sessionID = null;
		String timeStamp = null;
		String mac;
		try {
			// this is date format, please care of the MM and HH
			SimpleDateFormat simpleDateFormat = new  SimpleDateFormat("yyyyMMddHHmmssSSS");
			timeStamp = simpleDateFormat.format(Calendar.getInstance().getTime());

			mac = ((WifiManager) ctx.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();

			// fall back to the subscriber id when no mac address is available
			if (mac == null) {
				TelephonyManager tm = (TelephonyManager) ctx
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null && PermUtil.isReadPhoneStateGranted(ctx)) {
					String imsi = tm.getSubscriberId();
					if (imsi != null) {
						mac = imsi;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			SDKLogger.e(TAG, "[newSessionID] error because no device address.");
			mac = "RID" + String.valueOf(Math.random() * 100000 + Math.random());
			if (mac.length() > 16) {
				mac = mac.substring(0, 16);
			}
		}

		String appKey = TraceMetaManager.instance().getAppKey(ctx) ;
		if (appKey == null) {
			appKey  = "unknown";
		}


		StringBuffer stringBuf = new StringBuffer();
		stringBuf.append(timeStamp);
		stringBuf.append("_");
		if (mac != null) {
			stringBuf.append(mac.toUpperCase());
		} else {
			stringBuf.append("unknown");
		}
		stringBuf.append("_");
		stringBuf.append(appKey.toUpperCase());

		sessionID = stringBuf.toString();

		if (sessionID.length() > 128) {
			sessionID = sessionID.substring(0, 128);
		}

		// Only fills an empty slot; getSessionID still installs its own TraceSession for the
		// returned ID.
		if(this.mSession == null){
			this.mSession = new TraceSession(sessionID);
		}
		return sessionID;
	}

	public synchronized String getSessionID(Context ctx) {
		String sessionId = null;
		if (!this.isSessionTimeout(ctx) && this.mSession != null
				&& this.mSession.getSessionID() != null) {
			SDKLogger.w(TAG, "old session");
			SDKLogger.w(TAG, "session id:" + this.mSession.getSessionID());
			sessionId = this.mSession.getSessionID();
		} else {
			sessionId = newSessionID(ctx);
			this.mSession = new TraceSession(sessionId);
			SDKLogger.w(TAG, "new session");
		}

		return sessionId;
	}

	public synchronized void updateSession() {
		if (this.mSession != null) {
			this.mSession.setLatestBackgroundTime(System.currentTimeMillis());
		} else {
			SDKLogger.e(TAG, "[updateSession] error because Session is null");
		}
	}
	
	public  void init(ITraceApplication app) {
		this.mApp = app;
	}
}
