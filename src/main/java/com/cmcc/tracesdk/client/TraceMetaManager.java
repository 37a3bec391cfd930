package com.cmcc.tracesdk.client;

import android.content.Context;
import android.os.Bundle;

import com.cmcc.tracesdk.client.bean.TraceAppMetaInfo;
import com.cmcc.tracesdk.utils.ManifestUtil;

/**
 * Read app meta info from manifest
 */
public class TraceMetaManager {

	private static TraceAppMetaInfo mMetaInfo; //meta数据config
	private static TraceMetaManager mInstance;


	private TraceMetaManager() {

	}

	public static TraceMetaManager instance() {
		if (null == mInstance) {
			synchronized (TraceMetaManager.class) {
				if (null == mInstance) {
					mInstance = new TraceMetaManager();
				}
			}
		}

		return mInstance;
	}

	/**
	 * Reads key and channel from the manifest while no info or no key is cached. Spaces are
	 * stripped from the key.
	 */
	private synchronized void getAppMetaConfig(Context context) {
		
		if (mMetaInfo == null || mMetaInfo.getAppKey() == null) {
			try {
				Bundle metaData = ManifestUtil.getAppMetaData(context);
				if (metaData != null) {
					// String.valueOf turns a missing entry into the text "null". The key is then
					// non-null, and the manifest is not read again.
					String key = String.valueOf(metaData.get("prob_appkey")).replaceAll(" ", "");
					String channel = String.valueOf(metaData.get("prob_app_channel"));
					mMetaInfo = new TraceAppMetaInfo(key, channel);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getAppChannel(Context context) {
		getAppMetaConfig(context);
		String res = null;
		if (mMetaInfo != null) {
			res = mMetaInfo.getAppChannel();
		}
		
		return res;
	}

	public String getAppKey(Context context) {
		getAppMetaConfig(context);
		String res = null;
		if (mMetaInfo != null) {
			res = mMetaInfo.getAppKey();
		}
		return res;
	}
	
	/**
	 * A null channel is stored as "reserved". If the key is still null afterwards, the next get
	 * call reloads from the manifest and replaces the whole info, this channel included.
	 */
	public void saveAppChannel(String appChannel) {	
		if (null == appChannel) {
			appChannel = "reserved";
		}
		if (mMetaInfo == null) {
			mMetaInfo = new TraceAppMetaInfo();
		}
		if (mMetaInfo != null) {
			mMetaInfo.setAppChannel(appChannel);
		}
	}

	public void saveAppKey(String appKey) {
		// A null key is stored as "unknown". Once a key is set, the manifest is no longer read.
		if (null == appKey) {
			appKey = "unknown";
		}
		if (mMetaInfo == null) {
			mMetaInfo = new TraceAppMetaInfo();
		}

		if (mMetaInfo != null) {
			mMetaInfo.setAppKey(appKey);
		}
	}
	

}
