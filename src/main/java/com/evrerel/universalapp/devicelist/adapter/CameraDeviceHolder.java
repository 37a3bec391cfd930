/*
 * Binds a camera SmartHomeDevice into a row: its description as the name, a thumbnail chosen by
 * device type id, and either a share badge or an add-camera hint chosen by type values.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;

class CameraDeviceHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView nameText;
    public TextView tipsText;
    public ImageView shareIcon;

    public CameraDeviceHolder(View itemView) {
        super(itemView);

        icon = itemView.findViewById(R.id.sm_device_camera_portrait_iv);
        nameText = itemView.findViewById(R.id.sm_device_camera_name_tv);
        tipsText = itemView.findViewById(R.id.sm_device_camera_tips_tv);
        shareIcon = itemView.findViewById(R.id.sm_device_camera_share_iv);
    }

    public void bind(DeviceListItemWrapper item, Context context) {
        SmartHomeDevice smartHomeDevice = (SmartHomeDevice) item.getObject();

        nameText.setText(smartHomeDevice.getDesc());
        // A device type id of -1 skips the template thumbnail and uses the built-in camera image
        // instead.
        if (smartHomeDevice.getDeviceTypeId() != -1) {
            SmartHomeIcons.loadTemplateThumb(icon, String.valueOf(smartHomeDevice.getDeviceTypeId()));
        } else {
            icon.setImageResource(R.drawable.hardware_camera);
        }
        // The tips text and the share badge are reset first, so a recycled row does not keep a
        // previous device's hint or badge.
        tipsText.setText("");
        shareIcon.setVisibility(View.GONE);
        // A type category of -100 takes priority over the device-type check. Under it, only shared
        // devices show the badge; otherwise a device type id of -5 shows the add-camera hint, and
        // any other value leaves the tips empty.
        if (smartHomeDevice.getTypeCategory() == -100) {
            tipsText.setText("");
            if (smartHomeDevice.isShared()) {
                shareIcon.setVisibility(View.VISIBLE);
            }
        } else if (smartHomeDevice.getDeviceTypeId() == -5) {
            tipsText.setText(R.string.hardware_add_camera);
        }
    }
}
