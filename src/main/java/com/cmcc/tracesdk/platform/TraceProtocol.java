/*
 * Names the fields of the platform's JSON protocol as TraceToken constants and caps some field
 * lengths. Each constant is built from a numeric string and a name. Code that builds messages
 * reads a token's getKey() to name a JSON field, and reads TOKEN_UNKNOWN's getValue() as the
 * placeholder text. TraceHeaderCreator uses the device, app, locale, network and location tokens
 * this way, and getAppKey trims an app key to LEN_APP_KEY characters.
 */
package com.cmcc.tracesdk.platform;

/**
 * 平台的Json协议
 */
public class TraceProtocol {
	
	/**
	 * Maximum app key length in characters, enforced by getAppKey through truncation.
	 */
	public static final int LEN_APP_KEY = 256;
	public static final int LEN_APP_CHANNEL = 256;
	public static final int LEN_SESSION_ID = 128;
	
	/** The duration of the session. */
	public static final TraceToken TOKEN_DURATION = new TraceToken("1",
					"duration");

	/** The end time of the session. */
	public static final TraceToken TOKEN_END_MILLIS = new TraceToken("2",
					"end_millis");

	/** The start time of the session. */
	public static final TraceToken TOKEN_START_MILLIS = new TraceToken("3",
					"start_millis");

	/** Activity list. */
	public static final TraceToken TOKEN_ACTIVITIES = new TraceToken("4",
					"activities");

	/** The appkey of APP. */
	public static final TraceToken TOKEN_APPKEY = new TraceToken("5",
					"appkey");
	
	/** The sessionId of the record. */
	public static final TraceToken TOKEN_SESSION_ID = new TraceToken("6",
					"session_id");

	/** The type of the record.*/
	public static final TraceToken TOKEN_TYPE = new TraceToken("7",
							"type");
	
	/**
	 * Constants named in lowercase are built the same way as the TOKEN_ ones, so the casing makes
	 * no difference to behaviour.
	 */
	public static final TraceToken tkn_launch = new TraceToken("8",
			"launch");




	/**  The time of record.*/
	public static final TraceToken TOKEN_TIME = new TraceToken("9",
					"time");


	public static final TraceToken TOKEN_TERMINATE = new TraceToken("11",
					"terminate");

	public static final TraceToken tkn_error = new TraceToken("12",
			"error");



	public static final TraceToken tkn_context = new TraceToken("13",
					"context");


	public static final TraceToken TOKEN_FLUSH = new TraceToken("14",
						"flush");

	public static final TraceToken TOKEN_EVENT = new TraceToken("15",
			"event");
	public static final TraceToken TOKEN_EVENT_ID = new TraceToken("16",
			"event_id");
	public static final TraceToken TOKEN_LABEL = new TraceToken("17",
			"label");
	public static final TraceToken TOKEN_ACC = new TraceToken("18",
			"acc");
	public static final TraceToken tkn_header = new TraceToken("19",
			"header");
	public static final TraceToken tkn_body = new TraceToken("21",
			"body");
	public static final TraceToken tkn_true = new TraceToken("22",
			"true");
	public static final TraceToken tkn_false = new TraceToken("23",
			"false");

    /** Device mac */
    public static final TraceToken TOKEN_DEVICE_MAC = new TraceToken("24",
                    "device_mac");

	/** The device Id */
	public static final TraceToken TOKEN_DEVICE_ID= new TraceToken("25",
					"device_id");

	/** The device's IMSI */
	public static final TraceToken TOKEN_DEVICE_IMSI= new TraceToken("26",
	        "device_imsi");

    /** The device model */
    public static final TraceToken TOKEN_DEVICE_MODEL= new TraceToken("27",
                    "device_model");
    
    /** The device manufacture*/
    public static final TraceToken TOKEN_DEVICE_MANUFACTURE= new TraceToken("28",
    		        "device_manufacture");

    /** The app version */
    public static final TraceToken TOKEN_APP_VERSION = new TraceToken("29",
                    "app_version");

    /** The version code */
    public static final TraceToken TOKEN_VERSION_CODE = new TraceToken("31",
                    "version_code");

	/** Represents the sdk type  */
	public static final TraceToken TOKEN_SDK_TYPE = new TraceToken("32",
					"sdk_type");

	/** The SDK version */
	public static final TraceToken TOKEN_SDK_VERSION = new TraceToken("33",
					"sdk_version");

	 /** The OS of the device */
    public static final TraceToken TOKEN_OS = new TraceToken("34",
    								"os");

    /** The OS version */
    public static final TraceToken TOKEN_OS_VERSION = new TraceToken("35",
    								"os_version");

	/** The country and area of the OS */
	public static final TraceToken tkn_country = new TraceToken("36",
					"country");

	/** The language of the OS */
	public static final TraceToken tkn_language = new TraceToken("37",
					"language");

	/** The timezone of the device */
	public static final TraceToken TOKEN_TIMEZONE = new TraceToken("38",
					"timezone");

	/** The resolution of the device*/
	public static final TraceToken tkn_resolution = new TraceToken("39",
					"resolution");

	/**
	 * Filled by TraceHeaderCreator.appendHeaderAccess with "Wi-Fi", "2G/3G" or the unknown value.
	 */
	public static final TraceToken tkn_access = new TraceToken("41","access");
	
	/**
	 * Holds "wifi", the mobile subtype name from NetworkInfo, or the unknown value.
	 */
	public static final TraceToken tkn_access_subtype = new TraceToken("42","access_subtype");

	/**
	 * The carrier name is stored with its ASCII and full-width commas replaced by "|".
	 */
	public static final TraceToken TOKEN_CARRIER = new TraceToken("43","carrier");

	
	/**
	 * Latitude and longitude are written as strings, using "0.0D" when no fix is available, and
	 * only when location tracking is enabled.
	 */
	public static final TraceToken TOKEN_LAT = new TraceToken("44",
					"lat");

	public static final TraceToken TOKEN_LNG = new TraceToken("45",
					"lng");
	
	/**
	 * Holds the CPU description from RuntimeUtil, or the unknown value when none is returned.
	 */
	public static final TraceToken TOKEN_CPU = new TraceToken("46",
					"cpu");
	public static final TraceToken TOKEN_CONTENT = new TraceToken("47",
					"content");

	/** The value of unknown */
	public static final TraceToken TOKEN_UNKNOWN = new TraceToken("48", "unknown");

	public static final TraceToken tkn_na = new TraceToken("49", "N/A");
	public static final TraceToken TOKEN_ATTRIBUTE = new TraceToken("50",
					"attribute");

	/**
	 * Set from the userID argument of createHeader and absent from the header when that argument
	 * is null.
	 */
	public static final TraceToken TOKEN_USERID = new TraceToken("51",
					"user_id");
	
	/** The app channel */
	public static final TraceToken TOKEN_CHANNEL = new TraceToken("52",
					"channel");
	public static final TraceToken tkn_transaction = new TraceToken("53",
			"transaction");
	public static final TraceToken tkn_trans_id = new TraceToken("54",
			"trans_id");
	
	public static final TraceToken TOKEN_WEB_TYPE = new TraceToken("57", "web_type");
	public static final TraceToken TOKEN_WEB_URL = new TraceToken("58", "web_url");
	public static final TraceToken TOKEN_WEB_TITLE = new TraceToken("59", "web_title");
	public static final TraceToken TOKEN_WEB_TIME = new TraceToken("60", "web_time");
	
	/**
	 * 终端的索引号
	 */
	public static final TraceToken TOKEN_TERMINAL_INDEX = new TraceToken("61","terminal_index");
	
	/**
	 * 事件发生的索引号
	 */
	public static final TraceToken TOKEN_EVENT_INDEX = new TraceToken("62","event_index");
	
	
	/**
	 * Returns null for null, the key itself when it has at most 256 characters, and otherwise its
	 * first 256 characters, e.g. a 300-character key loses its last 44.
	 */
	public static final String getAppKey(String appkey) {
		String returnString = null;
		if (appkey != null) {
			if(appkey.length() > TraceProtocol.LEN_APP_KEY)
				returnString = appkey.substring(0, TraceProtocol.LEN_APP_KEY);
			else
			returnString = appkey;
		}
		return returnString;
	}

}
