/*
 * Mutable holder for one click inside a web page, carrying its identifying, descriptive, session,
 * user and timing fields through plain getters and setters with no checks or defaults beyond
 * Java's. TraceWebClickEventRunnable passes an instance to
 * TraceBodyCreator.addWebClickEventToBody, so whatever is set beforehand is what the body
 * receives.
 */
package com.cmcc.tracesdk.client;

public class TraceWebClickEvent {
	private String eventID;
	private String eventAttr;
	/**
	 * Starts at 0 when never set, unlike the count of 1 that TraceSDK's shorter onEvent overloads
	 * supply.
	 */
	private int eventAcc;
	private String eventTitle;
	private String eventType;
	private String eventLabel;
	private String eventUrl;
	private String sessionID;
	private String userID;
	/**
	 * Kept as a string; no time format is enforced here.
	 */
	private String clickTime;


	public String getClickTime() {
		return clickTime;
	}

	public int getEventAcc() {
		return eventAcc;
	}

	public String getEventAttr() {
		return eventAttr;
	}

	public String getEventID() {
		return eventID;
	}

	public String getEventLabel() {
		return eventLabel;
	}

	public String getEventTitle() {
		return eventTitle;
	}

	public String getEventType() {
		return eventType;
	}

	public String getEventUrl() {
		return eventUrl;
	}

	public String getSessionID() {
		return sessionID;
	}

	public String getUserID() {
		return userID;
	}

	public void setClickTime(String clickTime) {
		this.clickTime = clickTime;
	}

	public void setEventAcc(int eventAcc) {
		this.eventAcc = eventAcc;
	}

	public void setEventAttr(String eventAttr) {
		this.eventAttr = eventAttr;
	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

	public void setEventLabel(String eventLabel) {
		this.eventLabel = eventLabel;
	}

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setEventUrl(String eventUrl) {
		this.eventUrl = eventUrl;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
