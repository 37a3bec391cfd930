package com.cmcc.tracesdk.client;

import android.content.Context;
import android.os.Build;

import com.cmcc.tracesdk.h5.TraceWebEvent;
import com.cmcc.tracesdk.log.LogConfig;
import com.cmcc.tracesdk.log.SDKLogger;
import com.cmcc.tracesdk.platform.TraceProtocol;
import com.cmcc.tracesdk.utils.RuntimeUtil;

import java.util.List;

/**
 * Static entry point for the trace SDK. Every call is forwarded to TraceManager or a helper, and
 * the only state kept here is the selected server environment.
 */
public class TraceSDK {

	public static final int XIANSHANG = 1;// 线上环境
	public static final int TEST_NEIWANG = 2; //测试内网
	public static final int DEV = 3;// 研发
	public static final int TEST_WAIWANG = 4; //测试外网
	public static final int CUSTOMER = 5;// 客户定义环境

	public static final String TAG = "TraceSDK";

	/**
	 * Holds one of the five constants above and stays XIANSHANG until switchEnv changes it. Upload
	 * code picks its server URL from this value.
	 */
	private static int currentEnv = XIANSHANG;
	
	/**
	 * Used as the server address only when currentEnv is CUSTOMER. It stays empty until switchEnv
	 * is given a non-null address.
	 */
	private static String currentCustomerEnv = "";

	/**
	 * @return cpu信息
	 */
	public static String getCpuInfo() {
		String ret = RuntimeUtil.getCPUInfo();
		// Never returns null: a missing CPU reading becomes the protocol's unknown token.
		return ret == null ? TraceProtocol.TOKEN_UNKNOWN.getValue() : ret;
	}

	/**
	 * large scale of data collection
	 * 
	 * @param ctx  context
	 * @param eventList format:eventID|eventID|...
	 */
	public static void onEvent(Context ctx, List<String> eventList) {
		// A null or empty list sends nothing. For example, ["a","b","c"] becomes "a|b|c", with no
		// trailing separator, and is sent as the attribute of a single HostApps event.
		if (eventList != null && eventList.size() > 0) {

			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < eventList.size(); i++) {
				builder.append(eventList.get(i));
				if (i < eventList.size() - 1) {
					builder.append("|");
				}
			}
			onEvent(ctx, "HostApps", builder.toString(), null);
		}

	}

	/**
	 * for location trace on main page
	 * 
	 * @param ctx   context
	 * @param location
	 *            format:provinceIndex-CityIndex-areaIndex
	 */
	public static void onLocation(Context ctx, String location) {
		// The location string becomes the attribute of a HostLocation event with access count 1.
		onEvent(ctx, "HostLocation", location, null);
	}

	/**
	 * for application analytics, need user's app id
	 * 
	 * @param ctx  context
	 * @param userID  user's app id
	 */
	public static void onUserID(Context ctx, String userID) {
		if (ctx == null) {
			SDKLogger.e(TAG, "[onUserID] failed because no context.");
			return;
		}
		if (userID == null || userID.trim().length() == 0) {
			SDKLogger.e(TAG, "[onUserID] failed because no user ID.");
		}
		TraceManager.getInstance().onUserID(ctx, userID);
	}

	/**
	 * Only switches the log level and leaves the server environment unchanged.
	 */
	@Deprecated
	public static void openDebug(boolean isDebug) {
		if (isDebug) {
			LogConfig.setDebugLevel();
		} else {
			LogConfig.setReleaseLevel();
		}
	}

	/** 
	 * switch server environment
	 * 
	 * @param env  server environment, XIANSHANG to CUSTOMER
	 * @param serverAddr customer environment's server address
	 */
	public static void switchEnv(int env,String serverAddr) {
		// Values outside 1..5 are ignored and the previous environment stays. A null address keeps
		// the earlier customer address, so switching back to CUSTOMER reuses it.
		if (env > 0 && env <= 5) {
			currentEnv = env;
			if(serverAddr != null){
				currentCustomerEnv = serverAddr;
			}
		}
	}
	
	/**
	 * call in first page's onResume method
	 * 
	 * @param ctx  context
	 * @param pageName page's name or id
	 * @param pageLabel page's label or describe
	 */
	public static void onResume(Context ctx,String pageName,String pageLabel){
		if (ctx == null) {
			SDKLogger.e(TAG, "[onResume] need context");
			return;
		}
		TraceManager.getInstance().onResume(ctx,null,pageName, pageLabel);
	}

	/**
	 * call in first page's onResume method for manually tracking page
	 * 
	 * @param ctx  context
	 */
	public static void onResume(final Context ctx) {
		// A null context is ignored silently, unlike the three-argument onResume, which logs it.
		if (ctx != null) {
			TraceManager.getInstance().onResume(ctx);
		}
	}

	/**
	 * call in last page's onPause method
	 * 
	 * @param ctx  context
	 */
	public static void onPause(final Context ctx) {
		TraceManager.getInstance().onPause(ctx,null);
	}

	/**
	 * flush collected trace data
	 */
	public static void flush(Context ctx) {
		TraceManager.getInstance().onFlush(ctx);
	}

	/**
	 * manually reporting error
	 * 
	 * @param ctx  context
	 */
	public static void onError(Context ctx) {
		TraceManager.getInstance().onError(ctx);
	}

	/**
	 * @return android sdk version
	 */
	public static String getSdkVersion() {
		// Returns the device's Android API level, not the version of this SDK.
		return String.valueOf(android.os.Build.VERSION.SDK_INT);
	}

	/**
	 * @param ctx  context
	 * @return  next terminal index
	 */
	public static String getTerminalIndex(Context ctx) {
		return TraceIndexManager.getNextTerminalIndex(ctx, null);
	}

	/**
	 * create event for trace. should be three level for hierarchy:
	 * main page-branch page-operation like this:
	 * Home-Zone-Game_1 with Home_Zone_Game_1
	 * 
	 * @param ctx  context
	 * @param eventID  main page-branch page-operation
	 * @param eventAttr  event's content or value
	 * @param eventLabel event's label
	 * @param accessOrder event access count
	 */
	public static void onEvent(Context ctx, String eventID, String eventAttr,
			String eventLabel, int accessOrder) {

		// Every onEvent overload ends here. The shorter ones pass null for the missing attribute
		// and label, and 1 as the access count.
		TraceEvent event = new TraceEvent();
		event.setEventID(eventID);
		event.setEventAttr(eventAttr);
		event.setEventLabel(eventLabel);
		event.setEventAcc(accessOrder);

		TraceManager.getInstance().onEvent(ctx, event);
	}

	/**
	 * create event for trace. should be three level for hierarchy:
	 * main page-branch page-operation like this:
	 * Home-Zone-Game_1 with Home_Zone_Game_1
	 * 
	 * @param ctx   context
	 * @param eventID  main page-branch page-operation
	 * @param eventAttr  event's content or value
	 * @param eventLabel event's label
	 */
	public static void onEvent(Context ctx, String eventID,
			String eventAttr, String eventLabel) {
		onEvent(ctx, eventID, eventAttr, eventLabel, 1);
	}

	/**
	 * create event for trace. should be three level for hierarchy:
	 * main page-branch page-operation like this:
	 * Home-Zone-Game_1 with Home_Zone_Game_1
	 * 
	 * @param ctx  context
	 * @param eventID  main page-branch page-operation
	 * @param eventAttr  event's count or value
	 */
	public static void onEvent(Context ctx, String eventID,
			String eventAttr) {
		onEvent(ctx, eventID, eventAttr, null, 1);
	}

	/**
	 * create event for trace. should be three level for hierarchy:
	 * main page-branch page-operation like this:
	 * Home-Zone-Game_1 with Home_Zone_Game_1
	 * 
	 * @param ctx  context
	 * @param eventID  main page-branch page-operation
	 */
	public static void onEvent(Context ctx, String eventID) {
		onEvent(ctx, eventID, null, null, 1);
	}

	/**
	 * create event for trace. should be three level for hierarchy:
	 * main page-branch page-operation like this:
	 * Home-Zone-Game_1 with Home_Zone_Game_1
	 * 
	 * @param ctx  context
	 * @param eventID  main page-branch page-operation
	 * @param eventLabel	event's label
	 * @param accessOrder	event access count
	 */
	public static void onEvent(Context ctx, String eventID,
			String eventLabel, int accessOrder) {
		// The trailing int selects this overload, so the third string is the label, not the
		// attribute as in the four-argument String version.
		onEvent(ctx, eventID, null, eventLabel, accessOrder);
	}

	/**
	 * manually set trace info and send app status to local cache
	 * 
	 * @param ctx  context
	 * @param info  trace information
	 */
	public static void onWebClick(Context ctx, TraceWebEvent info){
		TraceManager.getInstance().onWebClickEvent(ctx,info);
	}


	/**
	 * place in some operation which may cause web quiting manually after onWebResume method manually 
	 * 
	 * @param ctx  context
	 * @param phoneNum  mobile number
	 * @param info	trace information
	 */
	public static void onWebPause(Context ctx,String phoneNum,TraceWebEvent info){
		TraceManager.getInstance().onWebPause(ctx,phoneNum,info);
	}


	/**
	 * save some info of web page on stack
	 * 
	 * @param ctx  context
	 * @param info  trace information
	 */
	public static void onWebResume(Context ctx,TraceWebEvent info){
		TraceManager.getInstance().onWebResume(ctx,info);
	}


	/** 
	 * @return  是否为未发布版本
	 */
	public static boolean isDevEnv(){
		return currentEnv == DEV;
	}

	/**
	 * @return 是否为测试版本(内网)
	 */
	public static boolean isTestNeiwangEnv(){
		return currentEnv == TEST_NEIWANG;
	}

	/**
	 * @return 是否为测试版本(外网)
	 */
	public static boolean isTestWaiwangEnv(){
		return currentEnv == TEST_WAIWANG;
	}

	/**
	 * @return 是否为线上生产环境
	 */
	public static boolean isXianshangEnv(){
		// CUSTOMER has no check of its own. Upload code treats any value that matches none of
		// these four as the customer environment.
		return currentEnv == XIANSHANG;
	}
	
	public static synchronized String getCustomerEnv(){
		return currentCustomerEnv;
	}
	
	public static synchronized int getEnv(){
		return currentEnv;
	}

}
