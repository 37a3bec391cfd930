/*
 * Builds the JSON header that goes with trace data, through one lazily created shared instance.
 * The header describes the device, app, user, locale, network and location. createHeader is the
 * entry point: it writes each field under the key of a TraceProtocol token by calling one private
 * getter or appender per group of fields in a fixed order, and it attaches a terminal index last.
 * Identity values (device ID, IMSI, device identifier, channel and app key) are read once and kept
 * in the shared TraceHeaderInfo, so later headers reuse them. The other fields are recomputed on
 * every call, and most fields that cannot be read fall back to the unknown token's value rather
 * than failing the whole header.
 */
package com.cmcc.tracesdk.platform;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.cmcc.tracesdk.cache.TraceAppStatusCache;
import com.cmcc.tracesdk.client.TraceConfig;
import com.cmcc.tracesdk.client.TraceIndexManager;
import com.cmcc.tracesdk.client.TraceMetaManager;
import com.cmcc.tracesdk.client.bean.TraceHeaderInfo;
import com.cmcc.tracesdk.log.SDKLogger;
import com.cmcc.tracesdk.ui.UUIDUtil;
import com.cmcc.tracesdk.utils.LocationUtil;
import com.cmcc.tracesdk.utils.MD5Util;
import com.cmcc.tracesdk.utils.RuntimeUtil;
import com.cmcc.tracesdk.utils.TelUtil;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成统一的Header的Helper类 Header格式可参考 {@link TraceProtocol}
 */
public class TraceHeaderCreator {
	private static final String TAG = "TraceHeaderCreator";

	private static TraceHeaderCreator mInstance;

	/**
	 * Placeholder written wherever a value cannot be obtained; it is the value side of
	 * TraceProtocol.TOKEN_UNKNOWN, while the other tokens supply their key side.
	 */
	private static final String TOKEN_UNKNOWN_VALUE = TraceProtocol.TOKEN_UNKNOWN.getValue();
	
	/**
	 * Cache of identity values, filled lazily by the getters below; it lives as long as the
	 * singleton, so a value read once (for example a hashed IMEI) is reused by every later header.
	 */
	private TraceHeaderInfo mHeaderInfo;
	
	private TraceHeaderCreator(){
		mHeaderInfo = new TraceHeaderInfo();
	}
	
	/**
	 * Writes the CPU description from RuntimeUtil, or the unknown value when that returns null; if
	 * the put itself throws, a second put with the unknown value is attempted.
	 */
	private void appendHeaderCPU(JSONObject header){
		String cpuInfo = RuntimeUtil.getCPUInfo();
		if(cpuInfo==null){
			cpuInfo = TOKEN_UNKNOWN_VALUE;
		}
		try {
			header.put(TraceProtocol.TOKEN_CPU.getKey(), cpuInfo);
		} catch (JSONException e) {
			SDKLogger.e(TAG, "[createTraceHeader] get CPU info error.");
			try {
				header.put(TraceProtocol.TOKEN_CPU.getKey(), TOKEN_UNKNOWN_VALUE);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
	}
	
	/**
	 * 在header中加入额外的索引号
	 */
	private void appendHeaderIndex(Context context, JSONObject header){
		// Runs once per createHeader as its final step, so every header asks for a terminal index;
		// a failed put leaves the field absent rather than substituting the unknown value.
		String terminalIndex = TraceIndexManager.getNextTerminalIndex(context, null);
		try {
			header.put(TraceProtocol.TOKEN_TERMINAL_INDEX.getKey(),terminalIndex);
		} catch (JSONException e) {
			e.printStackTrace();
			SDKLogger.e(TAG, "[createTraceHeader] put terminal index error.");
		}
	}
	
	/**
	 * 在JSONObject中加入与语言、地点相关的信息
	 */
	private void appendHeaderLocal(Context ctx,JSONObject header,String localeExtra){
		try {
			// The locale comes from the resources' current configuration, so it reflects the app's
			// active locale at the time of the call.
			Configuration config = ctx.getResources().getConfiguration();
			Locale locale = config.locale;
			// 国家字段后附加调用方传入的内容
			if(locale!=null){
				// The country field joins the country code and the caller's text with a comma,
				// e.g. locale zh_CN with localeExtra "abc" gives "CN,abc"; string concatenation
				// turns a null localeExtra into the text "null".
				header.put(TraceProtocol.tkn_country.getKey(),locale.getCountry()+","+localeExtra);
				header.put(TraceProtocol.tkn_language.getKey(), locale.getLanguage());
			}else{
				header.put(TraceProtocol.tkn_country.getKey(),TOKEN_UNKNOWN_VALUE+","+localeExtra);
				header.put(TraceProtocol.tkn_language.getKey(), TOKEN_UNKNOWN_VALUE);
			}
			// 无法取得时区时默认为8时区
            if(locale==null){
                header.put(TraceProtocol.TOKEN_TIMEZONE.getKey(), 8);
            }else{
                // Calendar.getInstance(Locale) uses the default time zone, so the locale only
                // picks the calendar type and the zone reported is the device's default.
                Calendar c = Calendar.getInstance(locale);
                if (c != null) {
                    TimeZone tz = c.getTimeZone();
                    if(tz!=null){
                        // The raw offset is in milliseconds and excludes daylight saving; integer
                        // division yields whole hours, e.g. 28800000 gives 8, 19800000 gives 5
                        // (dropping the half hour), and zones west of UTC give negative values.
                        header.put(TraceProtocol.TOKEN_TIMEZONE.getKey(), tz.getRawOffset() / (60 * 60 * 1000));
                    }else{
                        header.put(TraceProtocol.TOKEN_TIMEZONE.getKey(), 8);
                    }
                } else {
                    header.put(TraceProtocol.TOKEN_TIMEZONE.getKey(), 8);
                }
            }
		} catch (JSONException e) {
			e.printStackTrace();
			try {
				// After a failed put only the timezone is retried, with the default of 8, so
				// country and language may be missing from the header.
				header.put(TraceProtocol.TOKEN_TIMEZONE.getKey(), 8);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			SDKLogger.e(TAG, "[createTraceHeader] get local info error");
		}
	}
	
	/**
	 * 将header中地点相关的信息加入到Header中
	 */
	private void appendHeaderLocation(Context ctx,JSONObject header){
		// When location tracking is disabled, both coordinate fields are left out of the header;
		// when it is enabled, both are written as strings.
		if(TraceConfig.isTrackLocation()){
			Location preciseLocation = LocationUtil.getLocation(ctx);
			if(preciseLocation!=null){
				try {
					// Coordinates are stored as decimal strings rather than JSON numbers, e.g. a
					// latitude of 39.9 becomes "39.9".
					header.put(TraceProtocol.TOKEN_LAT.getKey(), String.valueOf(preciseLocation.getLatitude()));
					header.put(TraceProtocol.TOKEN_LNG.getKey(), String.valueOf(preciseLocation.getLongitude()));
				} catch (JSONException e) {
					e.printStackTrace();
					try {
						header.put(TraceProtocol.TOKEN_LAT.getKey(), "0.0D");
						header.put(TraceProtocol.TOKEN_LNG.getKey(), "0.0D");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					SDKLogger.e(TAG,"[appendHeaderLocation] error");
				}
			}else{ 
                try {
                    // A missing fix yields the string "0.0D" for both coordinates, the same text
                    // the error path writes.
                    header.put(TraceProtocol.TOKEN_LAT.getKey(), "0.0D");
                    header.put(TraceProtocol.TOKEN_LNG.getKey(), "0.0D");
                } catch (JSONException e) {
                    e.printStackTrace();
                    try {
                        header.put(TraceProtocol.TOKEN_LAT.getKey(), "0.0D");
                        header.put(TraceProtocol.TOKEN_LNG.getKey(), "0.0D");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    SDKLogger.e(TAG,"[appendHeaderLocation] error");
                }
            }
		}
	}
	
    /**
     * 将运营商的信息加入Header中去
     */
    private void appendHeaderOperator(Context ctx, JSONObject header) {
        try {
            // Any failure in the service lookup or the name read ends in the second catch, which
            // writes the unknown value; a JSON error alone is handled by the first catch.
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String carrier = tm.getNetworkOperatorName();
            if (carrier != null) {
                // Both ASCII and full-width commas in the carrier name become "|", e.g. "Foo,Bar"
                // turns into "Foo|Bar", so the stored text contains no comma.
                carrier = carrier.replace(",", "|");
                carrier = carrier.replace("，", "|");
                header.put(TraceProtocol.TOKEN_CARRIER.getKey(), carrier);
            }else{
                header.put(TraceProtocol.TOKEN_CARRIER.getKey(), TOKEN_UNKNOWN_VALUE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                header.put(TraceProtocol.TOKEN_CARRIER.getKey(), TOKEN_UNKNOWN_VALUE);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            SDKLogger.e(TAG,"[appendHeaderOperator] error");
        }catch (Exception e) {
        	e.printStackTrace();
        	SDKLogger.e(TAG,"[appendHeaderOperator] error");
        	try {
        		header.put(TraceProtocol.TOKEN_CARRIER.getKey(), TOKEN_UNKNOWN_VALUE);
        	} catch (JSONException e1) {
        		e1.printStackTrace();
        	}
		}
    }
	
	/**
	 * 将设备分辨率信息加入到Header中去
	 */
	private void appendHeaderResolution(Context ctx,JSONObject header){
		try{
            // Height comes first, e.g. a portrait screen 1080 pixels wide and 1920 tall gives
            // "1920*1080"; any exception, including a missing window service, writes the unknown
            // value instead.
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            
            String resolution = String.valueOf(height)+"*"+String.valueOf(width);
			header.put(TraceProtocol.tkn_resolution.getKey(), resolution);
		}catch(Exception e){
			SDKLogger.e(TAG,"[createTraceHeader] get resolution info error");
			try {
				header.put(TraceProtocol.tkn_resolution.getKey(), TOKEN_UNKNOWN_VALUE);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
	}
	
	/**
	 * 将App版本信息添加到Header中
	 */
	private void appendHeaderVersion(Context ctx,JSONObject header){
		// When the package lookup fails, versionCode stays 0 and appVersion becomes unknown; the
		// code is written as a string, e.g. 12 becomes "12".
		String appVersion = null;
		int versionCode = 0;
		try {
			PackageInfo pi;
			PackageManager pm = ctx.getPackageManager();
			pi = pm.getPackageInfo(ctx.getPackageName(), 0);
			appVersion = pi.versionName;
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		if(appVersion == null){
			appVersion = TOKEN_UNKNOWN_VALUE;
		}
		
		try {
			header.put(TraceProtocol.TOKEN_APP_VERSION.getKey(), appVersion);
			header.put(TraceProtocol.TOKEN_VERSION_CODE.getKey(), String.valueOf(versionCode));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Asks TraceMetaManager only on the first call and stores unknown when it returns null, so a
	 * missing channel is never looked up again.
	 */
	private String getAppChannel(Context ctx){
		if(mHeaderInfo == null){
			mHeaderInfo = new TraceHeaderInfo();
		}
		if(mHeaderInfo.getAppChannel()==null){
			String appChannel = TraceMetaManager.instance().getAppChannel(ctx);
			if(appChannel==null){
				appChannel = TOKEN_UNKNOWN_VALUE;
			}
			mHeaderInfo.setAppChannel(appChannel);
		}
		
		return mHeaderInfo.getAppChannel();
	}
	
	/**
	 * Follows the same lazy rule as getAppChannel: the first result, or unknown, is kept in
	 * mHeaderInfo and returned on every later call.
	 */
	private String getAppKey(Context ctx){
		if(mHeaderInfo==null){
			mHeaderInfo = new TraceHeaderInfo();
		}
		if(mHeaderInfo.getAppKey()==null){
			String appKey = TraceMetaManager.instance().getAppKey(ctx);
			if(appKey==null){
				appKey = TOKEN_UNKNOWN_VALUE;
			}
			
			mHeaderInfo.setAppKey(appKey);
		}
		return mHeaderInfo.getAppKey();
	}
	
	/**
	 * 获取IMEI，并按照配置进行处理
	 */
	private String getDeviceID(Context ctx){
		// When TraceConfig.isProtectIMEI() is on, the IMEI from TelUtil is replaced by its MD5
		// hash before caching, so the setting is read only on the first lookup and later changes
		// have no effect; a null IMEI is cached as unknown and never hashed.
		if(mHeaderInfo==null){
			mHeaderInfo = new TraceHeaderInfo();
		}
		String imei = mHeaderInfo.getDeviceIMEI();
		if(imei==null){
			imei = TelUtil.getIMEI(ctx);
			if(imei!=null){
				if(TraceConfig.isProtectIMEI()){
					imei = MD5Util.getMD5Hash(imei);
				}
			}else{
				imei = TOKEN_UNKNOWN_VALUE;
			}
			mHeaderInfo.setDeviceIMEI(imei);
		}
		return mHeaderInfo.getDeviceIMEI();
		
	}
	
	/**
	 * 获取设备标识并缓存，取不到时使用unknown
	 */
	private String getDeviceMac(Context ctx){
		// The value comes from UUIDUtil.getID; it is fetched once and cached, with unknown
		// substituted for null.
		if(mHeaderInfo==null){
			mHeaderInfo = new TraceHeaderInfo();
		}
		
		String macid = mHeaderInfo.getDeviceMac();
		if(macid==null){
            macid = UUIDUtil.getID(ctx);
            if(macid==null){
                macid = TOKEN_UNKNOWN_VALUE;
            }
            mHeaderInfo.setDeviceMac(macid);
        }
		
		return macid;
	}
	
	
    /**
     * 获取IMSI，并按照配置进行处理
	 */
    @Nullable
    private String getIMSI(Context ctx){
    	// Mirrors getDeviceID, using TelUtil.getIMSI and TraceConfig.isProtectIMSI(); a null IMSI
    	// is cached as unknown.
    	if(mHeaderInfo==null){
			mHeaderInfo = new TraceHeaderInfo();
		}
		String imsi = mHeaderInfo.getDeviceIMSI();
		if(imsi==null){
			imsi = TelUtil.getIMSI(ctx);
			if(imsi!=null){
				if(TraceConfig.isProtectIMSI()){
					imsi = MD5Util.getMD5Hash(imsi);
				}
			}else{
				imsi = TOKEN_UNKNOWN_VALUE;
			}
			mHeaderInfo.setDeviceIMSI(imsi);
		}
		return imsi;
	}
	
	
	/**
	 * 获取TraceHeaderCreator对象
	 */
	public static TraceHeaderCreator getInstance(){
		// Checks once outside and once inside the class lock, so only the first callers contend
		// for the lock and a single instance is created.
		if(mInstance==null){
			synchronized(TraceHeaderCreator.class){
				if(mInstance==null){
					mInstance = new TraceHeaderCreator();
				}
			}
		}
		return mInstance;
	}
	
	/**
	 * 获取用户id，如果没有用默认值
	 */
	private String getUserID(Context ctx){
		if(mHeaderInfo==null){
			mHeaderInfo = new TraceHeaderInfo();
		}
		if(mHeaderInfo.getUserID()==null || mHeaderInfo.getUserID().equals(TOKEN_UNKNOWN_VALUE)){
			String userID = TraceAppStatusCache.getUserID(ctx);
			if(userID==null){
				userID = TOKEN_UNKNOWN_VALUE;
			}
			mHeaderInfo.setUserID(userID);
		}
		return mHeaderInfo.getUserID();
	}
	
	/**
	 * Public, unlike the other appenders, so it can fill network fields on any header. Without a
	 * context, a header or the ACCESS_NETWORK_STATE permission, it writes unknown for both access
	 * fields; a null header is ignored.
	 */
	public void appendHeaderAccess(Context context, JSONObject header){
		if (context != null && header != null && context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			try {
				// Wi-Fi takes priority when connected: access becomes "Wi-Fi" and the subtype
				// "wifi", and the early return skips the fallback below.
				NetworkInfo.State wifiState = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
				if (wifiState == NetworkInfo.State.CONNECTED){
					header.put(TraceProtocol.tkn_access.getKey(), "Wi-Fi");
					header.put(TraceProtocol.tkn_access_subtype.getKey(), "wifi");
					return;
				}
				NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				// A mobile network that is absent or not connected means no usable network was
				// found, so both fields become unknown.
				if (info == null || info.getState() != NetworkInfo.State.CONNECTED) {
					header.put(TraceProtocol.tkn_access.getKey(), TOKEN_UNKNOWN_VALUE);
					header.put(TraceProtocol.tkn_access_subtype.getKey(), TOKEN_UNKNOWN_VALUE);
					return;
				}
				// Any connected mobile network is labelled "2G/3G" whatever its generation; the
				// subtype carries the radio name reported by NetworkInfo, such as "LTE".
				header.put(TraceProtocol.tkn_access.getKey(),"2G/3G");
				String subType = info.getSubtypeName();
				header.put(TraceProtocol.tkn_access_subtype.getKey(), subType);
				return;
			} catch (JSONException e) {
				SDKLogger.w(TAG, "[appendHeaderAccess] error 1:" + e.getMessage());
				e.printStackTrace();
			}
		} 
		// Reached only when the guard failed or a put threw, because each success path returned
		// earlier.
		if(header!=null){
			try {
				header.put(TraceProtocol.tkn_access.getKey(), TOKEN_UNKNOWN_VALUE);
				header.put(TraceProtocol.tkn_access_subtype.getKey(), TOKEN_UNKNOWN_VALUE);
			} catch (JSONException e) {
				SDKLogger.w(TAG, "[appendHeaderAccess] error 2:" + e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 生成统一的Header
	 * @param ctx 上下文信息，包含设备信息、App等信息
	 * @param userID 用户ID
	 * @param locale 附加在国家字段后的内容
	 */
	public JSONObject createHeader(Context ctx,String userID,String locale){
		SDKLogger.performance("TraceHeaderCreator", "[createTraceHeader] start");
		SDKLogger.w("TraceHeaderCreator", "[createTraceHeader] start");
		// Each field sits in its own try block so one failed put does not stop the rest. Identity
		// fields come first, then app, platform, locale, display, network, carrier, location and
		// CPU fields, with the terminal index last.
		JSONObject header = new JSONObject();
		if(mHeaderInfo == null){
			mHeaderInfo = new TraceHeaderInfo();
		}
		
		try {
			header.put(TraceProtocol.TOKEN_DEVICE_ID.getKey(), getDeviceID(ctx));
		} catch (JSONException e) {
			e.printStackTrace();
			SDKLogger.w(TAG, "[createTraceHeader] lack deviceID");
		}
		
		try {
		    header.put(TraceProtocol.TOKEN_DEVICE_IMSI.getKey(), getIMSI(ctx));
		} catch (JSONException e) {
		    e.printStackTrace();
            SDKLogger.w(TAG, "[createTraceHeader] lack IMSI");
        }
		
		try {
			header.put(TraceProtocol.TOKEN_DEVICE_MAC.getKey(), getDeviceMac(ctx));
		} catch (JSONException e) {
			e.printStackTrace();
			SDKLogger.e(TAG, "[createTraceHeader] put device mac error");
		}
		
		try {
			header.put(TraceProtocol.TOKEN_DEVICE_MODEL.getKey(), android.os.Build.MODEL);
		} catch (JSONException e) {
			e.printStackTrace();
			SDKLogger.e(TAG, "[createTraceHeader] put device model error");
		}
		
		try {
			header.put(TraceProtocol.TOKEN_DEVICE_MANUFACTURE.getKey(), android.os.Build.MANUFACTURER);
		} catch (JSONException e) {
			e.printStackTrace();
			SDKLogger.e(TAG, "[createTraceHeader] put device manufacture error");
		}
		
		try {
			header.put(TraceProtocol.TOKEN_CHANNEL.getKey(), getAppChannel(ctx));
		} catch (JSONException e) {
			e.printStackTrace();
			SDKLogger.e(TAG, "[createTraceHeader] put app channel error");
		}
		
		try {
			header.put(TraceProtocol.TOKEN_APPKEY.getKey(), getAppKey(ctx));
		} catch (JSONException e) {
			SDKLogger.e(TAG, "[createTraceHeader] put app key error");
			e.printStackTrace();
		}
		
		try {
			// userID comes from the caller, not from the cache; org.json removes a mapping when
			// its value is null, so a null userID leaves the user ID field out of the header.
			header.put(TraceProtocol.TOKEN_USERID.getKey(), userID);
		} catch (JSONException e) {
			e.printStackTrace();
			SDKLogger.e(TAG, "[createTraceHeader] put user id error");
		}
		
		appendHeaderVersion(ctx, header);
		
		try {
			header.put(TraceProtocol.TOKEN_SDK_TYPE.getKey(),
					"Android");
			// The SDK version is stored as the integer API level, while the OS version is the
			// release string, e.g. 33 and "13".
			header.put(TraceProtocol.TOKEN_SDK_VERSION.getKey(), android.os.Build.VERSION.SDK_INT);
		} catch (JSONException e) {
			e.printStackTrace();
			SDKLogger.e(TAG, "[createTraceHeader] get sdk info error");
		}
		
		try {
			header.put(TraceProtocol.TOKEN_OS.getKey(), "Android");
			header.put(TraceProtocol.TOKEN_OS_VERSION.getKey(), android.os.Build.VERSION.RELEASE);
		} catch (JSONException e) {
			e.printStackTrace();
			SDKLogger.e(TAG, "[createTraceHeader] get OS info error");
		}
		
		// Here locale is the caller's extra text for the country field, not a Locale object.
		appendHeaderLocal(ctx, header, locale);
		
		appendHeaderResolution(ctx, header);
		
		appendHeaderAccess(ctx, header);
		
		appendHeaderOperator(ctx, header);
		
		appendHeaderLocation(ctx, header);
		
		appendHeaderCPU(header);
		
        appendHeaderIndex(ctx, header);
		
		SDKLogger.performance("TraceHeaderCreator", "[createTraceHeader] end");
		return header;
	}
}
