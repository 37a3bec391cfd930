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
					// A missing entry stays null, so the manifest is read again on the next call.
					// A channel that was already saved is kept.
					Object keyObj = metaData.get("prob_appkey");
					Object channelObj = metaData.get("prob_app_channel");
					String key = keyObj == null ? null : String.valueOf(keyObj).replaceAll(" ", "");
					String channel = channelObj == null ? null : String.valueOf(channelObj);
					String savedChannel = mMetaInfo != null ? mMetaInfo.getAppChannel() : null;
					mMetaInfo = new TraceAppMetaInfo(key, savedChannel != null ? savedChannel : channel);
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
	 * call reloads the key from the manifest and keeps this channel.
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
