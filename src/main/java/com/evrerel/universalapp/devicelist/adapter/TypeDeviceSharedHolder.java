/*
 * Binds one device row: name, type icon, an online or offline label and, once the device type's
 * property is known, an instant on/off switch image. updateView fills the name, icon and status
 * label and draws a default status from the device alone. It then asks SmartHomeDeviceManager for
 * the property, passing an InstantViewUpdater. That listener posts the result to the main thread,
 * where the public showInstantView overload redraws the switch and status text for the device it
 * was given.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.v2.nhe.model.CameraInfo;

public class TypeDeviceSharedHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "TypeDeviceSharedHolder";
    public ImageView portraitIv;
    public TextView nameTv;
    public TextView operateStatusTv;
    /**
     * An ImageView used as a switch: its background drawable shows whether the switch is on or
     * off.
     */
    public ImageView operateSb;
    public ProgressBar operatePb;

    public TypeDeviceSharedHolder(View view) {
        super(view);
        portraitIv = view.findViewById(R.id.sm_device_wifi_portrait_iv);
        nameTv = view.findViewById(R.id.sm_device_name_tv);
        operateStatusTv = view.findViewById(R.id.sm_device_operate_tv);
        operateSb = view.findViewById(R.id.sm_device_operate_sb);
        operatePb = view.findViewById(R.id.sm_device_pb_loading);
    }


    /**
     * Default status shown before the property arrives: the switch is hidden and the text follows
     * the online state (compatible types count as online, cameras take their camera info).
     */
    private void showInstantView(SmartHomeDevice smartHomeDevice) {
        boolean connected = false;
        if (SmartHomeDeviceUtil.isCompatibleDevice(smartHomeDevice.getDeviceTypeId())) {
            connected = true;
        } else {
            // For non-compatible devices, the device's own connected flag is the starting value.
            boolean attachedGw = smartHomeDevice.isConnected();
            connected = attachedGw;
            // Cameras take their online state from the camera info
            CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(smartHomeDevice.getId());
            if (cameraInfo != null) {
                // Non-null camera info overrides the device flag, even when the device itself
                // reports connected.
                connected = cameraInfo.isOnline();
            }
        }
        // The switch stays hidden here. Only the fetched property decides whether this device
        // shows one.
        operateSb.setVisibility(View.GONE);
        operateStatusTv.setText(SmartHomeDeviceUtil.getOnlineStatusText(connected));
    }

    /**
     * Unlike the private overload, this one does not consult camera info, so a camera's online
     * state comes only from isConnected.
     */
    final void showInstantView(XmlProperty xmlProperty, SmartHomeDevice smartHomeDevice) {

        boolean connected = false;
        if (SmartHomeDeviceUtil.isCompatibleDevice(smartHomeDevice.getDeviceTypeId())) {
            connected = true;
        } else {
            connected = smartHomeDevice.isConnected();
        }
        // Show proper view:
        if (xmlProperty != null) {
            String name = xmlProperty.getName();
            // The current value is looked up in the device's parameters under the property's name.
            // The on state and the label text are both derived from that value.
            String value = SmartHomeDeviceUtil.getParameterValue(name, smartHomeDevice.getParameters());
            boolean onState = SmartHomeDeviceUtil.isProtectionActive(smartHomeDevice.getDeviceTypeId(), name, value);
            String text = SmartHomeDeviceUtil.getProtectionText(name, onState);
            if (connected) {
                // The switch is shown only for online devices whose property is an instant protect
                // or an instant switch. Other online devices just get the online label.
                if (xmlProperty.isInstantProtect() || xmlProperty.isInstantSwitch()) {
                    operateSb.setVisibility(View.VISIBLE);
                    operateStatusTv.setText(text);
                    operateSb.setBackgroundResource(onState ? R.drawable.hardware_kaiguang_on : R.drawable.hardware_kaiguang_off);

                } else {
                    operateSb.setVisibility(View.GONE);
                    operateStatusTv.setText(SmartHomeDeviceUtil.getOnlineStatusText(connected));
                }
            } else {
                operateSb.setVisibility(View.GONE);
                // On this path connected is false, and a compatible device would have been
                // connected. So this call always passes false and shows the offline text.
                operateStatusTv.setText(SmartHomeDeviceUtil.getOnlineStatusText(SmartHomeDeviceUtil.isCompatibleDevice(smartHomeDevice.getDeviceTypeId())));
            }
        } else {
            // No property for this type: the same result as the default view, with the switch
            // hidden and the plain online status shown.
            operateSb.setVisibility(View.GONE);
            operateStatusTv.setText(SmartHomeDeviceUtil.getOnlineStatusText(connected));
        }
    }

    public void updateView(DeviceListItemWrapper deviceListItemWrapper, Context context) {
        SmartHomeDevice device = (SmartHomeDevice) deviceListItemWrapper.getObject();
        // Concatenating an empty string turns a null description into the text "null".
        nameTv.setText(device.getDesc() + "");
        SmartHomeIcons.loadTemplateThumb(portraitIv, String.valueOf(device.getDeviceTypeId()));
        operatePb.setVisibility(View.GONE);

        // Compatible devices hide the status label. Other devices show online or offline text with
        // a colored dot.
        if (!SmartHomeDeviceUtil.isCompatibleDevice(device.getDeviceTypeId())) {
            operateStatusTv.setVisibility(View.VISIBLE);
            //update online status
            if (device.isConnected()) {
                // The text set here is replaced by showInstantView below, but the color and the
                // dot drawable stay.
                operateStatusTv.setText(context.getString(R.string.hardware_hikistor_cloud_on_line));
                operateStatusTv.setTextColor(context.getResources().getColor(R.color.sm_online));
                Drawable drawable = CommonResource.getInstance().getContext().getResources().getDrawable(R.drawable.hekanhu_dot_online);
                // setCompoundDrawables needs explicit bounds, so the drawable is sized to its
                // minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                operateStatusTv.setCompoundDrawables(drawable, null, null, null);
            } else {
                operateStatusTv.setText(context.getString(R.string.hardware_offline));
                operateStatusTv.setTextColor(context.getResources().getColor(R.color.hejiaqin_offline_color));
                Drawable drawable = CommonResource.getInstance().getContext().getResources().getDrawable(R.drawable.hekanhu_dot_offline);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                operateStatusTv.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            operateStatusTv.setVisibility(View.GONE);
        }
        // The default status is drawn first so the row is complete before any property reply
        // through the updater replaces it.
        showInstantView(device);
        // The updater captures this holder and this device, and its reply is applied on the main
        // thread.
        SmartHomeDeviceManager.getInstance().fetchDeviceProperty(device.getDeviceTypeId(), new InstantViewUpdater(TypeDeviceSharedHolder.this, device));
    }
}
