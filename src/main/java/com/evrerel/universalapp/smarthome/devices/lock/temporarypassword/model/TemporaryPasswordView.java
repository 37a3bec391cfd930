/*
 * View contract that adds no members to LoadingView.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import com.evrerel.universalapp.base.view.LoadingView;

public interface TemporaryPasswordView extends LoadingView {

}
