/*
 * Fills a row that reports IoT devices found and ready to add. The count goes into a formatted
 * string, and the icon and name come from the last device in the list. The name is the device
 * model's name, with 等 appended when more than one device was found. When no model exists, a type
 * name from DeviceTypeCache is used.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;

import java.util.List;

public class TypeDeviceAddableIotViewHolder extends RecyclerView.ViewHolder {

    public ImageView portraitIv;
    public TextView nameTv;
    public TextView numTv;
    public ImageView closeIv;

    public TypeDeviceAddableIotViewHolder(View view) {
        super(view);
        portraitIv = view.findViewById(R.id.sm_device_addable_portrait_iv);
        numTv = view.findViewById(R.id.sm_device_addable_num_tv);
        nameTv = view.findViewById(R.id.sm_device_addable_name_tv);
        closeIv = view.findViewById(R.id.sm_device_addable_close_iv);
    }

    public void updateView(DeviceListItemWrapper deviceListItemWrapper, int position, Context context) {

        // The wrapper's object is cast without a check. A null or empty list returns early and
        // leaves the views as they were, which on a reused holder means the previous row's
        // content.
        List<IotDevice> devices = (List<IotDevice>) deviceListItemWrapper.getObject();
        if (devices == null || devices.size() <= 0) return;
        // With devices [A, B, C], C supplies the icon and name, and the count shows 3.
        IotDevice device = devices.get(devices.size() - 1);
        numTv.setText(String.format(context.getString(R.string.sm_found_addable_device_num), devices.size()));
        SmartHomeIcons.loadTemplateThumb(portraitIv, device.getDeviceTypeId());
        DeviceModel deviceModel = SmartHomeDeviceManager.getInstance().getDeviceModelById(device.getDeviceTypeId());
        if (deviceModel == null) {
            // Fallback when no model exists: the type id is parsed as an int and looked up in the
            // type cache. A non-numeric id throws, the exception is ignored, and the name is left
            // empty.
            nameTv.setText("");
            try {
                String id = device.getDeviceTypeId();
                if (!TextUtils.isEmpty(id)) {
                    int did = Integer.parseInt(id);
                    SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(did);
                    if (deviceType != null) {
                        nameTv.setText(deviceType.getName() + "");
                    }
                }
            } catch (Exception e) {}
            return;
        }
        String name = deviceModel.getDeviceName();
        // For two devices whose model name is Lamp, the text becomes Lamp等. For one device it is
        // just Lamp.
        if (devices.size() > 1) {
            nameTv.setText(name + "等");
        } else {
            nameTv.setText(name + "");
        }
    }
}
