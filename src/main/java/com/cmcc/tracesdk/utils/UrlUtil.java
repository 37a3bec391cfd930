package com.cmcc.tracesdk.utils;

import com.cmcc.tracesdk.log.SDKLogger;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
 *	URL工具类.
 */
public class UrlUtil {

	private static final String TAG = "UrlUtil";
	
	/**
	 * 
	 *  用newHost替换url中的Host.
	 * 
	 * @param url
	 * @param newHost
	 * @return 替换后的Url
	 */
	public static String replaceHost(String url, String newHost) {
		if (url == null || newHost == null) {
			return null;
		}
		// indexOf searches the whole string, so a scheme appearing anywhere in it, not just at the
		// start, prevents the prefix from being added.
		if ((url.indexOf("http://") < 0) && (url.indexOf("https://") < 0)) {
			url = "http://" + url;
		}
		if ((newHost.indexOf("http://") < 0) && (newHost.indexOf("https://") < 0)) {
			newHost = "http://" + newHost;
		}
		try {
			URL uri = new URL(url);
			String ueTemp = uri.getProtocol() + "://" + uri.getAuthority();
			URL hostUri = new URL(newHost);
			String hostTemp = hostUri.getProtocol() + "://" + hostUri.getAuthority();
			// String.replace changes every occurrence of the old prefix, not only the leading one.
			return url.replace(ueTemp, hostTemp);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			SDKLogger.e(TAG, e.getMessage());
		}		
		return null;
	}
}
