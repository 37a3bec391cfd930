/*
 * View contract for a contact list screen: it receives loaded contacts through setDatas, exposes
 * its Activity and inherits LoadingView.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import android.app.Activity;

import com.evrerel.universalapp.base.view.LoadingView;

import java.util.List;

public interface ContactListView extends LoadingView {

	public void setDatas(List<ContactModel2> contacts);
	
	public Activity getMyActivity();
}
