/*
 * Holds one recording's ids, account, device, file name, section, server, thumbnail, start date
 * string and start and end times. It is Serializable, and it answers SectionItem's getIndex with
 * the local hour of startTime.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import com.evrerel.universalapp.base.view.stickyrecycler.SectionItem;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * 查询回放列表返回的回放列表中的一个
 */

public class PlaybackSectionInfo implements SectionItem, Serializable {
	/**
	 * A fixed serialVersionUID keeps saved instances readable after compatible field changes,
	 * instead of failing with InvalidClassException.
	 */
	private static final long serialVersionUID = -5712226869131742985L;

	private int id;

	private String account;

	private String deviceId;

	private String deviceName;

	private String fileName;

	private String section;

	private String sectionId;

	private String server;

	/**
	 * startTime and endTime hold epoch milliseconds, since getIndex passes startTime to new Date.
	 * startDate is a separate string and is not derived from them here.
	 */
	private long startTime;

	private long endTime;

	private String thumbnail;

	private String startDate;

	public String getAccount() {
		return account;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getFileName() {
		return fileName;
	}

	public int getId() {
		return id;
	}

	/**
	 * Returns the hour of day of startTime in the default time zone, as 0 to 23 with no leading
	 * zero. A start at 09:30 local gives "9"; an unset startTime of 0 gives "0" under UTC but "8"
	 * under UTC+8.
	 */
	@Override
	public String getIndex() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(startTime));
		return String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
	}

	public String getSection() {
		return section;
	}

	public String getSectionId() {
		return sectionId;
	}

	public String getServer() {
		return server;
	}

	public String getStartDate() {
		return startDate;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
