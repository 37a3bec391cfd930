/*
 * Binds a device row that combines service counts with live status. The opened and not-opened
 * counts and the tap action come from the record that GuangdongAnfangManager holds for the device
 * id. The name and portrait are filled by DeviceStatusHelper.bindDeviceDesc. For devices whose id
 * does not contain "Xiaomi-", DeviceStatusHelper.bindDeviceStatus fills the status text and icon
 * from the supplied status map. Every bind sets the visibility of the counts, loading bar, status
 * text and icon, so recycled rows start from a known state.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.helper.DeviceStatusHelper;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.devicelist.model.DeviceStatus2;
import com.evrerel.universalapp.devicelist.view.DeviceYeWuDetailActivity;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.http.manager.GuangdongAnfangManager;
import com.evrerel.universalapp.smarthome.http.model.DeviceAnFangYeWuModel;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.HashMap;

class GuangdongYeWuHolder extends RecyclerView.ViewHolder {
    public ImageView portraitIcon;
    public TextView nameText;
    public TextView operateText;
    public ImageView operateIcon;
    public ProgressBar loadingBar;
    public RelativeLayout yeWuLayout;
    public TextView openCountText;
    public TextView notOpenCountText;

    public GuangdongYeWuHolder(View itemView) {
        super(itemView);
        portraitIcon = itemView.findViewById(R.id.sm_device_wifi_portrait_iv);
        nameText = itemView.findViewById(R.id.sm_device_name_tv);
        operateText = itemView.findViewById(R.id.sm_device_operate_tv);
        operateIcon = itemView.findViewById(R.id.sm_device_operate_sb);
        loadingBar = itemView.findViewById(R.id.sm_device_pb_loading);
        yeWuLayout = itemView.findViewById(R.id.rl_zhuanshuyewu);
        openCountText = itemView.findViewById(R.id.sm_device_kaitong);
        notOpenCountText = itemView.findViewById(R.id.sm_device_weikaitong);
    }

    /**
     * Empty on purpose, and final so subclasses cannot add status binding. The Xiaomi branch hides
     * operateText and operateIcon before calling it.
     */
    public final void bindXiaomiDevice(TextView operateText, ImageView operateIcon, SmartHomeDevice device, Context context) {
        // No status binding is done for Xiaomi devices.
    }


    /**
     * The wrapper's object must be a SmartHomeDevice. statusMap is not read here; it is handed on
     * unchanged to DeviceStatusHelper.bindDeviceStatus, and only for devices outside the Xiaomi
     * branch.
     */
    public void bindDevice(DeviceListItemWrapper item, Context context, HashMap<String, DeviceStatus2> statusMap) {
        SmartHomeDevice device = (SmartHomeDevice) item.getObject();

        com.evrerel.universalapp.smarthome.http.model.DeviceAnFangYeWuModel deviceAnFangYeWuModel = GuangdongAnfangManager.getInstance().findDevice(device.getId());
        // Each count appears only for an existing record with a non-zero value; "" is appended so
        // setText receives text rather than an int resource id.
        if (deviceAnFangYeWuModel == null || deviceAnFangYeWuModel.getOpenCount() == 0) {
            openCountText.setVisibility(View.GONE);
        } else {
            openCountText.setVisibility(View.VISIBLE);
            openCountText.setText(deviceAnFangYeWuModel.getOpenCount() + "");
        }

        if (deviceAnFangYeWuModel == null || deviceAnFangYeWuModel.getNotOpenCount() == 0) {
            notOpenCountText.setVisibility(View.GONE);
        } else {
            notOpenCountText.setVisibility(View.VISIBLE);
            notOpenCountText.setText(deviceAnFangYeWuModel.getNotOpenCount() + "");
        }

        yeWuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookup is repeated at tap time, so the tap reflects the manager's current
                // record rather than the one seen at bind.
                DeviceAnFangYeWuModel deviceAnFangYeWuModel = GuangdongAnfangManager.getInstance().findDevice(device.getId());
                // Exactly one service entry opens its token-replaced jump URL as an H5 page. Any
                // other case, including a missing record or null list, opens the detail screen
                // with the device as "dModel"; a single null entry does nothing.
                if (deviceAnFangYeWuModel == null || deviceAnFangYeWuModel.getServiceInfo() == null
                        || !(deviceAnFangYeWuModel.getServiceInfo().size() == 1)) {
                    Intent intent = new Intent(context, DeviceYeWuDetailActivity.class);
                    intent.putExtra("dModel", device);
                    context.startActivity(intent);
                } else {
                    HardwareBannerModel hardwareBannerModel = deviceAnFangYeWuModel.getServiceInfo().get(0);
                    if (hardwareBannerModel != null) {
                        SmartHomeModuleInterface.getInstance().goToH5Page(context, DeviceStatusHelper.replaceDeviceTokens(hardwareBannerModel.getJumpUrl(), device));
                    }
                }

            }

        });
        // The null arguments leave those two slots of bindDeviceDesc unused for this row.
        DeviceStatusHelper.bindDeviceDesc(device, nameText, portraitIcon, null, null);

        // The loading bar is hidden on every bind, whichever branch follows.
        loadingBar.setVisibility(View.GONE);
        // Both conditions are needed: TextUtils.isEmpty guards the contains call against a null
        // id. For example, "Xiaomi-42" takes the hidden branch, while "abc" or an empty id takes
        // the status branch.
        boolean isXiaomiDevice = !TextUtils.isEmpty(device.getId())
                && device.getId().contains("Xiaomi-");
        if (isXiaomiDevice) {
            operateText.setVisibility(View.GONE);
            operateIcon.setVisibility(View.GONE);
            bindXiaomiDevice(operateText, operateIcon, device, context);
        } else {
            // Visibility is restored here because a recycled row may have been hidden by an
            // earlier Xiaomi bind.
            operateText.setVisibility(View.VISIBLE);
            operateIcon.setVisibility(View.VISIBLE);
            // 把旧状态码 map 传给下一个工具方法
            DeviceStatusHelper.bindDeviceStatus(device, nameText, null, operateText, null, operateIcon, statusMap);
        }
    }
}
