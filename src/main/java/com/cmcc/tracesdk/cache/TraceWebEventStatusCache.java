/*
 * Two private SharedPreferences files, both named with the app's package name appended, hold state
 * for H5 pages. One file holds only the user ID, through saveUserID and getUserID. The other holds
 * a TraceWebStatus snapshot, through saveWebStatus, loadWebEventStatus and clearWebStatus. Every
 * write uses commit(), so it has reached storage by the time the method returns. The web snapshot
 * also stores a user ID under the same key, but getUserID reads only the user-ID file and
 * clearWebStatus leaves that file alone.
 */
package com.cmcc.tracesdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcc.tracesdk.h5.TraceWebStatus;
import com.cmcc.tracesdk.log.SDKLogger;
import com.cmcc.tracesdk.platform.TraceProtocol;

/**
 * H5专用
 */
public class TraceWebEventStatusCache {

    private final static String TAG = "TraceWebEventStatusCache";

	/**
	 * Prefix of the preferences file that holds only the user ID; the package name is appended at
	 * each use.
	 */
	private static final String FILE_USER_ID = "ueprob_web_user_id_";
	
	/**
	 * Prefix of the preferences file that holds the saved web page snapshot.
	 */
	private static final String FILE_WEB_STATEMENT = "ueprob_web_statement_";
    
    /**
     * Keys for the title and URL; the other snapshot fields use TraceProtocol token keys.
     */
    private static final String KEY_TITLE = "web_title";
    
    private static final String KEY_URL = "web_url";
    
    /**
     * 清除记录
     *
     */
    public static void clearWebStatus(Context context) {
        if (context == null) {
            return;
        }

        try {

            String fileName = FILE_WEB_STATEMENT + context.getPackageName();
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            if (sp == null) {
            	SDKLogger.e(TAG, "[setAppStatus] fail because sp is null.");
                return;

            }

            SharedPreferences.Editor editor = sp.edit();
            // clear() empties only the web snapshot file, so a saved user ID survives a clear.
            editor.clear();
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
	/**
	 * 获取userid
	 */
    public static String getUserID(Context context) {
    	
    	if(context == null){
			
			SDKLogger.e(TAG, "[getUserID] error because no context");
			
			return null;
		}
    	
    	// Returns null when no user ID has been saved yet, as well as when the context is null.
    	SharedPreferences sp = context.getSharedPreferences(FILE_USER_ID + context.getPackageName(), Context.MODE_PRIVATE);
		if(sp != null){
			return sp.getString(TraceProtocol.TOKEN_USERID.getKey(), null);
		}else{
			SDKLogger.e(TAG, "[getUserID] error because no this file");
		}
		
		return null;
	}
    
    /**
     * 加载H5页面的数据
     *
     */
    public static TraceWebStatus loadWebEventStatus(Context context) {
        if (context == null) {
            return null;
        }

        try {

            String fileName = FILE_WEB_STATEMENT + context.getPackageName();
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            if (sp == null) {
                return null;
            }

            // Fields absent from the file come back as null for strings and -1 for the start and
            // end times, so callers can tell an empty store from a real one.
            TraceWebStatus webStatus = new TraceWebStatus();
            webStatus.setUserID(sp.getString(TraceProtocol.TOKEN_USERID.getKey(), null));
            webStatus.setSessionID(sp.getString(TraceProtocol.TOKEN_SESSION_ID.getKey(), null));
            webStatus.setWebStartTime(sp.getLong(TraceProtocol.TOKEN_START_MILLIS.getKey(), -1));
            webStatus.setWebEndTime(sp.getLong(TraceProtocol.TOKEN_END_MILLIS.getKey(), -1));
            webStatus.setWebTitle(sp.getString(KEY_TITLE, null));
            webStatus.setWebUrl(sp.getString(KEY_URL, null));
            return webStatus;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when an exception was caught, so null means either no context or a failed
        // read.
        return null;
    }
    
    /**
	 * 设置userid
	 */
    public static void saveUserID(Context context, String userID) {
    	
    	if(context == null){
			
			SDKLogger.e(TAG, "[saveUserID] error because no context");
			
			return;
		}
    	
        SharedPreferences sp = context.getSharedPreferences(FILE_USER_ID + context.getPackageName(), Context.MODE_PRIVATE);
		if(sp != null){
			SharedPreferences.Editor editor = sp.edit();
			// A null userID is stored as null, which a later getUserID reads back as null.
			editor.putString(TraceProtocol.TOKEN_USERID.getKey(), userID);
			editor.commit();
			
		}else{
			SDKLogger.e(TAG, "[saveUserID] error because no this file");
		}
    }
    
    /**
     * 保存H5页面的数据
     *
     */
    public static void saveWebStatus(Context context, TraceWebStatus webStatus) {
        if (context == null) {
            return;
        }

        if (webStatus == null) {
        	SDKLogger.e(TAG, "[saveWebStatus] fail because web status is null.");
            return;
        }

        try {

            String fileName = FILE_WEB_STATEMENT + context.getPackageName();
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            if (sp == null) {
            	SDKLogger.e(TAG, "[saveWebStatus] fail because sp is null.");
                return;
            }

            SharedPreferences.Editor editor = sp.edit();

            // All six fields are written in one editor and committed together, so a later load
            // sees one consistent snapshot.
            editor.putString(TraceProtocol.TOKEN_USERID.getKey(), webStatus.getUserID());
            editor.putString(TraceProtocol.TOKEN_SESSION_ID.getKey(), webStatus.getSessionID());
            editor.putLong(TraceProtocol.TOKEN_START_MILLIS.getKey(), webStatus.getWebStartTime());
            editor.putLong(TraceProtocol.TOKEN_END_MILLIS.getKey(), webStatus.getWebEndTime());
            editor.putString(KEY_TITLE, webStatus.getWebTitle());
            editor.putString(KEY_URL, webStatus.getWebUrl());

            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
