/*
 * Bridges JSON command strings to a native device-control library and reshapes its JSON replies.
 * getInstance must run first, storing the Android context and passing an installation id and the
 * device model to the native side. Pairing turns replies into a Base64 cookie or into token
 * strings, and handleDeviceControl later decodes either form back into device JSON. Hex, MAC and
 * byte-order helpers do the packing between those steps.
 */
package cn.com.broadlink.smarthome;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Base64;

import java.security.MessageDigest;

import org.json.JSONObject;

public class BLSmartHomeAPI {
	public String logTag = "dnasdk-log";

	/**
	 * Set by the first getInstance call and shared by every instance; handleEasyConfig reads it to
	 * reach the Wi-Fi service.
	 */
	public static Context context;
	public static String packageName;	
	public native String sdkInit(String licenseID); 
    private static native void sdk_variable_init(String installationId, String model); 
    private native String bl_apconfig_query(String apinfo);
    private native String bl_apconfig(String apinfo);
    private native String bl_device_pair(String devInfo, String argv);
    private native String bl_device_probe(String info);
    private native String bl_device_control(String devInfo, String cmdInfo, String argv);
    private native String bl_easyconfig(String info);
    private native String bl_easyconfig_cancel(String info);

    static {
        System.loadLibrary("BLSmartHomeAPI");
    }
    
    public static BLSmartHomeAPI instance = null;
    /**
     * Only the first call does setup. It keeps ctx, which must be an Android Context or the cast
     * throws, and hands the installation id and Build.MODEL to the native layer. Later calls
     * return the same instance and ignore ctx.
     */
    public static BLSmartHomeAPI getInstance(Object ctx) {
    	if (instance == null) {
    		synchronized(BLSmartHomeAPI.class) {
    			instance = new BLSmartHomeAPI();
    			context = (Context) ctx;
    			packageName = context.getPackageName();
    			String model = Build.MODEL;   
    			String guid = NetworkInstallation.getInstallationId(context);
    			sdk_variable_init(guid, model);
    		}
    	}   	
    	return instance;
    }

    /**
     * Names match case-insensitively, and any other name returns null without a native call.
     */
    public String handleEasyConfig(String cmdName, String cmdInfo) {
    	if (cmdName.equalsIgnoreCase("ConfigStart")) {
    		   WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    		   // multicast packets are only received while the lock is held
    		   WifiManager.MulticastLock lock = wifiManager.createMulticastLock("BroadLinkMulticastLock");
    		   lock.acquire(); 
    		   String result = bl_easyconfig(cmdInfo);
    		   lock.release();
               return result;
    	} else if (cmdName.equalsIgnoreCase("ConfigCancel")) {
    		return bl_easyconfig_cancel(cmdInfo);
    	}
    	return null;
    } 
    
    /**
     * ScanAPList forwards cmdInfo unchanged, while APConfig forwards only the APInfo object. A
     * missing APInfo, malformed JSON or any other name yields null.
     */
    public String handleApCommand(String cmdName, String cmdInfo) {
		if (cmdName.equalsIgnoreCase("ScanAPList")) {
			return bl_apconfig_query(cmdInfo);
		} else if (cmdName.equalsIgnoreCase("APConfig")) {
			try {
				JSONObject jobj = new JSONObject(cmdInfo);
				JSONObject apInfoObj = null;
				apInfoObj = jobj.optJSONObject("APInfo");
				if (apInfoObj != null) {
					String apinfo = apInfoObj.toString();
					return bl_apconfig(apinfo);
				} 
			} catch (Exception e) {
				// The message is read and discarded, so a parse failure falls through to the null
				// return.
				e.getLocalizedMessage();
			}
		}
		return null;
    }
    
	/**
	 * Fills a fixed six-byte array from colon-separated hex fields; fewer fields leave trailing
	 * zeros, so "0a:1b" gives 0a 1b 00 00 00 00.
	 */
	public byte[] macToBytes(String mac) {
		String [] macAddr = mac.split(":");
		byte[] bytes = new byte[6];
		for(int i = 0 ; i < macAddr.length; i++) {
			bytes[i] = (byte)Integer.parseInt( macAddr[i], 16);
		}	
		return bytes;
	}

    public final byte[] hexToBytes(String string) {
        int len = string.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = (byte) Integer.parseInt(string.substring(2 * i, 2 * (i + 1)), 16);
        }
        return result;
    }    	
	
	public final String toHexString(byte[] buffer) {  
    	StringBuffer  sb=new StringBuffer();  
    	for(int i = 0; i < buffer.length; i++) {  
    		String  hex = Integer.toHexString(buffer[i] & 0xFF);  
    		if(hex.length()<2) {
    			sb.append(0);  
    		}
    		sb.append(hex);  
    	}  
    	return sb.toString().toLowerCase();  
    } 
    
	/**
	 * Returns the 16-byte digest, or null when MD5 cannot be created.
	 */
	public byte[] md5(byte[] buffer) {
	    try {
	        MessageDigest md5 = MessageDigest.getInstance("MD5");
	        md5.update(buffer);
	        return md5.digest();
	    } catch (Exception e) {
	        return null;
	    }
	}
	
	// Token layout: terminal id (4 bytes, little-endian) followed by the AES key XORed with the MD5 of the MAC.
	public final String buildDeviceToken(int id, String aesKey, String mac) {
		byte[] token = new byte[20];
		byte[] high32 = new byte[4];
		byte[] low32 = new byte[16];
			
	    // Least significant byte first: id 0x01020304 is stored as 04 03 02 01, and
	    // buildDeviceJson reassembles it the same way.
	    high32[0] = (byte)(id&0xFF);
	    high32[1] = (byte)(id>>8&0xFF);
	    high32[2] = (byte)(id>>16&0xFF);
	    high32[3] = (byte)(id>>24&0xFF);
	    byte[] aesKeyBytes = hexToBytes(aesKey);
	    byte[] macBytes = macToBytes(mac);
	    byte[] macMd5 = md5(macBytes);

	    // aesKey must decode to at least 16 bytes. buildDeviceJson undoes the XOR by applying the
	    // same MAC digest again.
	    for (int i = 0; i < 16; i++) {
	    	low32[i] = (byte) (aesKeyBytes[i] ^ macMd5[i]);
	    }

	   System.arraycopy(high32, 0, token, 0, high32.length);
	   System.arraycopy(low32, 0, token, 4, low32.length);

        String retToken = toHexString(token);
        
		return retToken;
	}
	
	/**
	 * Packs 16 bytes: type little-endian in bytes 2 and 3, the MAC in bytes 4 to 9, zeros
	 * elsewhere. Type 0x0102 with MAC aa:bb:cc:dd:ee:ff gives 00000201aabbccddeeff000000000000,
	 * and buildDeviceJson reads the type back from bytes 2 and 3.
	 */
	public final String buildDeviceInfo(String mac, short type) {
        byte[] info = new byte[16];
		byte[] macBytes = macToBytes(mac);
        
        info[2] = (byte) (type&0xFF);
        info[3] = (byte) (type>>8&0xFF);
        
        for (int i=0; i<6; i++) {
        	info[4+i] = macBytes[i];
        }
        
        return toHexString(info);
	}
	
	// Reverses the byte order of a hex string; an odd leading digit is appended zero-padded at the end.
	public final String reverseByteOrder(String hexString) {
		int len = hexString.length();
		int times = len/2;
		String result="";
		String reserve = "";
		String addString="";

		// Example: "1234" becomes "3412". For odd "abc", the loop takes "bc" and the leading "a"
		// is appended as "0a", giving "bc0a".
		if ((len%2)!=0) {
			addString=addString+"0";
			addString=addString+hexString.substring(0, 1);
		}
		for (int i=0; i<times; i++) {
			reserve=hexString.substring(len-2, len+0);
			result=result+reserve;
			len-=2;
		}
		result = result+addString;
		return result;
	}
	
	/**
	 * Reads the hex as little-endian: "1a00" reverses to "001a" and parses as 26.
	 */
	public final long hexToLong(String hexString) {
		String reverseString = reverseByteOrder(hexString);
		return Long.parseLong(reverseString, 16);
	}
	
	// The device type is stored in characters 24 to 28 of the pid.
	public final long pidToType(String pid) {
		return hexToLong(pid.substring(24, 28));
	}
	
	/**
	 * On status 0, folds the reply's id and key with the request's did, pid, mac and lanaddr into
	 * a Base64 cookie that handleDeviceControl decodes later. A non-zero status returns the native
	 * reply unchanged; missing deviceInfo or bad JSON returns null.
	 */
	public final String handleDevicePair(String cmdInfo) {
		try {
			JSONObject jobj = new JSONObject(cmdInfo);
	    	JSONObject argvObj = new JSONObject();
	    	JSONObject devObj = null;
	    	// Defaults of 3000 and 1 apply when the request omits them; the native side receives
	    	// them as ltimeout and sendcount.
	    	int timeout = jobj.optInt("timeout", 3000);
	    	int sendcount = jobj.optInt("sendCount", 1);
	    	argvObj.put("ltimeout", timeout);
	    	argvObj.put("sendcount", sendcount);
	    	devObj = jobj.optJSONObject("deviceInfo");
	    	if (devObj != null) {
	    		String argv = argvObj.toString();
	    		String devInfo = devObj.toString();
	    		String result = bl_device_pair(devInfo, argv);
	    		if (result != null) {
	    			JSONObject jobj1 = new JSONObject(result);
	    			String msg = jobj1.optString("msg", null);
	    			int status = jobj1.optInt("status", -1);
	    			if (status == 0) {
	    				int terminalid = jobj1.optInt("id");
	    				String aeskey = jobj1.optString("key", null);
	    				JSONObject payload1 = new JSONObject();
	    				payload1.put("id", terminalid);
	    				payload1.put("key", aeskey);
	    				payload1.put("aeskey", aeskey);
	    				payload1.put("did", devObj.optString("did", null));
	    				payload1.put("pid", devObj.optString("pid", null));
	    				payload1.put("mac", devObj.optString("mac", null));
	    				payload1.put("lanaddr", devObj.optString("lanaddr", null));
	    				JSONObject device = new JSONObject();
	    				device.put("device", payload1);
	    				String encodeString1 = device.toString();
	    				// NO_WRAP keeps the cookie on one line, and handleDeviceControl decodes it
	    				// with the same flag.
	    				String devicepairedCookie = Base64.encodeToString(encodeString1.getBytes(), Base64.NO_WRAP);
	    				
	    				JSONObject payload2 = new JSONObject();
	    				payload2.put("did", devObj.optString("did", null));
	    				payload2.put("pid", devObj.optString("pid", null));
	    				payload2.put("mac", devObj.optString("mac", null));
	    				payload2.put("cookie", devicepairedCookie);
	    				JSONObject deviceparedobj = new JSONObject();
	    				deviceparedobj.put("status", status);
	    				deviceparedobj.put("msg", msg);
	    				deviceparedobj.put("devicePairedInfo", payload2);
	    				result = deviceparedobj.toString();
	    				return result;
	    			}
	    		}
	    		return result;
	    	} 
		} catch (Exception e) {
			e.getLocalizedMessage();
		}
		
		return null;
	}
	
	/**
	 * Pairs the same way as handleDevicePair but without sendCount. On success it returns
	 * deviceToken, deviceInfo, deviceid and lanaddr instead of a cookie, and buildDeviceJson later
	 * rebuilds the device JSON from them.
	 */
	public final String handleCloudPair(String cmdInfo) {
		try {
			JSONObject jobj = new JSONObject(cmdInfo);
	    	JSONObject argvObj = new JSONObject();
	    	JSONObject devObj = null;
	    	int timeout = jobj.optInt("timeout", 3000);
	    	argvObj.put("ltimeout", timeout);
	    	devObj = jobj.optJSONObject("deviceInfo");
	    	if (devObj != null) {
	    		String argv = argvObj.toString();
	    		String devInfo = devObj.toString();
	    		String result = bl_device_pair(devInfo, argv);
	    		if (result != null) {
	    			JSONObject jobj1 = new JSONObject(result);
	    			String msg = jobj1.optString("msg", null);
	    			int status = jobj1.optInt("status", -1);
	    			if (status == 0) {
	    				String mac = devObj.optString("mac", null);
	                    String did = devObj.optString("did", null);
	    				// Same slice as pidToType: a missing pid makes this line throw, and the
	    				// catch returns null.
	    				long type = hexToLong(devObj.optString("pid", null).substring(24, 28));
	    				String aesKey = jobj1.optString("key", null);
	    				int terminalId = jobj1.optInt("id");
	    				String deviceToken = buildDeviceToken(terminalId, aesKey, mac);
	    				String deviceInfo = buildDeviceInfo(mac, (short) type);
	    				JSONObject payload1 = new JSONObject();
	    				payload1.put("deviceToken", deviceToken);
	    				payload1.put("deviceInfo", deviceInfo);
	    				// Drops the first 20 characters of did. buildDeviceJson prefixes twenty
	    				// zero digits back and also uses this remainder as the MAC text.
	    				payload1.put("deviceid", did.substring(20));
	    				payload1.put("lanaddr", devObj.optString("lanaddr", null));
	    				JSONObject cloudPaired = new JSONObject();
	    				cloudPaired.put("status", status);
	    				cloudPaired.put("msg", msg);
	    				cloudPaired.put("payload", payload1);
	    				result = cloudPaired.toString();
	    				return result;
	    			}
	    		}
	    		return result;
	    	} 
		} catch (Exception e) {
			e.getLocalizedMessage();
		}
		
		return null;
    }
	
	/**
	 * Resolves the device from devicePairedInfo, builds one of three command shapes and sends it
	 * with fixed options. Without devicePairedInfo, devObj stays null and the call ends in the
	 * catch with null.
	 */
	public String handleDeviceControl(String cmdName, String cmdInfo) {
		try {
	    	JSONObject jobj = new JSONObject(cmdInfo);
	    	JSONObject devObj = null;
	    	JSONObject devicePairedObj = jobj.optJSONObject("devicePairedInfo");
	    	if (devicePairedObj != null) {
	    		// The cookie form comes from handleDevicePair or an earlier RM_Panel_Test reply,
	    		// and the type is recomputed from pid characters 24 to 28. Otherwise the token
	    		// form from handleCloudPair is used.
	    		String cookie = devicePairedObj.optString("cookie", null);
	    		if (cookie != null) {
	    			byte[] resultb64 = Base64.decode(cookie, Base64.NO_WRAP);
		    		String devicepairedCookie = new String(resultb64, "UTF-8");
		    		devObj = new JSONObject(devicepairedCookie).optJSONObject("device");
                    if (devObj != null) {
                    	String pid = devObj.optString("pid", null);
                    	if (pid != null) {
                    		String pidType = pid.substring(24, 28);
                    		long type = hexToLong(pidType);
                            devObj.put("type", type);
                    	}
                    }
	    		} else {
	    			String deviceToken = devicePairedObj.optString("deviceToken", null);
	    			String deviceInfo = devicePairedObj.optString("deviceInfo", null);
	    			String deviceId = devicePairedObj.optString("deviceid", null);
	    			devObj = buildDeviceJson(deviceToken, deviceInfo, deviceId);
	    			devObj.put("lanaddr", devicePairedObj.optString("lanaddr", null));
	    		}
	    	}  
	    	JSONObject cmdObj = new JSONObject();
	    	JSONObject payload = null;
	    	String command;
	    	// dev_info sends the data object as is, RM_Panel_Test wraps a hex IR code, and any
	    	// other name sends the top-level command string as a passthrough.
	    	if (cmdName.equalsIgnoreCase("dev_info")) {
	    		payload = jobj.optJSONObject("data");
	    		cmdObj.put("data", payload);
	    		command = "dev_info";
	    	} else if (cmdName.equalsIgnoreCase("RM_Panel_Test")) {
	    		payload = jobj.optJSONObject("data");
	    		JSONObject ircode = payload.optJSONObject("ircode");
	    		String code = ircode.optString("code", null);
	    		
	    		// The four header bytes precede the decoded code bytes, and the whole buffer is
	    		// Base64-encoded. data.ircode.code must be present, or the lookup fails into the
	    		// catch.
	    		byte[] irdaHeaderBytes = { 0x02, 0x00, 0x00, 0x00 };
	            byte[] irdaCodeBytes = hexToBytes(code);
	            byte[] irdaAllBytes = new byte[irdaHeaderBytes.length + irdaCodeBytes.length];

	            System.arraycopy(irdaHeaderBytes, 0, irdaAllBytes, 0, irdaHeaderBytes.length);
	            System.arraycopy(irdaCodeBytes, 0, irdaAllBytes, irdaHeaderBytes.length, irdaCodeBytes.length);
	        	
	    		String resultb64 = Base64.encodeToString(irdaAllBytes, Base64.NO_WRAP);
	    		cmdObj.put("data", resultb64);
	    		command="dev_passthrough";
	    	} else {
	    		cmdObj.put("data", jobj.optString("command", null));	
	    		command="dev_passthrough";
	    	}
	    	JSONObject reqobj = new JSONObject();
	    	reqobj.put("command", command);
	    	reqobj.put("netmode", 0);
	    	// Every request uses netmode 0, a 3000 timeout and an empty cookie, whatever the
	    	// caller sent.
	    	reqobj.put("ltimeout", 3000);
	    	reqobj.put("cookie", "");
	    	String devInfo = devObj.toString();
	    	String cmdInfo1 = cmdObj.toString();
	    	String reqInfo = reqobj.toString();
	    	String controlResult = bl_device_control(devInfo, cmdInfo1, reqInfo);
	    	if (cmdName.equalsIgnoreCase("RM_Panel_Test")) {
	    		// On success the reply becomes a new devicePairedInfo whose cookie holds the
	    		// ircodeid and the resolved device, so it can be passed back into this method. Its
	    		// did is the device did with the timestamp appended, so did X with timestamp 5
	    		// becomes X5.
	    		jobj = new JSONObject(controlResult);
	    		String msg = jobj.optString("msg", null);
				int status = jobj.optInt("status", -1);
				
				if (status == 0)	{
					String pid = payload.optString("pid", null);
					String ircodeid = payload.optString("ircodeid", null);
		    		long time = payload.optLong("timestamp");
		    		JSONObject json = new JSONObject();
		    		JSONObject json_ircode = new JSONObject();
		    		json_ircode.put("ircodeid", ircodeid);
		    		json.put("ircode", json_ircode);
		    		json.put("device", devObj);
		    		
		    		String encodeString = json.toString();
		    		String cookie = Base64.encodeToString(encodeString.getBytes(), Base64.NO_WRAP);
		    		json = new JSONObject();
		    		String did = devObj.optString("did", null) + String.valueOf(time);
		    		json.put("did", did);
		    		json.put("pid", pid);
		    		json.put("cookie", cookie);
		    		
		    		JSONObject deviceparedobj = new JSONObject();
		    		deviceparedobj.put("status", status);
		    		deviceparedobj.put("msg", msg);
		    		deviceparedobj.put("devicePairedInfo", json);
		    		String complexCmdResult = deviceparedobj.toString();
		    		
		    		controlResult = complexCmdResult;
	    		}
	    	}
	    	
	    	return controlResult;
		} catch (Exception e) {
			e.getLocalizedMessage();
		}
		
		return null;
	}

	public String handleProbe(String cmdName, String cmdInfo) {	
		if (cmdName.equalsIgnoreCase("DeviceProbe")) {
			return bl_device_probe(cmdInfo);
		}
		return null;
	}
	
	/**
	 * Rebuilds device JSON from handleCloudPair's strings: deviceInfo bytes 2 and 3 give pid and
	 * type, did becomes the MAC by inserting colons, and deviceToken yields the terminal id and
	 * AES key. Errors return null.
	 */
	public final JSONObject buildDeviceJson(String deviceToken, String deviceInfo, String did) {		
        try {
        	JSONObject devObj = new JSONObject();
        	
	        long deviceType = 0;
	        String pid = null;
	        String deviceId = null;
        	
	        if (deviceInfo != null) {
                byte[] macinfo = hexToBytes(deviceInfo);
                // Only bytes 12 and 13 are set, so the pid is 32 hex digits with the type at
                // characters 24 to 27.
                byte[] pidinfo = new byte[16];
            	pidinfo[12] = macinfo[2];
            	pidinfo[13] = macinfo[3];
            	pid = toHexString(pidinfo);
            	String pidHead = "00000000000000000000";
            	deviceId = did;
            	deviceType = hexToLong(pid.substring(24, 28));
                StringBuilder strbuilder = new StringBuilder(deviceId);
                // Inserting from the highest index down keeps the lower positions valid, so
                // aabbccddeeff becomes aa:bb:cc:dd:ee:ff.
                strbuilder.insert(10, ":");  
                strbuilder.insert(8, ":");  
                strbuilder.insert(6, ":");  
                strbuilder.insert(4, ":");  
                strbuilder.insert(2, ":");  
                deviceId = strbuilder.toString();
                
                devObj.put("did", pidHead + did);
                devObj.put("pid", pid);
                devObj.put("mac", deviceId);
                devObj.put("type", deviceType);
	        }
	        
	        if (deviceToken != null) {
	            byte[] header = hexToBytes(deviceToken);
	            // deviceId comes from the deviceInfo branch; without deviceInfo it is null and
	            // this line fails into the catch.
	            byte[] tokenMd5 = md5(macToBytes(deviceId));
            	byte[] aesKeyBytes = new byte[16];
	            for (int i = 0; i < aesKeyBytes.length; i++) {
	                aesKeyBytes[i] = (byte) (tokenMd5[i] ^ header[i + 4]);
	            }
                    
            	String aesKey = toHexString(aesKeyBytes);
            	// Little-endian, matching buildDeviceToken: bytes 04 03 02 01 give 0x01020304.
            	int terminalid = header[0]&0xFF | ((header[1]&0xFF)<<8)|((header[2]&0xFF)<<16)|((header[3]&0xFF)<<24);
            	
            	devObj.put("key", aesKey);
            	devObj.put("id", terminalid);
                devObj.put("password", 0);
            }
            return devObj;
        } catch (Exception e) {
        	e.getLocalizedMessage();
        }
        return null;
    }

	/**
	 * Routes DevicePair and CloudPair, matched case-insensitively, to their handlers; other names
	 * return null.
	 */
	public String dispatchPair(String cmdName, String cmdInfo) {
		if (cmdName.equalsIgnoreCase("DevicePair")) {
			return handleDevicePair(cmdInfo);
		} else if (cmdName.equalsIgnoreCase("CloudPair")) {
			return handleCloudPair(cmdInfo);
		}
		return null;
	}
}
