/*
 * Holds the views of one device row and fills them from a wrapped smart-home device. The
 * constructor looks up each child view once, so bindData can run again whenever the RecyclerView
 * reuses the row. bindData writes the name, the type thumbnail and the status text, and resets
 * visibility on each call.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;

class DeviceListViewHolder extends RecyclerView.ViewHolder {
	public ImageView icon;
	public TextView name;
	public TextView operateText;
	public ImageView arrow;
	public ImageView operateSwitch;
	public ProgressBar loadingProgress;
	public DeviceListViewHolder(View view) {
		super(view);
		icon = (ImageView) view.findViewById(R.id.sm_device_zigbee_portrait_iv);
		name = (TextView) view.findViewById(R.id.sm_device_name_tv);
		operateText = (TextView) view.findViewById(R.id.sm_device_operate_tv);
		operateSwitch = (ImageView) view.findViewById(R.id.sm_device_operate_sb);
		loadingProgress = (ProgressBar) view.findViewById(R.id.sm_device_pb_loading);
        arrow = view.findViewById(R.id.sm_right_arrow_iv);
	}

	public void bindData(DeviceListItemWrapper data, Context viewContext) {
		// The wrapper's object must be a SmartHomeDevice, since any other type makes this cast
		// throw ClassCastException.
		SmartHomeDevice device = (SmartHomeDevice) data.getObject();
		name.setText(device.getDesc());
		SmartHomeIcons.loadTemplateThumb(icon, String.valueOf(device.getDeviceTypeId()));

		// Visibility is set on every bind because a reused row keeps its earlier state, and these
		// rows never show the switch but always show the arrow.
		operateSwitch.setVisibility(View.GONE);
		arrow.setVisibility(View.VISIBLE);
		// The status text comes from whether the device type is compatible, not from a live online
		// check.
		operateText.setText(SmartHomeDeviceUtil.getOnlineStatusText(SmartHomeDeviceUtil.isCompatibleDevice(device.getDeviceTypeId())));
	}
}
