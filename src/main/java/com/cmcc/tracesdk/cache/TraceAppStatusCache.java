/*
 * Keeps per-app trace state in SharedPreferences files whose names are a prefix plus the package
 * name. A statement file holds a semicolon-joined activity list and a summed duration, a temp
 * statement file has the same shape, and a user file holds the stored user ID and a running
 * "sum_count". While the upload flag set by setUploadFlag is on, appendToAppStatus writes to the
 * temp file, and resetAppStatus later clears the statement file and moves any temp contents into
 * it. Each append also raises sum_count through updateSumCount, which calls TraceReportManager
 * once the count reaches 1000. All methods are static and synchronized on the class, so the
 * read-modify-write sequences here do not interleave with each other.
 */
package com.cmcc.tracesdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcc.tracesdk.client.TraceAppStatusItem;
import com.cmcc.tracesdk.log.SDKLogger;
import com.cmcc.tracesdk.platform.TraceProtocol;
import com.cmcc.tracesdk.platform.TraceReportManager;
import com.cmcc.tracesdk.utils.TelUtil;

public class TraceAppStatusCache {

    private static final String TAG = "TraceAppStatusCache";
    /**
     * Prefix of the file that holds both the user ID and sum_count; the package name is appended
     * at each use.
     */
    private static final String FILE_USER_ID = "ueprob_user_id_";
    private static final String FILE_APP_STATEMENT = "ueprob_app_statement_";
    /**
     * Prefix of the temp statement file, which appendToAppStatus writes to only while the upload
     * flag is set.
     */
    private static final String FILE_APP_STATEMENT_TEMP = "ueprob_app_statement_temp";

    /**
     * Chooses which statement file appendToAppStatus writes to; it is changed only through
     * setUploadFlag.
     */
    private static volatile boolean sIsUploadingTrace = false;
    private static volatile long sCurrentUploadingTime = 0;

    /**
     * 读取缓存中的跟用户相关的信息
     *
     * @param context 上下文
     * @return app状态数据
     */
    public static synchronized TraceAppStatusItem loadAppStatus(Context context) {
        SDKLogger.w(TAG, "[loadAppStatus] start ");

        if (context == null)
            return null;

        try {
            // Always reads the main statement file and never the temp one, so entries appended
            // during an upload do not show here until resetAppStatus moves them over.
            SharedPreferences sp = context.getSharedPreferences(FILE_APP_STATEMENT
                    + context.getPackageName(), Context.MODE_PRIVATE);

            if (sp == null)
                return null;

            // Missing keys fall back to a null user ID, a null session ID, a duration of -1 and an
            // empty activity list, so an absent duration stays distinct from a zero one.
            TraceAppStatusItem item = new TraceAppStatusItem();
            item.setUserID(sp.getString(TraceProtocol.TOKEN_USERID.getKey(), null));
            item.setSessionID(sp.getString(TraceProtocol.TOKEN_SESSION_ID.getKey(), null));
            item.setDuration(sp.getLong(TraceProtocol.TOKEN_DURATION.getKey(), -1));
            item.setActivities(sp.getString(TraceProtocol.TOKEN_ACTIVITIES.getKey(), ""));

            SDKLogger.w(TAG, "[loadAppStatus] success end: " + item.toString());
            return item;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        SDKLogger.w(TAG, "[loadAppStatus] fail end ");
        return null;
    }

    /**
     * 追加新的activity信息
     *
     * @param context     上下文
     * @param newDuration 新增时长
     * @param activity    新的activity信息
     */
    public static synchronized void appendToAppStatus(Context context, long newDuration, String activity) {
        SDKLogger.w(TAG, "[appendToAppStatus] start " + activity);

        if (context == null) {
            SDKLogger.e(TAG, "[appendToAppStatus] error: context is null.");
            return;
        }

        if (activity == null) {
            SDKLogger.e(TAG, "[appendToAppStatus] error: new activity activity is null.");
            return;
        }

        try {
            SharedPreferences sp;
            // Entries appended during an upload go to the temp file, so the clearing of the main
            // file in resetAppStatus does not remove them.
            if (sIsUploadingTrace) {
                sp = context.getSharedPreferences(FILE_APP_STATEMENT_TEMP
                        + context.getPackageName(), Context.MODE_PRIVATE);
                SDKLogger.w(TAG, "[appendToAppStatus] is uploading trace, append to temp statement file");
            } else {
                sp = context.getSharedPreferences(FILE_APP_STATEMENT
                        + context.getPackageName(), Context.MODE_PRIVATE);
                SDKLogger.w(TAG, "[appendToAppStatus] not uploading trace, append to statement file");
            }


            if (sp == null) {
                SDKLogger.e(TAG, "[appendToAppStatus] fail because sp is null.");
                return;
            }

            String token = TraceProtocol.TOKEN_ACTIVITIES.getKey();
            String activities = sp.getString(token, "");
            SDKLogger.w(TAG, "[appendToAppStatus]cached activities:" + activities);

            String result;
            // Entries are joined with ';', for example an empty cache plus "A" gives "A", and then
            // adding "B" gives "A;B".
            if (!activities.equals("")) {   //为第二次及以后添加
                result = activities + ";" + activity;
            } else {    //第一次添加
                result = activities + activity;
            }
            // A missing duration counts as 0 here, unlike the -1 default in loadAppStatus, for
            // example a cached 3000 plus a newDuration of 500 stores 3500.
            long oldDuration = sp.getLong(TraceProtocol.TOKEN_DURATION.getKey(), 0);
            SDKLogger.w(TAG, "[appendToAppStatus]cached duration:" + oldDuration);

            SharedPreferences.Editor editor = sp.edit();
            editor.putString(token, result);
            editor.putLong(TraceProtocol.TOKEN_DURATION.getKey(), oldDuration + newDuration);
            // commit writes synchronously, so the new list and duration are saved before the
            // counter is updated below.
            editor.commit();


            // Each appended activity counts as one toward the report threshold, whichever of the
            // two files it went to.
            updateSumCount(context, 1);

        } catch (Exception ex) {
            ex.printStackTrace();
            SDKLogger.e(TAG, "[appendToAppStatus] error:" + ex.getMessage());
        }
        SDKLogger.w(TAG, "[appendToAppStatus] end " + activity);
    }

    /**
     * 更新activity跟event的总数,如果总数超过1000,触发上传
     *
     * @param context          上下文
     * @param appendUpdateSize 新增数
     */
    public static synchronized void updateSumCount(Context context, long appendUpdateSize) {
        if (context == null) {
            SDKLogger.e(TAG, "[updateSumCount] error because no context");
            return;
        }

        // Zero is accepted and simply rewrites the same count; only negative sizes are rejected.
        if (appendUpdateSize < 0) {
            SDKLogger.e(TAG, "[updateSumCount] error because updateCount < 0");
            return;
        }

        try {
            SharedPreferences sp = context.getSharedPreferences(FILE_USER_ID
                    + context.getPackageName(), Context.MODE_PRIVATE);
            if (sp != null) {
                // The counter lives in the user file, not in the statement file, so resetAppStatus
                // does not touch it.
                long oldValue = sp.getLong("sum_count", 0);
                SDKLogger.w(TAG, "[updateSumCount] current sum count:" + oldValue);

                long result = oldValue + appendUpdateSize;


                // For example, a stored 999 plus 1 gives 1000, which triggers a report with the
                // stored user ID and type 2, and the counter is written back as 0; a stored 998
                // plus 1 just stores 999.
                if (result >= 1000L) {
                    SDKLogger.w(TAG, "cached event and activity count >=1000, trigger upload.");
                    TraceReportManager.getInstance().report(context, getUserID(context), null, 2);
                }
                // The report call comes before this write, so if the call throws, the catch skips
                // the write and the old count stays.
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    if (result >= 1000L) {
                        editor.putLong("sum_count", 0);
                    } else {
                        editor.putLong("sum_count", result);
                    }

                    editor.commit();
                }
            } else {
                SDKLogger.e(TAG, "[updateSumCount] error because no this file");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取用户手机号
     *
     * @param context 上下文
     * @return 用户手机号
     */
    public static synchronized String getUserID(Context context) {
        if (context == null) {
            SDKLogger.e(TAG, "[getUserID] error because no context");
            return null;
        }

        SharedPreferences sp = context.getSharedPreferences(FILE_USER_ID
                + context.getPackageName(), Context.MODE_PRIVATE);
        if (sp != null) {
            String returnValue = sp.getString(TraceProtocol.TOKEN_USERID.getKey(), null);
            // Passes the stored string through TelUtil.letterToNum, while saveUserID stores values
            // that were passed through TelUtil.numToLetter; the raw string is null when nothing
            // was saved.
            returnValue = TelUtil.letterToNum(returnValue);
            SDKLogger.d(TAG, "[getUserID] 20191203 returnValue:" + returnValue);
            return returnValue;
        } else {
            SDKLogger.e(TAG, "[getUserID] error because no this file");
        }

        return null;
    }

    /**
     * 保存用户手机号
     *
     * @param context 上下文
     * @param value   用户手机号
     */
    public static synchronized void saveUserID(Context context, String value) {
        if (context == null) {
            SDKLogger.e(TAG, "[saveUserID] error because no context");
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(FILE_USER_ID
                + context.getPackageName(), Context.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();

            // Stores the value as returned by TelUtil.numToLetter, and getUserID applies
            // TelUtil.letterToNum when reading it back.
            String setValue = TelUtil.numToLetter(value);
            SDKLogger.d(TAG, "[setUserID] 20191203 setValue:" + setValue);
            editor.putString(TraceProtocol.TOKEN_USERID.getKey(), setValue);
            editor.commit();
        } else {
            SDKLogger.e(TAG, "[saveUserID] error because no this file");
        }
    }

    /**
     * 清空app状态数据缓存
     *
     * @param context 上下文
     */
    public static synchronized void resetAppStatus(Context context) {
        if (context == null)
            return;

        try {
            SharedPreferences sp = context.getSharedPreferences(FILE_APP_STATEMENT
                    + context.getPackageName(), Context.MODE_PRIVATE);
            if (sp == null) {
                SDKLogger.e(TAG, "[setAppStatus] fail because sp is null.");
                return;
            }

            // Removes only the activities and the duration, so any other keys in the statement
            // file are kept.
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(TraceProtocol.TOKEN_ACTIVITIES.getKey());
            editor.remove(TraceProtocol.TOKEN_DURATION.getKey());

            /*
            读取temp中的值
             */
            SharedPreferences spTemp = context.getSharedPreferences(FILE_APP_STATEMENT_TEMP
                    + context.getPackageName(), Context.MODE_PRIVATE);
            String activities = spTemp.getString(TraceProtocol.TOKEN_ACTIVITIES.getKey(), "");
            long duration = spTemp.getLong(TraceProtocol.TOKEN_DURATION.getKey(), 0);
            // Temp entries recorded during the upload become the new statement contents; if the
            // temp list is empty, the statement file is left cleared even when a temp duration
            // exists.
            if (activities != null && activities.length() != 0) {
                editor.putString(TraceProtocol.TOKEN_ACTIVITIES.getKey(), activities);
                editor.putLong(TraceProtocol.TOKEN_DURATION.getKey(), duration);
            }


            // The statement file is committed before the temp file is cleared, so an exception
            // between the two steps leaves the temp data in place.
            editor.commit();
            spTemp.edit()
                    .remove(TraceProtocol.TOKEN_ACTIVITIES.getKey())
                    .remove(TraceProtocol.TOKEN_DURATION.getKey())
                    .commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置app状态数据上传标志
     *
     * @param isUploading        是否正在上传
     * @param uploadingStartTime 当前上传开始时间
     */
    public synchronized static void setUploadFlag(boolean isUploading, long uploadingStartTime) {
        // Switches appendToAppStatus between the statement file and the temp file for all later
        // calls.
        sIsUploadingTrace = isUploading;
        sCurrentUploadingTime = uploadingStartTime;
    }
}
