/*
 * Handles a tap on the delete entry of the temporary-password menu. It serializes the lock user to
 * JSON, wraps it in one device parameter and posts it for the given device. It also holds what the
 * follow-up runnables need: the context, the menu dialog, the caller's listener and the menu's
 * content view. Each tap sends a new request.
 */
package com.evrerel.universalapp.smarthome.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor.model.HistoryServiceImpl;
import com.evrerel.universalapp.smarthome.devices.lock.model.LockUser;
import com.evrerel.universalapp.smarthome.http.model.Param;

import java.util.ArrayList;
import java.util.List;

final class DeleteTempPasswordListener implements View.OnClickListener {
    public final LockUser user;
    public final String deviceId;
    public final Context context;
    public final Dialog dialog;
    public final View.OnClickListener listener;
    public final View view;

    public DeleteTempPasswordListener(LockUser user, String deviceId, Context context, Dialog dialog, View.OnClickListener listener, View view) {
        this.user = user;
        this.deviceId = deviceId;
        this.context = context;
        this.dialog = dialog;

        this.listener = listener;
        this.view = view;
    }

    @Override

    public void onClick(View v) {
        List<Param> params = new ArrayList<>();

        params.add(new Param("wulian.lockControl", "deleteTempUser", JSON.toJSONString(user)));
        // The callback keeps this listener, so the success and failure runnables reach the same
        // fields.
        HistoryServiceImpl.getInstance().postDeviceParameters(deviceId, params, new DeleteTempPasswordCallback(this));


    }
}
