/*
 * Process-wide singleton that forwards report requests and regular-report scheduling to
 * TraceManager's singleton and keeps no state of its own. The TYPE_ constants label why a report
 * is sent. Only the four-argument report passes a type on; the shorter overloads end in
 * TraceManager's report without one.
 */
package com.cmcc.tracesdk.platform;

import android.content.Context;

import com.cmcc.tracesdk.client.TraceManager;

public class TraceReportManager {

    private static final String TAG = TraceReportManager.class.getSimpleName();

    private static TraceReportManager mInstance = null;

    public static final int TYPE_BACKGROUND = 0;
    public static final int TYPE_REGULAR = 1;
    public static final int TYPE_MAX_COUNT = 2;
    public static final int TYPE_FLUSH = 3;
    public static final int TYPE_CHANGE_USER_ID = 4;

    private TraceReportManager() {
    }

    public static TraceReportManager getInstance() {
        // Double-checked lazy creation: the outer test skips the lock once an instance exists, and
        // the inner test stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (TraceReportManager.class) {
                if (mInstance == null) {
                    mInstance = new TraceReportManager();
                }
            }
        }
        return mInstance;
    }

    public void report(Context context, String token, String custom_token, int type) {

        TraceManager.getInstance().report(context, token, custom_token, type);
    }

    public void report(Context context) {

        report(context, null, null);
    }

    public void report(Context context, String token, String custom_token) {

        TraceManager.getInstance().report(context, token, custom_token);
    }

    public void setRegularReport(Context context) {
        TraceManager.getInstance().setRegularReport(context);
    }
}
