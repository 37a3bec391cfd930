/*
 * Holds one camera's id, name, thumbnail address, online, sharing and reminder flags and creation
 * time, all set by the single constructor.
 */
package com.evrerel.universalapp.smarthome.model;

/**
 * 摄像头信息
 */
public class MyCameraInfo {

	/** 唯一标示符 */
	private String srcId;
	/** 昵称 */
	private String name;
	/** 缩略图 */
	private String thumbnailURL;
	/** 是否在线，true在线，false不在线 */
	private boolean isOnline;
	/** 是否私有分享，false公有分享，true私有分享 */
	private boolean privateShare;
	/** 是否开启短信提醒，true开启，false关闭 */
	private boolean turnOn;
	/** 智单卡认证时间 */
	private String createTime;

	/**
	 * The fourth argument is thumbnailURL, after isOnline, so the order differs from the field
	 * declarations; mixing up the three booleans still compiles.
	 */
	public MyCameraInfo(String srcId, String name, boolean isOnline, String thumbnailURL, boolean privateShare,
			boolean turnOn, String createTime) {
		this.srcId = srcId;
		this.name = name;
		this.isOnline = isOnline;
		this.thumbnailURL = thumbnailURL;
		this.privateShare = privateShare;
		this.turnOn = turnOn;
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getName() {
		return name;
	}

	public String getSrcId() {
		return srcId;
	}

	public String getThumbnailURL() {
		return thumbnailURL;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public boolean isPrivateShare() {
		return privateShare;
	}

	public boolean isTurnOn() {
		return turnOn;
	}

	/**
	 * Only createTime, name and srcId have setters; the thumbnail address and the three flags stay
	 * as the constructor set them.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSrcId(String srcId) {
		this.srcId = srcId;
	}

}
