/*
 * Callbacks the add-rule presenter calls: room dialog, notify action, and Activity access.
 */
package com.evrerel.universalapp.smarthome.rule.edit;

import android.app.Activity;

/**
 * 功能描述：添加规则View
 */
public interface RuleAddView  {

    void showDeviceRoomDialog();

    void setNotifyByMessageAction();

    Activity getActivity();
}
