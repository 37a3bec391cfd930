/*
 * Holds one process-wide set of product key, product secret, flow info, user agent and device
 * UUID. The instance is built when the nested holder class is first initialized, and callers reach
 * it through getInstance. initConfig writes all five values at once, while the setters change them
 * one at a time. The fields have no locking or volatile, so writes made on one thread carry no
 * visibility guarantee for reads on another.
 */
package com.v2.nhe.common.info;

public class VIoTConfigCenter {

	/**
	 * productKey
	 */
	private String productKey;

	/**
	 * productSecret
	 */
	private String productSecret;

	private String flowInfo;

	private String userAgent;
	private String deviceUUID;

	/**
	 * Private, so the instance built by ConfigCenterHolder is the one that getInstance hands out.
	 */
	private VIoTConfigCenter() {
	}

	public static VIoTConfigCenter getInstance() {
		return ConfigCenterHolder.getInstance();
	}

	public static class ConfigCenterHolder {
		private static final VIoTConfigCenter instance =
				new VIoTConfigCenter();
		private ConfigCenterHolder() {

		}

		public static VIoTConfigCenter getInstance() {
			return instance;
		}
	}

	public String getDeviceUUID() {
		return deviceUUID;
	}

	public String getFlowInfo() {
		return flowInfo;
	}

	public String getProductKey() {
		return productKey;
	}

	public String getProductSecret() {
		return productSecret;
	}

	public String getUserAgent() {
		return userAgent;
	}

	/**
	 * Overwrites all five fields in one call and stores nulls as given; each getter returns null
	 * until this method or its setter has run.
	 */
	public void initConfig(String productKey, String productSecret,
								  String flowInfo, String userAgent, String deviceUUID) {
		this.productKey = productKey;
		this.productSecret = productSecret;
		this.flowInfo = flowInfo;
		this.userAgent = userAgent;
		this.deviceUUID =deviceUUID;
	}

	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	public void setFlowInfo(String flowInfo) {
		this.flowInfo = flowInfo;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	public void setProductSecret(String productSecret) {
		this.productSecret = productSecret;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}
}
