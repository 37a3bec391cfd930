/*
 * Binds a basic device row: the description as the name, a thumbnail chosen by device type id, and
 * a status label. Devices that SmartHomeDeviceUtil reports as compatible show no status label. All
 * others show online or offline text in a matching color, with a matching dot drawn to the left of
 * the text. The label's visibility is set on every bind, so a recycled row does not keep a
 * previous device's state.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;

class SimpleDeviceHolder extends RecyclerView.ViewHolder {
    public ImageView portraitIcon;
    public TextView nameText;
    public TextView operateText;
    public ImageView addIcon;

    public SimpleDeviceHolder(View itemView) {
        super(itemView);
        portraitIcon = itemView.findViewById(R.id.sm_device_wifi_portrait_iv);
        nameText = itemView.findViewById(R.id.sm_device_name_tv);
        operateText = itemView.findViewById(R.id.sm_device_operate_tv);
        addIcon = itemView.findViewById(R.id.sm_device_add);
    }

    /**
     * The wrapper's object must be a SmartHomeDevice, or the cast throws ClassCastException.
     */
    public void bind(DeviceListItemWrapper item, Context context) {
        SmartHomeDevice device = (SmartHomeDevice) item.getObject();
        nameText.setText(device.getDesc());


        // The device type id is passed to SmartHomeIcons as its decimal string, for example 12
        // becomes "12".
        SmartHomeIcons.loadTemplateThumb(portraitIcon, String.valueOf(device.getDeviceTypeId()));

        // The compatible check runs on the same device type id used for the thumbnail.
        boolean isCompatibleDevice = SmartHomeDeviceUtil.isCompatibleDevice(device.getDeviceTypeId());
        if (isCompatibleDevice) {
            operateText.setVisibility(View.GONE);
        } else {
            operateText.setVisibility(View.VISIBLE);
            Drawable drawable = null;
            // The connection flag picks the text, the color and the dot together, so the three
            // always agree.
            if (device.isConnected()) {
                operateText.setText(context.getString(R.string.hardware_hikistor_cloud_on_line));
                operateText.setTextColor(context.getResources().getColor(R.color.sm_online));
                drawable = CommonResource.getInstance().getContext().getResources().getDrawable(R.drawable.hekanhu_dot_online);
            } else {
                operateText.setText(context.getString(R.string.hardware_offline));
                operateText.setTextColor(context.getResources().getColor(R.color.hejiaqin_offline_color));
                drawable = CommonResource.getInstance().getContext().getResources().getDrawable(R.drawable.hekanhu_dot_offline);
            }
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // minimum size first; without this the dot would not be drawn. Strings and colors come
            // from the passed context, while the dot comes from CommonResource's context.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            operateText.setCompoundDrawables(drawable, null, null, null);

        }
    }
}
