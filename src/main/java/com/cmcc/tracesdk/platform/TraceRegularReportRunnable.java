/*
 * Each run sets a one-shot AlarmManager alarm that wakes the device and starts
 * TraceRegularReportService five minutes later. The context is held weakly so the runnable does
 * not keep it alive, and a null or collected context makes run do nothing.
 */
package com.cmcc.tracesdk.platform;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.cmcc.tracesdk.log.SDKLogger;

import java.lang.ref.WeakReference;

public class TraceRegularReportRunnable implements Runnable{
	private static final String TAG = "TraceRegularReportRunnable";
	/**
	 * Stays null when the constructor receives a null context; run treats that like a collected
	 * reference.
	 */
	private WeakReference<Context> mCtxRef = null;
	
	public TraceRegularReportRunnable(Context ctx){
		if(ctx!=null){
			mCtxRef = new WeakReference<Context>(ctx);
		}
	}

	
	@Override
	public void run() {
		SDKLogger.w(TAG, "Trace regular report running");
		try{
			AlarmManager am = null;
			if(mCtxRef != null){
				Context context = mCtxRef.get();
				if(context != null){
					// The request code 0 and the intent are the same on every run, so AlarmManager
					// cancels any pending alarm for this service before setting the new one;
					// FLAG_IMMUTABLE is passed from API 23, where it exists.
					am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
					// 5分钟后启动上报服务
					am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
							  SystemClock.elapsedRealtime() + 300000, PendingIntent.getService(context, 0, new Intent(context, TraceRegularReportService.class),
									  Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
				}
			}
		}catch(Exception e){
			SDKLogger.e(TAG, "[set Regular Report Service] error:" + e.getMessage());
			e.printStackTrace();
		}
	}

}
