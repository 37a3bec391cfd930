/*
 * An Application subclass that starts the SDK when the process starts. onCreate installs the crash
 * handler, initialises TraceSessionManager, registers lifecycle callbacks and then turns on timed
 * reporting. The callbacks count resumed activities. When an activity stops while none is resumed,
 * the app is marked as in the background, the session is updated and a report is sent.
 */
package com.cmcc.tracesdk.client;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cmcc.tracesdk.log.SDKLogger;
import com.cmcc.tracesdk.platform.TraceReportManager;

public class TraceApplication extends Application implements ITraceApplication {

    private final static String TAG = "TraceApplication";
    
	/**
	 * Resumed minus paused activities, never below zero. Only the lifecycle callbacks change it,
	 * on the main thread.
	 */
	public int foregroundActivityCount = 0;//前台Activity数量
	
	public boolean isBackground = false;//APP是否切换到后台
	
	/**
	 * Counts every resume since the process started, shared by all instances; it wraps to 0
	 * instead of overflowing.
	 */
	public static long totalActivityCount = 0;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// 开启错误跟踪
		TraceCrashHandler handler = TraceCrashHandler.getInstance(getApplicationContext());
        if(handler != null){
            handler.init();
		}
		// Runs before the callbacks are registered, so the session manager is ready before the
		// first lifecycle event.
		TraceSessionManager.instance().init(this);
		
		registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityPaused(Activity a) {
            	foregroundActivityCount--;
            	// The clamp keeps an extra pause from driving the count negative, which would stop
            	// the zero check in onActivityStopped from ever matching again.
            	if(foregroundActivityCount <= 0){
            		foregroundActivityCount = 0;
            	}
            }

			@Override
            public void onActivityResumed(Activity a) {
            	foregroundActivityCount++;
            	
            	if(totalActivityCount < Long.MAX_VALUE){
            		totalActivityCount++;
            	}else{
            		totalActivityCount = 0;
            	}

				isBackground = false;
            	SDKLogger.w(TAG, "application[session] is foreground.");
            }

            @Override
            public void onActivityCreated(Activity a, Bundle sis) {

            }

            @Override
            public void onActivityStarted(Activity a) {

            }

            @Override
            public void onActivityStopped(Activity a) {

                // Switching from A to B fires A paused (count 0), B resumed (count 1), then A
                // stopped; the count is 1 there, so no background report is sent. Only the last
                // visible activity stopping finds the count at 0.
                if(foregroundActivityCount == 0){//没有前台的Activity,则APP进入后台
                	
                	isBackground = true;
                	
                	SDKLogger.w(TAG, "application[session] is background.");
                	
                	TraceSessionManager.instance().updateSession();
					
					TraceReportManager.getInstance().report(TraceApplication.this, null, null, 0);
					
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {

            }

            @Override
            public void onActivityDestroyed(Activity a) {

            }
        });

		//开启定时上报
		TraceReportManager.getInstance().setRegularReport(getApplicationContext());
		
	}
	 
	@Override
	public boolean isAppBackground() {
		return isBackground;
	}

}
