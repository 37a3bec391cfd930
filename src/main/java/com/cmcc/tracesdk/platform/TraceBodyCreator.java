/*
 * Builds JSON log records and appends them to the log body kept by TraceBodyCache. It makes four
 * kinds of record: app status, error, app event and web click. createBody appends a status record
 * first and then loads the body, so the loaded body already holds that status record when one
 * could be built. Every method is static and synchronized on the class, so calls through this
 * class never append at the same time. Time stamps use the 17-digit yyyyMMddHHmmssSSS pattern.
 * Event and web click records also take the next event index and raise the cached sum count by
 * one.
 */
package com.cmcc.tracesdk.platform;

import android.content.Context;

import com.cmcc.tracesdk.cache.TraceAppStatusCache;
import com.cmcc.tracesdk.cache.TraceBodyCache;
import com.cmcc.tracesdk.client.TraceAppStatusItem;
import com.cmcc.tracesdk.client.TraceConfig;
import com.cmcc.tracesdk.client.TraceEvent;
import com.cmcc.tracesdk.client.TraceIndexManager;
import com.cmcc.tracesdk.client.TraceSessionManager;
import com.cmcc.tracesdk.client.TraceWebClickEvent;
import com.cmcc.tracesdk.log.SDKLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类用于拼装用户行为日志，allAppStatus,单一Event日志。
 */

public class TraceBodyCreator {
    private static final String TAG = "TraceBodyCreator";

    /**
     * Placeholder written wherever a session, user ID, attribute or label is missing.
     */
    private static final String TOKEN_UNKNOWN_VALUE = TraceProtocol.TOKEN_UNKNOWN.getValue();

    /**
     * 每次交互日志打包前，均需要先聚合一次allAppStatus。
     */
    public synchronized static void addAppStatusToBody(Context ctx) {
        // A null context means no status record is appended.
        if (ctx == null) {
            SDKLogger.e(TAG, "[addAppStatusToBody] error: context is null.");
            return;
        }

        // Gives 17 digits: four for the year, two each for month, day, 24-hour hour, minute and
        // second, then three for milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeValue = format.format(Calendar.getInstance().getTime());

        TraceAppStatusItem cachedAppStatusItem = TraceAppStatusCache.loadAppStatus(ctx);
        // Without a cached status item there is nothing to report, so nothing is appended.
        if (cachedAppStatusItem == null) {
            SDKLogger.e(TAG, "[addAppStatusToBody] error: cachedAppStatusItem is null.");
            return;
        }

        JSONObject tempAppStatusObj = new JSONObject();
        try {
            // The type field of a status record is the key of TOKEN_TERMINATE.
            tempAppStatusObj.put(TraceProtocol.TOKEN_TYPE.getKey(), TraceProtocol.TOKEN_TERMINATE.getKey());
            // A session ID is fetched only when the cached item has none. Otherwise the cached
            // ID is written.
            String sID = cachedAppStatusItem.getSessionID();
            if (sID == null) {
                sID = TraceSessionManager.instance().getSessionID(ctx);
                if (sID == null) {
                    SDKLogger.e(TAG, "session id cannot be null.");
                    sID = TOKEN_UNKNOWN_VALUE;
                }
            }
            // This inner catch lets the record go on without a session field instead of dropping
            // it.
            try {
                tempAppStatusObj.put(TraceProtocol.TOKEN_SESSION_ID.getKey(), sID);
            } catch (JSONException ex) {
                SDKLogger.e(TAG, "lack session id.");
                ex.printStackTrace();
            }
            tempAppStatusObj.put(TraceProtocol.TOKEN_TIME.getKey(), timeValue);
            // The duration is written as a string, not a number.
            tempAppStatusObj.put(TraceProtocol.TOKEN_DURATION.getKey(), String.valueOf(cachedAppStatusItem.getDuration()));


            // This return, and the two below it, leave the method before the append at the end.
            // The partly built record is then thrown away, so with tracking off no status record
            // is added at all.
            if (!TraceConfig.isTrackActivityDuration()) {
                return;
            }

            String activitiesValue = cachedAppStatusItem.getActivities();
            if (activitiesValue == null || activitiesValue.trim().length() <= 0) {
                SDKLogger.w(TAG, "[addAppStatusToBody] no body to add.");
                return;
            }

            // 每项形如 "(a,b,c)"，以 ";" 分隔
            String[] activityArray = activitiesValue.split(";");
            JSONArray bodyArray = new JSONArray();
            if (activityArray != null) {
                for (int i = 0; i < activityArray.length; i++) {
                    String raw = activityArray[i];
                    // Strips the first and last character of each item, so "(A,12,30)" becomes
                    // "A,12,30" and then the array ["A","12","30"]. Each item therefore needs at
                    // least two characters, or substring throws.
                    String subString = raw.substring(1, raw.length() - 1);
                    String[] detailArray = subString.split(",");
                    if (detailArray != null) {
                        JSONArray subArray = new JSONArray();
                        for (int index = 0; index < detailArray.length; index++) {
                            subArray.put(index, detailArray[index]);
                        }
                        bodyArray.put(subArray);
                    }
                }
            }

            // Reached when splitting leaves no items, for example a value made only of semicolons,
            // since split drops trailing empty strings.
            if (bodyArray.length() <= 0) {
                return;
            }

            tempAppStatusObj.put(TraceProtocol.TOKEN_ACTIVITIES.getKey(), bodyArray);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Only a record that has the type, session, time, duration and at least one activity entry
        // gets this far.
        TraceBodyCache.appendToBody(ctx, tempAppStatusObj);
    }

    /**
     * Appends an error record with a type, the given content and the current time stamp. The
     * context is not checked for null here.
     */
    public synchronized static void addErrorToBody(Context ctx, String content) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeValue = format.format(Calendar.getInstance().getTime());

        try {
            JSONObject logjson = new JSONObject();
            logjson.put(TraceProtocol.TOKEN_TYPE.getKey(), TraceProtocol.tkn_error.getKey());
            logjson.put(TraceProtocol.tkn_context.getKey(), content);
            logjson.put(TraceProtocol.TOKEN_TIME.getKey(), timeValue);

            TraceBodyCache.appendToBody(ctx, logjson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 将单一Event日志追加到日志正文。
     */
    public synchronized static void addEventToBody(Context ctx, TraceEvent event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }


        // Missing fields are filled by calling setters on the caller's own event object, so the
        // caller sees the placeholder values afterwards.
        if (event.getUserID() == null) {
            event.setUserID(TOKEN_UNKNOWN_VALUE);
        }
        if (event.getSession() == null) {
            event.setSession(TOKEN_UNKNOWN_VALUE);
        }
        if (event.getEventAttr() == null) {
            event.setEventAttr(TOKEN_UNKNOWN_VALUE);
        }
        if (event.getEventLabel() == null) {
            event.setEventLabel(TOKEN_UNKNOWN_VALUE);
        }

        // A count of zero or less is stored as 1.
        if (event.getEventAcc() <= 0) {
            event.setEventAcc(1);
        }

        JSONObject tempEventContent = new JSONObject();
        try {
            tempEventContent.put(TraceProtocol.TOKEN_TYPE.getKey(), TraceProtocol.TOKEN_EVENT.getKey());
            tempEventContent.put(TraceProtocol.TOKEN_SESSION_ID.getKey(), event.getSession());
            // Uses the time carried by the event, unlike web click records, which stamp the
            // current time.
            tempEventContent.put(TraceProtocol.TOKEN_TIME.getKey(), event.getTime());
            tempEventContent.put(TraceProtocol.TOKEN_EVENT_ID.getKey(), event.getEventID());
            tempEventContent.put(TraceProtocol.TOKEN_ATTRIBUTE.getKey(), event.getEventAttr());
            tempEventContent.put(TraceProtocol.TOKEN_LABEL.getKey(), event.getEventLabel());
            tempEventContent.put(TraceProtocol.TOKEN_ACC.getKey(), event.getEventAcc());
            tempEventContent.put(TraceProtocol.TOKEN_EVENT_INDEX.getKey(), TraceIndexManager.getNextEventIndex(ctx, null));

            SDKLogger.w(TAG, "[addEventToBody]:" + tempEventContent.toString());
            // The sum count is raised before the append, so it counts every record that reaches
            // this point.
            TraceAppStatusCache.updateSumCount(ctx, 1L);
            TraceBodyCache.appendToBody(ctx, tempEventContent);
        } catch (JSONException e) {
            e.printStackTrace();

            SDKLogger.e(TAG, "[addEventToBody] error:" + e.getMessage());
            return;
        }
    }


    /**
     * Appends a web click record: the current time stamp, empty attribute and label, a count of 1,
     * a web type, and the event's title, URL and click time.
     */
    public synchronized static void addWebClickEventToBody(Context ctx, TraceWebClickEvent event){
        if (event == null) {
            return;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeValue = format.format(Calendar.getInstance().getTime());

        JSONObject tempEventContent = new JSONObject();
        try {
            tempEventContent.put(TraceProtocol.TOKEN_TYPE.getKey(), TraceProtocol.TOKEN_EVENT.getKey());
            tempEventContent.put(TraceProtocol.TOKEN_SESSION_ID.getKey(), event.getSessionID());
            tempEventContent.put(TraceProtocol.TOKEN_TIME.getKey(), timeValue);
            tempEventContent.put(TraceProtocol.TOKEN_EVENT_ID.getKey(), event.getEventID());
            tempEventContent.put(TraceProtocol.TOKEN_ATTRIBUTE.getKey(), "");
            tempEventContent.put(TraceProtocol.TOKEN_LABEL.getKey(), "");
            tempEventContent.put(TraceProtocol.TOKEN_ACC.getKey(), 1);
            // Type "3" is written as "h5click"; every other type is written as "H5".
            if("3".equals(event.getEventType())){
                tempEventContent.put(TraceProtocol.TOKEN_WEB_TYPE.getKey(), "h5click");
            }
            else{
                tempEventContent.put(TraceProtocol.TOKEN_WEB_TYPE.getKey(), "H5");
            }
            tempEventContent.put(TraceProtocol.TOKEN_WEB_TITLE.getKey(), event.getEventTitle());
            tempEventContent.put(TraceProtocol.TOKEN_WEB_URL.getKey(), event.getEventUrl());
            tempEventContent.put(TraceProtocol.TOKEN_WEB_TIME.getKey(), event.getClickTime());
            tempEventContent.put(TraceProtocol.TOKEN_EVENT_INDEX.getKey(), TraceIndexManager.getNextEventIndex(ctx, null));
            TraceAppStatusCache.updateSumCount(ctx, 1L);
            TraceBodyCache.appendToBody(ctx, tempEventContent);
        } catch (JSONException e) {
            e.printStackTrace();

            SDKLogger.e(TAG, "[addWebClickEventToBody] error:" + e.getMessage());
        }
    }

    /**
     * 打包日志最后一步，将所有的event聚合起来，最小化封装。
     */
    public static synchronized JSONObject createBody(Context ctx) {
        // Each call appends another status record before loading, so calling this twice adds two.
        addAppStatusToBody(ctx);

        return TraceBodyCache.loadBody(ctx);
    }
}
