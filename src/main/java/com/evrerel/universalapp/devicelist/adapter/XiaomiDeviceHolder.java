package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.helper.DeviceStatusHelper;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.devicelist.model.DeviceStatus2;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.HashMap;

/**
 * Binds a device row whose name and portrait come from DeviceStatusHelper.bindDeviceDesc. For
 * devices whose id does not contain "Xiaomi-", DeviceStatusHelper.bindDeviceStatus also fills the
 * status text and icon from the supplied status map. Devices whose id contains "Xiaomi-" get those
 * views hidden and nothing else bound. The loading bar is hidden on every bind.
 */
class XiaomiDeviceHolder extends RecyclerView.ViewHolder {
    public ImageView portraitIcon;
    public TextView nameText;
    public TextView operateText;
    public ImageView operateIcon;
    public ProgressBar loadingBar;

    public XiaomiDeviceHolder(View itemView) {
        super(itemView);
        portraitIcon = itemView.findViewById(R.id.sm_device_wifi_portrait_iv);
        nameText = itemView.findViewById(R.id.sm_device_name_tv);
        operateText = itemView.findViewById(R.id.sm_device_operate_tv);
        operateIcon = itemView.findViewById(R.id.sm_device_operate_sb);
        loadingBar = itemView.findViewById(R.id.sm_device_pb_loading);
    }

    /**
     * Empty on purpose, and final so it cannot be overridden. This method leaves the operate
     * text and icon untouched.
     */
    public final void bindXiaomiDevice(TextView operateText, ImageView operateIcon, SmartHomeDevice device, Context context) {
        // No status binding is done for Xiaomi devices.
    }


    /**
     * The wrapper's object must be a SmartHomeDevice. statusMap is only forwarded to
     * bindDeviceStatus, and only on the non-Xiaomi path.
     */
    public void bindDevice(DeviceListItemWrapper item, Context context, HashMap<String, DeviceStatus2> statusMap) {
        SmartHomeDevice device = (SmartHomeDevice) item.getObject();

        DeviceStatusHelper.bindDeviceDesc(device, nameText, portraitIcon, null, null);

        loadingBar.setVisibility(View.GONE);
        // TextUtils.isEmpty guards contains against a null id. For example, "Xiaomi-7" hides the
        // status views, while "dev-7" or an empty id shows and binds them.
        boolean isXiaomiDevice = !TextUtils.isEmpty(device.getId())
                && device.getId().contains("Xiaomi-");
        if (isXiaomiDevice) {
            operateText.setVisibility(View.GONE);
            operateIcon.setVisibility(View.GONE);
            bindXiaomiDevice(operateText, operateIcon, device, context);
        } else {
            // Both views are made visible again because a recycled row may have been hidden by an
            // earlier Xiaomi bind.
            operateText.setVisibility(View.VISIBLE);
            operateIcon.setVisibility(View.VISIBLE);
            // 把旧状态码 map 传给下一个工具方法
            DeviceStatusHelper.bindDeviceStatus(device, nameText, null, operateText, null, operateIcon, statusMap);
        }
    }
}
