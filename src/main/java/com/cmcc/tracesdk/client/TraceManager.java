/*
 * Funnels Activity and H5 page lifecycle calls, custom events, user IDs, errors and upload
 * requests onto one single-thread executor, so each piece of work runs off the caller's thread and
 * in submission order. The pause and resume runnables call back into the synchronized update
 * methods, which also hold mActivityLock while they read and write the shared static status
 * objects. A resume stores the Activity class name, session, start time and user in mCurAppStatus.
 * The matching pause turns that into a duration entry for TraceAppStatusCache and then clears it.
 * H5 pages follow the same resume-then-pause order through mCurWebUIStatus.
 */
package com.cmcc.tracesdk.client;

import android.content.Context;

import com.cmcc.tracesdk.cache.TraceAppStatusCache;
import com.cmcc.tracesdk.h5.TraceWebEvent;
import com.cmcc.tracesdk.h5.TraceWebStatus;
import com.cmcc.tracesdk.log.SDKLogger;
import com.cmcc.tracesdk.platform.TraceBodyCreator;
import com.cmcc.tracesdk.platform.TraceProtocol;
import com.cmcc.tracesdk.platform.TraceRegularReportRunnable;
import com.cmcc.tracesdk.platform.TraceReportManager;
import com.cmcc.tracesdk.utils.ErrorUtil;

import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据保存
 */
public class TraceManager {

    private static final String TAG = "TraceManager";

    /**
     * Created together with the instance in getInstance; its single worker runs queued runnables
     * one at a time in submission order, so a pause queued after a resume is applied after it.
     */
    private static ExecutorService mExecutorService;
    /**
     * Held by every update*Status method while it reads or writes the status objects.
     */
    private static Object	mActivityLock = new Object();
    private static TraceManager mInstance;
    /**
     * Filled by updateAppStatusOnResume and cleared by updateAppStatusOnPause; onEvent,
     * onWebClickEvent and onWebResume read its user ID (and onEvent its session) on the caller's
     * thread when queuing.
     */
    private static TraceAppStatus mCurAppStatus;//当前Activity Status保存应用进行状态
    /**
     * Filled only when a type "0" web event resumes, and reset after the matching web pause; its
     * session ID is stamped onto web click events.
     */
    private static TraceWebStatus mCurWebUIStatus;//当前h5页面状态
    private static TraceWebStatus mCurWebEventStatus;//web Event页面状态

    /**
     * Double-checked lazy creation: the first caller to find mInstance null inside the class lock
     * builds the instance, the executor and the three status objects together, so they exist as a
     * group.
     */
    public static TraceManager getInstance() {
        if (mInstance == null || mExecutorService == null) {
            synchronized (TraceManager.class) {
                if (mInstance == null) {
                    mInstance = new TraceManager();
                    mExecutorService = Executors.newSingleThreadExecutor();//创建一个使用单个worker线程的Executor的应用程序
                    mCurAppStatus = new TraceAppStatus();
                    mCurWebUIStatus = new TraceWebStatus();
                    mCurWebEventStatus = new TraceWebStatus();
                }
            }
        }
        return mInstance;
    }

    /**
     * Queues error collection only when a context is given; a null context or a null executor
     * means nothing happens.
     */
    @SuppressWarnings("unused")
    public void onError(final Context context) { // 发现错误调用
        try {
            if (null != context) {
                if (null != mExecutorService) {
                    mExecutorService.execute(new TraceErrorRunnable(context));
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps the event with the current session and user ID before queuing, so the values are
     * taken at call time rather than when the worker runs; a null event is still queued unchanged.
     */
    @SuppressWarnings("unused")
    public void onEvent(Context context, TraceEvent event) { // 自定义事件调用
        try {
            if (null != event) {
                event.setSession(mCurAppStatus.getSessionID());
                event.setUserID(mCurAppStatus.getUserID());
            }
            if (null != mExecutorService) {
                mExecutorService.execute(new TraceEventRunnable(context, event));
            }
        } catch (Exception e) {
            SDKLogger.e(TAG, "[onEvent] error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The runnable records the pause time when it is constructed here on the caller's thread, so
     * time spent waiting in the queue does not lengthen the recorded duration.
     */
    public void onPause(Context ctx, String userID) {
        try {
            if (mExecutorService != null) {
                mExecutorService.execute(new TracePauseRunnable(ctx, userID));
            }
        } catch (Exception e) {
            e.printStackTrace();
            SDKLogger.e(TAG, "[onPause] error:" + e.getMessage());
        }
    }

    /**
     * A non-null appKey makes the runnable use the five-argument updateAppStatusOnResume, which
     * also stores the key and channel in TraceMetaManager.
     */
    public void onResume(Context ctx, String userID, String appKey, String appChannel) {
        try {
            if (mExecutorService != null) {
                mExecutorService.execute(new TraceResumeRunnable(ctx, userID, appKey, appChannel));
            }
        } catch (Exception e) {
            e.printStackTrace();
            SDKLogger.e(TAG, "[onResume] error:" + e.getMessage());
        }
    }

    /**
     * Passes a null user ID, so the runnable falls back to the user ID cached in
     * TraceAppStatusCache when it runs.
     */
    public void onResume(Context ctx) {
        try {
            if (mExecutorService != null) {
                mExecutorService.execute(new TraceResumeRunnable(ctx, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            SDKLogger.e(TAG, "[onResume] error:" + e.getMessage());
        }
    }

    /**
     * 收集用户ID
     * @param context
     * @param userID
     */
    public void onUserID(Context context, String userID) {
        // Nothing is queued for a null context; a null userID is passed through as is.
        try {
            if (null != context) {
                if (null != mExecutorService) {
                    mExecutorService.execute(new TraceUserIDRunnable(context, userID));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收集页面点击事件
     * @param context
     * @param webEvent
     */
    public void onWebClickEvent(Context context, TraceWebEvent webEvent) {
        // The click event is created and queued even when webEvent is null; in that case none of
        // its fields are set here.
        TraceWebClickEvent clickEvent = new TraceWebClickEvent();
        try {
            if (null != webEvent) {
                // The session comes from the current H5 page status, while the user ID comes from
                // the Activity status.
                clickEvent.setSessionID(mCurWebUIStatus.getSessionID());
                clickEvent.setUserID(mCurAppStatus.getUserID());
                clickEvent.setClickTime(String.valueOf(webEvent.getWebTime()));
                clickEvent.setEventTitle(webEvent.getWebTitle());
                clickEvent.setEventUrl(webEvent.getWebUrl());
                clickEvent.setEventType(webEvent.getWebType());
                // Label, attribute and event ID are sent empty, and the count is fixed at 1 for
                // each click.
                clickEvent.setEventLabel("");
                clickEvent.setEventAttr("");
                clickEvent.setEventID("");
                clickEvent.setEventAcc(1);
            }
            if (null != mExecutorService) {
                mExecutorService.execute(new TraceWebClickEventRunnable(context, clickEvent));
            }
        } catch (Exception e) {
            SDKLogger.e(TAG, "[onEvent] error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The end event and URL are handed to the runnable unchanged; null checks on them happen later
     * in updateWebStatusOnPause.
     */
    public void onWebPause(Context ctx, String url, TraceWebEvent endEvent){
        try{
            if (mExecutorService != null) {
                mExecutorService.execute(new TraceWebPauseRunnable(ctx, endEvent, url));
            }
        }catch(Exception e){
            e.printStackTrace();
            SDKLogger.e(TAG, "[onWebPause] error:" + e.getMessage());
        }
    }

    public void onWebResume(Context ctx, TraceWebEvent startEvent){
        // Returns before queuing on a null start event; the user ID is read from the Activity
        // status at call time.
        if (null == startEvent) {
            return;
        }

        try{
            if (mExecutorService != null) {
                mExecutorService.execute(new TraceWebResumeRunnable(ctx, mCurAppStatus.getUserID(), startEvent));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shorthand that queues an upload with null user ID and app key.
     */
    public void report(Context ctx) {
        report(ctx, null, null);
    }

    public void report(Context ctx,String userID, String appKey){
        try{
            if (mExecutorService != null) {
                mExecutorService.execute(new TraceUploadRunnable(ctx,userID,appKey));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same as the three-argument report but also forwards sendFlag to the upload runnable.
     */
    public void report(Context ctx,String userID, String appKey, int sendFlag){
        try{
            if (mExecutorService != null) {
                mExecutorService.execute(new TraceUploadRunnable(ctx,userID,appKey,sendFlag));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Unlike report, this calls TraceReportManager directly on the calling thread instead of the
     * executor, with flag 3 and null user ID and app key.
     */
    public void onFlush(Context ctx) {
        if (null != ctx) {
            TraceReportManager.getInstance().report(ctx, null, null, 3);
        }
    }

    /**
     * If submitting to the executor throws, for example a RejectedExecutionException from a
     * shut-down executor, the regular report runnable is started on a new plain thread instead.
     */
    public void setRegularReport(Context context) {
    	try {
    		if (mExecutorService != null) {
    			mExecutorService.execute(new TraceRegularReportRunnable(context));
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		try {
    			new Thread(new TraceRegularReportRunnable(context)).start();
    		} catch (Exception e2) {
    			e2.printStackTrace();
    		}
    	}
    }

    /**
     * Closes the visit opened by updateAppStatusOnResume. A duration is computed only when the
     * pausing context's class name equals the stored Activity and the start is not -1. The status
     * is cleared afterwards except on the null-context and -1 returns.
     */
    public synchronized void updateAppStatusOnPause(Context context, long pauseTime, String userID) {
        synchronized (mActivityLock) {
            if (null == context) {
                return;
            }

            // Activities are matched by class name, so two instances of the same Activity class
            // count as the same page.
            String activity = context.getClass().getName();
            if (null != mCurAppStatus) {
                if (activity.equals(mCurAppStatus.getCurActivity())) {
                    long startTime = mCurAppStatus.getStart();
                    long duration = 0;

                    // A start of -1 is taken as no resume recorded for this visit; returning here
                    // skips the clear below.
                    if(mCurAppStatus.getStart() == -1L){
                        SDKLogger.e(TAG, "onPause is called before onResume.");
                        return;
                    }

                    mCurAppStatus.setEnd(pauseTime);
                    // Example: resume at 1000 ms and pause at 4500 ms gives a duration of 3500 ms.
                    duration = pauseTime - startTime;
                    if (TraceConfig.isTrackActivityDuration()) {
                        StringBuilder sb = new StringBuilder();
                        // Only when Activity duration tracking is enabled in TraceConfig, builds
                        // an entry of the form [class name,duration ms,start time string,next
                        // activity index].
                        sb.append("[")
                            .append(activity).append(",")//activity类名
                            .append(duration).append(",")//时间段
                            .append(mCurAppStatus.getStartStr()).append(",")//开始时间
                            .append(TraceIndexManager.getNextActivityIndex(context, null))//顺序index
                            .append("]");
                        SDKLogger.w(TAG, "[updateAppStatusOnPause] cur activity:" + sb.toString());

                        // The duration is passed separately alongside the formatted entry.
                        TraceAppStatusCache.appendToAppStatus(context, duration, sb.toString()); // 存储UI状态事件
                    }
                } else {
                    SDKLogger.e(TAG, "[updateAppStatusOnPause] error: resume and pause activity mismatch.");
                }
            }

            // Runs after both a match and a mismatch, so the next resume starts from a cleared
            // status.
            if (null != mCurAppStatus) {
                mCurAppStatus.clear();
            }
        }
    }

    /**
     * Opens an Activity visit. Stores the class name, session ID, resume time (raw and as a
     * string), end -1, duration 0 and user ID. Any earlier visit that was never paused is
     * overwritten.
     */
    public synchronized void updateAppStatusOnResume(Context context, long resumeTime, String userID) {
        synchronized (mActivityLock) {
            if (null == context) {
                SDKLogger.e(TAG, "[updateAppStatusOnResume] error: context is null.");
                return;
            }

            // A fresh formatter per call, since SimpleDateFormat is not thread-safe; the pattern
            // yields a 17-digit local-time string.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");// 时间戳
            String resumeTimeStr = formatter.format(resumeTime);
            String name = context.getClass().getName();

            if (null != mCurAppStatus) {
                String sessionID = TraceSessionManager.instance().getSessionID(context);// AppStatus生成sessionid或者更新sessionid
                mCurAppStatus.setCurActivity(name);
                mCurAppStatus.setSessionID(sessionID);
                mCurAppStatus.setStart(resumeTime);
                mCurAppStatus.setStartStr(resumeTimeStr);
                // End is reset to -1 and duration to 0 until the matching pause.
                mCurAppStatus.setEnd(-1L);
                mCurAppStatus.setDuration(0L);
                mCurAppStatus.setUserID(userID);
            }

        }
    }

    /**
     * Same as the three-argument version, then also records the app key and channel in
     * TraceMetaManager.
     */
    public synchronized void updateAppStatusOnResume(Context context, long resumeTime, String userID, String appKey, String appChannel) {
    	synchronized (mActivityLock) {
            if (null == context) {
                SDKLogger.e(TAG, "[updateAppStatusOnResume] error: context is null.");
                return;
            }

            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");// 时间戳
            String resumeTimeStr = formatter.format(resumeTime);
            String name = context.getClass().getName();

            if (null != mCurAppStatus) {
                String sessionID = TraceSessionManager.instance().getSessionID(context);// AppStatus生成sessionid或者更新sessionid
                mCurAppStatus.setCurActivity(name);
                mCurAppStatus.setSessionID(sessionID);
                mCurAppStatus.setStart(resumeTime);
                mCurAppStatus.setStartStr(resumeTimeStr);
                mCurAppStatus.setEnd(-1L);
                mCurAppStatus.setDuration(0L);
                mCurAppStatus.setUserID(userID);
            }

            // A null key or channel only triggers a manifest lookup whose result is discarded
            // here. A non-null value is saved, and later TraceMetaManager getters return it
            // instead of the manifest value.
            if (null == appKey) {
            	TraceMetaManager.instance().getAppKey(context);
            } else {
            	TraceMetaManager.instance().saveAppKey(appKey);
            }
            if (null == appChannel) {
            	TraceMetaManager.instance().getAppChannel(context);
            } else {
            	TraceMetaManager.instance().saveAppChannel(appChannel);
            }

        }
    }

    /**
     * Runs on the caller's thread: fetches the runtime error stack via ErrorUtil and adds it to
     * the report body; a null context does nothing.
     */
    public synchronized void updateError(Context ctx){
        if (null != ctx) {
            String stack = ErrorUtil.getRuntimeError(ctx);
            TraceBodyCreator.addErrorToBody(ctx, stack);
        }
    }

    /**
     * Closes an H5 page visit opened by updateWebStatusOnResume and appends an H5 entry to the app
     * status cache; the entry uses the URL and title stored at resume time.
     */
    public synchronized void updateWebStatusOnPause(Context context,
                                                    TraceWebEvent endEvent,
                                                    String url){
        synchronized (mActivityLock) {

            if (null == context) {
                SDKLogger.e(TAG, "[updateWebStatusOnPause] failed context is null.");
                return;
            }

            if (null == endEvent) {
                SDKLogger.e(TAG, "[updateWebStatusOnPause] failed WebEvent is null.");
                return;
            }

            SDKLogger.w(TAG, "[updateWebStatusOnPause] start" + endEvent.getWebUrl());

            if (null != mCurWebUIStatus) {
                long startTime = mCurWebUIStatus.getWebStartTime();
                long duration = 0;

                // A -1 start means no type "0" resume is on record; returning here also skips the
                // reset below.
                if (startTime == -1L) { // 出现错误，终止
                    SDKLogger.e(TAG, "updateWebStatusOnPause start time -1 error");
                    return;
                }

                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");// 时间戳
                String startTimeStr = formatter.format(startTime);

                long endTime = endEvent.getWebTime();

                if (endTime == -1L){ // 结束时间缺失，改用当前时间
                    SDKLogger.e(TAG, "updateWebStatusOnPause end time -1 error");
                    endTime = System.currentTimeMillis();
                }

                // Example: start 2000 ms and end 9500 ms give 7500 ms; when the end is missing,
                // the current clock time is the end.
                duration = endTime - startTime;

                // A missing URL or title is written as the protocol's unknown token, so the
                // comma-separated entry keeps all its fields.
                String rawUrl = mCurWebUIStatus.getWebUrl();
                if (null == rawUrl) {
                    rawUrl = TraceProtocol.TOKEN_UNKNOWN.getValue();
                }

                String title = mCurWebUIStatus.getWebTitle();
                if (null == title) {
                    title = TraceProtocol.TOKEN_UNKNOWN.getValue();
                }

                // Entry form: [H5,duration,start time string,h5,url,title,next index]; the index
                // comes from the same getNextActivityIndex call used for Activity entries.
                StringBuilder sb = new StringBuilder();
                sb.append("[H5,")
                        .append(duration)
                        .append(",").append(startTimeStr)
                        .append(",").append("h5,")
                        .append(rawUrl)
                        .append(",").append(title)
                        .append(",").append(TraceIndexManager.getNextActivityIndex(context, null))
                        .append("]");

                SDKLogger.w(TAG, "[updateWebStatusOnPause] activity: " + sb.toString());
                TraceAppStatusCache.appendToAppStatus(context, duration, sb.toString());
            } else {
                SDKLogger.e(TAG, "[updateWebStatusOnPause] error: mCurWebUIStatus is null.");
            }

            // Reached after a written entry or a null status; the earlier returns leave the page
            // status as it was.
            if (null != mCurWebUIStatus) {
                mCurWebUIStatus.reset();
            }

            SDKLogger.w(TAG, "[updateWebStatusOnPause] end" + endEvent.getWebUrl());
        }
    }

    /**
     * Only a start event of type "0" opens an H5 visit; any other type is logged and ignored,
     * leaving the previous page status untouched.
     */
    public synchronized void updateWebStatusOnResume(Context context,
                                                     TraceWebEvent startEvent,
                                                     String url) {

        synchronized (mActivityLock) {

            if (null == context) {
                SDKLogger.e(TAG, "[updateAppStatusOnResume] error: context is null.");
                return;
            }

            if (null == startEvent) {
                SDKLogger.e(TAG, "[updateAppStatusOnResume] error: webEvent is null.");
                return;
            }

            SDKLogger.w(TAG, "[updateWebStatusOnResume] start:" + startEvent.getWebUrl());

            if ("0".equals(startEvent.getWebType())) {//type = 0
                if (null != mCurWebUIStatus) {
                    String sessionID = TraceSessionManager.instance().getSessionID(context);// AppStatus生成sessionid或者更新sessionid
                    mCurWebUIStatus.setUserID(url);
                    mCurWebUIStatus.setSessionID(sessionID);
                    // The page start time comes from the event's own timestamp, not the local
                    // clock.
                    mCurWebUIStatus.setWebStartTime(startEvent.getWebTime());
                    mCurWebUIStatus.setWebEndTime(-1L);
                    mCurWebUIStatus.setWebTitle(startEvent.getWebTitle());
                    mCurWebUIStatus.setWebUrl(startEvent.getWebUrl());
                }
            } else {
                SDKLogger.e(TAG, "[updateAppStatusOnResume] error: not a resume web event");
                return;
            }

            SDKLogger.w(TAG, "[updateWebStatusOnResume] end:" + startEvent.getWebUrl());
        }
    }

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private TraceManager() {}
}
