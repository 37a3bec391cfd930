/*
 * View contract for contact search: results arrive as ContactSelection items through
 * searchLocalContactResult, and it exposes its Activity.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import android.app.Activity;

import com.evrerel.universalapp.base.view.LoadingView;

import java.util.List;

public interface ContactSearchView extends LoadingView {

	public void searchLocalContactResult(List<ContactSelection> contacts);
	public Activity getMyActivity();
}
