/*
 * Sends analytics events to UEProbAgent, gated by the boolean preference sp_trace_on, which
 * defaults to off. Plain events, events with an attribute and label, and events whose string map
 * is flattened into a JSON string each log the event id after reporting. The IfValidUser variants
 * also require the user id from TraceAppStatusCache to be exactly 11 characters. They still log
 * the event id when that check skips the report. In the plain and label variants, errors are
 * logged by their message.
 */
package com.evrerel.universalapp.util;

import android.content.Context;

import cmcc.ueprob.agent.UEProbAgent;

import com.cmcc.tracesdk.cache.TraceAppStatusCache;
import com.evrerel.universalapp.common.CommonResource;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceUtil {

    public static Logger2 LOG = Logger2.getLogger(TraceUtil.class.getSimpleName());

    public static boolean traceEnabled = false;

    public static void trace(final Context context, final String eventId) {
        try {
            if (!isTraceOn()) {
                return;//如果没有打开上报功能，return
            }
            UEProbAgent.reportEvent(context, eventId);

            AppExecutors.execute(new Runnable() {
                @Override
                public void run() {
                }
            });
            LOG.info("trace: " + eventId);
        } catch (Exception e) {
            if (e.getMessage() != null) {
                LOG.error(e.getMessage());
            }
        }
    }

    /**
     * The label argument goes into the attribute slot, with an empty label.
     */
    public static void traceWithLabel(final Context context, final String eventId, final String label) {
        traceWithAttr(context, eventId, label, "");
    }

    public static void traceWithAttr(final Context context, final String eventId, final String attribute, final String label) {
        try {
            if (!isTraceOn()) {
                return;//如果没有打开上报功能，return
            }

            UEProbAgent.reportEventWithBizAndLabel(context, eventId, attribute, label);

            AppExecutors.execute(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> params = new HashMap<>();
                    params.put("attribute", attribute);
                    params.put("label", label);
                }
            });
            LOG.info("trace: " + eventId);
        } catch (Exception e) {
            if (e.getMessage() != null) {
                LOG.error(e.getMessage());
            }
        }
    }

    /**
     * A null map falls back to a plain event, as in trace.
     */
    public static void traceWithParams(final Context context, final String eventId, Map<String, String> params) {
        if (params == null) {
            trace(context, eventId);
            return;
        }

        if (!isTraceOn()) {
            return;//如果没有打开上报功能，return
        }

        JSONObject obj = new JSONObject();
        try {
            for (String key : params.keySet()) {
                String value = params.get(key);
                // Only entries whose key and value are both null are skipped. A null value alone
                // leaves the key out, because org.json put removes it. A null key raises
                // JSONException, which ends the loop but keeps the entries already added.
                if (key == null && value == null) {
                    continue;
                }
                obj.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String paramsJsonStr = obj.toString();
        UEProbAgent.reportEventWithLabels(context, eventId, paramsJsonStr);

        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
            }
        });
        LOG.info("trace: " + eventId + " , params = " + paramsJsonStr);
    }

    public static boolean isTraceOn() {
        // Read from preferences on every call, so a change takes effect with the next event.
        boolean shouldTrace = CommonResource.getInstance().getPreferences().getBoolean("sp_trace_on", false);

        return shouldTrace;

    }

    /**
     * Valid means a non-null id of exactly 11 characters. If reading the id throws, the result
     * stays true.
     */
    public static boolean isValidUser(Context context) {
        boolean valid = true;
        try {
            String userID = TraceAppStatusCache.getUserID(context);
            LOG.info("trace UserID: " + userID);
            if (userID != null) {
                LOG.info("trace UserID.length(): " + userID.length());
            }
            if (userID == null || userID.length() != 11) {
                valid = false;
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                LOG.error(e.getMessage());
            }
        }
        return valid;
    }

    public static void traceIfValidUser(final Context context, final String eventId) {
        try {
            if (!isTraceOn()) {
                return;//如果没有打开上报功能，return
            }

            if (isValidUser(context)) {
                UEProbAgent.reportEvent(context, eventId);
            }

            // Logged even when the user check skipped the report.
            LOG.info("trace: " + eventId);
        } catch (Exception e) {
            if (e.getMessage() != null) {
                LOG.error(e.getMessage());
            }
        }

    }

    public static void traceWithParamsIfValidUser(final Context context, final String eventId, Map<String, String> params) {
        if (params == null) {
            traceIfValidUser(context, eventId);
            return;
        }

        if (!isTraceOn()) {
            return;//如果没有打开上报功能，return
        }

        JSONObject obj = new JSONObject();
        try {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (key == null && value == null) {
                    continue;
                }
                obj.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String paramsJsonStr = obj.toString();

        // The JSON is built before the user check, so it is logged either way.
        if (isValidUser(context)) {
            UEProbAgent.reportEventWithLabels(context, eventId, paramsJsonStr);
        }

        LOG.info("trace: " + eventId + " , params = " + paramsJsonStr);
    }
}
