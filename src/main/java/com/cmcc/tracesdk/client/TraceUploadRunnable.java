/*
 * Uploads trace reports on a worker thread: first it retries every report cached by earlier failed
 * uploads, then it builds and sends the current report. Both steps pick the server URL from the
 * environment set through TraceSDK.switchEnv and post Base64-encoded JSON with TraceHttpUtil. The
 * current report combines a header from TraceHeaderCreator with a body from TraceBodyCreator. If
 * sending fails, its encoded form goes to TraceReportCache, keyed by terminal index, where a later
 * run's retry step picks it up. The context is held weakly, so a queued upload does not keep it
 * alive.
 */
package com.cmcc.tracesdk.client;

import android.content.Context;

import com.cmcc.tracesdk.cache.TraceAppStatusCache;
import com.cmcc.tracesdk.cache.TraceBodyCache;
import com.cmcc.tracesdk.cache.TraceDebugCache;
import com.cmcc.tracesdk.cache.TraceReportCache;
import com.cmcc.tracesdk.log.LogConfig;
import com.cmcc.tracesdk.log.SDKLogger;
import com.cmcc.tracesdk.platform.TraceBodyCreator;
import com.cmcc.tracesdk.platform.TraceHeaderCreator;
import com.cmcc.tracesdk.platform.TraceProtocol;
import com.cmcc.tracesdk.platform.TraceServer;
import com.cmcc.tracesdk.utils.Base64Encoder;
import com.cmcc.tracesdk.utils.TraceHttpUtil;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceUploadRunnable implements Runnable {

	private static final String TAG = "TraceUploadRunnable";
	
	private WeakReference<Context> mCtxRef;
	
	private String mUserID;
	
	private String mProvinceCode;
	
	/**
	 * Only logged in run; it stays -1 when the three-argument constructor is used.
	 */
	private int mType = -1;
	
	public TraceUploadRunnable(Context ctx, String userID, String provinceCode){
		this.mCtxRef = new WeakReference<Context>(ctx);
		this.mUserID = userID;
		this.mProvinceCode = provinceCode;
	}
	
	public TraceUploadRunnable(Context ctx, String userID, String provinceCode, int type){
		this.mCtxRef = new WeakReference<Context>(ctx);
		this.mUserID = userID;
		this.mProvinceCode = provinceCode;
		this.mType = type;
	}
	
	private void reportCachedTrace(Context ctx){
		SDKLogger.w(TAG, "[reportCachedTrace]");
		
		Set<String> deleteSet= new HashSet<String>();
		
		String url = "";		
		
		// Keys are cached file names as TraceReportCache returns them; values are Base64 report
		// strings, which are posted exactly as stored.
		Map<String, String> cachedTraceReports = TraceReportCache.loadCachedReports(ctx);
		
		if (cachedTraceReports != null) {
			SDKLogger.w(TAG, "[reportCachedTrace] cached report size:" + cachedTraceReports.size());
		} else {
			SDKLogger.w(TAG, "[reportCachedTrace] cached report size: 0");
		}

		if (cachedTraceReports != null) {
			Set<String> key = cachedTraceReports.keySet();
			
			SDKLogger.w(TAG, "[reportCachedTrace]cached trace report number:"+(key!=null?key.size():0));
			
			if (key == null) {
				SDKLogger.w(TAG, "[reportCachedTrace]key set is null:");
				return;
			}
			
			Iterator<String> iter = key.iterator();
			while (iter.hasNext()) {
				String fileName = iter.next();
				if (fileName != null){
					// In the development environment each cached report is also decoded and logged
					// before sending; decode errors are only logged, and the post still happens.
					if(TraceSDK.isDevEnv()){
						SDKLogger.w(TAG, "[reportCachedTrace]cache report file name:" + fileName);
						String reportInfo = cachedTraceReports.get(fileName);
						
						try {
							JSONObject o = new JSONObject(Base64Encoder.decryptBASE64(reportInfo));
							SDKLogger.w(TAG, "[reportCachedTrace]cache report file content:" + o);
						} catch (JSONException e) {
							e.printStackTrace();
							SDKLogger.e(TAG, "[reportCachedTrace]json error");
						} catch (Exception e) {
							SDKLogger.e(TAG, "[reportCachedTrace]decrypte error");
							e.printStackTrace();
						}
						
						SDKLogger.w(TAG, "[reportCachedTrace] trace report cache:" + reportInfo);

						url = TraceServer.getTraceServerDebug();
					}else if(TraceSDK.isTestNeiwangEnv()) {
						url = TraceServer.getTraceServerTestNeiWang();
					}else if(TraceSDK.isTestWaiwangEnv()) {
						url = TraceServer.getTraceServerTestWaiWang();
					}else if(TraceSDK.isXianshangEnv()) {
						url = TraceServer.getTraceServerRelease();
					}else {
						// Any env value outside 1 to 4, that is CUSTOMER, posts to the address
						// given to switchEnv.
						url  = TraceSDK.getCustomerEnv();
					}
					
					if (TraceHttpUtil.postRequest(mCtxRef.get(), url,TraceProtocol.TOKEN_CONTENT.getValue(), cachedTraceReports.get(fileName))) {
						deleteSet.add(fileName);
					}
				}
			}
			
			// Only successfully posted entries are removed, so failed ones stay cached for the
			// next run.
			if (deleteSet.size() > 0) {
				SDKLogger.w(TAG, "[reportCachedTrace] delete retry-success cached files");
				
				final Iterator iterator = deleteSet.iterator();

				if (iterator != null) {
					while (iterator.hasNext()) {
						String name =(String)iterator.next();
						SDKLogger.w(TAG, "[reportCachedTrace] will del cached file:" + name);
					}
				}
				
				TraceReportCache.deleteReport(ctx, deleteSet);
			} else {
				SDKLogger.w(TAG, "[reportCachedTrace] no retry-success cached files need to delete");
			}
		}
	}

	
	private void reportCurTrace(Context ctx){

		String url = "";
		String terminalIndex = "-1";
		
		// Marks an upload in progress with the current time; every exit below clears it again,
		// including the early returns.
		TraceAppStatusCache.setUploadFlag(true, System.currentTimeMillis());
		
		SDKLogger.w(TAG, "[reportCurTrace]");
		if (mUserID == null) {
			mUserID = TraceAppStatusCache.getUserID(ctx);
		}
		
		JSONObject header = null;
		JSONObject body = null;

		long curTerminalIndex = -1;
		try {
			header = TraceHeaderCreator.getInstance().createHeader(ctx, mUserID, mProvinceCode);
			
			// If the header lacks the index or the index is not numeric, the exception is caught
			// and curTerminalIndex stays -1 while the header is still used. For example, "42"
			// parses to 42, which becomes the cache key if the post fails.
			String headerIndex = header.getString(TraceProtocol.TOKEN_TERMINAL_INDEX.getKey());
			
			if (headerIndex != null) {
				terminalIndex = headerIndex;
			}
			curTerminalIndex = Long.parseLong(terminalIndex);
			
		} catch (Exception e) {
			SDKLogger.e(TAG, "create header error");
			e.printStackTrace();
		}

		try {
			body = TraceBodyCreator.createBody(ctx);
		} catch (Exception e) {
			SDKLogger.e(TAG, "create body error");
			e.printStackTrace();
		}

		if (header == null) {
			SDKLogger.e(TAG, "[TraceUploadRunnable]header is null");
			TraceAppStatusCache.setUploadFlag(false, System.currentTimeMillis());
			return;
		}
		if (body == null) {
			SDKLogger.e(TAG, "[TraceUploadRunnable]body is null");
			TraceAppStatusCache.setUploadFlag(false, System.currentTimeMillis());
			return;
		}

		// The payload takes the shape {header key: header, body key: body}; a put failure is only
		// logged, and the partly filled object is still sent.
		JSONObject traceInfoObj = new JSONObject();
		try {
			traceInfoObj.put(TraceProtocol.tkn_header.getKey(), header);
			traceInfoObj.put(TraceProtocol.tkn_body.getKey(), body);
		} catch (JSONException e) {
			e.printStackTrace();
			SDKLogger.e(TAG, "put header and body error");
			SDKLogger.e(TAG, "error:" + e.getMessage());
		}

		SDKLogger.e(TAG, "trace request current:" + traceInfoObj.toString());
		
		if (LogConfig.isDebugLevel()) {
			TraceDebugCache.saveAllDebugReport(ctx, traceInfoObj.toString());
		}
	
		// Encoded once; the same string is posted and, on failure, cached, so a retry sends
		// identical content.
		Base64Encoder encoder = new Base64Encoder(traceInfoObj.toString());
		String result = encoder.processString();
		
		if(TraceSDK.isDevEnv()){
			url = TraceServer.getTraceServerDebug();
		}else if(TraceSDK.isTestNeiwangEnv()) {
			url = TraceServer.getTraceServerTestNeiWang();
		}else if(TraceSDK.isTestWaiwangEnv()) {
			url = TraceServer.getTraceServerTestWaiWang();
		}else if(TraceSDK.isXianshangEnv()) {
			url = TraceServer.getTraceServerRelease();
		}else {
			url  = TraceSDK.getCustomerEnv();
		}

		if (TraceHttpUtil.postRequest(mCtxRef.get(), url,
				TraceProtocol.TOKEN_CONTENT.getValue(), result)) {
			SDKLogger.w(TAG, "send cur trace success, delete trace report.");

			if (LogConfig.isDebugLevel()) {
				TraceDebugCache.saveSuccessDebugReport(ctx, traceInfoObj.toString());
				TraceDebugCache.saveSuccessDebugReport(ctx, result);
			}
		} else {
			SDKLogger.e(TAG, " send cur trace fail. save trace report.");

			if (LogConfig.isDebugLevel()) {
				TraceDebugCache.saveFailedDebugReport(ctx, terminalIndex, traceInfoObj.toString());
				TraceDebugCache.saveFailedDebugReport(ctx, terminalIndex, result);
			}

			// Stored for reportCachedTrace; since the cached step runs before this one, the retry
			// happens on a later run, not this one.
			TraceReportCache.saveReport(ctx, curTerminalIndex, result);
		}
		
		// The body cache and app status are cleared whether or not the post succeeded, because a
		// failed report already survives as the encoded copy saved above.
		TraceBodyCache.deleteBody(ctx);
		
		TraceAppStatusCache.resetAppStatus(ctx);
		TraceAppStatusCache.setUploadFlag(false, System.currentTimeMillis());
	}
	
	@Override
	public void run() {
		SDKLogger.w(TAG, "trace upload running. type:"+mType);

		if (this.mCtxRef == null) {
			return;
		}

		// May be null if the context has been collected; it is passed on as is.
		Context ctx = this.mCtxRef.get();
		
		// Cached reports go first, so a report that fails in reportCurTrace is not retried in the
		// same run.
		reportCachedTrace(ctx);

		reportCurTrace(ctx);
	}

}
