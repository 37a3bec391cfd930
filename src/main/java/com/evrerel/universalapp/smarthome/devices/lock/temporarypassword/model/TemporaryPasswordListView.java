/*
 * View contract for the password list screen: it supplies a Context and receives the passwords to
 * show through updateUI.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import android.content.Context;

import com.evrerel.universalapp.base.view.LoadingView;

import java.util.List;

public interface TemporaryPasswordListView extends LoadingView {

    public Context getContext();

    public void updateUI(List<LockTemporaryPassword> passwords);

}
