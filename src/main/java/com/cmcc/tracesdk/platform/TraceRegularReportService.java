/*
 * Runs one regular report pass each time the service is started. It asks for a regular-type report
 * only when the trace session has an application and that application is in the foreground.
 * Afterwards it always asks the report manager to schedule the next run.
 */
package com.cmcc.tracesdk.platform;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.cmcc.tracesdk.client.ITraceApplication;
import com.cmcc.tracesdk.client.TraceSessionManager;
import com.cmcc.tracesdk.log.SDKLogger;

public class TraceRegularReportService extends Service {

    private static final String TAG = TraceRegularReportService.class.getSimpleName();

   @Override
   @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service is driven only by start
        // commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        SDKLogger.w(TAG,"[onStartCommand]");

        try {
            // ping背景判定, true表示是后台
            SDKLogger.w(TAG,"[regular report.]");

            // regular is bg?
            ITraceApplication itp = TraceSessionManager.instance().getApplication();
            if (itp != null && !itp.isAppBackground()) {
                TraceReportManager.getInstance().report(this, null, null, TraceReportManager.TYPE_REGULAR);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Scheduling sits outside the try, so an exception from the report call does not stop the
        // regular cycle.
        TraceReportManager.getInstance().setRegularReport(getApplicationContext());

        return super.onStartCommand(intent, flags, startId);
    }
}
