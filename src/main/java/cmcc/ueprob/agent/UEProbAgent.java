/*
 * Static facade that forwards app lifecycle, user id, error, event, page, location and flush calls
 * straight to TraceSDK, adding no state or checks of its own. Each method is a one-line
 * delegation, so its handling of a null context or id is whatever TraceSDK does. The event
 * overloads differ only in how much detail travels with the event: an id alone, an id plus label,
 * an id with label and count, or an id with business name, label and count.
 */
package cmcc.ueprob.agent;

import android.content.Context;

import com.cmcc.tracesdk.client.TraceSDK;

import java.util.List;

public class UEProbAgent {
    public static final String TAG = "UEProbAgent";

    public static void onResume(Context context) {
        TraceSDK.onResume(context);
    }

    public static void onPause(Context context) {
        TraceSDK.onPause(context);
    }

    public static void setUserId(Context context, String uid) {
        TraceSDK.onUserID(context, uid);
    }

    public static void reportError(Context context) {
        TraceSDK.onError(context);
    }

    public static void reportEvent(Context context, String eventID) {
        TraceSDK.onEvent(context, eventID);
    }

    public static void reportEventWithLabels(Context context, String eventID, String label) {
        TraceSDK.onEvent(context, eventID, label);
    }

    public static void reportEventWithLabel(Context context, String eventID, String label, int value) {
        TraceSDK.onEvent(context, eventID, label, value);
    }

    // Reports the event with a default value of 1.
    public static void reportEventWithBizAndLabel(Context context, String eventID, String bizName, String label) {
        TraceSDK.onEvent(context, eventID, bizName, label, 1);
    }

    public static void reportEventWithLabelsAndValue(Context context, String eventID, String bizName, String label, int value) {
        TraceSDK.onEvent(context, eventID, bizName, label, value);
    }

    /**
     * Uses the TraceSDK onResume overload that takes a page name and a duration, both passed
     * through as strings.
     */
    public static void onPageResume(Context context, String pageName, String duration) {
        TraceSDK.onResume(context, pageName, duration);
    }

    public static void reportLocation(Context context, String activity) {
        TraceSDK.onLocation(context, activity);
    }

    /**
     * Sends several event names in a single call.
     */
    public static void reportEventList(Context context, List<String> nameList) {
        TraceSDK.onEvent(context, nameList);
    }

    public static void flush(Context context) {
        TraceSDK.flush(context);
    }
}
